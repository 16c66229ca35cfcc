/*
 * Fetches the downloadable video list and the subscription status over Retrofit and returns the
 * results through the DownloadView it was built with. getDownloadableItems chooses between the
 * cached JSON and the network. getDownloadData shows a loader, makes the request, hides the loader
 * and passes the inner data array to setAdapter. runService stores paid or unpaid status. Both
 * requests are asynchronous, so the view's methods are called from Retrofit callbacks after
 * enqueue returns.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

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

class DownloadPresenter
{
    private DownloadView view;

    DownloadPresenter(DownloadView view)
    {
        this.view=view;
    }

    /**
     * is_first 1 with a non-empty cache goes straight to setAdapter, with no request and no
     * loader. A null or empty cache, or any other is_first, requests the page with limit 20.
     */
    void getDownloadableItems(int page,int is_first)
    {
        String token=view.getPrefsValue("token");
        String data=view.getDownloadDataFromPrefs();
        if (is_first==1)
        {
            //check if data exist in sp then load data from there else call api
            if (data!=null && !data.isEmpty())
            {
                view.setAdapter(data);
            }
            else
            {
                getDownloadData(token,"20",page,is_first);
            }
        }
        else
        {
            getDownloadData(token,"20",page,is_first);
        }
    }

    /**
     * loader 1 uses the swipe spinner and any other value the bottom loader. Only a response with
     * status "true" reaches setAdapter, and only its "data" array is passed on.
     */
    void getDownloadData(final String token, String limit, final int page, final int loader)
    {
        if (loader==1)
        {
            view.showCenterLoader();
        }
        else
        {
            view.showBottomLoader();
        }
        Retrofit retrofit= Constants.getWebClient();
        Service service=retrofit.create(Service.class);
        // Sends the token, the fixed app name kidsabctv, the limit as a string and the page
        // number.
        Call<ResponseBody> call=service.getVideos(token,"kidsabctv",limit,page);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (loader==1)
                {
                    view.hideCenterLoader();
                }
                else
                {
                    view.hideBottomLoader();
                }
                // A non-2xx response only hides the loader and shows no message.
                if (response.isSuccessful())
                {
                    try
                    {
                        // The body can be read only once, and an empty string shows the no-data
                        // message.
                        String myResponse=response.body().string();
                        if (myResponse.isEmpty())
                        {
                            view.showNoDataMsg();
                        }
                        else
                        {
                            JSONObject jsonObject = new JSONObject(myResponse);
                            String status = jsonObject.optString("status");
                            // status must be exactly the lowercase string true here, while
                            // runService compares against false ignoring case.
                            if (status.equals("true"))
                            {
                                JSONArray array = jsonObject.optJSONArray("data");
                                view.setAdapter(array.toString());

                            }
                            else
                            {
                                view.showNoDataMsg();
                            }
                        }

                    }
                    catch (IOException | JSONException e)
                    {
                        e.printStackTrace();
                        view.showNoDataMsg();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                if (loader==1)
                {
                    view.hideCenterLoader();
                }
                else
                {
                    view.hideBottomLoader();
                }
                view.showError(R.string.network_error);
            }
        });
    }

    /**
     * Shows the swipe spinner while it checks the subscription for platform android and hides it
     * on reply or failure.
     */
    void runService()
    {
        view.showCenterLoader();
        Retrofit retrofit=Constants.getWebClient();
        String token=view.getPrefsValue("token");
        Service service=retrofit.create(Service.class);
        Call<ResponseBody> call=service.check_subscription(token,"kidsabctv","android");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                view.hideCenterLoader();
                if (response.isSuccessful())
                {
                    try
                    {
                        String myResponse=response.body().string();
                        JSONObject jsonObject=new JSONObject(myResponse);

                        String myStat=jsonObject.optString("status");

                        // Any status other than false in any case counts as paid, including a
                        // missing status, because optString then returns an empty string.
                        if (myStat.equalsIgnoreCase("false"))
                        {
                            view.setUserUnpaid();
                            Log.e("download",myStat);
                        }
                        else
                        {
                            Log.e("download",myStat);
                            // This is empty when the field is absent and is stored unchanged.
                            String expired_date=jsonObject.optString("expired_date");
                            view.setUserPaid(expired_date);
                        }
                    }
                    catch (IOException | JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                view.hideCenterLoader();
                view.showError(R.string.network_error);
            }
        });
    }
}
