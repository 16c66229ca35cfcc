/*
 * A test starts VideoPreLoadingService with three video URLs, the first of which the backend is
 * expected not to serve, and waits until the service stops itself. It then reads the other two
 * through a CacheDataSource on AppClass.simpleCache with no upstream, so each read succeeds only
 * if the service left that video in the cache, which shows one failing URL does not end the run.
 */
package com.jalvelia.kidsabctv.Player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.jalvelia.kidsabctv.AppClass;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pre-caching service leaves the start of each listed video in AppClass's cache, where the
 * player's CacheDataSource reads it; a URL that fails does not stop the others.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreLoadingServiceTest {

    @Test
    public void cachesEachListedVideoPastAFailingOne() throws Exception {
        TestBackend.start();
        // Removes everything from /index.php/ onward in BASE_URL to get the server root.
        String media = Constants.BASE_URL.replaceFirst("/index\\.php/.*$", "") + "/media/video/";
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(media + "999.mp4", media + "101.mp4", media + "202.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreLoadingService.class)
                .putStringArrayListExtra(Constants.VIDEO_LIST, urls);

        // create() then startCommand with flags 0 and start id 1, as the system calls
        // onStartCommand.
        VideoPreLoadingService service = Robolectric.buildService(VideoPreLoadingService.class, intent)
                .create().startCommand(0, 1).get();
        // Polls until the service has called stopSelf, the sign its list is done.
        TestBackend.waitUntil(() -> shadowOf(service).isStoppedBySelf());

        assertTrue(cachedText(media + "101.mp4").contains("stand-in video 101"));
        assertTrue(cachedText(media + "202.mp4").contains("stand-in video 202"));
    }

    /** Reads the video from the cache alone (no upstream: anything not cached fails). */
    private static String cachedText(String url) throws Exception {
        CacheDataSource cacheOnly = new CacheDataSource(AppClass.simpleCache, null);
        try {
            cacheOnly.open(new DataSpec(Uri.parse(url)));
            // ISO_8859_1 turns each byte into one character, so any body decodes and the ASCII
            // text check works.
            return new String(DataSourceUtil.readToEnd(cacheOnly), StandardCharsets.ISO_8859_1);
        } finally {
            // Closing in finally releases the data source even when open throws for an uncached
            // URL.
            cacheOnly.close();
        }
    }
}
