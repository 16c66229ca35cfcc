/*
 * Outer list adapter for the home screen. Each row shows one ModelHome section's title above a
 * nested grid of its videos, backed by a new HomeInnerAdapter on every bind. A map keyed by row
 * position saves each nested grid's layout state whenever its scrolling goes idle, and restores
 * that state before the next draw when the position is bound again. The adapter owns two scroll
 * sound players that play on horizontal moves of any nested grid; they are released when the
 * adapter is detached.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class HomeBelowAdapter extends RecyclerView.Adapter<HomeBelowAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<ModelHome> data;
    /**
     * Span count for every nested grid; HomeFragment passes 2 in portrait and 3 otherwise.
     */
    private final int columns;
    private LayoutInflater inflater;
    private MediaPlayer mp3A, mp3B;
    /**
     * Saved layout-manager state per outer row position. Entries are only ever added or replaced,
     * so they last as long as the adapter.
     */
    private Map<Integer, Parcelable> scrollStatePositionsMap;

    /**
     * Each adapter instance creates its own pair of scroll sound players, released when it is
     * detached from its list.
     */
    HomeBelowAdapter(Context context, ArrayList<ModelHome> data, int columns) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        mp3A = MediaPlayer.create(context, R.raw.scroll_left);
        mp3B = MediaPlayer.create(context, R.raw.scroll_right);
        scrollStatePositionsMap = new HashMap<>();
        this.columns = columns;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.home_below_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ModelHome current = data.get(position);
        holder.textMain.setText(current.title);
        // A new layout manager and inner adapter on each bind, so a recycled holder never shows a
        // previous section's videos.
        final GridLayoutManager manager = new GridLayoutManager(context, columns);
        manager.setAutoMeasureEnabled(true);
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.hasFixedSize();
        HomeInnerAdapter adapter = new HomeInnerAdapter(context, current.videos);
        holder.recyclerView.setAdapter(adapter);

        /*
         * Set Viewholder's position before doing anything will recyclerView
         * */
        holder.setPosition(position);

        /*
         * Restore Scroll State, of recyclerView
         * */
        if (scrollStatePositionsMap.containsKey(position)) {
            // The restore waits for the first pre-draw so the new inner adapter is attached first.
            // The listener removes itself so it runs once, and returning false cancels that frame
            // so it redraws at the restored position.
            holder.recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    holder.recyclerView.getLayoutManager().onRestoreInstanceState(scrollStatePositionsMap.get(position));
                    return false;
                }
            });
        }
        /*
         * Add Scroll listener to RecyclerView, replacing the one an earlier bind added
         * */
        holder.recyclerView.clearOnScrollListeners();
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //Save scroll state position of RecyclerView, so that when user come back, he sees his previous state
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The key is the bind-time position captured by this listener, not the
                    // holder's current one.
                    scrollStatePositionsMap.put(position, recyclerView.getLayoutManager().onSaveInstanceState());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //Play mp3 audio on scroll left and right of any recycler view
                super.onScrolled(recyclerView, dx, dy);
                int scrollPosition = recyclerView.getScrollX();
                // Example: with scrollX 0 and dx -40, 0 - (-40) = 40 > 30, so scroll_left plays
                // after pausing scroll_right. With dx 40, the second test gives 40 > 30 and
                // scroll_right plays. A move of 30 or less plays nothing.
                if (scrollPosition - dx > 30) {
                    if (mp3B.isPlaying()) mp3B.pause();
                    if (mp3A != null) mp3A.start();
                } else if (dx - scrollPosition > 30) {
                    if (mp3A.isPlaying()) mp3A.pause();
                    if (mp3B != null) mp3B.start();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaching the row's inner adapter releases its tap sound player.
        holder.recyclerView.setAdapter(null);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After these releases the adapter cannot be reattached, so replacing it means building a
        // new one.
        if (mp3A != null) mp3A.release();
        if (mp3B != null) mp3B.release();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textMain)
        TextView textMain;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        /**
         * Row index recorded at bind time through setPosition.
         */
        public int position;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
