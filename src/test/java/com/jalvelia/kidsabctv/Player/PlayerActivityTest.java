/*
 * Robolectric tests drive DashBoardActivity and PlayerActivity against the backend that
 * TestBackend.start() brings up, and check which video the ExoPlayer holds after taps on grid
 * cells, arrows, heart, fullscreen, + and lifecycle changes. Each test builds the dashboard in
 * setUp, then either takes the intent the dashboard started or builds one shaped like the app's
 * own, and launches PlayerActivity from it. The main looper is paused, so the helpers idle it for
 * fixed spans after each tap. Grids are measured and laid out by hand so that
 * findViewHolderForAdapterPosition finds cells, and assertPlaying reads the video id from the end
 * of the current media URI.
 */
package com.jalvelia.kidsabctv.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.PlaylistDataDialog.PlayListDataDialog;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The player, started from a Home grid as HomeInnerAdapter starts it, and the favourites heart
 * tab of the dashboard, which plays the favourites or says there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Built fresh for each test; intents it starts are read from its shadow.
     */
    private DashBoardActivity dashboard;

    @Before
    public void setUp() {
        TestBackend.start();
        // The backend starts first so the dashboard's requests during setup() (create through
        // resume) reach it.
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    @Test
    public void homeVideoTapPlaysItsSectionAndTheControlsMoveThroughIt() {
        // "Popular Rhymes" holds 102, 103, 106 and 109 on the stand-in; tap the second.
        sectionGrid("Popular Rhymes").findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each expected start is read
        // once.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept so the test can later drive pause, stop, restart and destroy.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        // Runs the work the activity posted during setup, so a player is attached before the first
        // check.
        idle(600);
        assertPlaying(player, "103");
        // The preload list has four entries, one for each video of the section.
        Intent preload = shadowOf(player).getNextStartedService();
        assertEquals(VideoPreLoadingService.class.getName(), preload.getComponent().getClassName());
        assertEquals(4, preload.getStringArrayListExtra(Constants.VIDEO_LIST).size());
        assertArrows(player, View.VISIBLE, View.VISIBLE);

        // Next moves one place in the list 102, 103, 106, 109: from index 1 (103) to 2 (106) to 3
        // (109), and at the last index the next arrow hides.
        click(player, R.id.next);
        assertPlaying(player, "106");
        click(player, R.id.next);
        assertPlaying(player, "109");
        assertArrows(player, View.VISIBLE, View.INVISIBLE);
        // From index 3, three taps step back through 106 and 103 to 102 at index 0, where the
        // previous arrow hides.
        click(player, R.id.previous);
        click(player, R.id.previous);
        click(player, R.id.previous);
        assertPlaying(player, "102");
        assertArrows(player, View.INVISIBLE, View.VISIBLE);

        // Lays the grid out so the holder at position 3 exists to be tapped.
        RecyclerView grid = layOut(player);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Zero idling runs only what is already due, without moving the clock.
        idle(0);
        assertPlaying(player, "109");
        assertArrows(player, View.VISIBLE, View.INVISIBLE);

        // The heart adds the playing video to favourites, and a second tap removes it.
        DatabaseUtils db = new DatabaseUtils(player);
        // click idles 600 ms after each tap, so the heart is enabled again for the second tap.
        click(player, R.id.ic_fav);
        assertTrue(db.checkInFavorites("109"));
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        click(player, R.id.ic_fav);
        assertFalse(db.checkInFavorites("109"));

        // The fullscreen toggle turns to landscape without the grid and controls, and back.
        View fullscreen = player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_fullscreen);
        // exo_fullscreen is the button id from ExoPlayer's UI library inside StyledPlayerView.
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.layout).getVisibility());
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // The + button hands the playing video to the add-to-playlist screen.
        click(player, R.id.add);
        Intent add = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayListDataDialog.class.getName(), add.getComponent().getClassName());
        assertEquals("109", add.<ModelVideoData>getParcelableExtra("data").video_id);

        // Sent to the background, the player pauses and lets the screen go; back, both resume.
        controller.pause().stop();
        // getLatestWakeLock is the most recently created lock, so this checks the player's own
        // lock was released.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(playerView(player).getPlayer().getPlayWhenReady());
        // restart().resume() runs onRestart, onStart and onResume, bringing the activity back to
        // the front.
        controller.restart().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(playerView(player).getPlayer().getPlayWhenReady());
        // Ends the activity's lifecycle before the test finishes.
        controller.pause().stop().destroy();
    }

    /**
     * Page 0 of category 1 holds ids 101 to 120, so 122 at position 21 is absent from the first
     * list and is played from the model extra.
     */
    @Test
    public void categoryVideoPastTheFirstPagePlaysFirstAndLaterPagesKeepTheArrowsOnTheList() {
        // As CategoryDataAdapter starts it for Rhymes' 22nd video, which page 0 (20 videos) lacks.
        Intent intent = new Intent(dashboard, PlayerActivity.class).putExtra("intent_type", "category")
                .putExtra("category_id", "1").putExtra("id", "122").putExtra("position", 21)
                .putExtra("model", video("122", "0"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idle(600);
        RecyclerView grid = layOut(player);
        // The category page arrives asynchronously, so this polls until the grid has an adapter
        // and cells.
        TestBackend.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertPlaying(player, "122");
        // Previous hides and next shows while the off-page video plays.
        assertArrows(player, View.INVISIBLE, View.VISIBLE);
        click(player, R.id.ic_fav);
        assertTrue(new DatabaseUtils(player).checkInFavorites("122"));
        click(player, R.id.next);
        // Next from the off-page video goes to 101, the first of page 0.
        assertPlaying(player, "101");

        // Scrolling the grid to its end loads page 1; the arrows then reach its videos.
        grid.scrollBy(0, 5000);
        // 25 items are page 0's 20 plus 5 from page 1.
        TestBackend.waitUntil(() -> grid.getAdapter().getItemCount() == 25);
        // Scrolls back so position 19 (120) is laid out and can be tapped.
        grid.scrollToPosition(19);
        layOut(player).findViewHolderForAdapterPosition(19).itemView.performClick();
        idle(0);
        assertPlaying(player, "120");
        // Next from 120 at position 19 plays 121, the first of page 1, so the arrows reach the
        // newly loaded videos.
        click(player, R.id.next);
        assertPlaying(player, "121");
    }

    /**
     * Positions are 0:101, 1:102, 2:header, 3:103; the arrows skip the header, so two taps of next
     * go 101, 102, 103.
     */
    @Test
    public void gridTapsKeepTheIndexOnTheVideoThatIsShown() {
        // A video of type null is kept as a video; a type "1" header card is not.
        ArrayList<ModelVideoData> list = new ArrayList<>(Arrays.asList(video("101", "0"), video("102", null),
                video(null, "1"), video("103", "0")));
        // The list itself travels in the intent, with playback starting at position 0.
        Intent intent = new Intent(dashboard, PlayerActivity.class).putExtra("intent_type", "featured_videos")
                .putExtra("featured_videos_data", list).putExtra("position", 0);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idle(600);
        click(player, R.id.next);
        click(player, R.id.next);
        assertPlaying(player, "103");
        // 103 is the last video, so next hides.
        assertArrows(player, View.VISIBLE, View.INVISIBLE);

        layOut(player).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertPlaying(player, "102");
        // With 102 shown, videos lie on both sides, so both arrows show.
        assertArrows(player, View.VISIBLE, View.VISIBLE);
        click(player, R.id.ic_fav);
        assertTrue(new DatabaseUtils(player).checkInFavorites("102"));

        // The header card is no video: + still hands on the video shown before it.
        layOut(player).findViewHolderForAdapterPosition(2).itemView.performClick();
        click(player, R.id.add);
        assertEquals("102", shadowOf(player).getNextStartedActivity().<ModelVideoData>getParcelableExtra("data").video_id);
    }

    /**
     * The heart tab first finds no favourites, then, after one is added by long press, opens the
     * player on that single video.
     */
    @Test
    public void heartTabPlaysTheFavouritesOrSaysThereAreNone() {
        View heart = dashboard.findViewById(R.id.fav);
        heart.performClick();
        idle(0);
        // The no-favourites case shows a dialog instead of starting an activity.
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        assertEquals(dashboard.getString(R.string.no_fav_video), ((TextView) none.findViewById(R.id.message)).getText().toString());
        // Null means no activity was started by the heart.
        assertTrue(shadowOf(dashboard).getNextStartedActivity() == null);
        // Dismisses the dialog before the long press opens the next one.
        none.findViewById(R.id.btn_yes).performClick();

        // Long press a Home video and add it in the dialog that opens.
        View item = sectionGrid("Popular Rhymes").findViewHolderForAdapterPosition(2).itemView;
        // Position 2 of 102, 103, 106, 109 is 106, which the dialog's message view then adds to
        // favourites.
        item.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message).performClick();
        assertTrue(new DatabaseUtils(dashboard).checkInFavorites("106"));

        heart.performClick();
        idle(0);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The intent type tells the player to build its list from favourites.
        assertEquals("favorite", intent.getStringExtra("intent_type"));

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        idle(600);
        // Only 106 was added, so the player's grid holds one video.
        assertEquals(1, ((RecyclerView) player.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertPlaying(player, "106");
        controller.pause().stop().destroy();
    }

    /** The grid of the Home section with this title, laid out so its cells exist. */
    private RecyclerView sectionGrid(String title) {
        RecyclerView below = dashboard.findViewById(R.id.recycleViewBelow);
        TestBackend.waitUntil(() -> below.getAdapter() != null && below.getAdapter().getItemCount() > 0);
        below.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        below.layout(0, 0, 720, 4000);
        for (int i = 0; i < below.getChildCount(); i++) {
            View section = below.getChildAt(i);
            if (((TextView) section.findViewById(R.id.textMain)).getText().toString().equals(title)) {
                return section.findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no section " + title);
    }

    /** A video as the server lists it, its URLs on the stand-in. */
    private static ModelVideoData video(String id, String type) {
        String root = System.getProperty("kidsabctv.base_url").replace("/index.php/webservices/data_v4/", "");
        ModelVideoData video = new ModelVideoData();
        video.video_id = id;
        video.type = type;
        video.title = "Video " + id;
        video.length = "";
        video.video_image_url = root + "/media/thumb/" + id + ".png";
        video.video_download_url = id == null ? null : root + "/media/video/" + id + ".mp4";
        return video;
    }

    /** The player's grid, laid out so its cells exist. */
    private static RecyclerView layOut(PlayerActivity player) {
        RecyclerView grid = player.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 2000);
        return grid;
    }

    private static StyledPlayerView playerView(PlayerActivity player) {
        return player.findViewById(R.id.player_view);
    }

    /**
     * Taps the view, then idles 600 ms so animations and debounced buttons settle before the next
     * step.
     */
    private static void click(PlayerActivity player, int id) {
        player.findViewById(id).performClick();
        // Lets the tap animations (500 ms) end and the debounced buttons re-enable.
        idle(600);
    }

    /**
     * Advances the paused main looper's clock by the given span, running each task due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Compares the suffix of the current media item's URI with /media/video/<id>.mp4; the URI is
     * the failure message, so a mismatch shows what is playing.
     */
    private static void assertPlaying(PlayerActivity player, String videoId) {
        Player exo = playerView(player).getPlayer();
        assertNotNull(exo);
        String uri = exo.getCurrentMediaItem().localConfiguration.uri.toString();
        assertTrue(uri, uri.endsWith("/media/video/" + videoId + ".mp4"));
    }

    /**
     * Checks both arrows against expected visibilities, such as View.VISIBLE or View.INVISIBLE.
     */
    private static void assertArrows(PlayerActivity player, int previous, int next) {
        assertEquals(previous, player.findViewById(R.id.previous).getVisibility());
        assertEquals(next, player.findViewById(R.id.next).getVisibility());
    }
}
