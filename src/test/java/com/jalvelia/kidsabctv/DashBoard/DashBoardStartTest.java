/*
 * Launches DashBoardActivity under Robolectric, once with TestBackend reachable and once offline
 * with an unreachable server. The first test sets a fixed ANDROID_ID and waits for the stored
 * values it needs. It then reads the token, user id, device id, page titles and urls, the paid
 * flag and the device log. The second test swaps the private static Retrofit field in Constants by
 * reflection and restores it in finally, so later tests in the same sandbox get the original
 * client back.
 */
package com.jalvelia.kidsabctv.DashBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.Home.HomeFragment;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The start: DashBoardActivity against the backend stand-in, and offline. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardStartTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // TestBackend is started before any activity is built in either test.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        prefs = Constants.getPrefs(app);
    }

    @Test
    public void startRegistersDeviceStoresPagesMarksUnpaidAndShowsHome() {
        // The start is expected to copy this id into device_id unchanged.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device-1");
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();

        // getString defaults to "", so a key that is still unwritten keeps the wait going until
        // both url_policy and paidUser are stored.
        TestBackend.waitUntil(() -> !prefs.getString("url_policy", "").isEmpty()
                && !prefs.getString("paidUser", "").isEmpty());

        assertFalse(prefs.getString("token", "").isEmpty());
        // \d+ needs one or more digits, so "42" passes while an empty or non-numeric id fails.
        assertTrue(prefs.getString("user_id", "").matches("\\d+"));
        assertEquals("start-device-1", prefs.getString("device_id", ""));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeFragment);

        // getPages entries 1, 2 and 3 go to terms, help and policy.
        assertEquals("Terms & Conditions", prefs.getString("title_terms", ""));
        assertTrue(prefs.getString("url_terms", "").endsWith("/pages/terms.html"));
        assertEquals("Help", prefs.getString("title_help", ""));
        assertTrue(prefs.getString("url_help", "").endsWith("/pages/help.html"));
        assertEquals("Privacy Policy", prefs.getString("title_policy", ""));
        assertTrue(prefs.getString("url_policy", "").endsWith("/pages/privacy.html"));

        // The stand-in cannot verify a receipt, so the subscription check marks the user unpaid.
        assertEquals("false", prefs.getString("paidUser", ""));
        // The device log keeps no request or response: they carry the token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The earlier non-empty token check matters here, because an empty string is contained
            // in every message. The message is passed as the assert text so that a failure shows
            // which entry holds the token.
            assertFalse(item.msg, item.msg.contains(prefs.getString("token", "")));
        }
    }

    @Test
    public void offlineStartShowsNoInternetDialogAndNetworkErrorToast() throws Exception {
        // Constants keeps one Retrofit per sandbox; point it at a closed loopback port for this test.
        Field field = Constants.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        // The field is static, so get and set take null as the instance. saved is put back in
        // finally.
        Object saved = field.get(null);
        int port;
        // Port 0 lets the OS pick a free loopback port. Closing the socket at the end of the try
        // leaves nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // Retrofit rejects a base URL that lacks the trailing slash, and relative endpoint paths
        // resolve under it.
        field.set(null, new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port + "/index.php/webservices/data_v4/")
                .addConverterFactory(GsonConverterFactory.create())
                .build());
        try {
            // A null active network makes the device look offline to any code that checks
            // connectivity.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            Robolectric.buildActivity(DashBoardActivity.class).setup();

            // The latest dialog must be showing and must carry the no_internet message.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.no_internet),
                    ((TextView) dialog.findViewById(R.id.message)).getText().toString());

            String networkError = app.getString(R.string.network_error);
            // The toast follows the failed call, which ends on another thread, hence the wait
            // rather than a direct check.
            TestBackend.waitUntil(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
            // Nothing can be registered against a refused port, so the token stays unset.
            assertEquals("", prefs.getString("token", ""));
        } finally {
            // Restoring in finally keeps the unreachable client out of later tests even when an
            // assertion above fails.
            field.set(null, saved);
        }
    }
}
