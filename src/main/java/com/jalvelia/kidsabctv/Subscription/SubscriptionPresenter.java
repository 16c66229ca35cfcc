/*
 * Sends a purchase receipt to the app's web service and reports the verdict back to the view.
 * subscriptionService parses the receipt and starts an asynchronous Retrofit call carrying the
 * stored token and fixed bundle and amount strings. The response's "status" field then selects
 * trueResult or falseResult, and a transport failure shows a network error. The presenter also
 * forwards the policy and terms link taps.
 */
package com.jalvelia.kidsabctv.Subscription;

import android.util.Log;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Service;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SubscriptionPresenter {
    private SubscriptionView view;

    SubscriptionPresenter(SubscriptionView view){
        this.view = view;
    }

    /**
     * Throws JSONException before any network call if data is not a JSON object. The view's token
     * fills the subscription_id argument, and "0.99" fills currency.
     */
    void subscriptionService(String data) throws JSONException {
        setSubscriptionApi(view.getToken(),new JSONObject(data),"kidsabctv","0.99");
    }

    private void setSubscriptionApi(String subscription_id,JSONObject receipt_data,String bundle_id,String currency){
        view.showLoader();
        Service service = Constants.getWebClient().create(Service.class);
        // Arguments are passed in this order to Service.service, with "android" fixed as the
        // platform value.
        Call<ResponseBody> call = service.service(subscription_id,receipt_data,"android",bundle_id,currency);
        // The call is queued, not run inline. On Android, Retrofit delivers these callbacks on the
        // main thread, so the view can touch widgets directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();

                if (response.isSuccessful()) {
                    try {

                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);

                        // optString gives an empty string when the field is missing. For example
                        // {"status":"TRUE"} leads to trueResult because case is ignored, while
                        // {"status":false} or a missing field leads to falseResult.
                        String status = jsonObject.optString("status");
                        Log.e("payment tag", status);
                        if(status.equalsIgnoreCase("true")){
                            view.trueResult();
                            Log.e("status",status);

                        }
                        else{
                            Log.e("status",status);

                            view.falseResult();
                        }


                    } catch (IOException | JSONException e) {
                        // If reading or parsing the body fails, the error is printed and neither
                        // result callback runs.
                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx response is only logged. The loader is already hidden, and neither
                    // result callback runs.
                    Log.e("status","error");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideLoader();
                view.showNetworkError(R.string.network_error);
            }
        });

    }
    void setPrivacyClick() {

        view.showPolicy();
    }
    void setTermsClick() {
        view.showTerms();


    }

}
