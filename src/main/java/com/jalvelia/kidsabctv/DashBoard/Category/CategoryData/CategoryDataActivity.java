/*
 * Shows one category's videos in a grid and loads more pages as the user scrolls. The category id
 * and name come from the launching intent. CategoryDataPresenter does the network work and calls
 * back through CategoryDataView. The first page and pull-to-refresh use loader 1, which drives the
 * swipe spinner, and later pages use loader 2, which drives the bottom loader. The shared swipe
 * flag decides whether setCategoryDetail_one replaces the list or appends to it. onStart and
 * onStop create and release the scroll sounds, and onResume and onPause start and cancel the
 * countdown.
 */
package com.jalvelia.kidsabctv.DashBoard.Category.CategoryData;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.EndlessRecyclerViewScrollListener;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Search.SearchDialogActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryDataActivity extends AppCompatActivity implements CategoryDataView {

    /**
     * ButterKnife.bind in onCreate fills these fields through CategoryDataActivity_ViewBinding, so
     * they must not be read before that call.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.listName) TextView listName;
    @BindView(R.id.timer) TextView mTimer;
    @BindView(R.id.btn_close) ImageView btnClose;
    @BindView(R.id.center_loader) RelativeLayout center_loader;
    @BindView(R.id.bottom_loader) RelativeLayout bottom_loader;
    @BindView(R.id.actionBtn) AppCompatImageView actionBtn;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Has 2 columns in portrait and 3 otherwise. The EndlessRecyclerViewScrollListener made in
     * setPagingData takes this instance, so the manager has to exist before that listener is
     * built.
     */
    GridLayoutManager manager;

    /**
     * This is the same list object the adapter holds. Clearing or adding here and then calling
     * notifyDataSetChanged changes what the grid shows, and only items of type "0" are put in.
     */
    List<ModelVideoData> all_data = new ArrayList<>();
    private CategoryDataAdapter adapter;
    private String voiceType;

    /**
     * mpA plays scroll_left and mpB plays scroll_right. Both are made in onStart and released in
     * onStop.
     */
    MediaPlayer mpA, mpB;
    /**
     * The refresh listener sets this to true and loadNextDataFromApi sets it to false before each
     * request.
     */
    boolean swipe = false;
    private CategoryDataPresenter mPresenter;
    /**
     * Holds the search prompt sound. playMedia replaces it and onDestroy releases it.
     */
    MediaPlayer player;
    RecyclerView.OnScrollListener scrollSounds;
    private EndlessRecyclerViewScrollListener scrollListener;
    private CountDownTimer timer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        mPresenter = new CategoryDataPresenter(this);

        // This must run before setPagingData, because the paging listener is built around manager.
        checkOrientation();

        // Requests page 0 with loader 1 and shows the swipe spinner.
        mPresenter.setCategoryData(0, 1, getIntent());
        setPagingData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Marks the coming response as a refresh, so setCategoryDetail_one replaces the
                // list with it instead of appending.
                swipe = true;
                mPresenter.setCategoryData(0, 1, getIntent());
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        // Stores "category" under the intent_type preference key.
        Constants.getPrefs(CategoryDataActivity.this).edit().putString("intent_type","category").apply();
    }

    /**
     * Releases any earlier prompt before making a new one, so only one player is held at a time.
     * MediaPlayer.create returns null when it fails, so start is guarded.
     */
    private void playMedia(int song) {
        if (player != null) player.release();
        player = MediaPlayer.create(CategoryDataActivity.this, song);
        if (player != null){
            player.start();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        mPresenter.handleRemainingTime();
    }

    @Override protected void onPause() {
        super.onPause();
        // onResume starts the countdown again.
        if (timer != null) timer.cancel();
    }

    @Override public void onStart() {
        super.onStart();
        // An empty voice_type, which is also the default, is the case in which
        // onFloatingButtonClick plays the search prompt.
        voiceType = Constants.getPrefs(this).getString("voice_type", "");
        mpA = MediaPlayer.create(CategoryDataActivity.this, R.raw.scroll_left);
        mpB = MediaPlayer.create(CategoryDataActivity.this, R.raw.scroll_right);

        // The listener is kept in scrollSounds so that onStop can remove this same instance.
        recyclerView.addOnScrollListener(scrollSounds = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = recyclerView.getScrollY();
                // With scrollY at 0, a dy of -40 gives 0 - (-40) = 40 > 30 and plays mpA, while a
                // dy of 40 fails this test, passes the else-if (40 - 0 = 40 > 30) and plays mpB. A
                // move of 30 or less either way plays nothing. The other sound is paused first.
                if (scrollY - dy > 30) {
                    if (mpB.isPlaying()) {
                        mpB.pause();
                    }
                    if (mpA != null) {
                        mpA.start();
                    }
                } else if (dy - scrollY > 30) {
                    if (mpA.isPlaying()) {
                        mpA.pause();
                    }
                    if (mpB != null) {
                        mpB.start();
                    }
                }
            }
        });
    }

    /**
     * Releases the scroll sounds made in onStart and removes their listener; onStart makes them
     * again.
     */
    @Override public void onStop() {
        super.onStop();
        recyclerView.removeOnScrollListener(scrollSounds);
        if (mpA != null) mpA.release();
        if (mpB != null) mpB.release();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
        // Detaching the adapter releases its tap sound player.
        recyclerView.setAdapter(null);
    }

    /**
     * Picks the column count from the current orientation at creation time, and
     * onConfigurationChanged handles later rotations.
     */
    private void checkOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new GridLayoutManager(CategoryDataActivity.this, 2);
        } else {
            manager = new GridLayoutManager(CategoryDataActivity.this, 3);
        }
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Checks the fragments in order and the first match wins, so "KidsComedyShow" shows "Kids
     * Comedy". A name that matches none is shown as given.
     */
    @Override public void setTitle(String name, String category_id) {
        if (name.contains("ToyUnbox")) {
            listName.setText("Toy Unboxing");
        }else if (name.contains("Comedy")){
            listName.setText("Kids Comedy");
        } else if (name.contains("Morals")){
            listName.setText("Morals And Manners");
        }else if (name.contains("Craft")){
            listName.setText("Art And Craft");
        }else if (name.contains("Phonics")){
            listName.setText("Abc Phonics");
        }else if (name.contains("Seasons")){
            listName.setText("Seasons And Festivals");
        }else {
            listName.setText(name);
        }
    }

    /**
     * Each call builds a new endless listener around the current manager. Its onLoadMore passes on
     * the page number that the listener tracks.
     */
    private void setPagingData() {
        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextDataFromApi(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Clears swipe so the response is appended, and passes loader 2 so the bottom loader shows
     * instead of the spinner.
     */
    private void loadNextDataFromApi(int page) {
        swipe = false;
        mPresenter.setCategoryData(page, 2, getIntent());
    }

    /**
     * Keeps only items whose type is "0". A refresh replaces all_data with them and pages again
     * from there. When an adapter with items exists they are appended to all_data. Otherwise a new
     * adapter is built around all_data. Parse errors are printed and the list is left as it was.
     */
    @Override public void setCategoryDetail_one(String responseData) {
        try {
            ArrayList<ModelVideoData> models = Constants.getCategoryDetailData(responseData);
            // A refresh only replaces the list when an adapter exists. A refresh that arrives
            // before the first adapter goes down the else path.
            if (swipe && adapter != null) {
                all_data.clear();
                for (ModelVideoData model : models) {
                    if (model.type.equals("0")) {
                        all_data.add(model);
                    }
                }
                // Resets the endless listener's page count, because the list is back to the first
                // page.
                scrollListener.resetState();
                adapter.notifyDataSetChanged();
            } else {
                // An adapter with zero items counts like no adapter here: if the first page had no
                // type "0" items, the next response builds a fresh adapter around the same
                // all_data.
                if (adapter != null && adapter.getItemCount() > 0) {
                    for (ModelVideoData model : models) {
                        if (model.type.equals("0")) {
                            all_data.add(model);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    for (ModelVideoData model : models) {
                        if (model.type.equals("0")) {
                            all_data.add(model);
                        }
                    }
                    // Passes all_data itself, so later appends reach this adapter, with an empty
                    // string for its id.
                    adapter = new CategoryDataAdapter(this, all_data, "");
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_close) void onClose() {
        onBackPressed();
    }

    @Override public String getToken() {
        return Constants.getPrefs(CategoryDataActivity.this).getString("token", "");
    }

    /**
     * The center loader is shown as the swipe-refresh spinner.
     */
    @Override public void showCenterLoader() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override public void showBottomLoader() {
        bottom_loader.setVisibility(View.VISIBLE);
    }

    @Override public void hideCenterLoader() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override public void hideBottomLoader() {
        bottom_loader.setVisibility(View.GONE);
    }

    @Override public void showNoDataMsg() {
        Toast.makeText(CategoryDataActivity.this, "No data", Toast.LENGTH_SHORT).show();
    }

    @Override public void showNetworkError(int message) {
        Toast.makeText(CategoryDataActivity.this, getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Rotation makes a new manager with 3 columns in landscape or 2 in portrait, plus a new paging
     * listener bound to it. Any other orientation value keeps the current manager.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manager = new GridLayoutManager(CategoryDataActivity.this, 3);
            setPagingData();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new GridLayoutManager(CategoryDataActivity.this, 2);
            setPagingData();
        }
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Returns whatever Constants.timeLogic gives. The presenter starts the countdown only when
     * this is above 0.
     */
    @Override public long getRemainingTime() {
        return Constants.timeLogic(CategoryDataActivity.this);
    }

    /**
     * Ticks every 1000 ms and hides the timer view at zero. onPause cancels it.
     */
    @Override public void showTimer(long remainingTime) {
        // remainingTime is in milliseconds, so 90000 gives about 90 one-second ticks before
        // onFinish.
        timer = new CountDownTimer(remainingTime, 1000) { // adjust the milli seconds here
            @Override public void onTick(long millisUntilFinished) {
                mTimer.setText(Constants.combinationFormatter(millisUntilFinished));
            }

            @Override public void onFinish() {
                hideTimerView();
            }
        }.start();
    }

    @Override
    public void showTimerView() {
        mTimer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimerView() {
        mTimer.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs a 500 ms Tada bounce on actionBtn, plays the search prompt as it starts when voiceType
     * is empty, and opens SearchDialogActivity when it ends. FLAG_ACTIVITY_SINGLE_TOP reuses that
     * activity if it is already on top.
     */
    @OnClick(R.id.searchLayout) void onFloatingButtonClick() {
        YoYo.with(Techniques.Tada)
                .duration(500)
                .repeat(0)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if(voiceType.equals("")) {
                            playMedia(R.raw.female_search);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Intent intent = new Intent(CategoryDataActivity.this, SearchDialogActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(actionBtn);
    }
}
