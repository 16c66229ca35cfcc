/*
 * Drives the dashboard's Home tab under Robolectric. It checks what the top carousel and the
 * section list below show, what taps and long presses open, how the two adapters rebind a recycled
 * holder, and that the screen's media players end on destroy. setUp starts TestBackend before each
 * test. Each test then calls startHome, which builds the activity, stores it, its controller and
 * both lists in fields that the helpers share, and waits for the first section before any
 * assertion. The helpers force layouts by hand so that holders exist for positions that are not
 * yet drawn.
 */
package com.jalvelia.kidsabctv.DashBoard.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home tab, the first screen after the start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Carousel titles in the order TestBackend serves them. assertPlayerIntent compares the titles
     * carried by the player intent with this list element by element, so the order matters as much
     * as the content.
     */
    private static final List<String> FEATURED = Arrays.asList("Twinkle Twinkle Little Star",
            "The Wheels on the Bus", "Alphabet Song", "Counting 1 to 10", "Learn Colors with Balloons");
    /**
     * Titles of the section at position 1 below, expected as the whole list sent to the player
     * when any of its videos is tapped.
     */
    private static final List<String> PHONICS = Arrays.asList("Alphabet Train",
            "Alphabet Phonics A to Z", "Letter Sounds with Friends");

    /**
     * Kept so that a test can drive the same activity through pause, stop and destroy after
     * startHome.
     */
    private ActivityController<DashBoardActivity> controller;
    private DashBoardActivity activity;
    /**
     * The carousel and the section list. Both are null until startHome runs, so every test calls
     * it before touching them.
     */
    private RecyclerView top;
    private RecyclerView below;

    @Before
    public void setUp() {
        // Runs before any activity is built or any pref is seeded, so it is already in place when
        // the screen first loads.
        TestBackend.start();
    }

    private void startHome() {
        controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        activity = controller.get();
        top = activity.findViewById(R.id.recyclerViewTop);
        below = activity.findViewById(R.id.recycleViewBelow);
        // The sections can arrive after setup() returns. Without this wait the lower list may
        // still have no children, and titles() and the holder lookups below would find nothing.
        TestBackend.waitUntil(() -> below.getChildCount() > 0);
    }

    @Test
    public void homeShowsFeaturedInTheCarouselAndSectionsBelowAndOpensThePlayer() {
        startHome();

        // titles() scrolls to each position in turn, so all five carousel items are read, not only
        // those on screen.
        assertEquals(FEATURED, titles(top, R.id.text));
        assertEquals(Arrays.asList("Popular Rhymes", "Learn with Phonics", "Animal Friends"), titles(below, R.id.textMain));
        // The loaded sections are also saved as JSON under the "featuredata" pref, the same key
        // that sectionsCachedInPrefsAreShownWithoutAsking seeds by hand.
        assertTrue(Constants.getPrefs(activity).getString("featuredata", "").contains("Featured Videos"));

        // A swipe along the carousel, then a tap: the player on the featured list at that position.
        top.scrollToPosition(0);
        // Laying out after scrollToPosition applies the jump before scrollBy. The 300-pixel swipe
        // therefore starts from item 0, and position 1 is bound when its holder is looked up.
        layout(top);
        top.scrollBy(300, 0);
        top.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertPlayerIntent(FEATURED, 1);

        // A tap in a section below: the player on that section's list at that position.
        RecyclerView phonics = below.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerView);
        phonics.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertPlayerIntent(PHONICS, 2);

        // A long press: the add-to-favourite dialog.
        phonics.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The favourite dialog is recognised by having a view with id play.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.play));
    }

    @Test
    public void sectionsCachedInPrefsAreShownWithoutAsking() {
        // One section holding one video, serialised with the app's own Gson instance under
        // "featuredata". It is written before startHome, so the screen finds it when it first
        // loads.
        ModelVideoData video = new ModelVideoData();
        video.title = "Cached Rhyme";
        video.length = "60000";
        video.type = "0";
        ModelHome section = new ModelHome();
        section.title = "Cached Section";
        section.videos = new ArrayList<>(Arrays.asList(video));
        Constants.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("featuredata", Constants.getGsonObject().toJson(Arrays.asList(section))).apply();

        // The cached section gives the lower list its first child, so the wait inside startHome
        // ends on it.
        startHome();

        assertEquals(Arrays.asList("Cached Section"), titles(below, R.id.textMain));
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void longPressOpensTheFavouriteDialogAlone() {
        startHome();

        // A real touch sequence is used instead of performLongClick. A click fired on the
        // ACTION_UP after the long press would then show up as a started activity.
        longPress(top.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Null proves that lifting the finger did not also open the player.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowDialog.getLatestDialog().dismiss();
        // Row 0 below is "Popular Rhymes". The same check is repeated on a cell of its inner grid.
        RecyclerView rhymes = below.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        longPress(rhymes.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRecycledCellShowsTheLengthOfItsNewVideo() {
        startHome();
        ModelVideoData noLength = new ModelVideoData();
        noLength.title = "No Length";
        noLength.length = "";
        ModelVideoData withLength = new ModelVideoData();
        withLength.title = "With Length";
        withLength.length = "60000";
        // The first video has an empty length and the second has one. Binding both, in that order,
        // into a single holder mimics a recycled cell.
        HomeInnerAdapter inner = new HomeInnerAdapter(activity, new ArrayList<>(Arrays.asList(noLength, withLength)));

        // below serves only as the parent for inflation; the holder is not attached to it.
        HomeInnerAdapter.ViewHolder holder = inner.onCreateViewHolder(below, 0);
        inner.onBindViewHolder(holder, 0);
        inner.onBindViewHolder(holder, 1);
        // The second bind must show the length view again, rather than keeping the state left by
        // the empty-length bind.
        assertEquals(View.VISIBLE, holder.length.getVisibility());
    }

    @Test
    public void aRecycledRowSavesItsScrollUnderItsOwnPosition() {
        startHome();
        // A fresh holder of the lower list's adapter is bound to row 0 and then to row 1, as
        // recycling would do.
        HomeBelowAdapter rows = (HomeBelowAdapter) below.getAdapter();
        HomeBelowAdapter.ViewHolder holder = rows.onCreateViewHolder(below, 0);
        rows.onBindViewHolder(holder, 0);
        rows.onBindViewHolder(holder, 1);

        // Its grid dragged and let go: row 1 restores that scroll when bound again, row 0 does not.
        long t = SystemClock.uptimeMillis();
        holder.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        holder.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10, 100, 0));
        holder.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 10, 100, 0));
        // Only row 1 was bound during the drag, so only a fresh bind of row 1 finds a saved
        // scroll.
        assertTrue(restoresScroll(rows, 1));
        assertFalse(restoresScroll(rows, 0));
    }

    @Test
    public void itsPlayersAreReleasedWhenTheScreenIsDestroyed() {
        startHome();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Collected before destroy, so the same objects can still be checked after it. The
        // adapter's two players are read by field name through ReflectionHelpers.
        List<MediaPlayer> players = Arrays.asList(home.mp, home.mp1, home.mp3A, home.mp3B,
                ReflectionHelpers.getField(home.adapter, "mp3A"), ReflectionHelpers.getField(home.adapter, "mp3B"));

        // ShadowMediaPlayer reports END only after release(), so every one of the six players must
        // have been released by the end of destroy.
        controller.pause().stop().destroy();
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    /** Whether a row bound afresh at this position restores a saved scroll before it draws. */
    private boolean restoresScroll(HomeBelowAdapter rows, int position) {
        HomeBelowAdapter.ViewHolder holder = rows.onCreateViewHolder(below, 0);
        rows.onBindViewHolder(holder, position);
        // dispatchOnPreDraw returns true when a pre-draw listener cancels the current draw. A bind
        // that restores a saved scroll before drawing registers such a listener, and the test
        // reads true as a restore.
        return holder.recyclerView.getViewTreeObserver().dispatchOnPreDraw();
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    private static void longPress(View view) {
        // ACTION_DOWN is held while the main looper idles past the long-press timeout plus 100 ms,
        // so the pending long-press callback runs. The last 1000 ms idle lets anything posted by
        // ACTION_UP run before the caller asserts.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private void assertPlayerIntent(List<String> list, int position) {
        // Pops the most recently started intent. It is called right after each tap, so the intent
        // belongs to that tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The carousel and the sections both use the "featured_videos" type and send their whole
        // list along with the tapped index.
        assertEquals("featured_videos", intent.getStringExtra("intent_type"));
        assertEquals(position, intent.getIntExtra("position", -1));
        List<String> titles = new ArrayList<>();
        for (ModelVideoData v : intent.<ModelVideoData>getParcelableArrayListExtra("featured_videos_data")) {
            titles.add(v.title);
        }
        assertEquals(list, titles);
    }

    /** The text shown in each item of the list, scrolling each into view. */
    private static List<String> titles(RecyclerView list, int textId) {
        List<String> titles = new ArrayList<>();
        // The loop runs to getItemCount, not getChildCount, so items that are off screen are
        // reached by scrolling to them.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Scrolling only requests a layout. Without this call the holder at position i may not
            // exist yet and the lookup would return null.
            layout(list);
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return titles;
    }

    private static void layout(RecyclerView list) {
        // Re-measures the list at its current size and lays it out in place. Pending scrolls and
        // binds then run synchronously, without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
