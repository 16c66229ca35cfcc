/*
 * Asks the categories web service for the list, using the stored token, and passes the response's
 * data array on to the view as text. The loader shows while the request is pending and hides on
 * every outcome. Only a successful HTTP reply whose status field is the text "true" and that
 * carries a data array reaches setAdapter. A non-2xx reply, another status or a parse error leaves
 * the screen as it was, and only a transport failure shows the network error.
 */
package com.jalvelia.kidsabctv.DashBoard.Category;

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

/**
 * Fetches the category list and hands its "data" array, as JSON text, to CategoryView.
 */
class CategoriesPresenter {

    private CategoryView view;

    CategoriesPresenter(CategoryView view) {
        this.view = view;
    }

    /**
     * Returns at once: enqueue runs the request in the background and the callbacks come later, so
     * the loader stays shown until one of them hides it.
     */
    void setDataForRecycler() {
        view.showLoader();
        Constants.getWebClient().create(Service.class).getCategories(view.getToken(), "kidsabctv").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // optString yields an empty string when status is missing, so such a reply
                        // is ignored like "false".
                        if (object.optString("status").equals("true")) {
                            JSONArray data = object.optJSONArray("data");
                            if (data != null) {
                                view.setAdapter(data.toString());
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
