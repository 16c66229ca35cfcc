/*
 * Plays a list of videos one at a time in an ExoPlayer view, with previous and next arrows, a
 * two-column grid of more videos that pages in as it scrolls, and favorite and add-to-playlist
 * buttons. The presenter drives loading: about half a second after creation it hands the intent's
 * data back through setVideoData, which filters it into videosList, list (ids) and videoUrl, three
 * lists kept at the same indexes, and starts playback. The field position is the shared index into
 * them; the arrows, grid taps and updateVideoPosition move it and show or hide the arrows at each
 * end. Each new video gets a fresh player that reads through the app-wide cache, and onStop and
 * onStart pause and resume it along with a screen wake lock.
 */
package com.jalvelia.kidsabctv.Player;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.jalvelia.kidsabctv.AppClass;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.PlaylistDataDialog.PlayListDataDialog;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.EndlessRecyclerViewScrollListener;
import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to PlayerPresenter in onCreate, so the PlayerView methods below are how the
 * presenter reports data, loaders and errors back to the screen.
 */
public class PlayerActivity extends AppCompatActivity implements VideosAdapter.sendVideoId, PlayerView {

    @BindView(R.id.previous)
    ImageView mPrevVideo;
    @BindView(R.id.add)
    ImageView mAddButton;
    @BindView(R.id.ic_fav)
    ImageView mFavVideo;
    @BindView(R.id.player_view)
    StyledPlayerView playerView;
    @BindView(R.id.progressbar_video)
    ProgressBar progressBar;
    @BindView(R.id.progressBarAd)
    ProgressBar progressBarAd;
    @BindView(R.id.next)
    ImageView mNextVideo;
    @BindView(R.id.player_lay)
    ConstraintLayout playerLay;
    /**
     * Not bound by ButterKnife; it is created in onCreate after the views are bound.
     */
    PlayerPresenter mPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.bar)
    ProgressBar bar;
    @BindView(R.id.layout)
    LinearLayout layoutControl;
    private ModelVideoData currentVideo;
    private DatabaseUtils query;
    private String VID_TYPE = "";
    boolean isActive = false;
    boolean isFullScreen = false;
    /**
     * Video ids in the same order as videosList; playVideo searches it to find a tapped video's
     * index.
     */
    List<String> list = new ArrayList<>();
    private VideosAdapter videoAdapter;
    /**
     * Only the videos kept by setVideoData's filter, in play order; position indexes this list and
     * videoUrl alike.
     */
    private List<ModelVideoData> videosList = new ArrayList<>();
    /**
     * Set by each setVideoData call; loadNextDataFromApiAll asks for more pages only while it is
     * true.
     */
    private boolean isPagingRequired = false;
    /**
     * Starts true. onStop saves the player's playWhenReady here, and onStart resumes only when it
     * was true, so a video the user paused stays paused.
     */
    private boolean isPlaying = true;
    private PowerManager.WakeLock mWakeLock;
    /*
    Exoplayer WorkSpace
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Index of the current video in videosList, videoUrl and list.
     */
    private int position = 0;
    private DataSource.Factory cacheDataSourceFactory;
    private DefaultDataSourceFactory defaultDataSourceFactory;
    private HttpDataSource.Factory httpDataSourceFactory;
    private String Tag = "tagError";
    /**
     * Backing list of the grid adapter: the first batch becomes this list and later batches are
     * appended to it.
     */
    private List<ModelVideoData> all_data = new ArrayList<>();
    String mApiKey = "YOUR_API_KEY";

    private SimpleCache simpleCache;

    /**
     * Download URLs at the same indexes as videosList, rebuilt on each setVideoData; null until
     * the first call.
     */
    List<String> videoUrl;
    private String currentVideoUrl = "";

    /**
     * After setVideoData this is the same list object as videosList, so data.size() in
     * updateVideoPosition counts the same items.
     */
    private List<ModelVideoData> data = new ArrayList<>();

    /**
     * Takes the cache from AppClass when the activity object is constructed, before onCreate runs.
     */
    public PlayerActivity() {
        simpleCache = AppClass.simpleCache;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Any failure while binding or setting up finishes the activity rather than leaving a
        // half-built screen.
        try {

            // Fills the @BindView fields and click handlers through PlayerActivity_ViewBinding;
            // every later step uses these views.
            ButterKnife.bind(this);

            final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // Keeps the screen on at full brightness with no timeout while the activity is
            // started. It is released in onStop and taken again in onStart.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

            mPresenter = new PlayerPresenter(this);
            // query must be set before the delayed data load and any favorite check read it.
            getDatabaseReference();
            mPresenter.managePlayerTheme();

            // The intent's video data is applied 500 ms after onCreate, on the main thread. Until
            // then videoUrl is null and videosList is empty, so arrow taps only reach their catch
            // blocks. A screen already finishing by then builds no player.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    mPresenter.setVideoData(getIntent(), 0, 1);
                    setPagingData();
                }
            }, 500);

            // Hides the player's own skip and seek buttons; moving between videos goes through the
            // arrow image views instead.
            hideControllerButtons();
            // The player's fullscreen button toggles: from portrait or an unset orientation it
            // forces landscape and hides the grid, control layout and back button; from any other
            // orientation it returns to portrait and shows them.
            playerView.setFullscreenButtonClickListener(isFullscreen -> {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    fullScreenVideo(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, View.GONE);
                } else {
                    rotateNormal();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Applies one orientation and one visibility to the grid, the control layout and the back
     * button together, so the three always match.
     */
    private void fullScreenVideo(int orientation, int visibility) {
        setRequestedOrientation(orientation);
        mRecycler.setVisibility(visibility);
        layoutControl.setVisibility(visibility);
        back.setVisibility(visibility);
    }

    void rotateNormal() {
        fullScreenVideo(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, View.VISIBLE);
    }

    void hideControllerButtons() {
        playerView.setShowFastForwardButton(false);
        playerView.setShowNextButton(false);
        playerView.setShowRewindButton(false);
        playerView.setShowPreviousButton(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start, so query is set again after the activity returns from the
        // background. The wake lock and the playback that onStop gave up are taken up again.
        getDatabaseReference();
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        if (simpleExoPlayer != null && isPlaying) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves whether playback was wanted before pausing, so onStart restores that choice
        // instead of always playing.
        if (simpleExoPlayer != null) {
            isPlaying = simpleExoPlayer.getPlayWhenReady();
            simpleExoPlayer.setPlayWhenReady(false);
        }
        // Lets the screen time out again while the activity is not visible.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public DatabaseUtils getDatabaseReference() {
        // The result is kept in query, which the arrow handlers and the favorite toggle read.
        query = Constants.DatabaseQuery(this);
        return query;
    }

    /**
     * Moves forward one index, stepping over a single null URL. With videoUrl [a, null, c] and
     * position 0, index 1 is null so index 2 plays; with [a, null] position goes back to 0 and
     * nothing plays. Exceptions, such as a tap before data has loaded, are only printed.
     */
    @OnClick(R.id.next)
    void onNextVideo() {
        try {
            position = position + 1;
            if (videoUrl.get(position) != null) {
                playVid();
            } else {
                if (position + 1 < videoUrl.size() && videoUrl.get(position + 1) != null) {
                    position = position + 1;
                    playVid();
                } else {
                    position = position - 1;
                }
            }
            // Refreshes the favorite state for whichever video is now current, even when position
            // ended where it started.
            mPresenter.checkForExistence(query, currentVideo.video_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the video at position. The previous arrow is always shown because this runs only after
     * moving forward; the next arrow is hidden on the last index.
     */
    private void playVid() {
        currentVideo = videosList.get(position);
        if (position == videosList.size() - 1) {
            hideNext();
        } else {
            showNext();
        }
        showPrev();
        playVideoInExoPlayer(videoUrl.get(position));
    }

    /**
     * Steps back one index. The previous arrow is made invisible at index 0, and an invisible view
     * takes no taps, so this runs only from index 1 or above.
     */
    @OnClick(R.id.previous)
    void onPreviousVideo() {
        try {
            position = position - 1;
            if (videosList.get(position) != null) {
                currentVideo = videosList.get(position);
                if (position == 0) {
                    hidePrev();
                } else {
                    showPrev();
                }
                showNext();
                playVideoInExoPlayer(videoUrl.get(position));
            } else {
                position = position + 1;
            }
            mPresenter.checkForExistence(query, currentVideo.video_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the result of the presenter's favorite check for the current video.
     */
    @Override
    public void showFavoriteStatus(boolean isFavorite) {
        // change icon to true or false
        if (isFavorite) {
            mFavVideo.setImageResource(R.mipmap.ic_fav);
        } else {
            mFavVideo.setImageResource(R.mipmap.ic_heart_unfilled);
        }
    }

    public void hideNext() {
        mNextVideo.setVisibility(View.INVISIBLE);
    }

    public void showNext() {
        mNextVideo.setVisibility(View.VISIBLE);
    }

    public void hidePrev() {
        mPrevVideo.setVisibility(View.INVISIBLE);
    }

    public void showPrev() {
        mPrevVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the grid two columns and attaches the endless-scroll listener, whose onLoadMore page
     * number is passed on as the offset. It runs once, right after the first setVideoData in the
     * delayed load.
     */
    private void setPagingData() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecycler.setLayoutManager(mLayoutManager);
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextDataFromApiAll(page);
            }
        };
        mRecycler.addOnScrollListener(scrollListener);
    }

    private void loadNextDataFromApiAll(int offset) {
        // Paging stays off unless the last setVideoData call asked for it; the intent's id and
        // category_id extras select which list to continue.
        if (isPagingRequired) {
            String videoId = getIntent().getStringExtra("id");
            String category = getIntent().getStringExtra("category_id");
            mPresenter.setVideoApi(getToken(), category, "kidsabctv", position, "20", offset, 2, videoId, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases whichever player is attached to the view, which is the last one
        // playVideoInExoPlayer built.
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().stop();
            playerView.getPlayer().release();
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public String getToken() {
        // Returns an empty string when no token has been saved.
        return Constants.getPrefs(this).getString("token", "");
    }


    /**
     * The first batch becomes all_data itself and gets a new adapter set on the grid; once the
     * adapter has items, later batches are appended to all_data and the adapter is told to redraw.
     */
    @Override
    public void setVideosAdapter(List<ModelVideoData> data) {
        if (videoAdapter != null && videoAdapter.getItemCount() > 0) {
            all_data.addAll(data);
            if (videoAdapter != null)
                videoAdapter.notifyDataSetChanged();
        } else if (all_data != null) {
            all_data = data;
            if (all_data != null) {
                videoAdapter = new VideosAdapter(this, all_data);
                mRecycler.setAdapter(videoAdapter);
            }
        } else {
            if (videoAdapter != null)
                videoAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setControlsTheme() {

    }

    /**
     * Builds a new player for every video and releases the previous one first, so at most one
     * player is alive. Media is read through a CacheDataSource over the shared cache, fetching
     * over HTTP on a miss; FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache when it fails.
     */
    private void playVideoInExoPlayer(String videoUrl) {
        hideLoader();
        currentVideoUrl = videoUrl;

        // Cross-protocol redirects are allowed, so a URL that redirects between http and https
        // still loads.
        httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);

        defaultDataSourceFactory = new DefaultDataSourceFactory(this, httpDataSourceFactory);

        cacheDataSourceFactory = new CacheDataSource.Factory().setCache(simpleCache).setUpstreamDataSourceFactory(httpDataSourceFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }

        // Built with the application context; its default media source factory also reads through
        // the caching factory.
        simpleExoPlayer = new SimpleExoPlayer.Builder(getApplicationContext()).setMediaSourceFactory(new DefaultMediaSourceFactory(cacheDataSourceFactory)).build();

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem);

        playerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.seekTo(0, 0);
        // The seek and resetPosition true start the new item from its beginning; prepare then
        // begins loading it.
        simpleExoPlayer.setMediaSource(mediaSource, true);
        simpleExoPlayer.prepare();
    }

    @Override
    public void setVideoData(List<ModelVideoData> data, int click, boolean isPagingRequired, String videoId, ModelVideoData modelVideoData) {
        try {
            this.isPagingRequired = isPagingRequired;
            String[] arr = new String[data.size()];
            // Runs on a first load with click beyond the data size. The passed item is put at the
            // front of data, videosList and list (as videoId), and plays as index 0; the loop
            // starts at 1 past it.
            if (click >= data.size() && videosList.size() < 1) {
                list.add(0, videoId);
                data.add(0, modelVideoData);
                videosList.add(modelVideoData);
                click = 0;
                for (int i = 1; i < data.size(); i++) {
                    ModelVideoData m = data.get(i);
                    if (m.type != null) {
                        if (m.type.equals("0")) {
                            list.add(m.video_id);
                            videosList.add(m);
                        }
                    } else {
                        list.add(m.video_id);
                        videosList.add(m);
                    }
                }
            } else {
                // Example: three items with types "0", "1" and null add the first and third; the
                // second is skipped everywhere.
                for (int i = 0; i < data.size(); i++) {
                    ModelVideoData m = data.get(i);
                    if (m.type != null) {
                        if (m.type.equals("0")) {
                            list.add(m.video_id);
                            videosList.add(m);
                        }
                    } else {
                        list.add(m.video_id);
                        videosList.add(m);
                    }
                }
            }

            this.data = videosList;

            // Built from every video loaded so far, so it indexes like videosList.
            videoUrl = new ArrayList<>();
            for (int i = 0; i < videosList.size(); i++) {
                videoUrl.add(videosList.get(i).video_download_url);
            }

            if (!videoUrl.isEmpty()) {
                // videoUrl was just created as an ArrayList, as startPreLoadingService's cast needs.
                startPreLoadingService(videoUrl);
                // The URL played comes from modelVideoData, while updateVideoPosition(click) sets
                // the index, the arrows and the favorite state.
                playVideoInExoPlayer(modelVideoData.video_download_url);
                updateVideoPosition(click);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole URL list to VideoPreLoadingService in one start request.
     */
    private void startPreLoadingService(List<String> listData) {
        Intent intent = new Intent(PlayerActivity.this, VideoPreLoadingService.class);
        intent.putStringArrayListExtra(Constants.VIDEO_LIST, (ArrayList<String>) listData);
        startService(intent);
    }

    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.back)
    void onBackClick() {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Shows the ad progress bar and finishes directly, without the default back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            progressBarAd.setVisibility(View.VISIBLE);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * After the 500 ms Tada animation ends, toggles the current video in the favorites table: if
     * absent it is inserted with a toast and a filled heart, if present it is deleted and the
     * empty heart is shown. An analytics event is logged on both paths; before any video is
     * current, currentVideo is null and the exception is only printed.
     */
    @OnClick(R.id.ic_fav)
    void onFavClick() {
        YoYo.with(Techniques.Tada)
                .duration(500)
                .repeat(0)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        try {
                            if (currentVideo.video_id != null) {
                                Constants.getAnalytics(PlayerActivity.this, currentVideo.title, "favorite_videos");
                                if (!query.checkInFavorites(currentVideo.video_id)) {
                                    query.insertFavoriteList(currentVideo);
                                    Toast.makeText(PlayerActivity.this, "Added to favorite", Toast.LENGTH_SHORT).show();
                                    mFavVideo.setImageResource(R.mipmap.ic_fav);
                                } else {
                                    query.deleteFavorite(currentVideo.video_id);
                                    mFavVideo.setImageResource(R.mipmap.ic_heart_unfilled);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                })
                .playOn(mFavVideo);
    }

    /**
     * Makes click the current index, refreshes the favorite icon, and hides the previous arrow at
     * index 0 and the next arrow at the last index. Example: with 3 videos, click 2 shows previous
     * and hides next.
     */
    @Override
    public void updateVideoPosition(int click) {
        try {
            position = click;
            currentVideo = videosList.get(position);
            mPresenter.checkForExistence(query, currentVideo.video_id);
            if (position == 0) {
                hidePrev();
            } else {
                showPrev();
            }
            if (position == data.size() - 1) {
                hideNext();
            } else {
                showNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.add)
    void onAddButtonClick() {
        YoYo.with(Techniques.Tada).duration(500).repeat(0).interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    // Opens the playlist dialog for the current item once the animation ends. This
                    // putExtra requires ModelVideoData to be Parcelable.
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        try {
                            Intent intent = new Intent(PlayerActivity.this, PlayListDataDialog.class);
                            // data is videosList here, so this is the item at the current index.
                            intent.putExtra("data", data.get(position));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(mAddButton);
    }

    /**
     * Grid tap: plays at once. For the videos that setVideoData keeps (type null or "0") the id is
     * looked up in list to re-sync the index and arrows; other types keep the current index.
     */
    @Override
    public void playVideo(ModelVideoData modelVideoData, int position, int lastIndex) {
        try {
            playVideoInExoPlayer(modelVideoData.video_download_url);
            if (modelVideoData.type == null || modelVideoData.type.equals("0")) {
                if (playerView == null)
                    return;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(modelVideoData.video_id)) {
                        updateVideoPosition(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter's no-video signal opens the same dialog built in showDialogFav.
     */
    @Override
    public void showNoVideoDialog() {
        showDialogFav();
    }

    @Override
    public void showBottomLoader() {
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomLoader() {
        bar.setVisibility(View.INVISIBLE);
    }

    /**
     * id is a string resource id, resolved before showing.
     */
    @Override
    public void showNetworkError(int id) {
        Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
    }

    /**
     * Not cancelable, so back presses and outside taps leave it open; only the yes button
     * dismisses it.
     */
    private void showDialogFav() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.limt_over_dialog);
        TextView message = dialog.findViewById(R.id.message);
        message.setText(R.string.no_fav);

        Button yes = dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
