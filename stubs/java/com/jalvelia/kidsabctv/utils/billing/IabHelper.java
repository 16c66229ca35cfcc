// A small stand-in for the Play in-app billing helper (IabHelper and its classes, from the
// Play billing sample code), which no registry here serves. There is no store here, so it
// always answers unpaid: setup fails with "billing unavailable", and no purchase is ever reported.
package com.jalvelia.kidsabctv.utils.billing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String TAG = "IabHelper";
    private static final String UNAVAILABLE = "Billing service unavailable: there is no store here";

    private boolean debugLogging;

    /** The context and the app's public key are accepted and not used: nothing is verified. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /** Reports, at once, that billing is unavailable. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        if (debugLogging) Log.d(TAG, "startSetup: " + UNAVAILABLE);
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE));
        }
    }

    /** Reports, at once, a failed query with an empty inventory. */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        if (debugLogging) Log.d(TAG, "queryInventoryAsync: " + UNAVAILABLE);
        if (listener != null) {
            listener.onQueryInventoryFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE), new Inventory());
        }
    }

    /** No purchase flow is ever started here, so no result is ever ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /** Declared for the app's listener; this stand-in never calls it. */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }
}
