/*
 * Shows a list of featured videos as cards, each with a thumbnail, a title and a formatted
 * duration. The adapter creates one selection sound, and every row shares it: it plays on tap and
 * is released when the adapter is detached from its RecyclerView. Tapping a card opens
 * PlayerActivity with the whole list and the tapped position. A long press opens the
 * add-to-favourites dialog for that video.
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

import androidx.annotation.NonNull;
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

class HomeTopAdapter extends RecyclerView.Adapter<HomeTopAdapter.ViewHolder> {
    private final ArrayList<ModelVideoData> data;
    private LayoutInflater inflater;
    private final Context context;
    /**
     * Created once in the constructor and shared by all rows. It can be null when the clip cannot
     * be prepared, which is why every use checks it first.
     */
    private MediaPlayer mp;
    private DatabaseUtils query;

    HomeTopAdapter(Context context, ArrayList<ModelVideoData> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        mp = MediaPlayer.create(context, R.raw.selection);
    }

    @NonNull
    @Override
    public HomeTopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_top_item, parent, false);
        return new HomeTopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeTopAdapter.ViewHolder holder, final int position) {

        final ModelVideoData model = data.get(position);

        holder.text.setText(model.title);
        // length must not be null. An empty string hides the duration view, and the else branch
        // makes it visible again because holders are recycled between rows.
        if(model.length.isEmpty()){
            holder.length.setVisibility(View.GONE);
        } else {
            holder.length.setVisibility(View.VISIBLE);
            holder.length.setText(Constants.formatTime(model.length));
        }

        // A null or empty URL falls back to the launcher icon. Otherwise Glide decodes the image
        // at 300×180, crops it to fill the view and skips the fade, so recycled rows do not flash.
        if (model.video_image_url != null && !model.video_image_url.equals("")) {
            Glide.with(context).load(model.video_image_url)
                    .placeholder(R.drawable.place_holder).error(android.R.drawable.stat_notify_error)
                    .override(300, 180).centerCrop().dontAnimate().into(holder.image);
        } else {
            holder.image.setImageResource(R.mipmap.ic_launcher);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mp != null) {
                    mp.start();
                }

                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("intent_type", "featured_videos");
                // The position is read when the click happens rather than taken from the bound
                // value, so it stays correct if items moved after binding. It is sent along with
                // the full list.
                intent.putExtra("position", holder.getAdapterPosition());
                intent.putParcelableArrayListExtra("featured_videos_data", data);
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                query = Constants.DatabaseQuery(context);
                // The context must be an Activity here, or this cast throws.
                Constants.showAddFavoriteDialog((Activity) context, model);
                // Consumed, so the click handler does not also run on release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Frees the shared sound's native resources once the adapter is detached from the
        // RecyclerView.
        if (mp != null) {
            mp.release();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.length)
        TextView length;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
