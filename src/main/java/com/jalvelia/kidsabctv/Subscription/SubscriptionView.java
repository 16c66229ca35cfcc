/*
 * Lists what the presenter needs from the screen: the token, the verification outcome, network
 * errors, link navigation and loader control.
 */
package com.jalvelia.kidsabctv.Subscription;

public interface SubscriptionView {
    /**
     * Takes a string resource id, not message text.
     */
    void showNetworkError(int network_error);

    String getToken();

    void trueResult();

    void falseResult();

    void showTerms();

    void showPolicy();


    void showLoader();

    void hideLoader();
}
