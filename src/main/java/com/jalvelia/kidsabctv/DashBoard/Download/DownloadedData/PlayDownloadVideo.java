/*
 * Activity that plays one video, whose address arrives as the "uri" string extra of the launching
 * intent. It plays with standard media controls and closes itself when playback completes.
 */
package com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvelia.kidsabctv.R;

public class PlayDownloadVideo extends AppCompatActivity {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        mVideoView =  findViewById(R.id.videoview);

        // The launcher must supply the "uri" extra, since the whole screen depends on it.
        Uri uri=Uri.parse(getIntent().getStringExtra("uri"));

        mVideoView.setVideoURI(uri);
        mVideoView.canPause();
        MediaController mediacontroller = new MediaController(this);
        mVideoView.setMediaController(mediacontroller);
        // Draws the video surface above the window, so it covers any other views in the layout.
        mVideoView.setZOrderOnTop(true);
        mVideoView.start();
        // The listener is attached after start. On completion it stops the player and finishes,
        // returning to the previous screen.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer)
            {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                // Stops playback through the VideoView as well, before the activity closes.
                mVideoView.stopPlayback();

                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
