/*
 * Plain holder that pairs a video id with a count, both kept as strings.
 */
package com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData;

public class ModelDownloadCounter {

    public String video_id;
    public String video_count;

}
