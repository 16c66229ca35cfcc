/*
 * Shows one grid cell per ModelVideoData in the list it is given, which the activity keeps
 * filling. Each bind sets the title, a formatted length and a Glide thumbnail. Tapping a cell
 * plays the selection sound, runs a Tada bounce and then opens PlayerActivity with the video's
 * details, and a long press opens the add-favorite dialog. The selection sound is made in the
 * constructor and released when the adapter is detached.
 */
package com.jalvelia.kidsabctv.DashBoard.Category.CategoryData;

import android.animation.Animator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
import com.jalvelia.kidsabctv.R;

import java.util.List;

class CategoryDataAdapter extends RecyclerView.Adapter<CategoryDataAdapter.ViewHolder> {

    /**
     * Typed as the activity so that it can start PlayerActivity and host the favorite dialog.
     */
    private final CategoryDataActivity context;
    /**
     * The caller's list is kept without copying, so the caller adds items and then calls
     * notifyDataSetChanged.
     */
    private final List<ModelVideoData> list;
    private final LayoutInflater inflater;
    private String cat_id;

    /**
     * One player is shared by every tap. It is null if MediaPlayer.create failed.
     */
    private MediaPlayer mp;
    private DatabaseUtils query;

    CategoryDataAdapter(CategoryDataActivity context, List<ModelVideoData> list, String id) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.cat_id = id;
        mp = MediaPlayer.create(context, R.raw.selection);
        query = Constants.DatabaseQuery(context);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        final View view = inflater.inflate(R.layout.category_data_item, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int i) {
        final ModelVideoData model = list.get(i);

        holder.title.setText(model.title);

        // Both branches set visibility because holders are reused. A cell with a length would
        // otherwise leave a recycled cell's view hidden.
        if(model.length.isEmpty()){
            holder.length.setVisibility(View.GONE);
        } else {
            holder.length.setVisibility(View.VISIBLE);
            holder.length.setText(Constants.formatTime(model.length));
        }

        if (model.video_image_url != null && !model.video_image_url.equals("")) {
            // Decodes the image at 180 by 100 px, shows the placeholder while it loads and the
            // platform error icon if it fails, and skips the fade-in.
            Glide.with(context).load(model.video_image_url).placeholder(R.drawable.place_holder).error(android.R.drawable.stat_notify_error).override(180, 100).dontAnimate().into(holder.thumbnail);
        } else {
            // A null or empty URL shows the placeholder directly, which also replaces a recycled
            // cell's old image.
            holder.thumbnail.setImageResource(R.drawable.place_holder);
        }

        // The listener is set again on each bind so that it captures this position's model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mp != null){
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
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("intent_type","category");
                                intent.putExtra("category_id", model.category_id);
                                intent.putExtra("id", model.video_id);
                                // Putting the model as an extra needs ModelVideoData to be
                                // Serializable or Parcelable.
                                intent.putExtra("model", model);
                                intent.putExtra("position", holder.getBindingAdapterPosition());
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
                // Returning true consumes the long press, so lifting the finger does not also
                // fire the click listener.
                return true;
            }
        });
    }

    @Override public int getItemCount() {
        return list.size();
    }

    /**
     * This runs when the activity calls setAdapter(null) in onDestroy.
     */
    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mp != null) {
            mp.release();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbnail) ImageView thumbnail;
        @BindView(R.id.video_text) TextView title;
        @BindView(R.id.length) TextView length;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
