/*
 * Connects PlayerActivity's fields and click handlers to the views of its layout, found by id
 * under a source view. The one-argument constructor searches the window's decor view; the other
 * looks up each required view, casts it to the field's type and, for five of them, attaches a
 * debouncing listener that calls the matching handler on the activity. unbind reverses all of this
 * and may run only once.
 */
package com.jalvelia.kidsabctv.Player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalvelia.kidsabctv.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PlayerActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View favVideoView;

  private View previousVideoView;

  private View addButtonView;

  private View nextVideoView;

  private View backButtonView;

  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Searches the decor view, so the content view must already be set; PlayerActivity calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the field from the quoted description, and
    // a view of the wrong type fails the cast.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", StyledPlayerView.class);
    target.playerLay = Utils.findRequiredViewAsType(source, R.id.player_lay, "field 'playerLay'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_fav, "field 'mFavVideo' and method 'onFavClick'");
    target.mFavVideo = Utils.castView(view, R.id.ic_fav, "field 'mFavVideo'", ImageView.class);
    favVideoView = view;
    // ButterKnife's debouncing listener ignores clicks that come right after one it just handled,
    // so a fast double tap calls onFavClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "field 'mPrevVideo' and method 'onPreviousVideo'");
    target.mPrevVideo = Utils.castView(view, R.id.previous, "field 'mPrevVideo'", ImageView.class);
    previousVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'mAddButton' and method 'onAddButtonClick'");
    target.mAddButton = Utils.castView(view, R.id.add, "field 'mAddButton'", ImageView.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNextVideo' and method 'onNextVideo'");
    target.mNextVideo = Utils.castView(view, R.id.next, "field 'mNextVideo'", ImageView.class);
    nextVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_video, "field 'progressBar'", ProgressBar.class);
    target.progressBarAd = Utils.findRequiredViewAsType(source, R.id.progressBarAd, "field 'progressBarAd'", ProgressBar.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutControl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.playerView = null;
    target.playerLay = null;
    target.mFavVideo = null;
    target.mPrevVideo = null;
    target.mAddButton = null;
    target.mNextVideo = null;
    target.back = null;
    target.progressBar = null;
    target.progressBarAd = null;
    target.bar = null;
    target.layoutControl = null;

    // Removing the listeners stops taps from reaching an activity whose view fields are now null.
    favVideoView.setOnClickListener(null);
    favVideoView = null;
    previousVideoView.setOnClickListener(null);
    previousVideoView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    nextVideoView.setOnClickListener(null);
    nextVideoView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
