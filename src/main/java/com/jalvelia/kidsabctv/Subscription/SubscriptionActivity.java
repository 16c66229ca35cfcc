/*
 * Runs the subscription screen: a paged banner, a price label picked from the network country, and
 * a note with two tappable ranges that open the policy and terms pages. Tapping continue asks the
 * Play Billing client from Constants for the "1month" subscription and launches its purchase flow.
 * Results come back through onPurchasesUpdated. Each purchased item is consumed and acknowledged,
 * and once the acknowledge succeeds its JSON receipt goes to SubscriptionPresenter for server
 * verification. The presenter answers through trueResult or falseResult, which store "paidUser" in
 * preferences. An IabHelper is also set up in onCreate to query inventory and route activity
 * results, and both paths share InAppID.
 */
package com.jalvelia.kidsabctv.Subscription;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.PagesActivity;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.utils.billing.IabBroadcastReceiver;
import com.jalvelia.kidsabctv.utils.billing.IabHelper;
import com.jalvelia.kidsabctv.utils.billing.IabResult;
import com.jalvelia.kidsabctv.utils.billing.Inventory;
import com.jalvelia.kidsabctv.utils.billing.Purchase;

import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * The three interfaces let the activity act as the presenter's view, receive purchase broadcasts
 * through receivedBroadcast, and take Play Billing results in onPurchasesUpdated.
 */
