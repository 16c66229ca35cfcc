package com.jalvelia.kidsabctv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * Holds the one video cache of the process, and records in prefs whether an activity of the app
 * is started ("foreground") or none is ("background") for the alarm receivers.
 */
public class AppClass extends Application implements Application.ActivityLifecycleCallbacks {

    public static SimpleCache simpleCache;

    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // A SimpleCache locks its folder; an earlier one in this process is released first.
        if (simpleCache != null) {
            simpleCache.release();
        }
        simpleCache = new SimpleCache(new File(getCacheDir(), "media"),
                new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024),
                new StandaloneDatabaseProvider(this));
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        Constants.getPrefs(this).edit().putString(Constants.APP_STATUS, "foreground").apply();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0) {
            Constants.getPrefs(this).edit().putString(Constants.APP_STATUS, "background").apply();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
