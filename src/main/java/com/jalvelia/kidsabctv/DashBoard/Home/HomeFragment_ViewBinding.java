/*
 * ButterKnife binding for HomeFragment. The constructor finds the top carousel, the lower list,
 * the progress bar, the page scroll container and the no-data text in the fragment's view by id,
 * and assigns each to its field. unbind clears all five. A missing view or wrong type makes the
 * lookup fail.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerViewTop, "field 'recyclerViewTop'", RecyclerView.class);
    target.recycleViewBelow = Utils.findRequiredViewAsType(source, R.id.recycleViewBelow, "field 'recycleViewBelow'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainScroll'", NestedScrollView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.recyclerViewTop = null;
    target.recycleViewBelow = null;
    target.progressBar = null;
    target.mainScroll = null;
    target.noData = null;
  }
}
