/*
 * Contract for a home screen: loading state, network errors by string resource, the section list,
 * a token and cached featured data.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import java.util.ArrayList;

public interface HomeView {
    void showLoader();

    void hideLoader();

    void showNetworkError(int resId);

    void setAdapter(ArrayList<ModelHome> homeArrayList);

    String getToken();

    ArrayList<ModelHome> getFeatureDataFromPrefs();
}
