/*
 * Runs when the download timer alarm fires: it resets both stored times to the string 0 and
 * records whether the app was running. download_alarm_fired becomes true when app_status reads
 * foreground or background in any case, and empty for any other value, including a missing status.
 * Each preference write is applied separately.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalvelia.kidsabctv.Constants;

public class DownloadTimerReceiver extends BroadcastReceiver
{


    @Override
    public void onReceive(Context context, Intent intent)
    {
        //download timer alarm logic
        String app_status=Constants.getPrefs(context).getString("app_status","");
        //by default save 0 after firing the alarm
        SharedPreferences.Editor editor=Constants.getPrefs(context).edit();
        editor.putString("current_saved_time","0");
        editor.putString("alarm_trigger_time","0");
        editor.apply();
        if (app_status.equalsIgnoreCase("foreground"))
        {
            Constants.getPrefs(context).edit().putString("download_alarm_fired","true").apply();
        }
        else if(app_status.equalsIgnoreCase("background"))
        {
            Constants.getPrefs(context).edit().putString("download_alarm_fired","true").apply();
        }
        else
            Constants.getPrefs(context).edit().putString("download_alarm_fired","").apply();


    }
}
