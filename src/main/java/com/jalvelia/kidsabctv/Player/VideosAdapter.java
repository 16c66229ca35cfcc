/*
 * Shows the player's video list in a RecyclerView and sends taps back to the hosting Context. Each
 * row is drawn one of three ways by its type: "1" gives an enlarged header row with only an image,
 * any other type gives a regular video with title, formatted length and thumbnail, and a null type
 * only loads the image. The hosting Context must implement sendVideoId to receive taps, and view
 * fields come from Butterknife bindings made in ViewHolder.
 */
package com.jalvelia.kidsabctv.Player;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.R;

import java.util.List;

class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Set only when the context implements sendVideoId; otherwise the cast fails, the error is
     * logged and this stays null.
     */
    private sendVideoId mCallback;
    private final List<ModelVideoData> data;
    private final Context context;

    interface sendVideoId {
        /**
         * lastIndex is the list's last valid index, for example 19 for a list of 20 videos.
         */
        void playVideo(ModelVideoData modelVideoData, int position, int lastIndex);
    }

    VideosAdapter(Context context, List<ModelVideoData> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        try {
            mCallback = (sendVideoId) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ModelVideoData model = data.get(position);
        holder.mTitle.setText(model.title);

        // The font is looked up on every bind and applied to both text views, whichever one is
        // visible.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.wicked_mouse_demo);
        holder.mTitle.setTypeface(typeface);
        holder.mHeader.setTypeface(typeface);

        if (model.type != null)
            if (model.type.equalsIgnoreCase("1")) {
                // Header rows are scaled to 1.1 vertically; regular rows reset to 1 because
                // recycled holders keep the earlier scale.
                holder.container.animate().scaleX(1).scaleY(1.1f);
                holder.mHeader.setVisibility(View.VISIBLE);
                holder.mTitle.setVisibility(View.INVISIBLE);
                holder.length.setVisibility(View.INVISIBLE);
                // A null or empty url sets the placeholder directly; otherwise Glide loads a
                // 180×150 image, showing the placeholder while loading and the system error icon
                // on failure.
                if (model.video_image_url != null && !model.video_image_url.equals(""))
                    Glide.with(context).load(model.video_image_url)
                            .placeholder(R.drawable.place_holder)
                            .error(android.R.drawable.stat_notify_error)
                            .override(180, 150)
                            .dontAnimate()
                            .into(holder.thumbnail);
                else
                    holder.thumbnail.setImageResource(R.drawable.place_holder);
            } else {

                try {
                    // Any exception in this branch, such as from a null length, is caught and
                    // logged so the row still binds.
                    if (model.length.isEmpty())
                        holder.length.setVisibility(View.GONE);
                    else
                        holder.length.setText(Constants.formatTime(model.length));

                    holder.mTitle.setVisibility(View.VISIBLE);
                    holder.container.animate().scaleX(1).scaleY(1f);
                    holder.mHeader.setVisibility(View.INVISIBLE);
                    if (model.video_image_url != null && !model.video_image_url.equals(""))
                        Glide.with(context).load(model.video_image_url)
                                .placeholder(R.drawable.place_holder)
                                .error(android.R.drawable.stat_notify_error)
                                .override(180, 150)
                                .dontAnimate()
                                .into(holder.thumbnail);
                    else
                        holder.thumbnail.setImageResource(R.drawable.place_holder);

                    // Visibility is set again after the text so a recycled holder that hid the
                    // length shows it for a non-empty value.
                    holder.length.setVisibility(model.length.isEmpty() ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        else {
            if (model.video_image_url != null && !model.video_image_url.equals(""))
                Glide.with(context).load(model.video_image_url)
                        .placeholder(R.drawable.place_holder)
                        .error(android.R.drawable.stat_notify_error)
                        .override(180, 150)
                        .dontAnimate()
                        .into(holder.thumbnail);
            else
                holder.thumbnail.setImageResource(R.drawable.place_holder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it matches the row's current place in the
                // adapter rather than the one it was bound at.
                mCallback.playVideo(model, holder.getBindingAdapterPosition(), data.size() - 1);
            }
        });

    }

    @Override
    public int getItemCount() {
        // If data.size() throws, such as for a null list, the error is logged and the list counts
        // as empty.
        try {
            return data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Its fields are filled when ButterKnife.bind runs in the constructor, so they are ready by
     * the time onBindViewHolder uses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.header)
        TextView mHeader;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.length)
        TextView length;
        @BindView(R.id.mainView)
        ConstraintLayout container;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
