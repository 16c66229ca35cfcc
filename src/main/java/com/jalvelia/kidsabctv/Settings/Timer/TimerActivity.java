/*
 * Lets the user pick a duration in hours and minutes and schedules a wall-clock alarm that
 * delivers AlarmReceiver once that time has passed. The start time and duration are stored as
 * strings in shared preferences. "clear_alarm" is then set to "yes", so a second timer is refused
 * until something sets it back to "no".
 */
package com.jalvelia.kidsabctv.Settings.Timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.R;

import java.util.concurrent.TimeUnit;

public class TimerActivity extends AppCompatActivity {
    @BindView(R.id.numberPicker1) NumberPicker numberPicker1;
    @BindView(R.id.numberPicker2) NumberPicker numberPicker2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_timer);
        ButterKnife.bind(this);

        // Hours run from 0 to 23 and minutes from 1 to 59, so the shortest timer is one minute and
        // the longest is 23 h 59 min.
        numberPicker1.setMaxValue(23);
        numberPicker1.setMinValue(0);
        numberPicker2.setMaxValue(59);
        numberPicker2.setMinValue(1);
    }

    @OnClick(R.id.btn_create)
    void setTimer() {
        String clearAlarm = Constants.getPrefs(this).getString("clear_alarm", "no");

        if(clearAlarm.equalsIgnoreCase("no")) {
            // For example, 1 h and 30 min give 3600 + 1800 = 5400 s, which is stored as 5,400,000
            // ms.
            long secondsHours = TimeUnit.HOURS.toSeconds(numberPicker1.getValue());
            long secondsMinutes = TimeUnit.MINUTES.toSeconds(numberPicker2.getValue());
            long total = secondsHours + secondsMinutes;
            long triggerTime = TimeUnit.SECONDS.toMillis(total);
            String savedTime = String.valueOf(System.currentTimeMillis());

            SharedPreferences prefs = Constants.getPrefs(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("open_settings", "no");
            editor.putString("saved_time", savedTime);
            editor.putString("clear_alarm", "yes");
            editor.putString("trigger_time", String.valueOf(triggerTime));
            editor.apply();

            Intent myIntent = new Intent(this, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
            AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            // savedTime is parsed back from the same string, so the alarm fires triggerTime after
            // the moment it was saved. RTC_WAKEUP uses the same wall clock as currentTimeMillis
            // and wakes the device when the alarm fires.
            long finalTime = Long.parseLong(savedTime) + triggerTime;
            alarmManager.set(AlarmManager.RTC_WAKEUP, finalTime, pendingIntent);
        }
        else {
            Toast.makeText(this, "Timer has already been set", Toast.LENGTH_SHORT).show();
        }
        // This runs in both branches, so the screen closes whether or not a timer was set.
        onBackPressed();
    }

    @OnClick(R.id.btn_close)
    void closeButton() {
        finish();
    }
}
