/*
 * Binds TimerActivity's two number pickers into its fields and sends clicks on the create and
 * close buttons to setTimer and closeButton. unbind reverses each step so the views no longer
 * point back to the activity.
 */
package com.jalvelia.kidsabctv.Settings.Timer;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class TimerActivity_ViewBinding implements Unbinder {
  private TimerActivity target;

  private View view7f0a006c;

  private View view7f0a006a;

  public TimerActivity_ViewBinding(TimerActivity target) {
    // The window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TimerActivity_ViewBinding(final TimerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming its field or method, when the id is absent or the view has the
    // wrong type, so a layout change fails at bind time.
    target.numberPicker1 = Utils.findRequiredViewAsType(source, R.id.numberPicker1, "field 'numberPicker1'", NumberPicker.class);
    target.numberPicker2 = Utils.findRequiredViewAsType(source, R.id.numberPicker2, "field 'numberPicker2'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'setTimer'");
    view7f0a006c = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call
    // setTimer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeButton'");
    view7f0a006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButton();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first, which makes a second call
    // throw, while the activity's fields can still be set to null.
    TimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPicker1 = null;
    target.numberPicker2 = null;

    view7f0a006c.setOnClickListener(null);
    view7f0a006c = null;
    view7f0a006a.setOnClickListener(null);
    view7f0a006a = null;
  }
}
