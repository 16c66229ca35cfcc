/*
 * Hosts the category grid and acts as the CategoryView that CategoriesPresenter reports to.
 * onCreateView inflates the layout, binds the views and asks the presenter for data. The response
 * string reaches setAdapter, which parses it into a three-column grid. Between onStart and onStop
 * the fragment owns two MediaPlayers, which a scroll listener plays for upward and downward
 * scrolling. onResume swaps the grid for a no-data message when the device is offline.
 */
package com.jalvelia.kidsabctv.DashBoard.Category;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.Category.CategoryData.ModelCategoryData;
import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;

//CATEGORIES MAIN FRAGMENT
public class CategoriesFragment extends Fragment implements CategoryView {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	@BindView(R.id.no_data)
	TextView noData;

	@BindView(R.id.progressbar)
	ProgressBar progressbar;

	CategoriesPresenter mPresenter;
	//MEDIA PLAYER
	MediaPlayer mp1, mp2;
	RecyclerView.OnScrollListener scrollSounds;

	//CALLED AFTER onAttach() AND BEFORE onViewCreated()
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category, container, false);
		mPresenter = new CategoriesPresenter(this);
		// Binding comes after the presenter is built but before setDataForRecycler, so any
		// callback, even an immediate one, finds the views bound.
		ButterKnife.bind(this, view);
		//setting data for recycler
		mPresenter.setDataForRecycler();
		return view;
	}

	//CHECKING INTERNET CONNECTION
	private void checkOnline() {
		if (getActivity() != null) {

			// Rechecked on every resume, so coming back after connectivity changes updates which
			// of the two views is shown.
			if (Constants.isOnline(getActivity())) {
				recyclerView.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);

			} else {

				recyclerView.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		checkOnline();
	}

	//CALLED AFTER onCreate() AND onCreateView() METHODS
	@Override
	public void onStart() {
		super.onStart();

		if (getActivity() != null) {
			//assign audio for scroll up and scroll down
			mp1 = MediaPlayer.create(getActivity(), R.raw.scroll_up);
			mp2 = MediaPlayer.create(getActivity(), R.raw.scroll_down);

			recyclerView.addOnScrollListener(scrollSounds = new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
					super.onScrolled(view, dx, dy);
					// Compares the scroll delta with the view's scroll offset against a threshold
					// of 30 pixels. For example, with an offset of 0, dy = -40 gives 0 - (-40) =
					// 40 > 30 and plays scroll_up. dy = 40 plays scroll_down, and a dy of 30 or
					// less in either direction plays nothing.
					int scrollOffset = view.getScrollY();
					//SCROLL_UP
					if (scrollOffset - dy > 30) {

						// Pausing the other sound first keeps the two from overlapping; a paused
						// player resumes where it stopped on its next start.
						if (mp2.isPlaying()) {
							mp2.pause();
						}
						if (mp1 != null) {
							mp1.start();
						}
					}
					//SCROLL DOWN
					else if (dy - scrollOffset > 30) {
						if (mp1.isPlaying()) {
							mp1.pause();
						}
						if (mp2 != null) {
							mp2.start();
						}
					}
				}
			});
		}
	}

	//RELEASES WHAT onStart() MADE; onStart() MAKES IT AGAIN
	@Override
	public void onStop() {
		super.onStop();
		// The listener is removed before the players are released, so scroll events no longer
		// reach released players.
		recyclerView.removeOnScrollListener(scrollSounds);
		if (mp1 != null) mp1.release();
		if (mp2 != null) mp2.release();
	}

	@Override
	public void setAdapter(String response) {
		//creates data for adapter
		if (getActivity() != null) {
			ArrayList<ModelCategoryData> data = Constants.getCategoryData(response);
			// A null parse result leaves the recycler without an adapter.
			if (data != null) {
				// Three columns; the activity is passed as context so the adapter's taps can start
				// CategoryDataActivity.
				recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
				CategoriesAdapter adapter = new CategoriesAdapter(getActivity(), data);
				recyclerView.setAdapter(adapter);
			}
		}
	}

	@Override
	public String getToken() {
		//return stored token
		return Constants.getPrefs(getActivity()).getString("token", "");
	}

	@Override
	public void showLoader() {
		progressbar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoader() {
		// INVISIBLE keeps the bar's space in the layout, unlike GONE.
		progressbar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showNetworkError(int messageId) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), getString(messageId), Toast.LENGTH_SHORT).show();
		}
	}
}
