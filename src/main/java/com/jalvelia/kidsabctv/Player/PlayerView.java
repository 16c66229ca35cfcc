/*
 * Screen-side contract that PlayerPresenter drives: loaders, dialogs, errors, the video list and
 * playback, plus the token and database the presenter reads.
 */
package com.jalvelia.kidsabctv.Player;

import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;

import java.util.List;

public interface PlayerView {
    void showBottomLoader();

    void hideBottomLoader();

    void showNoVideoDialog();

    void showFavoriteStatus(boolean exists);

    void setVideoData(List<ModelVideoData> videos, int position, boolean isApiCall, String videoId, ModelVideoData videoData);

    void showNetworkError(int res);

    String getToken();

    DatabaseUtils getDatabaseReference();

    void updateVideoPosition(int currentPosition);

    void setVideosAdapter(List<ModelVideoData> videosData);

    void setControlsTheme();
}
