/*
 * Connects DashBoardActivity's view fields to the views in its layout and wires the search box
 * click, then undoes both on unbind. The one-argument constructor looks up views in the activity
 * window's decor view. Each lookup uses ButterKnife's Utils, which throws when a required id is
 * absent or has the wrong type, so every field is non-null once construction returns.
 */
package com.jalvelia.kidsabctv.DashBoard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class DashBoardActivity_ViewBinding implements Unbinder {
  private DashBoardActivity target;

  /**
   * Holds the search view so unbind can detach its click listener.
   */
  private View view7f0a01d3;

  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", ImageView.class);
    target.downloads = Utils.findRequiredViewAsType(source, R.id.downloads, "field 'downloads'", ImageView.class);
    target.playlist = Utils.findRequiredViewAsType(source, R.id.playlist, "field 'playlist'", ImageView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.fav, "field 'fav'", ImageView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'ShowSearchDialog'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", RelativeLayout.class);
    view7f0a01d3 = view;
    // DebouncingOnClickListener ignores clicks that come too quickly after one another, so a
    // double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ShowSearchDialog();
      }
    });
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", AppCompatImageView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timerView'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", RelativeLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DashBoardActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.downloads = null;
    target.playlist = null;
    target.fav = null;
    target.menu = null;
    target.search = null;
    target.actionBtn = null;
    target.timerView = null;
    target.progressbar = null;
    target.mTime = null;

    view7f0a01d3.setOnClickListener(null);
    view7f0a01d3 = null;
  }
}
