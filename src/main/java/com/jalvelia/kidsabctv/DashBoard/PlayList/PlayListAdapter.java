/*
 * Shows playlists as RecyclerView rows, each with its title and one of four backgrounds chosen by
 * position. A tap plays a Tada animation and then opens PlayListDataActivity with the
 * ModelPlayList as the "model" extra. A long press opens a yes/no dialog that deletes the playlist
 * and its data through DatabaseUtils and removes the row from the list it was given. When that
 * list becomes empty, the dialog calls UpdateUI.closeActivity(true).
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListData.PlayListDataActivity;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;

import java.util.List;

class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {

    private final List<ModelPlayList> playList;
    private final LayoutInflater inflater;
    private final Context context;
    private DatabaseUtils mUtils;
    private UpdateUI update;


    /**
     * context must be an Activity, because a long press casts it to one for the dialog and taps
     * start activities from it.
     */
    PlayListAdapter(Context context, List<ModelPlayList> playList, UpdateUI update) {
        this.context = context;
        this.playList = playList;
        inflater = LayoutInflater.from(context);
        // A separate DatabaseUtils used only for the deletes in the dialog.
        mUtils = new DatabaseUtils(context);
        try {
            this.update = update;
        }catch (ClassCastException cce){
            cce.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.play_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The last background index from getIndex.
     */
    private int num = 0;

    /**
     * Rows cycle through these four drawables by position, so position 0 gets first, 5 gets second
     * and 7 gets fourth.
     */
    private int[] backGround = {R.drawable.first,R.drawable.second,R.drawable.third,R.drawable.fourth};

    @Override
    public void onBindViewHolder(final PlayListAdapter.ViewHolder holder, int position) {
        // Final, so the click and long-click listeners capture this row's model and not whatever
        // the holder shows after recycling.
        final ModelPlayList model = playList.get(position);

        holder.mTitle.setText(model.title);
        try {
            // For example, position 6 gives getIndex 6 % 4 = 2, which selects R.drawable.third.
            holder.main.setBackgroundResource(backGround[getIndex(position)]);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Set on every bind, which replaces the listener left on a recycled view by its earlier
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.Tada)
                        .duration(800)
                        .repeat(0)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Starts only after the animation ends, and the model is parceled
                                // into the extra through ModelPlayList's writeToParcel.
                                Intent intent = new Intent(context,PlayListDataActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("model",model);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(holder.itemView);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Uses the position captured at bind time; returning true consumes the long press,
                // so the tap listener does not fire as well.
                showDeleteDialog((Activity)context,position,model);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return playList.size();
    }

    /**
     * Not cancelable, so only the yes or no button closes the dialog.
     */
    private void showDeleteDialog(Activity activity, int position,final ModelPlayList model) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A transparent window background lets the shape of the exit_dialog layout show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_dialog);
        TextView message = dialog.findViewById(R.id.message);
        message.setText("Delete Playlist ?");
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_No);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result above zero counts as success; the playlist's data rows are deleted
                // whatever that result is.
                long id = mUtils.deletePlayList(model.id);
                mUtils.deletePlayListData(model.id);
                if (id > 0) {
                    // notifyDataSetChanged rebinds every row, so the rows after the removed one
                    // get new positions, new backgrounds and fresh listeners.
                    playList.remove(position);
                    notifyDataSetChanged();
                    // Deleting the last playlist makes the fragment show its empty message.
                    if(playList.size() == 0){
                        update.closeActivity(true);
                    }
                } else {
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Positions 0 to 4 give 0, 1, 2, 3, 0, whatever order they are bound in.
     */
    private int getIndex(int index) {
        // Also stores the result in num. For example, index 7 gives 7 % 4 = 3, and index 8 resets
        // num and gives 0.
        try {
            if (index % 4 == 0) {
                num = 0;
                return 0;
            } else {
                return num = index % 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }





    /**
     * Holds one row's title and background layout, bound by ButterKnife from the inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.main)
        ConstraintLayout main;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
}
