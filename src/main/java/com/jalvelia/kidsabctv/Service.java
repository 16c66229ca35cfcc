/*
 * Declares the backend endpoints as a Retrofit interface. Each method returns an unexecuted Call
 * whose raw ResponseBody the caller parses itself. Paths are relative to the base URL of whichever
 * Retrofit instance builds the implementation. Every argument, on POST as well as GET, is sent as
 * a URL query parameter, so no request carries a body.
 */
package com.jalvelia.kidsabctv;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Service {

    @POST("save_recipt")
    Call<ResponseBody> service(@Query("auth_token") String auth_token,
                               @Query("response") JSONObject parameters,
                               @Query("device_type") String device_type,
                               @Query("app_code") String app_code,
                               @Query("amount") String amount);

    @POST("new_user")
    Call<ResponseBody> getAuth(@Query("device_id") String device_id,
                               @Query("app_code") String app_code,
                               @Query("device_type") String device_type);

    @GET("get_videos")
    Call<ResponseBody> getCategoryVideos(@Query("auth_token") String Auth_token,
                                         @Query("category_id") String category_id,
                                         @Query("app_code") String app_code,
                                         @Query("limit") String limit,
                                         @Query("page_no") int page_no);

    @GET("getCategories")
    Call<ResponseBody> getCategories(@Query("auth_token") String Auth_token,
                                     @Query("app_code") String app_code);

    @GET("features_video")
    Call<ResponseBody> getFeatureVideos(@Query("auth_token") String Auth_token,
                                        @Query("app_code") String app_code);

    @GET("filter")
    Call<ResponseBody> getSearchResult(@Query("auth_token") String Auth_token,
                                       @Query("keyword") String keyword,
                                       @Query("app_code") String app_code,
                                       @Query("limit") String limit,
                                       @Query("page_no") int page_no);

    @POST("get_download_url")
    Call<ResponseBody> getVideos(@Query("auth_token") String Auth_token,
                                 @Query("app_code") String app_code,
                                 @Query("limit") String limit,
                                 @Query("page_no") int page_no);

    @POST("check_expired_subscription")
    Call<ResponseBody> check_subscription(@Query("auth_token") String auth_token,
                                          @Query("app_code") String api_key,
                                          @Query("device_type") String android);

    @POST("getPages")
    Call<ResponseBody> getPages(@Query("auth_token") String auth_token,
                                @Query("app_code") String app_code);
}
