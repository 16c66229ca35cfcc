/*
 * Fills the home sections either from the view's cached list or, when that is null or empty, from
 * the features_video web service. The network path shows the loader and turns the response's data
 * array into ModelHome sections through Constants.getFeaturedData before handing them to
 * setAdapter. A status other than "true", a missing array or a parse error leaves the screen
 * unchanged. Only a transport failure shows the network error.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Service;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the home sections, from the list cached in prefs when there is one, else from the
 * features_video call. HomeFragment.setAdapter caches what it is given.
 */
class HomePresenter {

    private HomeView view;

    HomePresenter(HomeView view) {
        this.view = view;
    }

    void setDataForRecycler() {
        ArrayList<ModelHome> cached = view.getFeatureDataFromPrefs();
        // An empty cached list counts as no cache, so a stored empty result still leads to a fetch
        // instead of an empty screen.
        if (cached != null && !cached.isEmpty()) {
            view.setAdapter(cached);
        } else {
            featureVideosWebService(view.getToken());
        }
    }

    private void featureVideosWebService(String token) {
        view.showLoader();
        Constants.getWebClient().create(Service.class).getFeatureVideos(token, "kidsabctv").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();
                // A non-2xx reply only hides the loader; no error is shown.
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        if (object.optString("status").equals("true")) {
                            JSONArray data = object.optJSONArray("data");
                            if (data != null) {
                                view.setAdapter(Constants.getFeaturedData(data.toString()));
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideLoader();
                view.showNetworkError(R.string.network_error);
            }
        });
    }
}
