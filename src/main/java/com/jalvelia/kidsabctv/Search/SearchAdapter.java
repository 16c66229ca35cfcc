/*
 * Shows each search result as a cell with its title, an optional length and a thumbnail. A tap
 * plays a short sound and animation and then opens PlayerActivity on the full result list at that
 * position; a long press opens the add-to-favourites dialog instead. The adapter only reads the
 * list. Callers that change it must notify the adapter themselves, and the count and the bindings
 * follow whatever the list holds at that moment.
 */
package com.jalvelia.kidsabctv.Search;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;

/**
 * Binds search results to grid cells. list is the same ArrayList the caller passed in, not a
 * copy, and it is what the player receives on a tap.
 */
class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private final Activity context;
    private final ArrayList<ModelVideoData> list;
    private final LayoutInflater inflater;

    /**
     * One selection sound, created once per adapter and shared by every cell.
     */
    private MediaPlayer mp;

    SearchAdapter(Activity context, ArrayList<ModelVideoData> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // May be null if the sound cannot be prepared; onClick checks before playing.
        mp = MediaPlayer.create(context, R.raw.selection);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Cells use the category data layout. attachToRoot is false because RecyclerView adds the
        // view itself.
        final View view = inflater.inflate(R.layout.category_data_item, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int i) {
        final ModelVideoData model = list.get(i);

        holder.title.setText(model.title);

        // Visibility is set in both branches because a recycled holder may still carry GONE from a
        // video that had no length.
        if (model.length == null || model.length.isEmpty()) {
            holder.length.setVisibility(View.GONE);
        } else {
            holder.length.setVisibility(View.VISIBLE);
            holder.length.setText(Constants.formatTime(model.length));
        }

        // A null or empty URL shows the placeholder directly, and a failed load shows the platform
        // error icon. The image is decoded at 180×100 and shown without a fade. Setting the
        // placeholder in the else branch also replaces any image left behind by a recycled holder.
        if (model.video_image_url != null && !model.video_image_url.equals("")) {
            Glide.with(context).load(model.video_image_url).placeholder(R.drawable.place_holder).error(android.R.drawable.stat_notify_error).override(180, 100).dontAnimate().into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.place_holder);
        }

        // Plays the selection sound, runs an 800 ms Tada, and opens the player on the whole result
        // list at the tapped position when the animation ends.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Read at the tap, as the player needs a valid index into the list.
                final int position = holder.getBindingAdapterPosition();
                // NO_POSITION occurs while the item is being removed or the data is changing; the
                // tap is ignored then.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mp != null) {
                    mp.start();
                }
                YoYo.with(Techniques.Tada)
                        .duration(800)
                        .repeat(0)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                Intent intent = new Intent(context, PlayerActivity.class);
                                // SINGLE_TOP reuses a PlayerActivity already at the top of the
                                // task instead of stacking another one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("intent_type", "search");
                                // position indexes into this same list; tapping the third result
                                // sends 2.
                                intent.putParcelableArrayListExtra("search_data", list);
                                intent.putExtra("position", position);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).playOn(holder.itemView);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Constants.showAddFavoriteDialog(context, model);
                // Consumed, so lifting the finger does not also open the player.
                return true;
            }
        });
    }

    /**
     * The count is the live size of the shared list.
     */
    @Override public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the three views of a cell, looked up once per inflated cell so that binding does not
     * search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView length;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.video_text);
            length = view.findViewById(R.id.length);
        }
    }
}
