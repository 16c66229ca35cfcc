/*
 * Fills the four view fields of a DownloadAdapter row holder by looking up each child of the row
 * view by id and type, and sets them back to null on unbind.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class DownloadAdapter$Viewholder_ViewBinding implements Unbinder {
  private DownloadAdapter.Viewholder target;

  public DownloadAdapter$Viewholder_ViewBinding(DownloadAdapter.Viewholder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is not found in the
    // row or the view has another type.
    target.video = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'video'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.image, "field 'thumbnail'", ImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.waterMark, "field 'download'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadAdapter.Viewholder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.length = null;
    target.thumbnail = null;
    target.download = null;
  }
}
