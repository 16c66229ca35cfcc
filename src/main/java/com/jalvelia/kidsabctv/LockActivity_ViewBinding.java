/*
 * Connects LockActivity's annotated fields to views in its layout and routes taps on btn_close to
 * onClose, then undoes all of it in unbind. A missing view, or one of the wrong type, makes
 * binding fail with an exception that names the field or method.
 */
package com.jalvelia.kidsabctv;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  /**
   * Kept so that unbind can detach the click listener from the close button.
   */
  private View view7f0a006a;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    // Binds against the activity's whole window, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    target.numberPicker1 = Utils.findRequiredViewAsType(source, R.id.numberPicker1, "field 'numberPicker1'", NumberPicker.class);
    target.numberPicker2 = Utils.findRequiredViewAsType(source, R.id.numberPicker2, "field 'numberPicker2'", NumberPicker.class);
    target.numberPicker3 = Utils.findRequiredViewAsType(source, R.id.numberPicker3, "field 'numberPicker3'", NumberPicker.class);
    target.lockText = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'lockText'", TextView.class);
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    target.t3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 't3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view7f0a006a = view;
    // DebouncingOnClickListener drops taps that arrive right after another, so a fast double tap
    // calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.numberPicker1 = null;
    target.numberPicker2 = null;
    target.numberPicker3 = null;
    target.lockText = null;
    target.t1 = null;
    target.t2 = null;
    target.t3 = null;

    view7f0a006a.setOnClickListener(null);
    view7f0a006a = null;
  }
}
