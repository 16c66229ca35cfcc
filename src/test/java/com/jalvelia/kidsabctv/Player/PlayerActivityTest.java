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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job 5 (the player, started from a Home grid as HomeInnerAdapter starts it) and job 6 (the
 * favourites heart tab of the dashboard, which plays the favourites or says there are none).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private DashBoardActivity dashboard;

    @Before
    public void setUp() {
        TestBackend.start();
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    @Test
    public void homeVideoTapPlaysItsSectionAndTheControlsMoveThroughIt() {
        // "Popular Rhymes" holds 102, 103, 106 and 109 on the stand-in; tap the second.
        sectionGrid("Popular Rhymes").findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        idle(600);
        assertPlaying(player, "103");
        Intent preload = shadowOf(player).getNextStartedService();
        assertEquals(VideoPreLoadingService.class.getName(), preload.getComponent().getClassName());
        assertEquals(4, preload.getStringArrayListExtra(Constants.VIDEO_LIST).size());
        assertArrows(player, View.VISIBLE, View.VISIBLE);

        click(player, R.id.next);
        assertPlaying(player, "106");
        click(player, R.id.next);
        assertPlaying(player, "109");
        assertArrows(player, View.VISIBLE, View.INVISIBLE);
        click(player, R.id.previous);
        click(player, R.id.previous);
        click(player, R.id.previous);
        assertPlaying(player, "102");
        assertArrows(player, View.INVISIBLE, View.VISIBLE);

        RecyclerView grid = player.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 2000);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(0);
        assertPlaying(player, "109");
        assertArrows(player, View.VISIBLE, View.INVISIBLE);

        // The heart adds the playing video to favourites, and a second tap removes it.
        DatabaseUtils db = new DatabaseUtils(player);
        click(player, R.id.ic_fav);
        assertTrue(db.checkInFavorites("109"));
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        click(player, R.id.ic_fav);
        assertFalse(db.checkInFavorites("109"));

        // The fullscreen toggle turns to landscape without the grid and controls, and back.
        View fullscreen = player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_fullscreen);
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
        controller.pause().stop().destroy();
    }

    @Test
    public void heartTabPlaysTheFavouritesOrSaysThereAreNone() {
        View heart = dashboard.findViewById(R.id.fav);
        heart.performClick();
        idle(0);
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        assertEquals(dashboard.getString(R.string.no_fav_video), ((TextView) none.findViewById(R.id.message)).getText().toString());
        assertTrue(shadowOf(dashboard).getNextStartedActivity() == null);
        none.findViewById(R.id.btn_yes).performClick();

        // Long press a Home video and add it in the dialog that opens.
        View item = sectionGrid("Popular Rhymes").findViewHolderForAdapterPosition(2).itemView;
        item.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message).performClick();
        assertTrue(new DatabaseUtils(dashboard).checkInFavorites("106"));

        heart.performClick();
        idle(0);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("favorite", intent.getStringExtra("intent_type"));

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        idle(600);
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

    private static void click(PlayerActivity player, int id) {
        player.findViewById(id).performClick();
        // Lets the tap animations (500 ms) end and the debounced buttons re-enable.
        idle(600);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertPlaying(PlayerActivity player, String videoId) {
        Player exo = ((StyledPlayerView) player.findViewById(R.id.player_view)).getPlayer();
        assertNotNull(exo);
        String uri = exo.getCurrentMediaItem().localConfiguration.uri.toString();
        assertTrue(uri, uri.endsWith("/media/video/" + videoId + ".mp4"));
    }

    private static void assertArrows(PlayerActivity player, int previous, int next) {
        assertEquals(previous, player.findViewById(R.id.previous).getVisibility());
        assertEquals(next, player.findViewById(R.id.next).getVisibility());
    }
}
