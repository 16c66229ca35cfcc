/*
 * Binds the fragment's views to its fields and routes clicks on btn_create to onCreateClick, and
 * unbind undoes both. Each lookup fails if the layout lacks the id or the view has another type.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class PlayListActivity_ViewBinding implements Unbinder {
  private PlayListActivity target;

  /**
   * Keeps the button view so unbind can still detach its listener after the fragment's field is
   * nulled.
   */
  private View view7f0a006c;

  public PlayListActivity_ViewBinding(PlayListActivity target, View source) {
    this.target = target;

    View view;
    target.mPlayListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mPlayListView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_view, "field 'noDataView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btn_create' and method 'onCreateClick'");
    target.btn_create = Utils.castView(view, R.id.btn_create, "field 'btn_create'", ImageView.class);
    view7f0a006c = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one tap does
    // not start the animation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target before clearing the field; a second unbind finds null and throws.
    PlayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayListView = null;
    target.noDataView = null;
    target.btn_create = null;

    view7f0a006c.setOnClickListener(null);
    view7f0a006c = null;
  }
}
