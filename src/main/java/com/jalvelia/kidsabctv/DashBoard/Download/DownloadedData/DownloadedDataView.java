/*
 * Callbacks a downloaded-videos screen implements so its presenter can switch the loader, empty
 * state, video list and countdown timer.
 */
package com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData;

public interface DownloadedDataView {

    void showLoader();

    void hideLoader();

    void showNoVideos();

    void hideNoVideos();

    void setVideosAdapter();

    long getRemainingTime();

    void showTimer(long time);

    void showTimerView();

    void hideTimerView();
}
