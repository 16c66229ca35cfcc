/*
 * Callbacks the presenter uses to show playlists or the empty message.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

import java.util.List;

public interface PlaylistView {
     void setPlayList(List<ModelPlayList> playList);
     void hideNoDataView();
     void showNoDataView();
}
