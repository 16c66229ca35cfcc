/*
 * Lets another class ask DownloadFragment to download one video.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;

public interface DownloadListener
{
    void downloadVideo(ModelVideoData data);
}
