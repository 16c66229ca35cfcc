/*
 * Wires CategoryDataActivity's views for ButterKnife. The constructor finds each required view by
 * id, casts it to the field's type, stores it in the activity's field, and attaches debounced
 * click handlers: btn_close calls onClose and searchLayout calls onFloatingButtonClick. unbind
 * undoes all of this, and a second call throws.
 */
package com.jalvelia.kidsabctv.DashBoard.Category.CategoryData;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvelia.kidsabctv.R;

public class CategoryDataActivity_ViewBinding implements Unbinder {
    private CategoryDataActivity target;

    private View btnCloseView;
    private View searchLayoutView;

    /**
     * Uses the window's decor view as the root, so setContentView must already have run.
     */
    public CategoryDataActivity_ViewBinding(CategoryDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CategoryDataActivity_ViewBinding(final CategoryDataActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the quoted field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.listName = Utils.findRequiredViewAsType(source, R.id.listName, "field 'listName'", TextView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClose'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
        // The view is kept so that unbind can remove its click listener.
        btnCloseView = view;
        // DebouncingOnClickListener ignores a click that follows another one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        target.center_loader = Utils.findRequiredViewAsType(source, R.id.center_loader, "field 'center_loader'", RelativeLayout.class);
        target.bottom_loader = Utils.findRequiredViewAsType(source, R.id.bottom_loader, "field 'bottom_loader'", RelativeLayout.class);
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", AppCompatImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // searchLayout has no field. Only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onFloatingButtonClick'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFloatingButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        CategoryDataActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.listName = null;
        target.mTimer = null;
        target.btnClose = null;
        target.center_loader = null;
        target.bottom_loader = null;
        target.actionBtn = null;
        target.swipeRefreshLayout = null;

        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
    }
}
