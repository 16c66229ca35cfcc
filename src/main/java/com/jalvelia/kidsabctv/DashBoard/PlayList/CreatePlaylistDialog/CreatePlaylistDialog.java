/*
 * Collects a playlist name and acts only after the create button's short bounce animation ends, so
 * all database work runs in the animation's end callback. A non-empty name is trimmed and passed
 * to DatabaseUtils.createPlayList. When the activity was started with type "playlistDialog", the
 * video parcel read in onCreate is then attached to the playlist whose stored title equals that
 * name, and the screen closes. An empty field only shows a prompt and keeps the screen open.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList.CreatePlaylistDialog;

import android.animation.Animator;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.ModelPlayList;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;

public class CreatePlaylistDialog extends AppCompatActivity {

    @BindView(R.id.playlist_name)
    EditText mPlaylistName;
    /**
     * Opened once in onCreate and reused for every create attempt.
     */
    private DatabaseUtils mUtils;
    /**
     * Read from the "type" extra; it is null when the extra is absent, and then the add-video
     * branch is skipped.
     */
    String intentType;
    /**
     * The empty instance is replaced in onCreate by the "model" extra, which is null when no such
     * extra was sent.
     */
    ModelVideoData modelVideoData = new ModelVideoData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dialog);
        // Binding must come before any use of mPlaylistName, because it assigns that field and the
        // two click handlers.
        ButterKnife.bind(this);
        mUtils = new DatabaseUtils(this);
        intentType = getIntent().getStringExtra("type");
        modelVideoData = getIntent().getParcelableExtra("model");
    }

    @OnClick(R.id.btn_close)
    void onClose() {
        onBackPressed();
    }

    @OnClick(R.id.btn_create)
    void onCreateClick() {
        // The Tada effect plays once for 800 ms on the create button; the name is read only at its
        // end, so text typed during the animation is what gets saved.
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
                        // length() counts untrimmed characters, so a name of only spaces passes
                        // here and reaches createPlayList as an empty string after trim.
                        if (mPlaylistName.length() > 0) {

                            // The result only decides whether the duplicate message may show; the
                            // steps after it run either way.
                            long result = mUtils.createPlayList(mPlaylistName.getText().toString().trim());
                            try {
                                // A result below 1 is treated as not created. The "already exists"
                                // toast appears only when a stored title matches the trimmed text
                                // ignoring case.
                                if (result < 1) {
                                    for (ModelPlayList playList : mUtils.getPlayLists()) {
                                        if (playList.title.equalsIgnoreCase(mPlaylistName.getText().toString().trim())) {
                                            Toast.makeText(CreatePlaylistDialog.this, "Playlist Already Exists", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                // The lookup below matches case-sensitively, unlike the duplicate
                                // check above. If several titles match, the last one in
                                // getPlayLists order wins; with no match, playlistId stays null.
                                if (intentType != null && intentType.equals("playlistDialog")) {
                                    String playlistId = null;
                                    for (ModelPlayList playList : mUtils.getPlayLists()) {
                                        if (playList.title.equals(mPlaylistName.getText().toString().trim())) {
                                            playlistId = playList.id;
                                        }
                                    }
                                    modelVideoData.playlist_id = playlistId;
                                    mUtils.insertPlayListData(modelVideoData);
                                    Toast.makeText(CreatePlaylistDialog.this, "Added to playlist", Toast.LENGTH_SHORT).show();
                                }
                                // Closes the dialog after either outcome of createPlayList; an
                                // exception skips this and leaves the screen open.
                                onBackPressed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(CreatePlaylistDialog.this, "Enter playlist name", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(findViewById(R.id.btn_create));
    }
}
