package com.jalvelia.kidsabctv.Search;

/**
 * Contract the presenter uses to drive the search screen. setSearchData receives the "data" array
 * as JSON text.
 */
public interface SearchDialogView {

    String getToken();

    void setSearchData(String string);

    void showCenterLoader();

    void hideCenterLoader();

    void showBottomLoader();

    void hideBottomLoader();

    void showNoDataMsg();

    void showNetworkError(int message);
}
