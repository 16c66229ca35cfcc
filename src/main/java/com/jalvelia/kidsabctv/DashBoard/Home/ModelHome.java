/*
 * A home section: a title with its list of videos.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;

import java.util.ArrayList;

public class ModelHome {
    public String title;
    public ArrayList<ModelVideoData> videos;
}
