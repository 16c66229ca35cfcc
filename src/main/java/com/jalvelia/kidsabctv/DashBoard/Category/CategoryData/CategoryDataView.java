/*
 * Lists the calls CategoryDataPresenter makes to read the token and remaining time and to push the
 * title, loaders, page data, messages and timer state to the screen.
 */
package com.jalvelia.kidsabctv.DashBoard.Category.CategoryData;

public interface CategoryDataView {

    String getToken();

    void setTitle(String category_name, String category_id);

    void setCategoryDetail_one(String string);

    void showCenterLoader();

    void hideCenterLoader();

    void showBottomLoader();

    void hideBottomLoader();

    void showNoDataMsg();

    void showNetworkError(int message);

    long getRemainingTime();

    void showTimer(long remainingTime);

    void showTimerView();

    void hideTimerView();
}
