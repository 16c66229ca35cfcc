/*
 * Shows an unlock screen whose button sets "clear_alarm" back to "no" and closes it; TimerActivity
 * schedules a new timer only while that value is "no".
 */
package com.jalvelia.kidsabctv.Settings.Timer;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.R;

public class LockOneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lock_one);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_unlock)
    void onUnlockClick() {
        SharedPreferences prefs = Constants.getPrefs(LockOneActivity.this);
        SharedPreferences.Editor editor = prefs.edit();
        // This reopens the guard in TimerActivity.setTimer, and apply() writes in the background,
        // so finish() is not held up.
        editor.putString("clear_alarm", "no");
        editor.apply();
        finish();
    }
}
