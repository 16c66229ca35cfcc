/*
 * Fills a playlist row's ViewHolder with its title text and background layout from the row view,
 * and nulls both again on unbind. A second unbind throws.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class PlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayListAdapter.ViewHolder target;

  /**
   * Both lookups fail if the play_list_item row lacks title or main, or if those views have other
   * types.
   */
  public PlayListAdapter$ViewHolder_ViewBinding(PlayListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.main = null;
  }
}
