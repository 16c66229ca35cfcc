// A small stand-in for the library "carousellayoutmanager" (com.azoft), which no registry here
// serves. When scrolling stops, smoothly scrolls the item nearest the centre into the centre;
// recyclerview's LinearSnapHelper finds that item and its distance.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    // As in SnapHelper: snap only after the list really moved, so a snap that cannot move it (an
    // end item) does not start again on every idle.
    private boolean scrolled;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) scrolled = true;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolled || lm == null) return;
        scrolled = false;
        View centre = snapHelper.findSnapView(lm);
        if (centre == null) return;
        int[] distance = snapHelper.calculateDistanceToFinalSnap(lm, centre);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
        }
    }
}
