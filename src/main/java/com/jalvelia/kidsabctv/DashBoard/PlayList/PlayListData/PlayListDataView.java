/*
 * Contract that DataPresenter drives: the implementer shows the title, video grid, empty state and
 * countdown, and supplies database access and remaining time.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListData;

import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;

import java.util.List;

public interface PlayListDataView {

    void setPlayListTitle(String title);

    DatabaseUtils getDatabaseInstance();

    void setVideosList(List<ModelVideoData> videos);

    void hideNoDataView();

    void showNoDataView();

    long getRemainingTime();

    void showTimer(long time);

    void showTimerView();

    void hideTimerView();
}
