/*
 * Connects MenuFragment to its inflated layout. It stores the text view in the fragment and gives
 * the search, favourites, settings, help and category views click listeners that all call
 * onViewClicked. Each clickable view is kept in its own field so unbind can remove its listener,
 * after which all references are cleared.
 */
package com.jalvelia.kidsabctv.DashBoard.Menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  private View view7f0a01d3;

  private View view7f0a010f;

  private View view7f0a01e2;

  private View view7f0a012c;

  private View view7f0a0076;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, so a missing button fails at bind
    // time rather than on click.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view7f0a01d3 = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fav, "method 'onViewClicked'");
    view7f0a010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'onViewClicked'");
    view7f0a01e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.category, "method 'onViewClicked'");
    view7f0a0076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Listeners are removed before the fields are cleared, so the views no longer reach the
    // fragment through their click callbacks.
    view7f0a01d3.setOnClickListener(null);
    view7f0a01d3 = null;
    view7f0a010f.setOnClickListener(null);
    view7f0a010f = null;
    view7f0a01e2.setOnClickListener(null);
    view7f0a01e2 = null;
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
    view7f0a0076.setOnClickListener(null);
    view7f0a0076 = null;
  }
}
