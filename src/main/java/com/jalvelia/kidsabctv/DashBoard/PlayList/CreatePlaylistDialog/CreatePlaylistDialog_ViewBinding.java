/*
 * Wires CreatePlaylistDialog to its layout. The name field is looked up by id and cast, and the
 * close and create buttons get debounced click listeners that call onClose and onCreateClick.
 * unbind reverses every assignment and may run only once.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList.CreatePlaylistDialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class CreatePlaylistDialog_ViewBinding implements Unbinder {
  private CreatePlaylistDialog target;

  private View closeButton;
  private View createButton;

  public CreatePlaylistDialog_ViewBinding(CreatePlaylistDialog target) {
    // With only the target given, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreatePlaylistDialog_ViewBinding(final CreatePlaylistDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the member in that error.
    target.mPlaylistName = Utils.findRequiredViewAsType(source, R.id.playlist_name, "field 'mPlaylistName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onCreateClick'");
    createButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreatePlaylistDialog target = this.target;
    // A second unbind fails here instead of reaching the already cleared button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaylistName = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    createButton.setOnClickListener(null);
    createButton = null;
  }
}
