/*
 * The contract DownloadFragment fills for DownloadPresenter: loaders, messages, preference access,
 * the download manager and the setAdapter hand-off of a JSON array string.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import android.app.DownloadManager;

public interface DownloadView
{
    void setAdapter(String data);
    void hideCenterLoader();
    void hideBottomLoader();
    void showNoDataMsg();
    void showCenterLoader();
    void showBottomLoader();
    void showError(int err);
    String getPrefsValue(String key);
    DownloadManager getDownLoadManager();
    long getRemainingTime();
    void setUserUnpaid();
    void setUserPaid(String expiry);
    String getDownloadDataFromPrefs();
}
