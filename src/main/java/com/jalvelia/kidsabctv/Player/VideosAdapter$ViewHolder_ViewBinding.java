/*
 * Connects VideosAdapter.ViewHolder fields to the views of an inflated video_item layout through
 * Butterknife, and clears them again on unbind.
 */
package com.jalvelia.kidsabctv.Player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class VideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideosAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing or its view has the wrong type, naming the
   * quoted field in the message.
   */
  public VideosAdapter$ViewHolder_ViewBinding(VideosAdapter.ViewHolder target, View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VideosAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.mHeader = null;
    target.mTitle = null;
    target.length = null;
    target.container = null;
  }
}
