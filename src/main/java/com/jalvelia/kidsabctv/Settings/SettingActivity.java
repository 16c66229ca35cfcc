/*
 * A settings hub with three buttons. Two of them each start a new screen on top of this one, and
 * close finishes this screen, returning to whatever started it.
 */
package com.jalvelia.kidsabctv.Settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Settings.Timer.TimerActivity;
import com.jalvelia.kidsabctv.Settings.Voice.VoiceActivity;

/**
 * Parental settings, reached through LockActivity: opens the voice and timer screens.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // This screen stays underneath, so closing the voice or timer screen comes back here.
        findViewById(R.id.btn_voice).setOnClickListener(v -> startActivity(new Intent(this, VoiceActivity.class)));
        findViewById(R.id.btn_timer).setOnClickListener(v -> startActivity(new Intent(this, TimerActivity.class)));
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }
}
