package com.jalvelia.kidsabctv.DashBoard.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 2: the Home tab, the first screen after the start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final List<String> FEATURED = Arrays.asList("Twinkle Twinkle Little Star",
            "The Wheels on the Bus", "Alphabet Song", "Counting 1 to 10", "Learn Colors with Balloons");
    private static final List<String> PHONICS = Arrays.asList("Alphabet Train",
            "Alphabet Phonics A to Z", "Letter Sounds with Friends");

    private DashBoardActivity activity;
    private RecyclerView top;
    private RecyclerView below;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private void startHome() {
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        top = activity.findViewById(R.id.recyclerViewTop);
        below = activity.findViewById(R.id.recycleViewBelow);
        TestBackend.waitUntil(() -> below.getChildCount() > 0);
    }

    @Test
    public void homeShowsFeaturedInTheCarouselAndSectionsBelowAndOpensThePlayer() {
        startHome();

        assertEquals(FEATURED, titles(top, R.id.text));
        assertEquals(Arrays.asList("Popular Rhymes", "Learn with Phonics", "Animal Friends"), titles(below, R.id.textMain));
        assertTrue(Constants.getPrefs(activity).getString("featuredata", "").contains("Featured Videos"));

        // A swipe along the carousel, then a tap: the player on the featured list at that position.
        top.scrollToPosition(0);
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.play));
    }

    @Test
    public void sectionsCachedInPrefsAreShownWithoutAsking() {
        ModelVideoData video = new ModelVideoData();
        video.title = "Cached Rhyme";
        video.length = "60000";
        video.type = "0";
        ModelHome section = new ModelHome();
        section.title = "Cached Section";
        section.videos = new ArrayList<>(Arrays.asList(video));
        Constants.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("featuredata", Constants.getGsonObject().toJson(Arrays.asList(section))).apply();

        startHome();

        assertEquals(Arrays.asList("Cached Section"), titles(below, R.id.textMain));
        assertEquals(View.GONE, top.getVisibility());
    }

    private void assertPlayerIntent(List<String> list, int position) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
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
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return titles;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
