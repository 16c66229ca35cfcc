/*
 * Runs DashBoardActivity under Robolectric and checks which sound clips it plays and releases, and
 * what its back-press dialog does to stored preferences. setUp starts TestBackend, lets every
 * MediaPlayer be prepared and records the shadow of each player the app creates in players. It
 * then builds the activity and waits until the lower list has rows. The started and created
 * helpers search that shared list by raw resource id and player state, so they only see players
 * made after setUp installed the listener. click performs a click and then drains the main looper,
 * so posted work has run before the next assertion.
 */
package com.jalvelia.kidsabctv.DashBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Voice prompts and sounds, and the exit dialog, on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardPromptsTest {

    /**
     * Filled by the create listener in creation order. A player stays here after release, so a
     * clip can be looked up both as STARTED and as END.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private SharedPreferences prefs;
    private ActivityController<DashBoardActivity> controller;
    private DashBoardActivity activity;

    @Before
    public void setUp() {
        // Started before the activity is built, because setup() runs the dashboard's creation
        // straight away.
        TestBackend.start();
        // Every clip can be prepared; keep each player the app creates.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        prefs = Constants.getPrefs(RuntimeEnvironment.getApplication());
        // setup() drives create, start and resume, so the dashboard begins loading its content
        // here.
        controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        activity = controller.get();
        // The lower RecyclerView must have at least one child, because the selection step reads
        // its first row, which would be null before then.
        TestBackend.waitUntil(() -> {
            RecyclerView below = activity.findViewById(R.id.recycleViewBelow);
            return below != null && below.getChildCount() > 0;
        });
    }

    @Test
    public void tapsPlayVoiceUnlessOffAndScrollAndSelectionPlaySounds() {
        NestedScrollView main = activity.findViewById(R.id.main);
        // Scrolling the main NestedScrollView down to y 200 is expected to start the scroll_down
        // clip.
        main.scrollTo(0, 200);
        assertTrue(started(R.raw.scroll_down));

        RecyclerView below = activity.findViewById(R.id.recycleViewBelow);
        // Each row of the lower list holds its own horizontal RecyclerView, and the first video of
        // the first row is tapped.
        RecyclerView videos = below.getChildAt(0).findViewById(R.id.recyclerView);
        click(videos.getChildAt(0));
        assertTrue(started(R.raw.selection));

        click(activity.findViewById(R.id.downloads));
        assertTrue(started(R.raw.female_downloads));
        // The next prompt releases the one before; the last goes with the dashboard.
        click(activity.findViewById(R.id.search));
        assertTrue(started(R.raw.female_search));
        // END is the MediaPlayer state after release(), so this shows the downloads prompt was
        // freed, not merely stopped.
        assertTrue(created(R.raw.female_downloads, ShadowMediaPlayer.State.END));

        // Voice set off (as VoiceActivity stores it) and back on the dashboard: no more prompts.
        prefs.edit().putString("voice_type", "off").apply();
        // The activity is paused and resumed after the change, as when coming back from another
        // screen, before the next taps are made.
        controller.pause().resume();
        click(activity.findViewById(R.id.playlist));
        click(activity.findViewById(R.id.home));
        // created is called with no state, so no player of these clips may exist at all, not just
        // none that is playing.
        assertFalse(created(R.raw.female_playlist));
        assertFalse(created(R.raw.female_home));
        controller.pause().stop().destroy();
        // Search, the last prompt played, is released only when the dashboard is destroyed.
        assertTrue(created(R.raw.female_search, ShadowMediaPlayer.State.END));
    }

    @Test
    public void backOnTabAsksAndYesClearsCachedListsAndFinishes() {
        // The feature data cached during start must be present, otherwise the emptied value
        // checked after Yes would prove nothing.
        assertFalse(prefs.getString("featuredata", "").isEmpty());
        // Seeds the other keys that the Yes path is expected to reset.
        prefs.edit().putString("category_data", "[{}]").putString("download_data", "[{}]")
                .putString("delete_video", "true").apply();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.leaving_soon),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // No closes the dialog and leaves both the activity and the cached data as they were.
        click(dialog.findViewById(R.id.btn_No));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(prefs.getString("featuredata", "").isEmpty());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Yes finishes the activity and empties the cached lists. delete_video is set to the
        // string "false" rather than removed.
        click(dialog.findViewById(R.id.btn_yes));
        assertTrue(activity.isFinishing());
        assertEquals("", prefs.getString("featuredata", ""));
        assertEquals("", prefs.getString("category_data", ""));
        assertEquals("", prefs.getString("download_data", ""));
        assertEquals("false", prefs.getString("delete_video", ""));
    }

    /**
     * Fails when the view has no click listener, since performClick returns false then. Idling the
     * main looper runs whatever the click posted.
     */
    private static void click(android.view.View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only if a player of this raw clip is STARTED now. A released or finished player of the
     * same clip does not count.
     */
    private boolean started(int resId) {
        for (ShadowMediaPlayer p : players) {
            if (p.getSourceResId() == resId && p.getState() == ShadowMediaPlayer.State.STARTED) return true;
        }
        return false;
    }

    /**
     * Any state counts, so this is true if the clip was ever loaded.
     */
    private boolean created(int resId) {
        return created(resId, null);
    }

    /** Whether a player of this clip was created and, unless state is null, is in that state. */
    private boolean created(int resId, ShadowMediaPlayer.State state) {
        for (ShadowMediaPlayer p : players) {
            if (p.getSourceResId() == resId && (state == null || p.getState() == state)) return true;
        }
        return false;
    }
}
