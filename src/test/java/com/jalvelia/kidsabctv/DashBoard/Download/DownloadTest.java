/*
 * Drives the Downloads tab of DashBoardActivity, the DownloadedDataActivity list,
 * PlayDownloadVideo and LockScreen under Robolectric, with TestBackend started before each test.
 * Tests reach the tab through openDownloadsTab and act on rows with tapRow, which waits out the
 * row animation. They play the device's part with finishDownload, which writes the file, sets the
 * request status and broadcasts the completion. State passes through shared preferences (paidUser,
 * download_data, delete_video, download_alarm_fired), the DatabaseUtils tables of download counts
 * and downloads, and the shadow DownloadManager and AlarmManager. settleNetwork is called after
 * steps that start web calls, so the app's OkHttp calls and their main-thread callbacks are done
 * before asserting.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;
import com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData.DownloadedDataActivity;
import com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData.ModelDownloadCounter;
import com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData.PlayDownloadVideo;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Subscription.SubscriptionActivity;
import com.jalvelia.kidsabctv.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The Downloads tab, downloading, the downloaded list, offline play and deleting. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Read once per test instance, and JUnit makes a new instance for each test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @Test
    public void downloadsTabDownloadsPlaysAndDeletesAVideo() throws IOException {
        DashBoardActivity dashboard = openDownloadsTab();
        RecyclerView list = downloadFragment(dashboard).getView().findViewById(R.id.download_list);
        // The fetched list gives seven rows, and the same list is cached under download_data.
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(prefs("download_data").contains("Twinkle Twinkle Little Star"));

        // Unpaid (the stand-in's verdict): a tap opens the subscription screen.
        assertEquals("false", prefs("paidUser"));
        // Row 0 is video 101, as the download URL and the count checked below show.
        tapRow(list, 0);
        // getNextStartedActivity removes the intent it returns, so each later nextStarted call
        // sees only newer starts.
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        // Paid: the tap queues the file and counts the first download.
        Constants.getPrefs(app).edit().putString("paidUser", "true").apply();
        tapRow(list, 0);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowManager = shadowOf(manager);
        // Exactly one request is queued, and the counter for 101 reads "1" after this first
        // download.
        assertEquals(1, shadowManager.getRequestCount());
        long id = onlyRequestId(manager);
        DownloadManager.Request request = shadowManager.getRequest(id);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/media/video/101.mp4"));
        DatabaseUtils db = new DatabaseUtils(app);
        assertEquals("1", db.selectDownLoadCount("101"));

        // The device finishes the download: the file is moved into private storage and recorded.
        File downloaded = new File(shadowOf(request).getDestination().getPath());
        finishDownload(request, id, downloaded, DownloadManager.STATUS_SUCCESSFUL);
        List<ModelVideoData> rows = db.getDownloads();
        assertEquals(1, rows.size());
        // The expected new home is the app's private Videos directory, under the same file name.
        File moved = new File(app.getDir("Videos", Context.MODE_PRIVATE), downloaded.getName());
        assertEquals("101", rows.get(0).video_id);
        assertEquals(moved.getAbsolutePath(), rows.get(0).video_download_url);
        assertTrue(moved.exists());
        // The original file must be gone, so the file was moved rather than copied.
        assertFalse(downloaded.exists());
        assertEquals("1", ((TextView) downloadFragment(dashboard).getView().findViewById(R.id.downloaded)).getText().toString());
        ImageView mark = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.waterMark);
        // After recording, the row's waterMark shows the check mipmap in place of the download
        // one.
        assertEquals(R.mipmap.check, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // "Downloaded" opens the list of downloads; a tap plays the file.
        downloadFragment(dashboard).getView().findViewById(R.id.play).performClick();
        Intent openDownloaded = nextStarted(dashboard);
        assertEquals(DownloadedDataActivity.class.getName(), openDownloaded.getComponent().getClassName());
        // The captured intent is used to build the screen, so any extras the dashboard set are
        // seen.
        ActivityController<DownloadedDataActivity> downloadedController =
                Robolectric.buildActivity(DownloadedDataActivity.class, openDownloaded).setup();
        DownloadedDataActivity downloadedScreen = downloadedController.get();
        RecyclerView grid = downloadedScreen.findViewById(R.id.recyclerView);
        // Idling lets the grid lay out its rows before a view holder is looked up.
        shadowOf(getMainLooper()).idle();
        assertEquals("Twinkle Twinkle Little Star",
                ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_text)).getText().toString());
        tapRow(grid, 0);
        Intent play = nextStarted(downloadedScreen);
        assertEquals(PlayDownloadVideo.class.getName(), play.getComponent().getClassName());
        // The player receives the moved private path in the uri extra, not the original download
        // path.
        assertEquals(moved.getAbsolutePath(), play.getStringExtra("uri"));
        Robolectric.buildActivity(PlayDownloadVideo.class, play).setup();

        // The first delete goes through the LockScreen number gate, which deletes once it matches.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cross).performClick();
        // delete_video was never set in this test, and Yes starts LockScreen rather than deleting.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent lockIntent = nextStarted(downloadedScreen);
        assertEquals(LockScreen.class.getName(), lockIntent.getComponent().getClassName());
        LockScreen lock = Robolectric.buildActivity(LockScreen.class, lockIntent).setup().get();
        // The row is still stored while the lock is unsolved.
        assertEquals(1, db.getDownloads().size());
        solveLock(lock);
        assertTrue(lock.isFinishing());
        assertEquals(0, db.getDownloads().size());
        // After pause and resume the screen shows no_data, the view for an empty list.
        downloadedController.pause().resume();
        assertEquals(View.VISIBLE, downloadedScreen.findViewById(R.id.no_data).getVisibility());
    }

    /** Per-video limit: a stored "1" becomes "2" and downloads, a stored "2" gets the limit dialog. */
    @Test
    public void paidTapsKeepTwoDownloadsPerVideoAndAFailedDownloadIsNotRecorded() throws IOException {
        DatabaseUtils db = new DatabaseUtils(app);
        // Counts are seeded before the dashboard starts: 101 at one download and 106 already at
        // the limit.
        db.insertDownloadCount(counter("101", "1"));
        db.insertDownloadCount(counter("106", "2"));
        DashBoardActivity dashboard = openDownloadsTab();
        Constants.getPrefs(app).edit().putString("paidUser", "true").apply();
        RecyclerView list = downloadFragment(dashboard).getView().findViewById(R.id.download_list);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowManager = shadowOf(manager);

        tapRow(list, 1); // 106, already downloaded twice
        // A stored "2" stops the tap before DownloadManager is used, so the count never becomes
        // "3".
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertEquals(app.getString(R.string.limit_exceed),
                ((TextView) limit.findViewById(R.id.message)).getText().toString());
        assertEquals(0, shadowManager.getRequestCount());
        assertEquals("2", db.selectDownLoadCount("106"));
        limit.findViewById(R.id.btn_yes).performClick();

        tapRow(list, 0); // 101, downloaded once
        assertEquals(1, shadowManager.getRequestCount());
        // Worked case: the stored "1" plus this tap gives "2", which would block a later tap on
        // 101.
        assertEquals("2", db.selectDownLoadCount("101"));

        // A download the device reports as failed is not recorded.
        long id = onlyRequestId(manager);
        DownloadManager.Request request = shadowManager.getRequest(id);
        // With STATUS_FAILED the file is still written to disk, yet no download row may be
        // written.
        finishDownload(request, id, new File(shadowOf(request).getDestination().getPath()),
                DownloadManager.STATUS_FAILED);
        assertEquals(0, db.getDownloads().size());
        ImageView mark = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.waterMark);
        // The row keeps the download mipmap, not the check one.
        assertEquals(R.mipmap.download, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    /** Once LockScreen has been passed, a confirmed delete removes the row directly; No keeps it. */
    @Test
    public void afterTheLockScreenAConfirmedDeleteIsDirect() {
        DatabaseUtils db = new DatabaseUtils(app);
        // Rows are inserted directly and delete_video is already "true", so LockScreen is not
        // expected.
        db.insertDownload(download("101", "Twinkle Twinkle Little Star"));
        db.insertDownload(download("106", "Old MacDonald Had a Farm"));
        Constants.getPrefs(app).edit().putString("delete_video", "true").apply();
        DownloadedDataActivity screen = Robolectric.buildActivity(DownloadedDataActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        shadowOf(getMainLooper()).idle();

        // Position 1 is video 106, the second row inserted, which is why 101 is the one left
        // afterwards.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cross).performClick();
        // No keeps both rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_No).performClick();
        assertEquals(2, db.getDownloads().size());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cross).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // No activity was started, so the delete happened without LockScreen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        List<ModelVideoData> left = db.getDownloads();
        assertEquals(1, left.size());
        assertEquals("101", left.get(0).video_id);
        // The adapter is checked after idling the looper, so any posted list update has run.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /** Offline play arms the seven-day alarm; once it has fired, offline, the list is blocked. */
    @Test
    public void offlinePlayArmsTheSevenDayAlarmWhichThenBlocksTheListOffline() {
        // The row points at a file in Videos that is never written; only the stored row is needed
        // for the list and the alarm.
        new DatabaseUtils(app).insertDownload(download("101", "Twinkle Twinkle Little Star"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ActivityController<DownloadedDataActivity> controller =
                Robolectric.buildActivity(DownloadedDataActivity.class).setup();
        // No dialog on the first offline open, because the alarm has not fired yet.
        assertNull(ShadowDialog.getLatestDialog());
        RecyclerView grid = controller.get().findViewById(R.id.recyclerView);
        shadowOf(getMainLooper()).idle();
        // Taken just before the tap, so the trigger time minus before is at least the delay the
        // app set.
        long before = System.currentTimeMillis();
        tapRow(grid, 0);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long delay = alarm.getTriggerAtMs() - before;
        // Worked range: seven days is 604,800,000 ms, so the delay must lie in [604,800,000,
        // 604,860,000), which allows a minute for time spent during the tap.
        assertTrue(delay >= TimeUnit.DAYS.toMillis(7) && delay < TimeUnit.DAYS.toMillis(7) + 60_000);
        // alarm.operation is the PendingIntent, and its saved intent must target
        // DownloadTimerReceiver.
        assertEquals(DownloadTimerReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Before firing, the flag is the string "false", not missing.
        assertEquals("false", prefs("download_alarm_fired"));

        // fireAlarm sends the pending intent, and idling runs the receiver, which sets the flag to
        // "true".
        alarms.fireAlarm(alarm);
        shadowOf(getMainLooper()).idle();
        assertEquals("true", prefs("download_alarm_fired"));

        // The first screen is destroyed and a new one started, still offline, to see the blocked
        // state.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(DownloadedDataActivity.class).setup();
        Dialog blocked = ShadowDialog.getLatestDialog();
        assertTrue(blocked.isShowing());
        assertEquals(app.getString(R.string.no_internet),
                ((TextView) blocked.findViewById(R.id.message)).getText().toString());
    }

    /** Two downloads share one completion receiver, which goes once the tab and its downloads are done. */
    @Test
    public void downloadsFinishingAfterTheTabIsLeftAreRecordedAndTheReceiverGoes() throws IOException {
        DashBoardActivity dashboard = openDownloadsTab();
        Constants.getPrefs(app).edit().putString("paidUser", "true").apply();
        RecyclerView list = downloadFragment(dashboard).getView().findViewById(R.id.download_list);
        tapRow(list, 0);
        // Rows 0 and 1 queue two downloads.
        tapRow(list, 1);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Both downloads share one registered receiver for ACTION_DOWNLOAD_COMPLETE.
        assertEquals(1, shadowOf(app).getReceiversForIntent(complete).size());

        // Switching to the playlist tab leaves the Downloads fragment while both downloads are
        // still pending.
        dashboard.findViewById(R.id.playlist).performClick();
        shadowOf(getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        List<Long> ids = new ArrayList<>();
        // Ids come from a DownloadManager query because the tab is gone; try-with-resources closes
        // the cursor.
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) ids.add(cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
        }
        for (long id : ids) {
            DownloadManager.Request request = shadowOf(manager).getRequest(id);
            finishDownload(request, id, new File(shadowOf(request).getDestination().getPath()),
                    DownloadManager.STATUS_SUCCESSFUL);
        }
        // Both are recorded even though the tab is gone, and no receiver remains once the last one
        // completes.
        assertEquals(2, new DatabaseUtils(app).getDownloads().size());
        assertEquals(0, shadowOf(app).getReceiversForIntent(complete).size());
    }

    /** A second tap before the first tap's 800 ms animation ends starts no second download. */
    @Test
    public void aSecondTapDuringTheAnimationDownloadsOnce() {
        DashBoardActivity dashboard = openDownloadsTab();
        Constants.getPrefs(app).edit().putString("paidUser", "true").apply();
        RecyclerView list = downloadFragment(dashboard).getView().findViewById(R.id.download_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ShadowChoreographer.setPaused(true); // frames come with the clock, as on a device
        row.performClick();
        // 300 ms into the 800 ms animation, so the second tap lands while the first is still
        // running.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        row.performClick();
        // Two seconds lets both animations end, so a second download would have been queued by
        // now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals("1", new DatabaseUtils(app).selectDownLoadCount("101"));
    }

    /** Pull to refresh replaces a stale cached list with the fetched one, and caches it. */
    @Test
    public void pullToRefreshShowsAndCachesTheFetchedList() throws Exception {
        // A one-item cache whose id the fetched list lacks, so the refresh result is easy to tell
        // apart.
        Constants.getPrefs(app).edit().putString("download_data",
                "[{\"video_id\":\"900\",\"title\":\"Stale Video\",\"length\":\"\"}]").apply();
        DownloadFragment fragment = downloadFragment(openDownloadsTab());
        RecyclerView list = fragment.getView().findViewById(R.id.download_list);
        // The tab first shows the cached list, with one row.
        assertEquals(1, list.getAdapter().getItemCount());

        // mListener is SwipeRefreshLayout's private listener field; calling its onRefresh acts
        // like a pull without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefreshLayout)).onRefresh();
        // Waits for the refetch and its callback before the rows are counted.
        settleNetwork();
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(prefs("download_data").contains("Twinkle Twinkle Little Star"));
        assertFalse(prefs("download_data").contains("Stale Video"));
    }

    /** The tab's scroll sounds are released when it stops and made again when it starts. */
    @Test
    public void stoppingTheTabReleasesItsScrollSounds() {
        // Only built here, so the test keeps the controller to drive stop and restart itself.
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class);
        DownloadFragment fragment = downloadFragment(openDownloadsTab(controller));
        // The two players are kept before stop, because after the restart the fields are read
        // again and may hold new players.
        MediaPlayer left = fragment.mpA, right = fragment.mpB;
        controller.pause().stop();
        // END means each player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(right).getState());

        // restart, start and resume bring the tab back, and its players must no longer be in END.
        controller.restart().start().resume();
        settleNetwork();
        assertNotEquals(ShadowMediaPlayer.State.END, shadowOf(fragment.mpA).getState());
        assertNotEquals(ShadowMediaPlayer.State.END, shadowOf(fragment.mpB).getState());
    }

    // ---- helpers ----

    private DashBoardActivity openDownloadsTab() {
        return openDownloadsTab(Robolectric.buildActivity(DashBoardActivity.class));
    }

    /** Starts the app and taps the Downloads tab; returns once its list and network calls are done. */
    private DashBoardActivity openDownloadsTab(ActivityController<DashBoardActivity> controller) {
        // setup runs the dashboard through create, start and resume.
        DashBoardActivity dashboard = controller.setup().get();
        // A stored token shows that the start's registration has finished.
        TestBackend.waitUntil(() -> !prefs("token").isEmpty());
        settleNetwork();
        // The tab is tapped only after the start's calls have settled.
        dashboard.findViewById(R.id.downloads).performClick();
        TestBackend.waitUntil(() -> {
            DownloadFragment fragment = downloadFragment(dashboard);
            // Returns false until the fragment and its view exist. The list must then have at
            // least one child.
            if (fragment == null || fragment.getView() == null) return false;
            RecyclerView list = fragment.getView().findViewById(R.id.download_list);
            return list.getChildCount() > 0;
        });
        // This second settle lets the tab's own fetch finish.
        settleNetwork();
        return dashboard;
    }

    private static DownloadFragment downloadFragment(DashBoardActivity dashboard) {
        // Casts whatever fragment fills frameLayout, so callers use it only once the Downloads tab
        // is shown.
        return (DownloadFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Waits until no request of the app's web client is running and its callbacks have run. */
    private static void settleNetwork() {
        // The dispatcher of the OkHttpClient behind Constants' web client counts running and
        // queued calls.
        Dispatcher dispatcher = ((OkHttpClient) Constants.getWebClient().callFactory()).dispatcher();
        // Loops because callbacks run while idling may start new calls. It ends only after a pass
        // leaves none running or queued.
        do {
            TestBackend.waitUntil(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0 || dispatcher.queuedCallsCount() > 0);
    }

    /** Taps a row and lets its 800 ms animation end, which is when the row acts. */
    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // One second of main-looper time covers the 800 ms animation, after which the row acts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // A null result means nothing new was started since the last read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static long onlyRequestId(DownloadManager manager) {
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            // Exactly one download must be queued, otherwise the returned id would be ambiguous.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
    }

    /** The device's part: the file arrives with the given status and the completion is broadcast. */
    private void finishDownload(DownloadManager.Request request, long id, File file, int status) throws IOException {
        // The destination directory may not exist yet, so it is created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes, so the file exists and has content for the app to move on success.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The status is set on the shadow request before the broadcast, so a query made by the
        // receiver sees it.
        shadowOf(request).setStatus(status);
        // The broadcast carries the id that the receiver uses to find the request; idling
        // afterwards lets the receiver run.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(getMainLooper()).idle();
    }

    /** Reads the three digit words and turns the pickers to them, as a parent would. */
    private static void solveLock(LockScreen lock) {
        // The index in this list is the digit, so "Seven" gives 7, and any other label gives -1.
        List<String> words = Arrays.asList("Zero", "One", "Two", "Three", "Four", "Five", "Six",
                "Seven", "Eight", "Nine");
        int[] labels = {R.id.t1, R.id.t2, R.id.t3};
        int[] pickers = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3};
        for (int i = 0; i < 3; i++) {
            int digit = words.indexOf(((TextView) lock.findViewById(labels[i])).getText().toString());
            NumberPicker picker = lock.findViewById(pickers[i]);
            int old = picker.getValue();
            // setValue does not call the change listener, so the listener is called by hand with
            // the old and new values, as a scroll would.
            picker.setValue(digit);
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, digit);
        }
    }

    private String prefs(String key) {
        // Returns "" when the key is missing.
        return Constants.getPrefs(app).getString(key, "");
    }

    private static ModelDownloadCounter counter(String videoId, String count) {
        ModelDownloadCounter counter = new ModelDownloadCounter();
        counter.video_id = videoId;
        counter.video_count = count;
        return counter;
    }

    private ModelVideoData download(String videoId, String title) {
        ModelVideoData video = new ModelVideoData();
        video.video_id = videoId;
        video.title = title;
        // Length and an empty image url fill fields the list reads. The path is VID_<id>.mp4 in
        // the private Videos directory, for example VID_101.mp4.
        video.length = "125000";
        video.video_image_url = "";
        video.video_download_url = new File(app.getDir("Videos", Context.MODE_PRIVATE), "VID_" + videoId + ".mp4").getAbsolutePath();
        return video;
    }
}
