/*
 * Shows a playlist's videos as grid cells and owns a single selection sound shared by all rows.
 * Binding a row loads its thumbnail with Glide, formats its length and attaches two listeners. A
 * tap plays the sound and opens PlayerActivity with the whole list and the tapped position. A long
 * press opens a confirm dialog that deletes the video from the database and from the list. When
 * the last row is deleted, the activity is told through UpdateUI.closeActivity.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.UpdateUI;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;
import java.util.List;

class PlayListVideosAdapter extends RecyclerView.Adapter<PlayListVideosAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The same list the activity passed in; deletes remove from it, so later player launches send
     * only the remaining videos.
     */
    private final List<ModelVideoData> videos;
    private final Context context;
    private DatabaseUtils mUtils;
    /**
     * The activity given to the constructor; it receives the signal that the list is now empty.
     */
    private UpdateUI update;
    /**
     * Created once per adapter and released when the adapter leaves the RecyclerView, which the
     * activity triggers in onDestroy.
     */
    private MediaPlayer mp;

    PlayListVideosAdapter(PlayListDataActivity context, List<ModelVideoData> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
        mUtils = new DatabaseUtils(context);
        try {
            update = context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // MediaPlayer.create returns null if the sound cannot be prepared; the tap handler checks
        // for that.
        mp = MediaPlayer.create(context, R.raw.selection);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.playlist_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelVideoData model = videos.get(position);
        // Only a non-empty URL is loaded, at a fixed 180x100 size. Otherwise the placeholder shows.
        if (model.video_image_url != null && !model.video_image_url.equals("")) {
            Glide.with(context)
                    .load(model.video_image_url)
                    .placeholder(R.drawable.place_holder)
                    .error(android.R.drawable.stat_notify_error)
                    .override(180, 100)
                    .dontAnimate()
                    .into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.place_holder);
        }
        holder.title.setText(model.title);
        // length must not be null here. An empty length hides the view with GONE, so it takes no
        // space in the cell.
        if (!model.length.isEmpty()) {
            holder.length.setText(Constants.formatTime(model.length));
            holder.length.setVisibility(View.VISIBLE);
        } else {
            holder.length.setVisibility(View.GONE);
        }
        // Every bound model gets type "0" before it can be sent to the player.
        model.type = "0";
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mp!=null){
                    mp.start();
                }
                try {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("intent_type", "playlist");
                    // The position is read at tap time, so it follows any rows removed since
                    // binding.
                    intent.putExtra("position", holder.getBindingAdapterPosition());
                    // The cast holds only when the activity supplied an ArrayList. Any exception
                    // from here on is logged, and the tap does nothing more.
                    intent.putParcelableArrayListExtra("playlist_data", (ArrayList<? extends Parcelable>) videos);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // position is captured at bind time. notifyDataSetChanged after a delete rebinds
                // every row, so later long presses get current positions.
                showDeleteDialog((Activity) context, position, model);
                return true;
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the shared sound; setting a null adapter in the activity's onDestroy detaches
        // this adapter and leads here.
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        @BindView(R.id.video_title)
        TextView title;

        @BindView(R.id.length)
        TextView length;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three view fields before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    private void showDeleteDialog(Activity context, int position, ModelVideoData model) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; only the two buttons dismiss it.
        dialog.setCancelable(false);
        // A transparent window background stops the default dialog frame from showing around the
        // layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_dialog);
        TextView exitMsg = dialog.findViewById(R.id.message);
        exitMsg.setText(R.string.delete_video);
        Button bYes = dialog.findViewById(R.id.btn_yes);
        Button bNo = dialog.findViewById(R.id.btn_No);
        bYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database row is removed first; the list changes only when deletePlayListData
                // reports more than 0 rows. For example, deleting index 1 of 3 videos leaves 2 and
                // rebinds every row.
                if (mUtils.deletePlayListData(model.playlist_id, model.video_id) > 0) {
                    videos.remove(position);
                    notifyDataSetChanged();
                    // An emptied list triggers the activity's no-data text.
                    if (videos.size() == 0) {
                        update.closeActivity(true);
                    }
                } else
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                // Dismisses after both success and failure.
                dialog.dismiss();
            }
        });
        bNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
