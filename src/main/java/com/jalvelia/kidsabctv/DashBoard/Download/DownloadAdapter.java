/*
 * Shows a list of videos, each row with a title, an optional formatted length, a thumbnail and a
 * mark telling whether the video is already in the local downloads. A tap plays a click sound and
 * a tada animation, and only when that animation ends does the row read the paid-user preference.
 * Unpaid users are sent to the subscription screen. Paid users go through a per-video counter in
 * the database: the first tap stores "1", a later tap raises any value other than "2" to "2", and
 * at "2" a limit dialog appears instead. Each allowed download is handed to the DownloadListener,
 * and the sound player is released when the adapter leaves its RecyclerView.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData.ModelDownloadCounter;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Subscription.SubscriptionActivity;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.Viewholder> {
    private List<ModelVideoData> list;
    private Context context;
    private DownloadListener listener;
    /**
     * Shared by all rows and overwritten on each tap; it holds the counter last read or written.
     */
    private String count = "0";
    private boolean isExist = false;
    private DatabaseUtils utils;
    /**
     * Read here and read again at each tap's animation end, so a change to the preference applies
     * without rebuilding the adapter.
     */
    private String paymentStatus;
    private MediaPlayer mp;

    DownloadAdapter(Context context, List<ModelVideoData> list, DownloadListener listener) {
        this.context = context;
        this.list=list;
        this.listener=listener;
        // Any exception here is printed and swallowed, which can leave later fields unset; mp is
        // null-checked wherever it is used.
        try {
            mp = MediaPlayer.create(context, R.raw.selection);
            utils = Constants.DatabaseQuery(context);
            paymentStatus = Constants.getPrefs(context).getString("paidUser", "");
            Log.e("paymentStatus", paymentStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Viewholder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.download_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, int position) {
        final ModelVideoData model = list.get(position);
        holder.video.setText(model.title);
        // An empty length hides the view rather than showing a formatted zero.
        if (model.length.isEmpty()) {
            holder.length.setVisibility(View.GONE);
        } else {
            holder.length.setVisibility(View.VISIBLE);
            holder.length.setText(Constants.formatTime(model.length));
        }
        // Both branches set the enabled state and the icon explicitly because holders are reused
        // for other positions.
        if (utils.checkInDownLoads(model.video_id)) {
            holder.itemView.setEnabled(false);
            holder.download.setImageResource(R.mipmap.check);
        } else {
            holder.itemView.setEnabled(true);
            holder.download.setImageResource(R.mipmap.download);
        }
        // A null or empty URL shows the placeholder at once; otherwise Glide loads the image at
        // 180x100 without a fade, with the placeholder meanwhile and a system error icon on
        // failure.
        if (model.video_image_url == null || model.video_image_url.equals("")) {
            holder.thumbnail.setImageResource(R.drawable.place_holder);
        } else {
            Glide.with(context).load(model.video_image_url)
                    .placeholder(R.drawable.place_holder)
                    .error(android.R.drawable.stat_notify_error)
                    .override(180, 100)
                    .dontAnimate()
                    .into(holder.thumbnail);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the row's animation still runs is ignored, so one tap acts once.
                if (holder.tada != null && holder.tada.isRunning()) {
                    return;
                }
                if (mp != null) {
                    mp.start();
                }

                // The handle is kept on the holder so the running-animation check at the start of
                // onClick can see it.
                holder.tada = YoYo.with(Techniques.Tada)
                        .duration(800)
                        .repeat(0)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // All download handling waits for the end of the 800 ms animation.
                                paymentStatus = Constants.getPrefs(context).getString("paidUser", "");
                                Constants.getAnalytics(context, model.title,
                                        "downloaded_videos_click");
                                // Only "true", in any letter case, counts as paid; the empty
                                // default leads to the subscription screen.
                                if (paymentStatus.equalsIgnoreCase("true")) {
                                    isExist = utils.checkInDownLoadCount(model.video_id);
                                    if (isExist) {
                                        count = utils.selectDownLoadCount(model.video_id);
                                        // "2" means both allowed downloads of this video have been
                                        // used.
                                        if (count.equalsIgnoreCase("2")) {
                                            limitOverDialog((Activity) context);
                                        } else {
                                            // Any other stored value, for example "1" after the
                                            // first download, is replaced by "2", which allows
                                            // this second download.
                                            count = "2";
                                            long response = utils.updateDownLoadCount(model.video_id, count);
                                            if (response > 0) {
                                                Animation scale = AnimationUtils.loadAnimation(context,
                                                        R.anim.scale);
                                                holder.download.startAnimation(scale);
                                                // The model is looked up at the holder's current
                                                // position instead of reusing the captured model.
                                                listener.downloadVideo(list.get(holder.getAdapterPosition()));
                                            } else {
                                                Toast.makeText(context,
                                                        "Error",
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                    } else {
                                        // No counter row exists yet, so one is inserted with "1"
                                        // and the row is disabled before the download starts.
                                        long inserted = insertCountInDatabase(model);
                                        if (inserted > 0) {
                                            holder.itemView.setEnabled(false);
                                            Animation scale = AnimationUtils.loadAnimation(context,
                                                    R.anim.scale);
                                            holder.download.startAnimation(scale);
                                            listener.downloadVideo(list.get(holder.getAdapterPosition()));
                                        } else {
                                            Toast.makeText(context,
                                                    "Error",
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent(context, SubscriptionActivity.class);
                                    // SINGLE_TOP reuses SubscriptionActivity when it is already at
                                    // the top of the task instead of stacking another copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(holder.itemView);

            }
        });

    }

    /**
     * Shows an untitled dialog with a transparent window background and the limit message. Back
     * and outside taps do not close it, so only its yes button dismisses it.
     */
    private void limitOverDialog(final Activity context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.limt_over_dialog);
        TextView message = dialog.findViewById(R.id.message);
        message.setText(R.string.limit_exceed);
        Button yes = dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a counter for the video with count "1" and returns the insert result, which the
     * caller treats as success when it is above zero.
     */
    private long insertCountInDatabase(ModelVideoData model) {
        ModelDownloadCounter counter = new ModelDownloadCounter();
        counter.video_id = model.video_id;
        counter.video_count = "1";
        return utils.insertDownloadCount(counter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Frees the sound player's native resources once this adapter is no longer shown by the
        // RecyclerView.
        if (mp != null) {
            mp.release();
        }
    }


    /**
     * Holds one row's views, filled by Butter Knife through the generated binding class, plus the
     * handle of the row's latest tada animation.
     */
    class Viewholder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_text)
        TextView video;
        @BindView(R.id.waterMark)
        ImageView download;
        @BindView(R.id.length)
        TextView length;
        @BindView(R.id.image)
        ImageView thumbnail;
        /**
         * Null until this row is first tapped.
         */
        YoYo.YoYoString tada;

        Viewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
