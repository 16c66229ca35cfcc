/*
 * Shows the downloaded videos stored in the local database as a grid, with an empty-state label, a
 * centre loader and a countdown label. onCreate binds the views, picks the column count, gives the
 * presenter a database query and asks it to handle the remaining time, then checks how long the
 * user has gone without an online check. The presenter is given this activity as its
 * DownloadedDataView, whose methods show or hide the loader, the empty label and the timer. Each
 * resume reloads the rows from DatabaseUtils into a fresh adapter. That adapter calls back through
 * UpdateUI when its last row is deleted.
 */
package com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.UpdateUI;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DownloadedDataActivity extends AppCompatActivity implements
        UpdateUI, DownloadedDataView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.timer)
    TextView mTimer;

    @BindView(R.id.no_data)
    TextView mNoData;

    @BindView(R.id.center_loader)
    ProgressBar center_loader;

    private DownloadedDataPresenter mPresenter;

    DatabaseUtils utils;

    /**
     * Replaced rather than refilled on each reload, so each adapter keeps the list object it was
     * built with.
     */
    List<ModelVideoData> data = new ArrayList<>();
    /**
     * Grid with 2 columns in portrait and 3 otherwise, rebuilt on each orientation check.
     */
    GridLayoutManager manager;

    DownloadedDataAdapter adapter;

    /**
     * Holds only the latest countdown started by showTimer.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_data);
        // Must run before any view field is used, because the views stay null until bound.
        ButterKnife.bind(this);

        utils = new DatabaseUtils(this);
        mPresenter = new DownloadedDataPresenter(this);

        // Sets the layout manager before any adapter is attached, so the RecyclerView can lay out
        // rows as soon as data arrives.
        checkOrientation();

        // The query string comes from Constants and is handed to the presenter unchanged.
        mPresenter.getDownloadedVideos(Constants.DatabaseQuery(this));

        mPresenter.handleRemainingTime();

        checkUserLastOnlineStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        // Lets the adapter release its selection sound.
        recyclerView.setAdapter(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Offline, a dialog is shown only when the stored alarm flag equals "true", ignoring case;
        // an empty or "false" flag shows nothing.
        if (!Constants.isOnline(DownloadedDataActivity.this)) {
            String strAlarmFired = Constants.getPrefs(DownloadedDataActivity.this)
                    .getString("download_alarm_fired", "");
            if (strAlarmFired.equalsIgnoreCase("true"))
                Constants.showDialog(this);
        } else {
            // Online, the flag is cleared, so a later offline resume shows no dialog until the
            // flag becomes "true" again.
            Constants.getPrefs(this)
                    .edit()
                    .putString("download_alarm_fired", "")
                    .apply();
        }

        try {
            data.clear();

            // Each resume reads the downloads again, so rows deleted from LockScreen disappear
            // when this screen comes back.
            data = utils.getDownloads();
            if (data.size() > 0) {
                hideNoVideos();
                adapter = new DownloadedDataAdapter(DownloadedDataActivity.this, data);
                recyclerView.setAdapter(adapter);
            } else {
                // With no rows, the current adapter is refreshed and the empty-state label shown;
                // any exception in this block is only logged.
                adapter.notifyDataSetChanged();
                showNoVideos();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads expire_date as yyyy-MM-dd, adds seven days, and shows the dialog only when that moment
     * has passed and the device is offline. For a stored day D, which parses to midnight, the
     * dialog appears from midnight of D plus seven days. If the date is empty or cannot be parsed,
     * the calendar keeps the current time, so the limit lands seven days ahead and no dialog is
     * shown.
     */
    private void checkUserLastOnlineStatus() {
        String time = Constants.getPrefs(DownloadedDataActivity.this)
                .getString("expire_date", "");

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();

            try {
                calendar.setTime(simpleDateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.DATE, 7);

            Calendar calendar1 = Calendar.getInstance();

            if (calendar1.after(calendar)) {
                if (!Constants.isOnline(DownloadedDataActivity.this)) {
                    Constants.showDialog(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_close)
    void onClose() {
        onBackPressed();
    }

    /**
     * Rebuilds the adapter from a fresh database read. It does not change the empty-state label.
     */
    @Override
    public void setVideosAdapter() {
        try {
            data = utils.getDownloads();
            adapter = new DownloadedDataAdapter(DownloadedDataActivity.this, data);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android calls this only when the activity handles orientation changes itself and is not
     * recreated. Landscape gives 3 columns and portrait 2; any other orientation value keeps the
     * previous manager.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manager = new GridLayoutManager(DownloadedDataActivity.this, 3);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new GridLayoutManager(DownloadedDataActivity.this, 2);
        }

        recyclerView.setLayoutManager(manager);
    }

    /**
     * Unlike onConfigurationChanged, every non-portrait orientation gets 3 columns here.
     */
    private void checkOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            manager = new GridLayoutManager(DownloadedDataActivity.this, 2);
        else
            manager = new GridLayoutManager(DownloadedDataActivity.this, 3);

        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void showLoader() {
        center_loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        center_loader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoVideos() {
        mNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoVideos() {
        mNoData.setVisibility(View.INVISIBLE);
    }

    @Override
    public long getRemainingTime() {
        return Constants.timeLogic(DownloadedDataActivity.this);
    }

    /**
     * Ticks once per second until time runs out, then hides the timer. Each call starts a separate
     * timer; the last one is cancelled when the activity is destroyed.
     */
    @Override
    public void showTimer(long time) {
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining milliseconds as formatted by Constants on each one-second
                // tick.
                mTimer.setText(Constants.combinationFormatter(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                hideTimerView();
            }
        }
                .start();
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
    public void closeActivity(boolean isAllDeleted) {
        if (isAllDeleted) {
            mNoData.setVisibility(View.VISIBLE);
        }
    }
}
