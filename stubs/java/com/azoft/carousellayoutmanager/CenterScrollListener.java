// A small stand-in for the library "carousellayoutmanager" (com.azoft), which no registry here
// serves. When scrolling stops, smoothly scrolls the item nearest the centre into the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || lm == null) return;
        boolean horizontal = lm.canScrollHorizontally();
        float middle = horizontal
                ? recyclerView.getPaddingLeft()
                        + (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / 2f
                : recyclerView.getPaddingTop()
                        + (recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom()) / 2f;
        int best = 0;
        boolean found = false;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float centre = horizontal ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            int distance = Math.round(centre - middle);
            if (!found || Math.abs(distance) < Math.abs(best)) {
                best = distance;
                found = true;
            }
        }
        // Only scroll when the list can move that way; at an end there is nothing to do,
        // and asking again would restart the scroll on every idle.
        if (!found || best == 0) return;
        if (horizontal && recyclerView.canScrollHorizontally(best)) {
            recyclerView.smoothScrollBy(best, 0);
        } else if (!horizontal && recyclerView.canScrollVertically(best)) {
            recyclerView.smoothScrollBy(0, best);
        }
    }
}
