/*
 * Connects LockOneActivity's unlock button to onUnlockClick, and unbind removes that link again.
 */
package com.jalvelia.kidsabctv.Settings.Timer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class LockOneActivity_ViewBinding implements Unbinder {
  private LockOneActivity target;

  private View view7f0a006d;

  public LockOneActivity_ViewBinding(LockOneActivity target) {
    // With no explicit root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LockOneActivity_ViewBinding(final LockOneActivity target, View source) {
    this.target = target;

    View view;
    // This throws, naming onUnlockClick, if the layout has no btn_unlock.
    view = Utils.findRequiredView(source, R.id.btn_unlock, "method 'onUnlockClick'");
    view7f0a006d = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, and clearing the target first means the binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a006d.setOnClickListener(null);
    view7f0a006d = null;
  }
}
