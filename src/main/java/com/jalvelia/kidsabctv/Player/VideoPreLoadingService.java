/*
 * Prefetches the start of each listed URL into the shared SimpleCache, so that later playback
 * through the same cache finds those bytes already stored. onStartCommand checks its input on the
 * calling thread. A new thread then writes the URLs one after another through a CacheDataSource
 * backed by an HTTP source, and stops the service for that start id once the loop ends.
 */
package com.jalvelia.kidsabctv.Player;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.jalvelia.kidsabctv.AppClass;
import com.jalvelia.kidsabctv.Constants;

import java.util.ArrayList;

/**
 * Caches the first part of each video in the VIDEO_LIST extra into AppClass's cache, on a
 * background thread, so the player starts those videos without waiting. Stops itself when done.
 */
public class VideoPreLoadingService extends Service {

    /**
     * Bytes fetched per video: 2 × 1024 × 1024 = 2,097,152. The DataSpec below asks for this
     * length starting at offset 0.
     */
    private static final long PRE_CACHE_SIZE = 2 * 1024 * 1024;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final ArrayList<String> urls = intent != null ? intent.getStringArrayListExtra(Constants.VIDEO_LIST) : null;
        if (urls == null || urls.isEmpty() || AppClass.simpleCache == null) {
            // With no URLs, or no cache to write into, the service stops at once for this start
            // id.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            CacheDataSource dataSource = new CacheDataSource.Factory()
                    .setCache(AppClass.simpleCache)
                    .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
                    .createDataSource();
            for (String url : urls) {
                if (url == null || url.isEmpty()) {
                    continue;
                }
                try {
                    // A failure on one URL is printed and the loop goes on to the next, so one bad
                    // link does not stop the rest.
                    new CacheWriter(dataSource, new DataSpec(Uri.parse(url), 0, PRE_CACHE_SIZE), null, null).cache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
