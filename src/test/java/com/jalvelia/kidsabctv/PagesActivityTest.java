/*
 * Checks that the Menu tab's Help entry and the terms link in its note each open PagesActivity
 * with the right heading. Each page loads the URL stored in prefs, and the close button finishes
 * the page. The test waits for TestBackend to fill "url_help" before using the menu. It compares
 * each loaded URL with the pref value instead of a fixed string, and every started intent goes
 * through open, which asserts its target.
 */
package com.jalvelia.kidsabctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;
import com.jalvelia.kidsabctv.DashBoard.Menu.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Menu, Help and the Menu's terms link open PagesActivity with the page's title and URL. */
@RunWith(RobolectricTestRunner.class)
public class PagesActivityTest {

    @Test
    public void menuHelpAndTermsLinkShowPageTitleAndLoadItsUrl() {
        TestBackend.start();
        SharedPreferences prefs = Constants.getPrefs(RuntimeEnvironment.getApplication());
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Only "url_help" is awaited; the terms check later reads "url_terms" from the same prefs.
        TestBackend.waitUntil(() -> !prefs.getString("url_help", "").isEmpty());

        dash.findViewById(R.id.menu).performClick();
        // Runs the fragment transaction so that findFragmentById returns the MenuFragment.
        shadowOf(Looper.getMainLooper()).idle();
        View menu = ((MenuFragment) dash.getSupportFragmentManager().findFragmentById(R.id.frameLayout)).getView();

        menu.findViewById(R.id.help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PagesActivity help = open(shadowOf(dash).getNextStartedActivity());
        assertEquals("Help", ((TextView) help.findViewById(R.id.title)).getText().toString());
        // The WebView shadow records the last argument passed to loadUrl.
        assertEquals(prefs.getString("url_help", ""), shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        // The note's second link (42 to the end) is Terms & Conditions, shown spelled with "and".
        TextView note = menu.findViewById(R.id.text);
        Spanned text = (Spanned) note.getText();
        ClickableSpan termsLink = text.getSpans(42, 43, ClickableSpan.class)[0];
        // onClick is called on the span directly, which skips the TextView's touch handling.
        termsLink.onClick(note);
        PagesActivity terms = open(shadowOf(dash).getNextStartedActivity());
        assertEquals("Terms and Conditions", ((TextView) terms.findViewById(R.id.title)).getText().toString());
        assertEquals(prefs.getString("url_terms", ""), shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());

        // Checked before the tap so that the final assertion shows the close button is what
        // finishes the page.
        assertFalse(terms.isFinishing());
        terms.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(terms.isFinishing());
    }

    private static PagesActivity open(Intent intent) {
        assertEquals(PagesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PagesActivity.class, intent).setup().get();
    }
}
