/*
 * Runs the dashboard's network calls and its screen-time check, and reports the outcomes through a
 * DashBoardView. Each call builds a Service from Constants.getWebClient(), enqueues it and handles
 * the reply asynchronously. The auth call yields user, device and token values, the pages call
 * yields help, policy and terms links, and the subscription call either marks the user unpaid or
 * stores an expiry date. pagesWebservice and runService send whatever token view.getAuth()
 * returns. authWebserviceCall and runService show the loader and hide it in both callbacks.
 */
package com.jalvelia.kidsabctv.DashBoard;

import android.util.Log;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Service;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

class DashBoardPresenter {
    /**
     * Kept for the presenter's lifetime; callbacks run after each call method returns and still
     * report to this view.
     */
    private DashBoardView view;

    DashBoardPresenter(DashBoardView view) {
        this.view = view;
    }

    /*
     * handle auth api
     * */
    void authWebserviceCall(String device_id, String app_code) {
        view.showLoader();
        Constants.getWebClient().
                create(Service.class).getAuth(device_id, app_code, "android").
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        // Hidden first in both callbacks so the loader never stays up, whatever
                        // the outcome.
                        view.hideLoader();
                        if (response.isSuccessful()) {
                            try {
                                // body().string() consumes the body, so it is read once; optString
                                // returns an empty string for a missing key rather than throwing.
                                String myResponse = response.body().string();
                                JSONObject jsonObject = new JSONObject(myResponse);
                                String user_id = jsonObject.optString("user_id");
                                String device = jsonObject.optString("device");
                                String auth_token = jsonObject.optString("auth_token");
                                // The fragment is shown before the values are saved; a read or
                                // parse failure above skips both.
                                view.showFragment();
                                view.saveResponseToPrefs(user_id, device, auth_token);

                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx reply only logs; no error is shown to the user.
                            Log.e("timeout", "timeout");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.hideLoader();
                        view.showNetworkError(R.string.network_error);
                    }
                });
    }

    /*
     * get web pages
     * */

    void pagesWebservice() {
        // No loader is shown for this call, and a failure saves nothing.
        String auth_token = view.getAuth();
        Constants.getWebClient().
                create(Service.class)
                .getPages(auth_token, "kidsabctv")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {

                            try {
                                String myResponse = response.body().string();
                                JSONObject jsonObject = new JSONObject(myResponse);
                                String mDataStatus = jsonObject.optString("status");

                                // Only the exact string true goes on; for example True, or a
                                // missing status read as empty, saves nothing.
                                if (mDataStatus.equals("true")) {
                                    // Entries are read by position: index 1 is terms, 2 help and 3
                                    // policy, and index 0 is not read. The order of the server's
                                    // array therefore decides which link goes where.
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    JSONObject termsPage = array.optJSONObject(1);
                                    String titleTerms = termsPage.optString("title");
                                    String urlTerms = termsPage.optString("page_url");
                                    JSONObject helpPage = array.optJSONObject(2);
                                    String titleHelp = helpPage.optString("title");
                                    String urlHelp = helpPage.optString("page_url");

                                    JSONObject policyPage = array.optJSONObject(3);
                                    String titlePolicy = policyPage.optString("title");
                                    String urlPolicy = policyPage.optString("page_url");
                                    view.saveHelpPage(titleHelp, urlHelp);
                                    view.savePolicyPage(titlePolicy, urlPolicy);
                                    view.saveTermsPage(titleTerms, urlTerms);

                                }

                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }

    /*
     * check for remaining screen time
     * */
    void handleRemainingTime() {

        // Remaining screen time. Only a positive value shows the timer; zero or negative
        // hides it.
        final long diff = view.getRemainingTime();

        if (diff > 0) {
            view.showTimer(diff);
            view.showTimerView();
        } else
            view.hideTimerView();
    }

    /*
     * check for subscription to determine if user will proceed or not
     * */
    void runService() {
        view.showLoader();
        Retrofit retrofit = Constants.getWebClient();
        String auth_token = view.getAuth();
        Service service = retrofit.create(Service.class);
        retrofit2.Call<ResponseBody> classCall = service.check_subscription(auth_token, "kidsabctv", "android");
        classCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    try {
                        String myResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(myResponse);
                        String status = jsonObject.optString("status");

                        // Only a case-insensitive false marks the user unpaid. Any other status,
                        // including a missing one read as empty, is treated as subscribed, and the
                        // expiry date is saved.
                        if (status.equalsIgnoreCase("false")) {
                            view.setUserUnpaid();
                            Log.e("dashboard", status);
                        } else {
                            Log.e("dashboard", status);
                            // A missing expired_date is saved as an empty string.
                            String expired_date = jsonObject.optString("expired_date");
                            view.saveExpDateToPrefs(expired_date);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure hides the loader, then shows the shared network_error message.
                view.hideLoader();
                view.showNetworkError(R.string.network_error);
            }
        });
    }
}
