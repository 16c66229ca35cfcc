/*
 * Connects PlayListDataActivity to its layout. Five views are looked up by id and cast into the
 * activity's fields, and the close button and search area get debounced listeners that call
 * onClose and onFloatingButtonClick. unbind clears those fields and listeners and may run only
 * once.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListData;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class PlayListDataActivity_ViewBinding implements Unbinder {
  private PlayListDataActivity target;

  private View closeButton;
  private View searchLayout;

  public PlayListDataActivity_ViewBinding(PlayListDataActivity target) {
    // The decor view spans the whole window, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public PlayListDataActivity_ViewBinding(final PlayListDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or holds another view type, so a layout lacking any
    // of these views fails at bind time rather than at first use.
    target.mListName = Utils.findRequiredViewAsType(source, R.id.listName, "field 'mListName'", TextView.class);
    target.mVideosList = Utils.findRequiredViewAsType(source, R.id.videoItems, "field 'mVideosList'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoDataView'", TextView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeButton = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap runs onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onFloatingButtonClick'");
    searchLayout = view;
    // The same debouncing keeps a double tap from stacking two search animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFloatingButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayListDataActivity target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListName = null;
    target.mVideosList = null;
    target.mNoDataView = null;
    target.mTimer = null;
    target.actionBtn = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    searchLayout.setOnClickListener(null);
    searchLayout = null;
  }
}
