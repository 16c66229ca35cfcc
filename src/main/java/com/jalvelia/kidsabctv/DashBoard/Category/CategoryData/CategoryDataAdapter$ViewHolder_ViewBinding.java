/*
 * Binds a grid item's thumbnail, video_text and length views into CategoryDataAdapter.ViewHolder
 * fields. unbind nulls them and throws if it is called a second time.
 */
package com.jalvelia.kidsabctv.DashBoard.Category.CategoryData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class CategoryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryDataAdapter.ViewHolder target;

    public CategoryDataAdapter$ViewHolder_ViewBinding(CategoryDataAdapter.ViewHolder target, View source) {
        this.target = target;

        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'title'", TextView.class);
        target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryDataAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumbnail = null;
        target.title = null;
        target.length = null;
    }
}
