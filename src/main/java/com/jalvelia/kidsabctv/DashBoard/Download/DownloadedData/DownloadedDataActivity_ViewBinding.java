/*
 * Connects DownloadedDataActivity's four view fields and its close button to the views in its
 * window, and undoes both on unbind. ButterKnife.bind(this) in the activity's onCreate locates
 * this class by name and uses the single-argument constructor.
 */
package com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class DownloadedDataActivity_ViewBinding implements Unbinder {
  private DownloadedDataActivity target;

  private View view7f0a006a;

  public DownloadedDataActivity_ViewBinding(DownloadedDataActivity target) {
    // Uses the window's decor view as the root, so all lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadedDataActivity_ViewBinding(final DownloadedDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
    target.center_loader = Utils.findRequiredViewAsType(source, R.id.center_loader, "field 'center_loader'", ProgressBar.class);
    // The close button is kept in view7f0a006a so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view7f0a006a = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadedDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.mTimer = null;
    target.mNoData = null;
    target.center_loader = null;

    view7f0a006a.setOnClickListener(null);
    view7f0a006a = null;
  }
}
