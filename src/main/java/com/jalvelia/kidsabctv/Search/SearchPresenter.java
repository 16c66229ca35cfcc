package com.jalvelia.kidsabctv.Search;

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

/**
 * Fetches search results 20 per page through the "filter" web service.
 */
class SearchPresenter {
    private SearchDialogView view;
    private Call<ResponseBody> mCall;

    SearchPresenter(SearchDialogView view) {
        this.view = view;
    }

    /**
     * Page 0 starts a new search with the center loader and drops any request still pending for
     * the previous keyword, so its results are not appended to the new list. Later pages use the
     * bottom loader.
     */
    void setSearchData(String keyword, final int page) {
        if (page == 0) {
            if (mCall != null) {
                mCall.cancel();
            }
            this.view.showCenterLoader();
        } else {
            this.view.showBottomLoader();
        }

        mCall = Constants.getWebClient().create(Service.class).getSearchResult(view.getToken(), keyword, "kidsabctv", "20", page);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader(page);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        if (object.optString("status").equals("true")) {
                            view.setSearchData(object.optJSONArray("data").toString());
                        } else if (page == 0) {
                            // A "false" on a later page only means there are no more results.
                            view.showNoDataMsg();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A request cancelled by a newer search ends silently.
                if (call.isCanceled()) {
                    return;
                }
                hideLoader(page);
                view.showNetworkError(R.string.network_error);
            }
        });
    }

    private void hideLoader(int page) {
        if (page == 0) {
            view.hideCenterLoader();
        } else {
            view.hideBottomLoader();
        }
    }
}
