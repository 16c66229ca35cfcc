/*
 * ButterKnife binding for a HomeBelowAdapter row holder. The constructor finds the section title
 * text and the nested list in the inflated row and assigns them to the holder's fields; unbind
 * clears both. findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class HomeBelowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeBelowAdapter.ViewHolder target;

  public HomeBelowAdapter$ViewHolder_ViewBinding(HomeBelowAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textMain = Utils.findRequiredViewAsType(source, R.id.textMain, "field 'textMain'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeBelowAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second unbind throws instead of quietly
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMain = null;
    target.recyclerView = null;
  }
}
