/*
 * Connects LockScreen's three pickers, four labels and close button to the views in its window,
 * and clears them on unbind. ButterKnife.bind(this) in LockScreen's onCreate locates this class by
 * name and uses the single-argument constructor, so every field is set before the activity uses
 * it.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class LockScreen_ViewBinding implements Unbinder {
  private LockScreen target;

  private View view7f0a006a;

  public LockScreen_ViewBinding(LockScreen target) {
    // Uses the window's decor view as the search root, so all ids are looked up across the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LockScreen_ViewBinding(final LockScreen target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the
    // activity fails at bind time rather than on first use.
    target.numberPicker1 = Utils.findRequiredViewAsType(source, R.id.numberPicker1, "field 'numberPicker1'", NumberPicker.class);
    target.numberPicker2 = Utils.findRequiredViewAsType(source, R.id.numberPicker2, "field 'numberPicker2'", NumberPicker.class);
    target.numberPicker3 = Utils.findRequiredViewAsType(source, R.id.numberPicker3, "field 'numberPicker3'", NumberPicker.class);
    target.lockText = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'lockText'", TextView.class);
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    target.t3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 't3'", TextView.class);
    // The close button is kept in view7f0a006a so unbind can detach its listener; the debouncing
    // listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view7f0a006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    LockScreen target = this.target;
    // A second unbind throws here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
