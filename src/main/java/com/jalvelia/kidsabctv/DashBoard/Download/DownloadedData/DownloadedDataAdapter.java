/*
 * Binds each downloaded video to a grid cell with its title, formatted length and a Glide
 * thumbnail, and handles taps and deletes. A tap plays a selection sound and runs a Tada
 * animation. When the animation ends it updates the offline alarm state in preferences and opens
 * PlayDownloadVideo with the video's download url. A long press or the cross icon opens a confirm
 * dialog: if delete_video was "true" when this adapter was built, the row is deleted here,
 * otherwise LockScreen is opened to ask for a code first. One MediaPlayer serves all cells and is
 * released when the adapter leaves its RecyclerView.
 */
package com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import com.jalvelia.kidsabctv.DashBoard.Download.DownloadTimerReceiver;
import com.jalvelia.kidsabctv.DashBoard.Download.LockScreen;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.UpdateUI;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

class DownloadedDataAdapter extends RecyclerView.Adapter<DownloadedDataAdapter.ViewHolder> {

    /**
     * The activity's own list object is kept, so removals here also change the activity's data.
     */
    private final List<ModelVideoData> list;
    private final LayoutInflater inflater;
    private final Context context;

    /**
     * Read once at construction, so a flag written later by LockScreen is seen only by adapters
     * built afterwards, such as the one the activity builds on resume.
     */
    private String hasDeleted;
    /**
     * MediaPlayer.create returns null if the sound cannot be loaded, which is why each use is
     * null-checked.
     */
    private MediaPlayer mp;

    private DatabaseUtils mUtils;
    /**
     * Stays null when the context does not implement UpdateUI, because the failed cast is only
     * logged.
     */
    private UpdateUI update;

    DownloadedDataAdapter(Context context, List<ModelVideoData> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        hasDeleted = Constants.getPrefs(context).getString("delete_video", "");
        mp = MediaPlayer.create(context, R.raw.selection);

        mUtils = new DatabaseUtils(context);

        try {
            update = (UpdateUI) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.download_data_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is captured in the listeners below, and the dialog uses it for removal.
        final ModelVideoData model = list.get(position);

        holder.title.setText(model.title);
        holder.length.setText(Constants.formatTime(model.length));

        // A null or empty url skips Glide and shows the placeholder directly.
        if (model.video_image_url != null && !model.video_image_url.equals("")) {

            // Decodes at 180 by 100 without a fade, and shows the system error icon if loading
            // fails.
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while the cell's animation still runs is ignored, so one tap acts once.
                if (holder.tada != null && holder.tada.isRunning())
                    return;

                if (mp != null)
                    mp.start();

                // Stored on the holder so the guard above can see whether this cell's animation is
                // still running.
                holder.tada = YoYo.with(Techniques.Tada)
                        .duration(800)
                        .repeat(0)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                // Runs before the player starts, so the alarm state is recorded on
                                // every tap that completes its animation.
                                checkInternetConnection();

                                Intent intent = new Intent(context, PlayDownloadVideo.class);
                                // With SINGLE_TOP, a PlayDownloadVideo already at the top of the
                                // task is reused instead of stacked again.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("uri", model.video_download_url);
                                context.startActivity(intent);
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

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog((Activity) context, position, model);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });

        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog((Activity) context, position, model);
            }
        });

    }

    /**
     * Offline with no alarm state recorded, it saves the state and schedules a one-shot alarm
     * seven days ahead. Online, it logs whether that alarm exists and resets all three stored
     * values.
     */
    private void checkInternetConnection() {
        boolean isInternet = Constants.isOnline(context);
        String strAlarmFired = Constants.getPrefs(context)
                .getString("download_alarm_fired", "");

        if (!isInternet) {
            /**Internet is not connected
             * Start Alarm
             * **/

            if (strAlarmFired.equalsIgnoreCase("")) {

                //alarm
                long time = TimeUnit.DAYS.toMillis(7);
                // Saved as a string because all three alarm values are stored as strings.
                String currentTime = String.valueOf(System.currentTimeMillis());

                SharedPreferences.Editor editor = Constants.getPrefs(context).edit();
                // Writing "false" makes the flag non-empty, so later offline taps do not schedule
                // the alarm again until an online tap clears it.
                editor.putString("download_alarm_fired", "false");
                editor.putString("current_saved_time", currentTime);
                editor.putString("alarm_trigger_time", String.valueOf(time));
                editor.apply();

                Intent intent = new Intent(context, DownloadTimerReceiver.class);
                // Request code 0 with this exact intent is what the FLAG_NO_CREATE lookup below
                // matches.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

                AlarmManager alarmManager = (AlarmManager)
                        context.getSystemService(Context.ALARM_SERVICE);

                // RTC_WAKEUP uses wall-clock time and wakes the device; it fires at the saved time
                // plus 604,800,000 ms, which is seven days.
                alarmManager.set(AlarmManager.RTC_WAKEUP,
                        Long.parseLong(currentTime) + time, pendingIntent);
            }
        } else {
            //Online: log whether the alarm is pending and reset the stored alarm state
            Intent intent = new Intent(context, DownloadTimerReceiver.class);
            // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches,
            // so this only probes for a pending alarm.
            boolean isWorking = (
                    PendingIntent.getBroadcast(context, 0, intent,
                            PendingIntent.FLAG_NO_CREATE) != null);
            Log.d("isWorking", "alarm is " + (isWorking ? "" : "not") + " working...");

            // After this reset the next offline tap schedules a new alarm.
            SharedPreferences.Editor editor = Constants.getPrefs(context).edit();
            editor.putString("download_alarm_fired", "");
            editor.putString("current_saved_time", "0");
            editor.putString("alarm_trigger_time", "0");
            editor.apply();
        }
    }

    /**
     * The dialog reuses the exit_dialog layout and only swaps in the delete message.
     */
    private void showDeleteDialog(Activity activity, final int position, final ModelVideoData data) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_dialog);

        TextView msg = dialog.findViewById(R.id.message);
        msg.setText(R.string.delete_video);

        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_No);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hasDeleted.equalsIgnoreCase("true")) {

                    // A count above zero means a row was deleted; zero shows the error toast and
                    // leaves the list unchanged.
                    if (mUtils.deleteDownloadData(data.video_id) > 0) {
                        list.remove(position);
                        // Rebinding every row also gives each listener its new position after the
                        // removal.
                        notifyDataSetChanged();
                        // When the last row goes, the activity is told so it can show its empty
                        // state.
                        if (list.size() == 0)
                            update.closeActivity(true);
                    } else {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else {
                    // LockScreen deletes the row itself, so this list is not changed here; the
                    // activity reloads its data on resume.
                    Intent intent = new Intent(context, LockScreen.class);
                    intent.putExtra("intent_type", "download");
                    intent.putExtra("videoId", data.video_id);
                    context.startActivity(intent);

                    dialog.dismiss();
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The activity sets its adapter to null in onDestroy, which brings this detach and frees
        // the player.
        if (mp != null)
            mp.release();
    }

    /**
     * The view fields are filled by ButterKnife in the constructor. tada stays null until the cell
     * is first tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_text)
        TextView title;

        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        @BindView(R.id.cross)
        ImageView cross;

        @BindView(R.id.length)
        TextView length;

        YoYo.YoYoString tada;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
