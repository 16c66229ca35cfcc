/*
 * Connects the three views of a category grid cell to CategoriesAdapter.ViewHolder's fields, and
 * clears them again. The constructor looks up each view in the inflated cell by id and fails if
 * one is absent or has another type. unbind nulls the fields and refuses a second call, because
 * target is cleared on the first.
 */
package com.jalvelia.kidsabctv.DashBoard.Category;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class CategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
	private CategoriesAdapter.ViewHolder target;
	
	public CategoriesAdapter$ViewHolder_ViewBinding(CategoriesAdapter.ViewHolder target,
	                                                View source) {
		this.target = target;
		
		target.titlePic = Utils.findRequiredViewAsType(source,
				R.id.titlePic, "field 'titlePic'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source,
				R.id.title, "field 'title'", TextView.class);
		target.main = Utils.findRequiredViewAsType(source,
				R.id.main, "field 'main'", RelativeLayout.class);
	}
	
	@Override
	public void unbind() {
		CategoriesAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.titlePic = null;
		target.title = null;
		target.main = null;
	}
}
