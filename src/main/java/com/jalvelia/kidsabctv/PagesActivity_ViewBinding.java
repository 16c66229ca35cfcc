/*
 * Fills PagesActivity's WebView, title and progress fields from its layout and sends btn_close
 * taps to onClose. unbind clears the fields and the listener, and throws if called twice. Each
 * required view must exist with the declared type, or binding fails with an exception naming the
 * field.
 */
package com.jalvelia.kidsabctv;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PagesActivity_ViewBinding implements Unbinder {
  private PagesActivity target;

  private View view7f0a006a;

  @UiThread
  public PagesActivity_ViewBinding(PagesActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PagesActivity_ViewBinding(final PagesActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view7f0a006a = view;
    // Debounced so that rapid repeated taps close the screen only once.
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
    PagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mTitle = null;
    target.mProgress = null;

    view7f0a006a.setOnClickListener(null);
    view7f0a006a = null;
  }
}
