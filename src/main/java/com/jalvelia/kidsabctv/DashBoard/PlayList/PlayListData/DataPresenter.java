/*
 * Turns the launching intent and stored data into view calls. It reads the "model" playlist
 * parcel, shows its title, loads that playlist's videos through the view's database and toggles
 * the empty state. Separately, it shows or hides a countdown based on the view's remaining time.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListData;

import android.content.Intent;

import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.ModelPlayList;

import java.util.List;

class DataPresenter {

    private PlayListDataView view;

    DataPresenter(PlayListDataView view) {
        this.view = view;
    }

    void getPlayListData(Intent intent) {
        ModelPlayList modelPlayList = intent.getParcelableExtra("model");
        view.setPlayListTitle(modelPlayList.title);
        List<ModelVideoData> videos = getVideos(modelPlayList.id);
        // With an empty list no adapter is set, so only the no-data text shows.
        if (videos.size() > 0) {
            view.setVideosList(videos);
            view.hideNoDataView();
        } else {
            view.showNoDataView();
        }
    }

    private List<ModelVideoData> getVideos(String playListID) {
        return view.getDatabaseInstance().getPlayListData(playListID);
    }

    public void handleRemainingTime() {
        long time = view.getRemainingTime();
        // Zero or negative time hides the timer and starts no countdown.
        if (time > 0) {
            view.showTimer(time);
            view.showTimerView();
        } else {
            view.hideTimerView();
        }
    }
}
