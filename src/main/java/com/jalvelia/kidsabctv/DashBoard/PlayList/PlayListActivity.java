/*
 * A Fragment that lists the saved playlists. onCreateView binds the views, creates the presenter
 * and a DatabaseUtils, and resets the "from_menu" preference. Each onResume asks the presenter to
 * reload the playlists, and the presenter answers through setPlayList and the no-data methods.
 * Tapping the create button plays a Tada animation and, once it ends, opens CreatePlaylistDialog;
 * coming back resumes the fragment, which reloads the list. The fragment is also the adapter's
 * UpdateUI, so deleting the last playlist shows the empty message.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.PlayList.CreatePlaylistDialog.CreatePlaylistDialog;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;

import java.util.List;

public class PlayListActivity extends Fragment implements UpdateUI,PlaylistView {

    private PlayListPresenter mPresenter;

    @BindView(R.id.recyclerView)
    RecyclerView mPlayListView;

    @BindView(R.id.no_view)
    TextView noDataView;

    @BindView(R.id.btn_create)
    ImageView btn_create;

    /**
     * Set only when an activity is attached during onCreateView; if it stays null, the presenter's
     * catch absorbs the failed load and nothing is shown.
     */
    private DatabaseUtils mUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.activity_play_list, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new PlayListPresenter(this);

        if (getActivity() != null && isAdded()) {
            mUtils = new DatabaseUtils(getActivity());
            // Resets the shared "from_menu" preference each time this view is created.
            Constants.getPrefs(getActivity()).edit().putString("from_menu", "").apply();
        }

        return view; // return the view
    }




    /**
     * Reloads on every resume, so playlists added while another screen was on top appear without
     * extra wiring.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            mPresenter.preparePlayListData(mUtils);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_create)
    void onCreateClick() {
        YoYo.with(Techniques.Tada)
                .duration(800)
                .repeat(0)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animation ends 800 ms after the tap, and the fragment may have been
                        // detached by then, so there may be no activity to start from.
                        if(getActivity() != null){
                            Intent i = new Intent(getActivity(), CreatePlaylistDialog.class);
                            // SINGLE_TOP reuses the dialog activity if it is already on top
                            // instead of stacking a second one after repeated taps.
                            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).playOn(btn_create);

    }

    /**
     * Builds a fresh layout manager and adapter on each reload and passes this fragment as
     * UpdateUI, so the adapter can report when a deletion leaves the list empty.
     */
    @Override
    public void setPlayList(List<ModelPlayList> playList) {
        if(getActivity() != null) {
            mPlayListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mPlayListView.setAdapter(new PlayListAdapter(getActivity(), playList,PlayListActivity.this));
        }
    }

    @Override
    public void hideNoDataView() {
        // INVISIBLE keeps the text's layout space, so surrounding views do not shift.
        noDataView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoDataView() {
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Called with true only when the adapter's list becomes empty; it shows the empty message, and
     * false does nothing.
     */
    @Override
    public void closeActivity(boolean noData) {
        if(noData) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
