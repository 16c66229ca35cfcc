/*
 * Loads one page of a category's videos through the Retrofit Service and reports back through
 * CategoryDataView. setCategoryData reads the token from the view and the category id and name
 * from the intent, starts the request, and sets the title at once. loader 1 selects the center
 * loader and any other value the bottom loader, and both callbacks hide the same one. A response
 * with status "true" and a data array is passed on as text, and other replies show no-data. Read
 * errors, parse errors and failed calls show network_error.
 */
package com.jalvelia.kidsabctv.DashBoard.Category.CategoryData;

import android.content.Intent;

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

class CategoryDataPresenter {

    private CategoryDataView view;

    CategoryDataPresenter(CategoryDataView view) {
        this.view = view;
    }

    /**
     * page starts at 0. loader is 1 for the first load or a refresh and 2 for later pages.
     */
    void setCategoryData(int page, int loader, Intent intent) {
        String token = this.view.getToken();
        String category_id = intent.getStringExtra("category_id");

        // Sends the app code and a page size of "20" as strings.
        CategoryDetailWebService(token, category_id, "kidsabctv", "20", page,loader);
        // The title is set on every call, paging and refresh included, without waiting for the
        // reply.
        this.view.setTitle(intent.getStringExtra("category_name"), category_id);
    }

    private void CategoryDetailWebService(String token, String category_id, String app_code, String limit, int page, int loader) {
        if (loader == 1){
            this.view.showCenterLoader();
        }else {
            this.view.showBottomLoader();
        }

        // enqueue runs the call in the background. On Android, Retrofit delivers both callbacks on
        // the main thread by default, so they can update views.
        Constants.getWebClient().create(Service.class).getCategoryVideos(token, category_id, app_code, limit, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (loader == 1){
                    view.hideCenterLoader();
                }else {
                    view.hideBottomLoader();
                }
                // A non-2xx reply hides the loader and shows no message.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body in one go and can throw IOException, which
                        // the catch below handles.
                        String string = response.body().string();
                        if (string.isEmpty()) {
                            view.showNoDataMsg();
                        } else {
                            JSONObject object = new JSONObject(string);
                            String status = object.optString("status");
                            JSONArray data = object.optJSONArray("data");
                            // optString turns a JSON boolean true into "true" too. A missing or
                            // null data is no data.
                            if (status.equals("true") && data != null) {
                                view.setCategoryDetail_one(data.toString());
                            } else {
                                view.showNoDataMsg();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        view.showNetworkError(R.string.network_error);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (loader == 1){
                    view.hideCenterLoader();
                }else {
                    view.hideBottomLoader();
                }
                view.showNetworkError(R.string.network_error);
            }
        });
    }

    /**
     * Called from onResume. A positive time starts the countdown and shows the timer view, and
     * zero or less hides it.
     */
    public void handleRemainingTime() {
        long remainingTime = this.view.getRemainingTime();
        if(remainingTime > 0){
            this.view.showTimer(remainingTime);
            this.view.showTimerView();
        } else {
            this.view.hideTimerView();
        }
    }
}
