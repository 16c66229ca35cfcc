package com.jalvelia.kidsabctv.DashBoard;

/**
 * Callbacks that DashBoardPresenter drives to show loading and timers and to store page links,
 * subscription and auth results; the view supplies the saved token and the remaining screen time.
 */
interface DashBoardView {

     void showLoader();
     void hideLoader();

     void saveHelpPage(String titleHelp, String urlHelp);

     void savePolicyPage(String titlePolicy, String urlPolicy);

     void saveTermsPage(String titleTerms, String urlTerms);

     void showTimerView();

     void hideTimerView();

     void showTimer(long diff);

     long getRemainingTime();

     void showNetworkError(int messageId );

     void saveExpDateToPrefs(String exp);

     void setUserUnpaid();

     String getAuth();

     void saveInfoPage(String titleInfo, String urlInfo);

     void showFragment();

     void saveResponseToPrefs(String user_id, String device, String auth_token);


}
