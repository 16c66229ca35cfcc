/*
 * Fills the four view fields of a DownloadedDataAdapter.ViewHolder from its item view and clears
 * them on unbind. ButterKnife.bind in the holder's constructor locates this class by name, and any
 * missing or mistyped view throws during that bind.
 */
package com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class DownloadedDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadedDataAdapter.ViewHolder target;

  public DownloadedDataAdapter$ViewHolder_ViewBinding(DownloadedDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cross = Utils.findRequiredViewAsType(source, R.id.cross, "field 'cross'", ImageView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'title'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadedDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of silently clearing the fields
    // again.
    this.target = null;

    target.cross = null;
    target.thumbnail = null;
    target.title = null;
    target.length = null;
  }
}
