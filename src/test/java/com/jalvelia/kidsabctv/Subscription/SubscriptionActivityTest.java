package com.jalvelia.kidsabctv.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;
import com.jalvelia.kidsabctv.PagesActivity;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.TestBackend;

import java.time.Duration;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The subscription screen, opened by an unpaid tap on a download. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        prefs = Constants.getPrefs(app);
    }

    @Test
    public void unpaidDownloadTapOpensSubscriptionWithPagesPriceUnavailablePlanAndTermsLink() {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The dashboard's own requests must have stored the unpaid flag and a terms title first,
        // so the tap is made as an unpaid user and the link later has a title to compare.
        TestBackend.waitUntil(() -> "false".equals(prefs.getString(Constants.PAIDUSER, ""))
                && !prefs.getString(Constants.TITLE_TERMS, "").isEmpty());

        dash.findViewById(R.id.downloads).performClick();
        // The downloads tab fills its list asynchronously, so the looper is idled until at least
        // one row exists to tap.
        TestBackend.waitUntil(() -> {
            RecyclerView list = dash.findViewById(R.id.download_list);
            return list != null && list.getChildCount() > 0;
        });
        ((RecyclerView) dash.findViewById(R.id.download_list)).getChildAt(0).performClick();
        // The tap opens the screen once its 800 ms animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity only records the intent, so the screen is built from it here to
        // get the same extras the dashboard sent.
        Intent toSubscription = shadowOf(dash).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), toSubscription.getComponent().getClassName());

        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, toSubscription).setup().get();
        ViewPager pager = screen.findViewById(R.id.bannerPager);
        // The banner adapter must have several pages, and the pager must have created views for
        // them.
        assertTrue(pager.getAdapter().getCount() > 1);
        assertTrue(pager.getChildCount() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_pager_indicator).getVisibility());
        assertEquals("Price - @$ 0.99", ((TextView) screen.findViewById(R.id.price)).getText().toString());

        // No store here: the monthly plan buys nothing.
        screen.findViewById(R.id.continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only that the user did not become paid is checked, not that the flag reads "false".
        assertNotEquals("true", prefs.getString(Constants.PAIDUSER, ""));

        // The note's terms link opens the stored terms page.
        TextView note = screen.findViewById(R.id.text);
        Spanned text = (Spanned) note.getText();
        // The span is looked up at the first character of "Terms", so exactly one clickable span
        // must cover that word.
        int at = text.toString().indexOf("Terms");
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(note);
        Intent toPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(PagesActivity.class.getName(), toPage.getComponent().getClassName());
        // The extras must equal the stored terms prefs, so the link follows what the backend
        // stored rather than fixed text.
        assertEquals(prefs.getString(Constants.TITLE_TERMS, ""), toPage.getStringExtra("title"));
        assertEquals(prefs.getString(Constants.URL_TERMS, ""), toPage.getStringExtra("url"));
    }

    @Test
    public void priceFollowsTheNetworkCountryOnEachStart() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("in");
        // setup runs create, start and resume, so the price shown is computed from the "in"
        // country set just before.
        ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        TextView price = controller.get().findViewById(R.id.price);
        assertEquals("Price - @₹ 30", price.getText().toString());

        // A euro country without a price of its own.
        shadowOf(telephony).setNetworkCountryIso("de");
        // The activity is stopped and started again, not recreated, and the same TextView must
        // then show the new price, so the price is worked out on each start.
        controller.pause().stop().restart().start().resume();
        assertEquals("Price - @€0.59", price.getText().toString());
    }

    @Test
    public void postedReceiptTakesTheServersVerdict() throws JSONException {
        // The flag starts as "true" so that a later "false" can only come from the server's reply
        // to the posted receipt.
        prefs.edit().putString(Constants.PAIDUSER, "true").apply();
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();

        // A receipt that is not JSON is refused before anything is posted.
        assertThrows(JSONException.class, () -> screen.mPresenter.subscriptionService("not a receipt"));
        // The refused receipt left the stored flag as it was.
        assertEquals("true", prefs.getString(Constants.PAIDUSER, ""));

        screen.mPresenter.subscriptionService("{\"orderId\":\"GPA.0000\",\"productId\":\"1month\"}");
        TestBackend.waitUntil(() -> "false".equals(prefs.getString(Constants.PAIDUSER, "")));
        // A refused subscription leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
