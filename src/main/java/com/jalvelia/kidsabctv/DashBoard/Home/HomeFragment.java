/*
 * Home screen fragment. It binds its views, shows a loader and, 300 ms later, asks HomePresenter
 * for section data, which comes back through setAdapter. setAdapter saves the full list as JSON in
 * shared preferences and feeds the "Featured Videos" section to a carousel at the top. It then
 * removes that section and lists the rest in a HomeBelowAdapter with 2-column grids in portrait
 * and 3 otherwise. Scroll sounds play on vertical page moves (API 23 and later) and on horizontal
 * carousel moves. A connectivity check on create and on every resume swaps the page for a no-data
 * message when offline.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.google.gson.reflect.TypeToken;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeFragment extends Fragment implements HomeView {

    @BindView(R.id.recyclerViewTop)
    RecyclerView recyclerViewTop;
    @BindView(R.id.recycleViewBelow)
    RecyclerView recycleViewBelow;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.main)
    NestedScrollView mainScroll;

    HomePresenter mPresenter;
    /**
     * mp and mp1 play on upward and downward page scrolls; mp3A and mp3B play on carousel scrolls.
     */
    MediaPlayer mp, mp1, mp3A, mp3B;
    HomeBelowAdapter adapter;
    /**
     * Same list object setAdapter receives, so it also loses the featured section when that
     * section is removed. onConfigurationChanged rebuilds the lower adapter from it.
     */
    private ArrayList<ModelHome> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mPresenter = new HomePresenter(this);
        // Must run before checkOnline and showLoader, since both touch bound views.
        ButterKnife.bind(this, view);

        checkOnline();

        showLoader();

        // The Handler belongs to the thread running onCreateView, so the presenter is called there
        // after the 300 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.setDataForRecycler();
            }
        }, 300);

        //Create audio players for the scroll sound effects on the page
        mp = MediaPlayer.create(getActivity(), R.raw.scroll_up);
        mp1 = MediaPlayer.create(getActivity(), R.raw.scroll_down);
        mp3A = MediaPlayer.create(getActivity(), R.raw.scroll_left);
        mp3B = MediaPlayer.create(getActivity(), R.raw.scroll_right);

        // View.OnScrollChangeListener exists only from API 23, so older devices get no vertical
        // scroll sounds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //listen for scroll up and scroll down on nested scrollview
            mainScroll.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Example: moving from scrollY 100 to 150 gives dy 50, which is over 20, so
                // scroll_up is paused and scroll_down plays. A move of 20 pixels or less in either
                // direction plays nothing.
                int dy = scrollY - oldScrollY;
                try {
                    if (dy > 20) {
                        if (mp.isPlaying()) {
                            mp.pause();
                        }
                        if (mp1 != null) {
                            mp1.start();
                        }
                    } else if ((oldScrollY - scrollY) > 20) {
                        if (mp1.isPlaying()) {
                            mp1.pause();
                        }
                        if (mp != null) {
                            mp.start();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // Same 30-pixel thresholds and left/right choice as the nested grids in HomeBelowAdapter.
        recyclerViewTop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //Play a sound when the carousel is scrolled left or right
                super.onScrolled(recyclerView, dx, dy);
                int scrollPosition = recyclerView.getScrollX();
                if (scrollPosition - dx > 30) {
                    if (mp3B.isPlaying()) mp3B.pause();
                    if (mp3A != null) mp3A.start();
                } else if (dx - scrollPosition > 30) {
                    if (mp3A.isPlaying()) mp3A.pause();
                    if (mp3B != null) mp3B.start();
                }
            }
        });

        return view;
    }

    /**
     * Releases the players made in onCreateView; detaching the adapters releases theirs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mp != null) mp.release();
        if (mp1 != null) mp1.release();
        if (mp3A != null) mp3A.release();
        if (mp3B != null) mp3B.release();
        recyclerViewTop.setAdapter(null);
        recycleViewBelow.setAdapter(null);
    }

    private void checkOnline() {
        // getActivity() is null while the fragment is detached; visibility is then left as it was.
        if (getActivity() != null) {
            if (Constants.isOnline(getActivity())) {
                mainScroll.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            } else {
                mainScroll.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkOnline();
    }

    @Override
    public void setAdapter(ArrayList<ModelHome> mHomeList) {
        // Save data to shared preferences
        saveFeaturesDataToPrefs(mHomeList);

        // Stored before the featured section is removed below, but it is the same list, so mData
        // ends up without it.
        this.mData = mHomeList;

        if (getActivity() != null) {

            // The true flag makes the carousel circular. CenterScrollListener centres the nearest
            // item, and the zoom listener scales items after each layout.
            final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);

            recyclerViewTop.setLayoutManager(layoutManager);
            recyclerViewTop.setHasFixedSize(true);
            recyclerViewTop.requestDisallowInterceptTouchEvent(false);
            recyclerViewTop.addOnScrollListener(new CenterScrollListener());
            layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());

            // Without a featured section getData returns an empty list, and the carousel is hidden
            // instead of given an adapter.
            if (getData(mHomeList).isEmpty()) {
                recyclerViewTop.setVisibility(View.GONE);
            } else {
                HomeTopAdapter adapter = new HomeTopAdapter(getActivity(), getData(mHomeList));
                recyclerViewTop.setAdapter(adapter);
            }

            //Remove featured videos from adapter
            for (ModelHome model: mHomeList){
                if (model.title.equalsIgnoreCase("Featured Videos")){
                    mHomeList.remove(model);
                    break;
                }
            }

            //The remaining sections are listed below the carousel
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setSmoothScrollbarEnabled(true);
            recycleViewBelow.setLayoutManager(mLayoutManager);


            // Portrait gives 2-column grids; any other orientation gives 3.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                adapter = new HomeBelowAdapter(getActivity(), mData, 2);
            } else {
                adapter = new HomeBelowAdapter(getActivity(), mData, 3);
            }
            recycleViewBelow.setAdapter(adapter);
        }
        hideLoader();
    }

    /**
     * Matching ignores case, and if several sections match, the last one's list wins. It returns
     * the section's own list, not a copy.
     */
    private ArrayList<ModelVideoData> getData(ArrayList<ModelHome> mHomeList) {
        ArrayList<ModelVideoData> list = new ArrayList<>();
        for (ModelHome model : mHomeList) {
            if (model.title.equalsIgnoreCase("Featured Videos")) {
                list = model.videos;
            }
        }
        return list;
    }

    /**
     * Runs before the featured section is removed, so the saved JSON holds every section. Failures
     * are only printed.
     */
    private void saveFeaturesDataToPrefs(ArrayList<ModelHome> mHomeList) {
        try {
            Constants.getPrefs(getActivity()).edit().putString("featuredata",
                    Constants.getGsonObject().toJson(mHomeList)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<ModelHome> getFeatureDataFromPrefs() {
        try {
            // Falls back to an empty string when nothing is saved under "featuredata".
            String mData = Constants.getPrefs(getActivity()).getString("featuredata", "");
            Type type = new TypeToken<ArrayList<ModelHome>>(){}.getType();
            return Constants.getGsonObject().fromJson(mData, type);
        } catch (Exception e) {
            // Any read or parse error is printed, and the caller gets null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getToken() {
        // Empty string when no token has been stored.
        return Constants.getPrefs(getActivity()).getString("token", "");
    }

    @Override
    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        // INVISIBLE rather than GONE keeps the progress bar's layout space.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNetworkError(int msg) {
        // Both the toast and getString need an attached activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //Change nested recyclerView column size based on screen orientation
        if (adapter != null && getActivity() != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adapter = new HomeBelowAdapter(getActivity(), mData, 3);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                adapter = new HomeBelowAdapter(getActivity(), mData, 2);
            }
            recycleViewBelow.setAdapter(adapter);
        }
    }
}
