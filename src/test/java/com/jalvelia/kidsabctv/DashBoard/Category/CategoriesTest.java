/*
 * Robolectric tests that drive the dashboard, the category grid, a category's video pages and the
 * player against TestBackend. They wait on its replies and step the main looper by hand, so that
 * tap animations finish and the started activities can be read. One test walks from the menu to
 * the player. The others open Rhymes directly and check a recycled cell, the long press, and the
 * scroll sounds across stop and start.
 */
package com.jalvelia.kidsabctv.DashBoard.Category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.Category.CategoryData.CategoryDataActivity;
import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Menu, Categories, a category's videos page by page, and the player on that category. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * The categories TestBackend returns, in grid order. The first test compares the visible cells
     * with the start and the end of this list.
     */
    private static final List<String> NAMES = Arrays.asList("Rhymes", "Phonics", "Numbers", "Animals",
            "Colors", "Shapes", "Vehicles", "Stories", "Morals", "Opposites", "Food", "Seasons",
            "Characters", "Toy Unboxing", "Superheroes", "Comedy", "Spooky", "Craft");

    @Test
    public void menuCategoriesOpensACategoryPagedAndThePlayerFetchesItsList() {
        TestBackend.start();
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The dashboard's startup stores the token, and later screens read it from prefs, so
        // waiting here keeps their requests from going out with an empty one.
        TestBackend.waitUntil(() -> !Constants.getPrefs(dash).getString("token", "").isEmpty());

        dash.findViewById(R.id.menu).performClick();
        // idle(0) runs the tasks already due on the main looper, such as the fragment change the
        // click starts.
        idle(0);
        dash.findViewById(R.id.category).performClick();
        idle(0);
        View screen = dash.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        TestBackend.waitUntil(() -> grid.getChildCount() > 0);
        // All 18 names are in the adapter, even though only the cells that fit on screen are laid
        // out.
        assertEquals(NAMES.size(), grid.getAdapter().getItemCount());
        List<String> first = shownNames(grid);
        assertEquals(NAMES.subList(0, first.size()), first);
        // Scrolled down, the grid ends with the last categories; scrolled back for Rhymes.
        grid.scrollBy(0, 5000);
        // scrollBy stops at the end of the content, so the visible cells are the last ones and
        // their names must be the tail of the list.
        List<String> last = shownNames(grid);
        assertEquals(NAMES.subList(NAMES.size() - last.size(), NAMES.size()), last);
        grid.scrollBy(0, -5000);

        // Tapping Rhymes opens its videos once the tap animation ends.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 1000 ms lets the tap animation finish, because the next activity starts only when it
        // ends.
        idle(1000);
        Intent categoryIntent = shadowOf(dash).getNextStartedActivity();
        assertEquals(CategoryDataActivity.class.getName(), categoryIntent.getComponent().getClassName());
        assertEquals("Rhymes", categoryIntent.getStringExtra("category_name"));
        assertEquals("1", categoryIntent.getStringExtra("category_id"));

        // The first 20 of Rhymes' 25 videos, then page 1 when scrolled to the end.
        CategoryDataActivity category = Robolectric.buildActivity(CategoryDataActivity.class, categoryIntent).setup().get();
        RecyclerView videos = category.findViewById(R.id.recyclerView);
        TestBackend.waitUntil(() -> videos.getAdapter() != null && videos.getChildCount() > 0);
        // One page holds 20 videos, so the 25 Rhymes videos from TestBackend need a second page
        // for the last 5.
        assertEquals(20, videos.getAdapter().getItemCount());
        assertEquals("Rhymes", ((TextView) category.findViewById(R.id.listName)).getText().toString());
        assertEquals("Twinkle Twinkle Little Star",
                ((TextView) videos.getChildAt(0).findViewById(R.id.video_text)).getText().toString());
        videos.scrollBy(0, 5000);
        // Scrolling to the end loads the next page, which appends the remaining 5 (20 + 5 = 25).
        TestBackend.waitUntil(() -> videos.getAdapter().getItemCount() == 25);

        // Tapping a video opens the player on the category, which fetches that list itself.
        videos.scrollToPosition(0);
        // Lets the scroll back to the top lay out the first cells, so that the holder at position
        // 2 exists.
        idle(0);
        videos.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(1000);
        Intent playerIntent = shadowOf(category).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), playerIntent.getComponent().getClassName());
        assertEquals("category", playerIntent.getStringExtra("intent_type"));
        assertEquals("1", playerIntent.getStringExtra("category_id"));
        // The tapped video's id: position 2 of Rhymes is video 103 in TestBackend's data.
        assertEquals("103", playerIntent.getStringExtra("id"));
        assertEquals(2, playerIntent.getIntExtra("position", -1));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, playerIntent).setup().get();
        // Runs 600 ms of the player's posted startup work before its list is checked.
        idle(600);
        RecyclerView playerList = player.findViewById(R.id.recyclerView);
        TestBackend.waitUntil(() -> playerList.getAdapter() != null && playerList.getChildCount() > 0);
        // The player shows the category's first page of 20 videos, which it fetched itself rather
        // than taking from the intent.
        assertEquals(20, playerList.getAdapter().getItemCount());
        assertEquals("Twinkle Twinkle Little Star",
                ((TextView) playerList.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aRecycledVideoCellShowsTheLengthOfItsNewVideo() {
        CategoryDataActivity category = openRhymes().get();
        List<ModelVideoData> shown = ReflectionHelpers.getField(category, "all_data");
        // Video 0 gets an empty length, so its cell hides the length view. Rebinding the same
        // holder to video 1 must make that view visible again.
        shown.get(0).length = "";
        RecyclerView videos = category.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) videos.getAdapter();

        // One holder is created and then bound twice, which imitates recycling without scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(videos, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.length).getVisibility());
    }

    @Test
    public void longPressOnAVideoOpensTheFavouriteDialogAlone() {
        CategoryDataActivity category = openRhymes().get();
        RecyclerView videos = category.findViewById(R.id.recyclerView);

        View cell = videos.findViewHolderForAdapterPosition(1).itemView;
        long t = SystemClock.uptimeMillis();
        // A touch held past the long-press timeout and then released is a long press followed by a
        // lift. The dialog must show and no activity may start, so the lift must not count as a
        // tap.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        cell.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(category).getNextStartedActivity());
    }

    @Test
    public void scrollSoundsAreReleasedOnStopAndMadeAgainOnStart() {
        ActivityController<CategoryDataActivity> controller = openRhymes();
        // mpA and mpB are private fields read by reflection. After stop both players must be
        // released (END), and start must make a new one.
        MediaPlayer left = ReflectionHelpers.getField(controller.get(), "mpA");
        MediaPlayer right = ReflectionHelpers.getField(controller.get(), "mpB");

        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(right).getState());
        controller.start().resume();
        MediaPlayer again = ReflectionHelpers.getField(controller.get(), "mpA");
        assertNotEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
    }

    /** Rhymes' first page of videos, opened once the start has registered the device. */
    private static ActivityController<CategoryDataActivity> openRhymes() {
        TestBackend.start();
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        TestBackend.waitUntil(() -> !Constants.getPrefs(dash).getString("token", "").isEmpty());
        Intent intent = new Intent(dash, CategoryDataActivity.class)
                .putExtra("category_name", "Rhymes").putExtra("category_id", "1");
        // setup runs create, start and resume. The controller is returned so that tests can drive
        // the lifecycle further.
        ActivityController<CategoryDataActivity> controller = Robolectric.buildActivity(CategoryDataActivity.class, intent).setup();
        RecyclerView videos = controller.get().findViewById(R.id.recyclerView);
        TestBackend.waitUntil(() -> videos.getAdapter() != null && videos.getChildCount() > 0);
        return controller;
    }

    /**
     * Titles of the cells currently laid out, in child order.
     */
    private static List<String> shownNames(RecyclerView grid) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return shown;
    }

    /**
     * Advances Robolectric's paused main looper by the given time, running the tasks due within
     * it; 0 runs only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
