package com.jalvelia.kidsabctv.Search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.EndlessRecyclerViewScrollListener;
import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;

/**
 * Searches videos by keyword and shows the matches in a grid, 20 per page through
 * SearchPresenter, loading the next page when the list is scrolled to its end.
 */
public class SearchDialogActivity extends AppCompatActivity implements SearchDialogView {

    private RecyclerView recyclerView;
    private EditText mKeyword;
    private ProgressBar center_loader;
    private ProgressBar bottom_loader;

    GridLayoutManager manager;
    private EndlessRecyclerViewScrollListener scrollListener;

    ArrayList<ModelVideoData> all_data = new ArrayList<>();
    private SearchAdapter adapter;
    private SearchPresenter mPresenter;
    // The keyword of the current search, kept for its later pages.
    private String keyword = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dialog);

        recyclerView = findViewById(R.id.recyclerView);
        mKeyword = findViewById(R.id.keyword);
        center_loader = findViewById(R.id.center_loader);
        bottom_loader = findViewById(R.id.bottom_loader);
        mPresenter = new SearchPresenter(this);

        // Two columns in portrait, three for any other orientation, as on the category screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new GridLayoutManager(this, 2);
        } else {
            manager = new GridLayoutManager(this, 3);
        }
        recyclerView.setLayoutManager(manager);
        // The adapter keeps all_data itself, so added pages appear after notifyDataSetChanged.
        adapter = new SearchAdapter(this, all_data);
        recyclerView.setAdapter(adapter);

        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mPresenter.setSearchData(keyword, page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        findViewById(R.id.btn_search).setOnClickListener(view -> onSearchClick());
        findViewById(R.id.btn_close).setOnClickListener(view -> onBackPressed());
    }

    /**
     * An empty keyword only shows a prompt. Otherwise the old results are cleared and page 0 of
     * the new keyword is requested.
     */
    private void onSearchClick() {
        String text = mKeyword.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter a keyword", Toast.LENGTH_SHORT).show();
            return;
        }
        keyword = text;
        all_data.clear();
        adapter.notifyDataSetChanged();
        scrollListener.resetState();
        hideBottomLoader();
        mPresenter.setSearchData(keyword, 0);
    }

    /**
     * Appends one page of results. Parse errors are printed and the list is left as it was.
     */
    @Override public void setSearchData(String responseData) {
        try {
            all_data.addAll(Constants.getSearchData(responseData));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public String getToken() {
        return Constants.getPrefs(SearchDialogActivity.this).getString("token", "");
    }

    @Override public void showCenterLoader() {
        center_loader.setVisibility(View.VISIBLE);
    }

    @Override public void hideCenterLoader() {
        center_loader.setVisibility(View.GONE);
    }

    @Override public void showBottomLoader() {
        bottom_loader.setVisibility(View.VISIBLE);
    }

    @Override public void hideBottomLoader() {
        bottom_loader.setVisibility(View.GONE);
    }

    @Override public void showNoDataMsg() {
        Toast.makeText(SearchDialogActivity.this, "No data", Toast.LENGTH_SHORT).show();
    }

    @Override public void showNetworkError(int message) {
        Toast.makeText(SearchDialogActivity.this, getString(message), Toast.LENGTH_SHORT).show();
    }
}
