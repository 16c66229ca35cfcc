// A small stand-in for the library "carousellayoutmanager" (com.azoft), which no registry here
// serves. Scales each carousel item down by its distance from the centre: the centred item at
// full size, its neighbours smaller.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener {

    private static final float SHRINK_PER_ITEM = 0.25f;
    private static final float MIN_SCALE = 0.5f;

    /** Called by CarouselLayoutManager; offset is in item sizes, 0 for the centred item. */
    void onChildLaidOut(View child, float offset) {
        float scale = Math.max(MIN_SCALE, 1f - SHRINK_PER_ITEM * Math.abs(offset));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
