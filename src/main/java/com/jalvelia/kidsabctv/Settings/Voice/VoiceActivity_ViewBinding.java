/*
 * Binds VoiceActivity's male and female radio buttons into its fields and sends close-button
 * clicks to closeButton; the activity sets the radio listeners itself.
 */
package com.jalvelia.kidsabctv.Settings.Voice;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  private View view7f0a006a;

  public VoiceActivity_ViewBinding(VoiceActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
    this.target = target;

    View view;
    // This throws if either id is missing or its view is not a RadioButton.
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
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
    VoiceActivity target = this.target;
    // A second unbind throws; otherwise the references and the close listener are dropped so the
    // finished activity is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.male = null;
    target.female = null;

    view7f0a006a.setOnClickListener(null);
    view7f0a006a = null;
  }
}
