/*
 * Connects DownloadFragment's view fields and its play click to the inflated layout, and
 * ButterKnife.bind in onCreateView constructs it. The constructor looks up each id in the source
 * view and throws with a message naming the field when a view is missing or of the wrong type,
 * then wires the play view to viewDownloads. unbind nulls the same fields and the click listener
 * and may run only once, because a second call throws IllegalStateException.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  private View playView;

  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    this.target = target;

    View view;
    target.down_list = Utils.findRequiredViewAsType(source, R.id.download_list, "field 'down_list'", RecyclerView.class);
    target.centerLoader = Utils.findRequiredViewAsType(source, R.id.center_loader, "field 'centerLoader'", ProgressBar.class);
    target.bottomLoader = Utils.findRequiredViewAsType(source, R.id.bottom_loader, "field 'bottomLoader'", RelativeLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.downloaded = Utils.findRequiredViewAsType(source, R.id.downloaded, "field 'downloaded'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.play, "method 'viewDownloads'");
    playView = view;
    // The debouncing listener ignores further clicks until the main thread's queue runs again, so
    // a quick double tap calls viewDownloads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewDownloads();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.down_list = null;
    target.centerLoader = null;
    target.bottomLoader = null;
    target.noData = null;
    target.downloaded = null;
    target.swipeRefreshLayout = null;

    playView.setOnClickListener(null);
    playView = null;
  }
}
