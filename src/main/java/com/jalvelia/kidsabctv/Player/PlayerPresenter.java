/*
 * Builds the list of videos the player shows, picking the source from the launching intent's
 * "intent_type", and passes it to a PlayerView. For "category" it requests one page of videos over
 * the network with Retrofit, parses the JSON reply into ModelVideoData items and hands them to the
 * view from the async callback. The search, playlist and featured sources read their list from
 * intent extras, and favorites read from the local database, so those paths finish at once. The
 * presenter's only state is the view reference it reports to; it also forwards theme setup and
 * favorite lookups to that view.
 */
package com.jalvelia.kidsabctv.Player;

import android.content.Intent;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PlayerPresenter {
    private PlayerView view;

    PlayerPresenter(PlayerView view) {
        this.view = view;
    }

    void managePlayerTheme(){
        view.setControlsTheme();
    }

    /**
     * pageNumber and totalVideos are used only by the "category" path; an intent_type matching no
     * case leaves the view untouched.
     */
    void setVideoData(Intent intent, int pageNumber, int totalVideos) {
        String intent_type = intent.getStringExtra("intent_type");
        String token = view.getToken();
        switch (intent_type) {
            case "category":
                String category_id = intent.getStringExtra("category_id");
                String videoId = intent.getStringExtra("id");
                ModelVideoData videoData = intent.getParcelableExtra("model");
                // Requests 20 items per page for the fixed app name; the tapped position defaults
                // to 0 when the extra is absent.
                setVideoApi(token, category_id, "kidsabctv", intent.getIntExtra("position", 0), "20",
                        pageNumber, totalVideos, videoId, videoData);
                break;
            case "search":
                List<ModelVideoData> videos = intent.getParcelableArrayListExtra("search_data");
                int position = intent.getIntExtra("position", 0);
                view.setVideosAdapter(videos);
                // Passing false with an empty video id marks a list that came from extras rather
                // than from the network; the item at position is the one to play first.
                view.setVideoData(videos, position, false, "", videos.get(position));
                break;
            case "favorite":
                // Favorites are read synchronously; an empty table shows a dialog instead of
                // indexing element 0.
                List<ModelVideoData> favorites = view.getDatabaseReference().selectDataFromFavoriteTable();
                if (favorites.size() > 0) {
                    view.setVideosAdapter(favorites);
                    view.setVideoData(favorites, 0, false, "", favorites.get(0));
                } else {
                    view.showNoVideoDialog();
                }
                break;
            case "playlist":
                List<ModelVideoData> mVideosData = intent.getParcelableArrayListExtra("playlist_data");
                int playlistPosition = intent.getIntExtra("position", 0);
                view.setVideosAdapter(mVideosData);
                view.setVideoData(mVideosData, playlistPosition, false, "",
                        mVideosData.get(playlistPosition));
                break;
            case "featured_videos":
                List<ModelVideoData> featuredVideosData = intent.getParcelableArrayListExtra("featured_videos_data");
                int featuredVideosPosition = intent.getIntExtra("position", 0);
                view.setVideosAdapter(featuredVideosData);
                view.setVideoData(featuredVideosData, featuredVideosPosition, false, "",
                        featuredVideosData.get(featuredVideosPosition));
                break;
        }
    }

    void setVideoApi(String token, String category, String app_name, int mPosition,
                     String limit, int mPageNumber, int mTotalVideos, String mVideoId,
                     ModelVideoData mVideoData) {
        // The loader is shown before the request and hidden first thing in both callbacks, so
        // every outcome clears it.
        view.showBottomLoader();
        Service apiService = Constants.getWebClient().create(Service.class);
        Call<ResponseBody> responseBodyCall = apiService.getCategoryVideos(token, category, app_name, limit,
                mPageNumber);
        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so they can touch the view directly.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideBottomLoader();
                // A non-2xx reply only hides the loader; no error is shown.
                if (response.isSuccessful()) {
                    try {
                        String responsedata = response.body().string();
                        JSONObject jsonObject = new JSONObject(responsedata);
                        // optString turns a JSON boolean into text, so both "status": true and
                        // "status": "true" pass; any other value, or a missing key, shows nothing.
                        if (jsonObject.optString("status").equalsIgnoreCase("true")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            view.setVideosAdapter(getVideosData(jsonArray));
                            // getVideosData is called separately for the adapter and the player,
                            // so each gets its own list built from the same array; true marks an
                            // API result and the intent's id and model identify the video to open.
                            view.setVideoData(getVideosData(jsonArray), mPosition, true, mVideoId,
                                    mVideoData);
                        }
                    } catch (IOException | JSONException e) {
                        // Failures reading the body or parsing JSON are only logged, so the screen
                        // keeps whatever it had.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideBottomLoader();
                view.showNetworkError(R.string.network_error);
            }
        });

    }

    /**
     * Keeps the array's order and maps each object to a ModelVideoData; optString turns any
     * missing key into an empty string.
     */
    private List<ModelVideoData> getVideosData(JSONArray jsonArray) {

        List<ModelVideoData> mVideosData = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);

            ModelVideoData modelVideoData = new ModelVideoData();

            // An entry like {"type":"1","video_image_url":"u"} fills only the image and type,
            // which VideosAdapter draws as a header row; the title, id and length are not set
            // here.
            if (jsonObject.optString("type").equalsIgnoreCase("1")) {
                modelVideoData.video_image_url = jsonObject.optString("video_image_url");
                modelVideoData.type = jsonObject.optString("type");
            } else {
                modelVideoData.video_id = jsonObject.optString("video_id");
                modelVideoData.title = jsonObject.optString("title");
                modelVideoData.video_image_url = jsonObject.optString("video_image_url");
                modelVideoData.video_download_url = jsonObject.optString("video_download_url");
                modelVideoData.type = jsonObject.optString("type");
                modelVideoData.length = jsonObject.optString("length");
            }

            mVideosData.add(modelVideoData);
        }
        return mVideosData;
    }

    /**
     * Looks the id up in the given favorites table and passes the answer straight to the view so
     * it can show the favorite state.
     */
    void checkForExistence(DatabaseUtils databaseUtils, String videoId) {
        boolean exists = databaseUtils.checkInFavorites(videoId);
        view.showFavoriteStatus(exists);
    }
}
