// A small stand-in for the library "carousellayoutmanager" (com.azoft), which no registry here
// serves. Written from this app's one caller (HomeFragment): a LinearLayoutManager that, after
// every layout and scroll, hands each child and its distance from the centre to a
// CarouselZoomPostLayoutListener.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {

    // HORIZONTAL and VERTICAL are LinearLayoutManager's own constants.

    private CarouselZoomPostLayoutListener postLayoutListener;

    /**
     * @param orientation HORIZONTAL or VERTICAL
     * @param circleLayout asks for an endless loop; accepted and ignored: the list has ends.
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        // LinearLayoutManager does not use the context.
        super(null, orientation, false);
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        applyPostLayout();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyPostLayout();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        applyPostLayout();
        return scrolled;
    }

    /** Gives each child its centre's distance from the middle of the list, in item sizes. */
    private void applyPostLayout() {
        if (postLayoutListener == null) return;
        boolean horizontal = getOrientation() == HORIZONTAL;
        float middle = horizontal
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) continue;
            float centre = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            int size = horizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            postLayoutListener.onChildLaidOut(child, size > 0 ? (centre - middle) / size : 0f);
        }
    }
}
