/*
 * Tests open SearchDialogActivity the way the dashboard's search bar does, after the dashboard has
 * stored a token, then type into the keyword field and tap the search button. Results are checked
 * by reading titles from view holders scrolled into view, by the intent a result tap starts, and
 * by paging when the list is scrolled to its end. Blank and unmatched keywords are checked through
 * the latest toast, the loader's visibility and the adapter's item count.
 */
package com.jalvelia.kidsabctv.Search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search from the dashboard's search bar against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogActivityTest {

    /**
     * The seven titles that match "little", in result order; checked both on screen and in the
     * intent sent to the player.
     */
    private static final List<String> LITTLE = Arrays.asList("Twinkle Twinkle Little Star",
            "Mary Had a Little Lamb", "Five Little Ducks", "Little Bo Peep", "Five Little Monkeys",
            "Little Heroes Save the Day", "Five Little Pumpkins");

    private SearchDialogActivity search;
    private RecyclerView results;

    /** Registers through the dashboard and opens search from its search bar. */
    @Before
    public void openSearchFromTheDashboard() {
        TestBackend.start();
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Waits until the dashboard has saved a non-empty token in the shared prefs before
        // searching.
        TestBackend.waitUntil(() -> !Constants.getPrefs(dash).getString("token", "").isEmpty());
        dash.findViewById(R.id.search).performClick();
        Intent intent = shadowOf(dash).getNextStartedActivity();
        assertEquals(SearchDialogActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchDialogActivity.class, intent).setup().get();
        results = search.findViewById(R.id.recyclerView);
    }

    @Test
    public void aKeywordListsItsMatchesAndATapOpensThePlayerOnThem() {
        searchFor("little");
        TestBackend.waitUntil(() -> results.getChildCount() > 0);
        assertEquals(LITTLE, titles());

        results.scrollToPosition(0);
        layout();
        // Position 3 is "Little Bo Peep"; the player intent carries that position and the whole
        // list.
        results.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Idles a full second so work the tap posted runs before the started intent is read.
        idle(1000);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("search", intent.getStringExtra("intent_type"));
        assertEquals(3, intent.getIntExtra("position", -1));
        List<String> sent = new ArrayList<>();
        for (ModelVideoData v : intent.<ModelVideoData>getParcelableArrayListExtra("search_data")) {
            sent.add(v.title);
        }
        assertEquals(LITTLE, sent);
    }

    @Test
    public void anEmptyKeywordSendsNothingAndAnUnmatchedOneSaysNoData() {
        // Three spaces count as no keyword: a toast, no loader and no items.
        searchFor("   ");
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.center_loader).getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());

        searchFor("zebra");
        // The unmatched search answers asynchronously, so this polls for its "No data" toast.
        TestBackend.waitUntil(() -> "No data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.findViewById(R.id.center_loader).getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndANewSearchStartsOver() {
        // 37 titles contain "o": 20 on page 0, the other 17 on page 1.
        searchFor("o");
        TestBackend.waitUntil(() -> results.getChildCount() > 0);
        // Page 0 holds 20 of the 37 matches; scrolling to its last item, 19, loads the other 17.
        assertEquals(20, results.getAdapter().getItemCount());
        results.scrollToPosition(19);
        TestBackend.waitUntil(() -> results.getAdapter().getItemCount() == 37);

        // A new search replaces the 37 results instead of adding to them.
        searchFor("little");
        TestBackend.waitUntil(() -> results.getChildCount() > 0);
        assertEquals(LITTLE, titles());
    }

    private void searchFor(String keyword) {
        ((EditText) search.findViewById(R.id.keyword)).setText(keyword);
        search.findViewById(R.id.btn_search).performClick();
    }

    /** The titles shown in the results, scrolling each into view. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            results.scrollToPosition(i);
            layout();
            titles.add(((TextView) results.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.video_text)).getText().toString());
        }
        return titles;
    }

    /**
     * Re-measures and lays out the list at its current size and place, applying a pending scroll.
     */
    private void layout() {
        results.measure(View.MeasureSpec.makeMeasureSpec(results.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(results.getHeight(), View.MeasureSpec.EXACTLY));
        results.layout(results.getLeft(), results.getTop(), results.getRight(), results.getBottom());
    }

    /**
     * Advances the paused main looper's clock by the given span, running the tasks due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
