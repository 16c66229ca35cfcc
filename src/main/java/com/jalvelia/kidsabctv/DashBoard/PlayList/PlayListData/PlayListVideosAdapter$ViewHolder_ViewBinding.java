/*
 * Fills a PlayListVideosAdapter row holder's thumbnail, title and length fields from its item
 * view, and clears them on unbind. Each holder binds its own row from its constructor.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class PlayListVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayListVideosAdapter.ViewHolder target;

  public PlayListVideosAdapter$ViewHolder_ViewBinding(PlayListVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks any of these ids or they hold other view types, so every
    // holder has all three fields set.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayListVideosAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.title = null;
    target.length = null;
  }
}
