/*
 * Collects the app's shared preference and intent keys, together with static helpers used across
 * screens. Network and billing go through lazily built clients kept in static fields: the first
 * call creates each one and every later call returns that same object. Server JSON is turned into
 * model lists by a fresh Gson instance, and stored times become countdowns and "HH:MM:SS" strings.
 * Two dialogs handle adding a video to favorites and blocking the screen while offline. Most
 * helpers read or write the private "Details" preferences through getPrefs.
 */
package com.jalvelia.kidsabctv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvelia.kidsabctv.DashBoard.Category.CategoryData.ModelCategoryData;
import com.jalvelia.kidsabctv.DashBoard.Home.ModelHome;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.PlaylistDataDialog.PlayListDataDialog;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Constants {
    public static final String TOKEN = "token";
    /**
     * The base URL can be replaced through the "kidsabctv.base_url" system property. Retrofit
     * requires it to end with "/" so that relative endpoint paths resolve under it.
     */
    public static final String BASE_URL = System.getProperty("kidsabctv.base_url", "https://api.videoapp.example/index.php/webservices/data_v4/");
    public static final String app_code = "kidsabctv";
    public static final String CATEGORY = "category";
    public static final String FEATURED = "featured_videos";
    public static final String FEATUREDATA = "featuredata";
    public static final String FEATURED_DATA = "featured_videos_data";
    public static final String CATEGORY_DATA = "category_data";
    public static final String VOICE_TYPE = "voice_type";
    public static final String DOWNLOAD_DATA = "download_data";
    public static final String SEARCH_DATA = "search_data";
    public static final String DOWNLOAD = "download";
    public static final String PLAYLIST = "playlist";
    public static final String SEARCH = "search";
    public static final String PAIDUSER = "paidUser";
    public static String MENU = "menu";
    public static final String TYPE = "intent_type";
    public static String VIDEO_LIST = "VIDEO_LIST";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String POSITION = "position";
    public static final String DELETEVIDEO = "delete_video";
    public static final String PLAYLIST_DATA = "playlist_data";
    public static final String USER_ID = "user_id";
    public static final String DEVICE_ID = "device_id";
    public static final String OPEN_SETTINGS = "open_settings";
    public static final String LOCK = "lock";
    public static final String FAVORITE = "favorite";
    public static final String FROM_MENU = "from_menu";
    public static final String SAVED_TIME="saved_time";
    public static final String TRIGGER_TIME="trigger_time";
    public static final String TITLE_INFO="title_info";
    public static final String TITLE_TERMS="title_terms";
    public static final String TITLE_POLICY="title_policy";
    public static final String TITLE_HELP="title_help";
    public static final String URL_INFO="url_info";
    public static final String URL_TERMS="url_terms";
    public static final String URL_POLICY="url_policy";
    public static final String URL_HELP="url_help";
    public static final String ALARM_TRIGGER_TIME="alarm_trigger_time";
    public static final String CURRENT_SAVED_TIME="current_saved_time";
    public static final String APP_STATUS="app_status";
    public static final String CLEAR_ALARM="clear_alarm";
    public static final String EXPIREDATE="expire_date";
    /**
     * Has the same value as SEARCH_DATA, so either constant names the same preference or extra
     * entry.
     */
    public static final String SEARCH_KEY="search_data";
    public static final String DOWNLOAD_ALARM_FIRED="download_alarm_fired";
    public static final String InAppID="1month";

    /**
     * Created on the first getBillingClient call and reused afterwards, so its purchase listener
     * stays whatever context was passed first.
     */
    private static BillingClient billingClient;

    /**
     * Built once by getWebClient, after which every caller shares this Retrofit and its OkHttp
     * client.
     */
    private static Retrofit retrofit;

    /**
     * Every helper here uses this one private preference file, so values written by one screen are
     * visible to the others under the keys above.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Details", Context.MODE_PRIVATE);
    }

    public static Retrofit getWebClient() {
        // The null check builds the client only once, so its timeouts, interceptor and base URL
        // are fixed at first use.
        if (retrofit == null) {

            // Reads and connects both give up after 10 seconds, so a stalled call fails instead of
            // waiting indefinitely.
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS);

            // NONE logs nothing: the requests carry the user's token and ids.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);

            httpClientBuilder.addInterceptor(httpLoggingInterceptor);

            OkHttpClient client = httpClientBuilder.build();

            // The Gson converter maps JSON response bodies onto the return types of the Retrofit
            // calls.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client);

            retrofit = builder.build();
        }
        return retrofit;
    }


    /**
     * Returns a new DatabaseUtils on each call; nothing is cached here.
     */
    public static DatabaseUtils DatabaseQuery(Context context) {
        return new DatabaseUtils(context);
    }

    /**
     * Parses time as milliseconds and splits it into hours, the leftover minutes and the leftover
     * seconds. For example "3725000" gives 1 h, 62-60=2 min and 3725-3720=5 s, so "01:02:05".
     * Hours are not wrapped at 24, and a non-numeric string throws NumberFormatException.
     */
    public static String formatTime(String time) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(Long.parseLong(time)),
                TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(time)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(time))),
                TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(time)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(time)))
        );
    }

    /**
     * Returns how much of a countdown remains: the stored trigger length minus the time elapsed
     * since the saved start, both stored as millisecond strings. For example, trigger 600000,
     * saved 1000000 and now 1120000 give diff 120000 and a result of 480000. Once more than the
     * trigger length has elapsed, the result is negative.
     */
    public static long timeLogic(Context context) {
        String triggerTime = Constants.getPrefs(context).getString(Constants.TRIGGER_TIME, "0");
        String savedTime = Constants.getPrefs(context).getString(Constants.SAVED_TIME, "0");
        long currentTime = System.currentTimeMillis();
        long savedTimeLong = Long.parseLong(savedTime);
        long triggerTimeLong = Long.parseLong(triggerTime);
        long diffTime = currentTime - savedTimeLong;
        long backTime = triggerTimeLong - diffTime;
        // A trigger of "0", which is also the default when none is stored, means no countdown is
        // set, and 0 is returned whatever the saved time.
        if (!triggerTime.equals("0")) {
            return backTime;
        }
        return 0;
    }

    /**
     * The context is cast to PurchasesUpdatedListener, so the first caller must pass a context
     * that implements it or this throws ClassCastException. Later calls ignore their context and
     * return the existing client.
     */
    public static BillingClient getBillingClient(Context context) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).setListener((PurchasesUpdatedListener) context).enablePendingPurchases().build();
        }
        return billingClient;
    }

    /**
     * Produces the same "HH:MM:SS" layout as formatTime but from a long, padding each part below
     * 10 with a leading zero. For example 45296000 ms gives 12 h, 754-720=34 min and
     * 45296-45240=56 s, so "12:34:56". Hours are never wrapped, so 100 hours prints as "100".
     */
    public static String combinationFormatter(long milliSeconds){
        String hoursString = "";
        String minutesString = "";
        String secondsString = "";

        // Each part is the whole count in its unit minus what the next larger unit already covers,
        // so for non-negative input minutes and seconds stay within 0..59.
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds)  - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds));
        long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds));
        long totalHours = TimeUnit.MILLISECONDS.toHours(milliSeconds);

        // Zero and single digits both get two characters ("00", "05"), while larger values print
        // as they are.
        if (totalHours == 0){
            hoursString = "00";
        } else if (totalHours < 10){
            hoursString = "0" + totalHours;
        } else {
            hoursString = String.valueOf(totalHours);
        }

        if (totalMinutes == 0){
            minutesString = "00";
        } else if (totalMinutes < 10){
            minutesString = "0" + totalMinutes;
        } else {
            minutesString = String.valueOf(totalMinutes);
        }

        if (totalSeconds == 0){
            secondsString = "00";
        } else if (totalSeconds < 10){
            secondsString = "0" + totalSeconds;
        } else {
            secondsString = String.valueOf(totalSeconds);
        }

        return hoursString + ":" + minutesString + ":" + secondsString;
    }

    /**
     * With no active network, getActiveNetworkInfo returns null and this returns false. A network
     * that is still connecting also counts as online.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    /**
     * Gson returns null, not an empty list, when the string is null or empty, so callers must
     * handle a null result. Malformed JSON throws JsonSyntaxException.
     */
    public static List<ModelVideoData> getSearchData(String modeDataStr) {
        // The anonymous TypeToken subclass keeps the generic List<ModelVideoData> type at runtime,
        // so Gson builds ModelVideoData elements rather than plain maps.
        Type type = new TypeToken<List<ModelVideoData>>() {}.getType();
        return getGsonObject().fromJson(modeDataStr, type);
    }

    /**
     * Returns a fresh Gson per call; no parser state carries from one parse to the next.
     */
    public static Gson getGsonObject() {
        return new Gson();
    }

    /**
     * Gson builds an ArrayList for a List type, which is why the result can be returned as
     * ArrayList here and in the parsers below.
     */
    public static ArrayList<ModelHome> getFeaturedData(String modelData) {
        Type type = new TypeToken<List<ModelHome>>() {
        }.getType();
        return getGsonObject().fromJson(modelData, type);
    }

    /**
     * Parses a JSON array of category entries, with the same null and error behavior as
     * getSearchData.
     */
    public static ArrayList<ModelCategoryData> getCategoryData(String modelData) {
        Type type = new TypeToken<List<ModelCategoryData>>() {
        }.getType();
        return getGsonObject().fromJson(modelData, type);
    }

    /**
     * Uses the same element type and parsing as getSearchData, only typed as ArrayList.
     */
    public static ArrayList<ModelVideoData> getCategoryDetailData(String modelData) {
        Type type = new TypeToken<List<ModelVideoData>>() {
        }.getType();
        return getGsonObject().fromJson(modelData, type);
    }

    public static ArrayList<ModelVideoData> getDownloadData(String modelData) {
        Type type = new TypeToken<List<ModelVideoData>>() {
        }.getType();
        return getGsonObject().fromJson(modelData, type);
    }


    /**
     * Shows a borderless dialog for one video. The view with id message acts as the add action: it
     * stores the video through insertFavoriteList and confirms with a toast. Every action,
     * including close, dismisses the dialog.
     */
    public static void showAddFavoriteDialog(Activity activity, ModelVideoData modelVideoData){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.fav_playlist_dialog);
        TextView play=dialog.findViewById(R.id.play);
        TextView add=dialog.findViewById(R.id.message);
        ImageView close=dialog.findViewById(R.id.btn_close);
        add.setOnClickListener(view -> {
            DatabaseUtils databaseUtils=new DatabaseUtils(activity);
            databaseUtils.insertFavoriteList(modelVideoData);
            Toast.makeText(activity,"Added to favorite",Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        play.setOnClickListener(view -> {
            Intent intent = new Intent(activity, PlayListDataDialog.class);
            // The video travels as the "data" extra, which compiles only because ModelVideoData is
            // Serializable or Parcelable.
            intent.putExtra("data", modelVideoData);
            activity.startActivity(intent);
            dialog.dismiss();
        });
        close.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shows a "no internet" dialog that back presses and outside touches cannot cancel, so its
     * button is the only way to close it.
     */
    public static void showDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.no_internet);
        TextView dialog_msg = dialog.findViewById(R.id.message);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        dialog_msg.setText(R.string.no_internet);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When DOWNLOAD_ALARM_FIRED is "true", the dialog closes only once the device is
                // online, clearing the flag at that point; pressing while still offline leaves it
                // open. With any other value the flag is cleared and the dialog closes at once.
                if (Constants.getPrefs(context).getString(DOWNLOAD_ALARM_FIRED, "").equalsIgnoreCase("true")) {
                    if (Constants.isOnline(context)) {
                        Constants.getPrefs(context).edit().putString(DOWNLOAD_ALARM_FIRED, "").apply();
                        dialog.dismiss();
                    }
                }
                else {
                    Constants.getPrefs(context).edit().putString(DOWNLOAD_ALARM_FIRED, "").apply();
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }
    /**
     * Logs an event named after pageName, carrying value under the "Detail" parameter. Collection
     * is switched on after the event is logged, on every call.
     */
    public static void getAnalytics(Context mContext, String value, String pageName){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle params = new Bundle();
        params.putString("Detail", value);
        mFirebaseAnalytics.logEvent(pageName, params);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }
}
