/*
 * Shows one playlist's videos in a grid and serves as the view for DataPresenter. onCreate binds
 * the views, picks the column count and asks the presenter to fill the title, list and empty state
 * from the intent. Each resume asks the presenter about remaining time, which may start a
 * CountDownTimer that onPause cancels. The search button plays a short animation and possibly a
 * voice clip, then opens the search screen. The adapter reports an emptied list through
 * closeActivity.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListData;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.UpdateUI;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Search.SearchDialogActivity;

import java.util.List;

public class PlayListDataActivity extends AppCompatActivity implements UpdateUI, PlayListDataView {

    @BindView(R.id.listName)
    TextView mListName;
    @BindView(R.id.videoItems)
    RecyclerView mVideosList;
    @BindView(R.id.no_data)
    TextView mNoDataView;
    @BindView(R.id.timer)
    TextView mTimer;
    @BindView(R.id.actionBtn)
    AppCompatImageView actionBtn;
    /**
     * Replaced on each orientation change: 2 columns in portrait, 3 in landscape.
     */
    GridLayoutManager manager;
    private DataPresenter mPresenter;
    /**
     * Holds the last search sound. Each playMedia call releases the previous player, and onDestroy
     * releases the last one.
     */
    MediaPlayer player;
    /**
     * Read from preferences in onStart, with "" as the default when nothing is stored. Only that
     * empty value makes the search click play a sound.
     */
    private String voiceType;
    /**
     * Null until showTimer first runs.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_data);
        ButterKnife.bind(this);
        mPresenter = new DataPresenter(this);
        // Runs before the presenter call, so the grid layout is in place before setVideosList
        // attaches the adapter.
        checkOrientation();
        mPresenter.getPlayListData(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        voiceType = Constants.getPrefs(this).getString("voice_type","");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the countdown restarts
        // from a fresh getRemainingTime value.
        mPresenter.handleRemainingTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts the countdown again.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        // Lets the adapter release its selection sound.
        mVideosList.setAdapter(null);
    }

    @Override
    public void setPlayListTitle(String title) {
        mListName.setText(title);
    }

    @Override
    public DatabaseUtils getDatabaseInstance() {
        // Creates a new DatabaseUtils on each call; the presenter asks for one each time it loads
        // the list.
        return new DatabaseUtils(this);
    }

    @Override
    public void setVideosList(List<ModelVideoData> videos) {
        // The adapter keeps this list and removes rows from it on delete.
        PlayListVideosAdapter adapter = new PlayListVideosAdapter(this, videos);
        mVideosList.setAdapter(adapter);
    }

    @OnClick(R.id.btn_close)
    void onClose() {
        onBackPressed();
    }

    @Override
    public void hideNoDataView() {
        mNoDataView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoDataView() {
        mNoDataView.setVisibility(View.VISIBLE);
    }

    private void checkOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new GridLayoutManager(this, 2);
        } else {
            manager = new GridLayoutManager(this, 3);
        }
        mVideosList.setLayoutManager(manager);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only when the activity handles the change itself. An orientation that
        // is neither landscape nor portrait keeps the previous manager.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manager = new GridLayoutManager(this, 3);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new GridLayoutManager(this, 2);
        }
        mVideosList.setLayoutManager(manager);
    }

    @Override
    public long getRemainingTime() {
        // The presenter treats any value above 0 as time left.
        return Constants.timeLogic(this);
    }

    @Override
    public void showTimer(long time) {
        // Ticks every 1000 ms, and each tick reformats the remaining milliseconds. Every resume
        // with time left starts it again, as onPause cancels it.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 90000 ms left, the first tick shows the formatted 90000, and each later
                // tick shows about 1000 less.
                mTimer.setText(Constants.combinationFormatter(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // At zero the timer text is only hidden; nothing else happens.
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

    @Override
    public void closeActivity(boolean close) {
        // Called by the adapter after the last video is deleted. It shows the empty-state text and
        // leaves the activity open.
        mNoDataView.setVisibility(View.VISIBLE);
    }

    //Searching the video with corresponding keyword
    @OnClick(R.id.searchLayout)
    void onFloatingButtonClick() {
        YoYo.with(Techniques.Tada)
                .duration(500)
                .repeat(0)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Only the empty voice type plays the search prompt, and it starts with
                        // the animation, so sound and bounce overlap.
                        if (voiceType.equals("")){
                            playMedia(R.raw.female_search);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Opens once the 500 ms animation ends; SINGLE_TOP reuses an instance
                        // already at the top of the stack instead of stacking another.
                        Intent intent = new Intent(PlayListDataActivity.this, SearchDialogActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(actionBtn);
    }

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared, so playback is skipped
     * then. Each call releases and replaces the held player.
     */
    private void playMedia(int resId) {
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, resId);
        if (player != null) {
            player.start();
        }
    }
}
