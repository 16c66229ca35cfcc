/*
 * Presenter for a downloaded-videos screen, driving it through DownloadedDataView.
 * getDownloadedVideos shows the loader, then shows the video list or the empty state depending on
 * whether the database has any downloads, and hides the loader. handleRemainingTime shows or hides
 * a timer based on the time the view reports.
 */
package com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData;

import com.jalvelia.kidsabctv.Database.DatabaseUtils;

class DownloadedDataPresenter {

    private DownloadedDataView view;

    DownloadedDataPresenter(DownloadedDataView view) {
        this.view = view;
    }

    void getDownloadedVideos(DatabaseUtils query) {
        try {
            view.showLoader();
            if (query.getDownloads().size() > 0) {
                view.setVideosAdapter();
                view.hideNoVideos();
            } else {
                view.showNoVideos();
            }
            view.hideLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRemainingTime() {
        long remainingTimeMills = view.getRemainingTime();
        // A remaining time of zero or less hides the timer instead of showing it.
        if (remainingTimeMills > 0) {
            view.showTimer(remainingTimeMills);
            view.showTimerView();
        } else {
            view.hideTimerView();
        }
    }
}