public class SubscriptionActivity extends AppCompatActivity implements SubscriptionView, IabBroadcastReceiver.IabBroadcastListener,
        PurchasesUpdatedListener {

    @BindView(R.id.bannerPager)
    ViewPager mPager;
    /**
     * Created in onCreate before setClicks runs, because the span click handlers and the purchase
     * callbacks call into it.
     */
    SubscriptionPresenter mPresenter;
    @BindView(R.id.price)
    TextView price;
    private SubscriptionPagerAdapter adapterViewPager;
    @BindView(R.id.view_pager_indicator)
    ViewPagerIndicator viewPagerIndicator;
    private String TAG = "payment tag";
    private IabHelper mHelper;
    /**
     * Product id shared by the billing and inventory code. It stays null until onMonthlyPlanClick
     * or callInAppPurchase set it to "1month", so an inventory query that finishes before the
     * first tap looks it up as null.
     */
    private String InAppID;

    // Provides purchase notification while this app is running
    private IabBroadcastReceiver mBroadcastReceiver;
    static final int RC_REQUEST = 10001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsription);
        // Must run after setContentView so the views exist, and before any use of mPager, price or
        // viewPagerIndicator.
        ButterKnife.bind(this);

        mPresenter = new SubscriptionPresenter(this);
        adapterViewPager = new SubscriptionPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapterViewPager);

        viewPagerIndicator.setupWithViewPager(mPager);
        // Runs after mPresenter is assigned because the clickable spans forward their taps to the
        // presenter.
        setClicks();

        try {


            String base64EncodedPublicKey = getResources().getString(R.string.inapp_key);

            // Create the helper, passing it our context and the public key to verify signatures with
            mHelper = new IabHelper(this, base64EncodedPublicKey);
            mHelper.enableDebugLogging(true);

            // Setup is asynchronous. The receiver is registered and the inventory is queried only
            // inside this callback, and only when setup succeeded and the helper still exists. Any
            // exception while creating or starting the helper is just printed by the catch below.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.e(TAG, "Problem setting up in-app billing: " + result);
                        return;
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null) return;

                    // Dynamically register for broadcast messages about updated purchases,
                    // after IabHelper is set up and before the inventory is queried.
                    mBroadcastReceiver = new IabBroadcastReceiver(SubscriptionActivity.this);
                    // When a broadcast with this action arrives, the receiver reaches
                    // receivedBroadcast, which runs the inventory query again.
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    registerReceiver(mBroadcastReceiver, broadcastFilter);

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }


            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Sets the price label each time the activity becomes visible, so a changed network
        // country shows up on return.
        getCountry();


    }

    /**
     * An empty network country ISO, which happens when no mobile network is known, gives the fixed
     * dollar text. Otherwise the code looks up the currency of a locale that has only that country
     * and uses its symbol. getSymbol renders the symbol for the default display locale, so it can
     * be a sign or an ISO code.
     */
    private void getCountry() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        String countryCode = telephonyManager.getNetworkCountryIso();

        if (countryCode.isEmpty()){

            price.setText("Price - @$ 0.99");
        }
        else {


            String currencySymbol = Currency.getInstance(new Locale("", countryCode)).getSymbol();
            displayCurrencyInfoForLocale(countryCode, currencySymbol);

        }
    }

    public void displayCurrencyInfoForLocale(String countryCode, String currencySymbol) {


        if (countryCode.equalsIgnoreCase("USA")){

            price.setText("Price - @" + currencySymbol + "0.99");
        }

        else if (countryCode.equalsIgnoreCase("in")){
            price.setText("Price - @" + currencySymbol + " 30");
        }

        else if (countryCode.equalsIgnoreCase("pk")){
            price.setText("Price - @" + currencySymbol + "110");
        }
        else if (countryCode.equalsIgnoreCase("ph")){

            price.setText("Price - @" + currencySymbol + "24");
        }

        else if(countryCode.equalsIgnoreCase("ng")){

            price.setText("Price - @" + currencySymbol + "170");
        }
        else if(countryCode.equalsIgnoreCase("gh")){

            price.setText("Price - @" + currencySymbol + "4");
        }
        else if(countryCode.equalsIgnoreCase("bd")){

            price.setText("Price - @" + currencySymbol + "80");
        }
        else if(countryCode.equalsIgnoreCase("my")){

            price.setText("Price - @" + currencySymbol + "1.99");
        }
        else if(countryCode.equalsIgnoreCase("lk")){

            price.setText("Price - @" + currencySymbol + "175");
        }

        else if (currencySymbol.equalsIgnoreCase("€")){

            price.setText("Price - @" + currencySymbol + "0.59");
        }

        else {
            price.setText("Price - @" + currencySymbol + "0.99");
        }
    }

    /**
     * The close button behaves like the back key.
     */
    @OnClick(R.id.btn_close)
    void onCloseButtonClick() {
        onBackPressed();
    }

    /**
     * Returns without feedback when mHelper is null, that is, when creating the IabHelper failed
     * in onCreate, even though the purchase itself goes through BillingClient. The analytics event
     * is logged before the purchase starts.
     */
    @OnClick(R.id.continue_btn)
    void onMonthlyPlanClick() {

        if (mHelper == null) {
            return;
        }

        try {
            Constants.getAnalytics(this,"1month","subscription_clicked");

            InAppID = "1month";

            callInAppPurchase();

            Log.e(TAG, "enter launch method");
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
        }
    }

    private void callInAppPurchase() {

        // Each tap fetches the client from Constants and starts a new connection. All later steps
        // happen in asynchronous callbacks.
        BillingClient billingClient = Constants.getBillingClient(SubscriptionActivity.this);

        // A setup result other than OK does nothing, and a disconnect is ignored, so the tap then
        // has no visible effect.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    InAppID = "1month";
                    // The query is similar to querying the in-app items.
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // Asks for one id of subscription type, so at most one SkuDetails is expected.
                    params.setSkusList(Collections.singletonList(InAppID)).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            // If the store returns no details for the id, nothing happens.
                            // Otherwise only the first entry is used.
                            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                return;
                            }
                            Log.i("SKU Details: ", skuDetailsList.get(0).getOriginalJson());

                            BillingFlowParams purchaseParams =
                                    BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();

                            // Opens the Play purchase screen. Its outcome comes back
                            // asynchronously as a BillingResult with purchases.
                            billingClient.launchBillingFlow(SubscriptionActivity.this, purchaseParams);
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * On OK every returned purchase goes to handlePurchase. USER_CANCELED shows a toast, and any
     * other response code is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (com.android.billingclient.api.Purchase purchase : purchases) {
                handlePurchase(purchase);

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, "Purchased failed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Purchases in any state other than PURCHASED, such as pending ones, are logged and skipped.
     */
    private void handlePurchase(com.android.billingclient.api.Purchase purchase) {

        if (purchase.getPurchaseState() != com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
            Log.e(TAG, "Purchase not completed, state: " + purchase.getPurchaseState());
            return;
        }

        BillingClient billingClient = Constants.getBillingClient(SubscriptionActivity.this);

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();


        // The receipt goes to the presenter only after the acknowledge returns OK. A receipt that
        // is not valid JSON makes subscriptionService throw, and the error is only logged.
        AcknowledgePurchaseResponseListener purchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "Acknowledge failed: " + billingResult.getResponseCode());
                    return;
                }

                String receiptData = purchase.getOriginalJson();
                Log.e(TAG, "receiptData received");


                try {
                    mPresenter.subscriptionService(receiptData);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Purchase unsuccessful." + e.getMessage());
                }
            }
        };

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // The consume result code is read and discarded, so a failed consume leaves no trace.
        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                billingResult.getResponseCode();
            }
        };


        // Both requests use the same purchase token and run asynchronously. This code does not
        // wait for the consume to finish before it starts the acknowledge.
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseResponseListener);
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // Stops if the helper was disposed or the query failed. A purchase found for InAppID
            // is only logged here; the server check runs from the purchase callbacks.
            try {
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Is it a failure?
                if (result.isFailure()) {
                    Log.e(TAG, "Failed to query inventory: " + result);
                    return;
                }

                Purchase gasPurchase = inventory.getPurchase(InAppID);
                if (gasPurchase != null) {
                    Log.e(TAG, "inventory data" + inventory);


                    String receiptData = gasPurchase.mOriginalJson;
                    Log.e(TAG, "receipt received");
                } else {
                    Log.e(TAG, "gasPurchase is null");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // IabHelper purchase callback. A null purchase or a failed result returns early, as does a
        // disposed helper. Only a purchase whose SKU equals InAppID has its original JSON sent to
        // the presenter.
        public void onIabPurchaseFinished(IabResult result, com.jalvelia.kidsabctv.utils.billing.Purchase purchase) {
            try {
                Log.e(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                if (purchase == null || result.isFailure()) {
                    Log.e(TAG, "postPayment after purchase null");

                    return;
                } else if (mHelper == null) {
                    // if we were disposed of in the meantime, quit.
                    Log.e(TAG, "MHelper is null");

                    return;
                }

                if (result.isFailure()) {
                    Toast.makeText(SubscriptionActivity.this, "Error purchasing:" + result, Toast.LENGTH_SHORT).show();
                    return;
                }


                Log.e(TAG, "Purchase successful.");

                // Uses equals on the purchase SKU, so InAppID may be null here without error; it
                // then simply never matches.
                if (purchase.getSku().equals(InAppID)) {
                    Log.e(TAG, "Purchase is gas. Starting gas consumption.");

                    String receiptData = purchase.mOriginalJson;

                    try {
                        mPresenter.subscriptionService(receiptData);

                        Log.e(TAG, "Purchase successful.");
                        Log.e(TAG, "receipt received");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Purchase unsuccessful." + e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * The IabHelper gets the first chance at the result. When mHelper is null the result returns
     * here without reaching super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (mHelper == null) {
            return;
        } else if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper, so pass it on
            super.onActivityResult(requestCode, resultCode, data);

            Log.e(TAG, "success onActivityResult");
        } else {
            Log.e(TAG, "onActivityResult handled by IABUtil.");
        }

    }

    @Override
    public void showNetworkError(int msg) {
        Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * The stored token, or an empty string if none is saved. The presenter sends it as the first
     * field of the verification request.
     */
    @Override
    public String getToken() {
        return Constants.getPrefs(this).getString("token", "");
    }

    /**
     * Called when the server reports status "true". It logs analytics, stores "paidUser" as the
     * string "true", then shows the confirmation dialog.
     */
    @Override
    public void trueResult() {
        Constants.getAnalytics(this,"1month","subscription_purchased");

        Constants.getPrefs(this).edit().putString("paidUser", "true").apply();
        showAlertSubscription();


    }

    /**
     * Pressing OK dismisses the dialog and finishes the activity. An exception while building or
     * showing the dialog is printed, and the screen stays open.
     */
    private void showAlertSubscription() {
        try {
            AlertDialog alert = new AlertDialog.Builder(this).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    finish();
                }
            }).create();

            alert.setTitle("Purchase Successful");
            alert.setMessage("You have successfully subscribed. You may download your favorite videos now");
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records "false". The user sees no message.
     */
    @Override
    public void falseResult() {
        Constants.getPrefs(this).edit().putString("paidUser", "false").apply();
    }

    /**
     * Reached from the receiver, which is registered only after helper setup succeeded, so mHelper
     * has been assigned by then.
     */
    @Override
    public void receivedBroadcast() {
        mHelper.queryInventoryAsync(mGotInventoryListener);

    }

    /**
     * The spans use fixed character offsets into R.string.note, with the end exclusive: 23 to 37
     * covers 14 characters for the policy link and 42 to 60 covers 18 for the terms link. If the
     * text changes, they must move with it. A note shorter than 60 characters makes setSpan throw,
     * and the catch then leaves the note unset.
     */
    private void setClicks() {
        try {
            SpannableString styledString = new SpannableString(getResources().getString(R.string.note));

            ClickableSpan privacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mPresenter.setPrivacyClick();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan terms = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mPresenter.setTermsClick();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            styledString.setSpan(privacy, 23, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledString.setSpan(terms, 42, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView textView = findViewById(R.id.text);
            textView.setText(styledString);
            // ClickableSpan receives taps only with LinkMovementMethod. The transparent highlight
            // hides the colored box shown while a link is pressed.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns an empty string for a missing key.
     */
    public String getPrefsValue(String key) {
        return Constants.getPrefs(this).getString(key, "");
    }

    /**
     * Opens PagesActivity with the title and URL stored in preferences. SINGLE_TOP reuses an
     * instance that is already on top instead of stacking a second one.
     */
    @Override
    public void showTerms() {
        Intent intent = new Intent(this, PagesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", getPrefsValue("title_terms"));
        intent.putExtra("url", getPrefsValue("url_terms"));
        startActivity(intent);

    }

    @Override
    public void showPolicy() {
        Intent intent = new Intent(this, PagesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", getPrefsValue("title_policy"));
        intent.putExtra("url", getPrefsValue("url_policy"));
        startActivity(intent);

    }


    /**
     * The presenter calls these around its network request, but they do nothing on this screen.
     */
    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }
}
