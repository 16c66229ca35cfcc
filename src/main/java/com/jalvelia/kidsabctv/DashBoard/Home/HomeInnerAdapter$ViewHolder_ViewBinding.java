/*
 * ButterKnife binding for a HomeInnerAdapter tile holder. The constructor finds the thumbnail, the
 * title text (id video_text) and the length text in the tile and assigns them; unbind clears all
 * three. Lookups fail if a view is missing or has the wrong type.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class HomeInnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeInnerAdapter.ViewHolder target;

  public HomeInnerAdapter$ViewHolder_ViewBinding(HomeInnerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'title'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeInnerAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.length = null;
  }
}
