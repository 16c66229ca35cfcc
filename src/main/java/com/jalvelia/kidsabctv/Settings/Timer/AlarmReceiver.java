/*
 * Handles the timer broadcast that TimerActivity schedules: it marks the app locked in shared
 * preferences, resets the stored timer values to "0" and, when the saved status is "foreground",
 * opens LockActivity.
 */
package com.jalvelia.kidsabctv.Settings.Timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.LockActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String status = Constants.getPrefs(context).getString("app_status", "");

        SharedPreferences prefs = Constants.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lock", "yes");
        editor.putString("trigger_time", "0" );
        editor.putString("saved_time", "0");
        editor.putString("open_settings", "no");
        editor.apply();

        // The status is compared without regard to case, and any other value, including the empty
        // default, only records the lock.
        if(status.equalsIgnoreCase("foreground")) {
            Intent lockIntent = new Intent(context, LockActivity.class);
            // A receiver is not an Activity, so starting one from its context needs
            // FLAG_ACTIVITY_NEW_TASK.
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockIntent);
        }
    }
}
