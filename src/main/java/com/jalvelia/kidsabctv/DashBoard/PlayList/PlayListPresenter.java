/*
 * Loads the playlists from DatabaseUtils. It then tells the PlaylistView either to show them and
 * hide the empty message, or just to show the empty message. Any exception during the load is
 * printed and leaves the view unchanged.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

import com.jalvelia.kidsabctv.Database.DatabaseUtils;

import java.util.List;

class PlayListPresenter {

    private PlaylistView view;

    PlayListPresenter(PlaylistView view) {
        this.view = view;
    }

    void preparePlayListData(DatabaseUtils utils) {
        try {
            List<ModelPlayList> playList = getData(utils);
            if (playList.size() > 0) {
                view.setPlayList(playList);
                view.hideNoDataView();
            } else {
                view.showNoDataView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<ModelPlayList> getData(DatabaseUtils utils) {
        return utils.getPlayLists();
    }
}
