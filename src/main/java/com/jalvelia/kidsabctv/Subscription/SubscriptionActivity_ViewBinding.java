/*
 * Wires SubscriptionActivity to its layout. The constructor finds each required view, assigns
 * price, mPager and viewPagerIndicator, and attaches debounced click listeners that call
 * onCloseButtonClick and onMonthlyPlanClick. unbind undoes this once by clearing the fields and
 * detaching the listeners.
 */
package com.jalvelia.kidsabctv.Subscription;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.jalvelia.kidsabctv.R;

/**
 * Keeps the target and both button views so that unbind can detach the listeners later.
 */
public class SubscriptionActivity_ViewBinding implements Unbinder {
    private SubscriptionActivity target;

    private View btnCloseView;
    private View continueBtnView;

    public SubscriptionActivity_ViewBinding(SubscriptionActivity activity) {
        // Searches from the window's decor view, so views are found anywhere in the activity's
        // layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing or has the wrong type. The quoted description names the
        // field in that error.
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.bannerPager, "field 'mPager'", ViewPager.class);
        target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseButtonClick'");
        btnCloseView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onMonthlyPlanClick'");
        continueBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMonthlyPlanClick();
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionActivity target = this.target;
        // A second unbind throws. Clearing target first marks the bindings as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.price = null;
        target.mPager = null;
        target.viewPagerIndicator = null;

        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        continueBtnView.setOnClickListener(null);
        continueBtnView = null;
    }
}
