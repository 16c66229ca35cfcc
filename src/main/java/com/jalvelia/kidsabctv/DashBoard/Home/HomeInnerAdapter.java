/*
 * Adapter for one section's grid of video tiles. Each tile shows a title, a formatted length when
 * present, and a thumbnail loaded with Glide or a placeholder. A tap plays a selection sound and
 * opens PlayerActivity with the whole section list and the tapped index. A long press opens the
 * add-to-favorites dialog. Each adapter creates its own sound player and releases it on detach.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;

class HomeInnerAdapter extends RecyclerView.Adapter<HomeInnerAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<ModelVideoData> data;
    private LayoutInflater layoutInflater;
    private MediaPlayer mp;
    private DatabaseUtils query;

    HomeInnerAdapter(Context context, ArrayList<ModelVideoData> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
        query = Constants.DatabaseQuery(context);
        mp = MediaPlayer.create(context, R.raw.selection);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.home_inner, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ModelVideoData model = data.get(position);
        holder.title.setText(model.title);

        // model.length must not be null. Visibility is set in both branches because recycled
        // holders keep the previous tile's state.
        if (model.length.isEmpty()) {
            holder.length.setVisibility(View.GONE);
        } else {
            holder.length.setVisibility(View.VISIBLE);
            holder.length.setText(Constants.formatTime(model.length));
        }


        // A null or empty URL shows the placeholder directly. override asks Glide for a 180x100
        // image, and a failed load shows the system error icon.
        if (model.video_image_url != null && !model.video_image_url.equals("")) {
            Glide.with(context).load(model.video_image_url)
                    .placeholder(R.drawable.place_holder)
                    .error(android.R.drawable.stat_notify_error)
                    .fitCenter()
                    .override(180, 100)
                    .dontAnimate()
                    .into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.place_holder);
        }

        // Setting the listener on each bind replaces the one a recycled holder carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mp != null) mp.start();
                /* Open the player with all videos of this section and the position of the tapped one. */

                Intent mIntent = new Intent(context, PlayerActivity.class);
                // SINGLE_TOP reuses PlayerActivity when it is already on top, instead of stacking
                // another copy.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mIntent.putExtra("intent_type", "featured_videos");
                // The live adapter position is sent, but category_id uses the bind-time position.
                // They match unless items moved since binding.
                mIntent.putExtra("position", holder.getBindingAdapterPosition());
                mIntent.putExtra("category_id", data.get(position).category_id);
                mIntent.putParcelableArrayListExtra("featured_videos_data", data);
                context.startActivity(mIntent);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cast requires the adapter to be created with an Activity context. Returning
                // true consumes the press, so the click handler does not also run on release.
                Constants.showAddFavoriteDialog((Activity) context, model);
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // HomeBelowAdapter detaches this adapter when a row is recycled, so the player is released
        // then as well.
        if (mp != null) mp.release();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.video_text)
        TextView title;
        @BindView(R.id.length)
        TextView length;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
