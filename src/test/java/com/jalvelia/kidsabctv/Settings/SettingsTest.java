/*
 * Tests walk Menu to Settings through the parental lock, set the voice and a screen-time timer,
 * and fire the timer's alarm in the foreground and in the background. State is checked through the
 * app's shared prefs from Constants.getPrefs, the activities each screen starts, AlarmManager's
 * shadow and the toasts shown. setUp registers a MediaPlayer info provider that records each clip
 * the app plays, so a test can check that a prompt was not played. The lock is solved by reading
 * the three number words on screen and turning each picker to its digit, then calling its
 * value-change listener by hand.
 */
package com.jalvelia.kidsabctv.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;
import com.jalvelia.kidsabctv.LockActivity;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Settings.Timer.AlarmReceiver;
import com.jalvelia.kidsabctv.Settings.Timer.LockOneActivity;
import com.jalvelia.kidsabctv.Settings.Timer.TimerActivity;
import com.jalvelia.kidsabctv.Settings.Voice.VoiceActivity;
import com.jalvelia.kidsabctv.TestBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Menu, Settings behind the parental lock; Voice and the screen-time timer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A word's index is its digit, so indexOf maps a shown word to the picker value; an unknown
     * word gives -1.
     */
    private static final List<String> WORDS =
            Arrays.asList("Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine");

    private Application app;
    private SharedPreferences prefs;
    /**
     * Filled by the media info provider, one entry for each clip the app asks MediaPlayer to play.
     */
    private final List<DataSource> clips = new ArrayList<>();

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        prefs = Constants.getPrefs(app);
        // Records every clip the app asks MediaPlayer to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            clips.add(source);
            // Each clip is reported as 1000 ms long with no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @Test
    public void menuSettingsUnlockVoiceTimerAlarmAndUnlockAgain() {
        ActivityController<DashBoardActivity> dashController = Robolectric.buildActivity(DashBoardActivity.class).setup();
        DashBoardActivity dash = dashController.get();
        // Waits until the dashboard has saved a non-empty token before using the menu.
        TestBackend.waitUntil(() -> !prefs.getString("token", "").isEmpty());

        // Menu tab, Settings.
        dash.findViewById(R.id.menu).performClick();
        idle();
        dash.findViewById(R.id.settings).performClick();
        // OPEN_SETTINGS set to "yes" marks that the gate leads on to the settings.
        assertEquals("yes", prefs.getString(Constants.OPEN_SETTINGS, ""));
        Intent toLock = shadowOf(dash).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), toLock.getComponent().getClassName());

        // The pickers turned to the digits shown as words open the settings.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, toLock).setup().get();
        solve(lock);
        // Solving the lock sets LOCK to "no", then the settings open and the gate finishes.
        assertEquals("no", prefs.getString(Constants.LOCK, ""));
        Intent toSettings = shadowOf(lock).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());
        assertTrue(lock.isFinishing());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();

        // Voice: the male voice turns the prompts off, and a tab tap then plays none.
        settings.findViewById(R.id.btn_voice).performClick();
        Intent toVoice = shadowOf(settings).getNextStartedActivity();
        assertEquals(VoiceActivity.class.getName(), toVoice.getComponent().getClassName());
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, toVoice).setup().get();
        voice.findViewById(R.id.male).performClick();
        // Choosing the male voice stores VOICE_TYPE as "off" and closes the voice screen.
        assertEquals("off", prefs.getString(Constants.VOICE_TYPE, ""));
        assertTrue(((RadioButton) voice.findViewById(R.id.male)).isChecked());
        assertFalse(((RadioButton) voice.findViewById(R.id.female)).isChecked());
        assertTrue(voice.isFinishing());

        // Timer: a 1-minute timer schedules the AlarmReceiver alarm.
        settings.findViewById(R.id.btn_timer).performClick();
        Intent toTimer = shadowOf(settings).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), toTimer.getComponent().getClassName());
        // Zero hours and one minute, so the alarm is due 60,000 ms after the saved start time.
        createTimer(toTimer, 0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Trigger time is SAVED_TIME plus one minute, for example 1,000,000 becomes 1,060,000.
        assertEquals(Long.parseLong(prefs.getString(Constants.SAVED_TIME, "")) + 60_000, alarm.getTriggerAtMs());

        // Back on the dashboard: the countdown shows, and a tab tap plays no prompt.
        settings.finish();
        // Cycles the dashboard through stop and resume so it shows the timer on return.
        dashController.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.timeView).getVisibility());
        String shown = ((TextView) dash.findViewById(R.id.time)).getText().toString();
        // With under a minute gone, the countdown reads 00:01:ss or 00:00:ss.
        assertTrue(shown, shown.matches("00:0[01]:\\d\\d"));
        dash.findViewById(R.id.home).performClick();
        idle();
        // With the voice off, the home tab's female prompt is not among the recorded clips.
        assertFalse(clips.contains(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.female_home)));

        // The alarm fires with the app in the foreground: locked, LockActivity with LockOneActivity on top.
        assertEquals("foreground", prefs.getString(Constants.APP_STATUS, ""));
        // Fires while APP_STATUS is "foreground", so the lock screen starts at once.
        alarms.fireAlarm(alarm);
        idle();
        assertEquals("yes", prefs.getString(Constants.LOCK, ""));
        // The gate is started from the application context, so the application's shadow holds its
        // intent.
        Intent toLockAgain = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), toLockAgain.getComponent().getClassName());
        LockActivity lockAgain = Robolectric.buildActivity(LockActivity.class, toLockAgain).setup().get();
        Intent toLockOne = shadowOf(lockAgain).getNextStartedActivity();
        assertEquals(LockOneActivity.class.getName(), toLockOne.getComponent().getClassName());

        // While that timer is pending no other can be set; unlocking lets a new one be set.
        ShadowAlarmManager.reset();
        // Clearing the alarms first means any alarm seen after this call came from the new timer,
        // so the null check shows the two-minute timer was refused.
        createTimer(new Intent(app, TimerActivity.class), 0, 2);
        assertEquals("Timer has already been set", ShadowToast.getTextOfLatestToast());
        assertNull(alarms.peekNextScheduledAlarm());
        // Clearing toasts lets the later null check show that the second attempt raised none.
        ShadowToast.reset();
        LockOneActivity lockOne = Robolectric.buildActivity(LockOneActivity.class, toLockOne).setup().get();
        lockOne.findViewById(R.id.btn_unlock).performClick();
        assertTrue(lockOne.isFinishing());
        // After LockOneActivity's unlock, the same two-minute timer is accepted and scheduled.
        createTimer(new Intent(app, TimerActivity.class), 0, 2);
        assertNotNull(alarms.peekNextScheduledAlarm());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmInBackgroundLocksTheAppOnReturnBehindTheGate() {
        ActivityController<DashBoardActivity> dashController = Robolectric.buildActivity(DashBoardActivity.class).setup();
        // APP_STATUS follows the dashboard's lifecycle, "foreground" when resumed and "background"
        // once stopped.
        assertEquals("foreground", prefs.getString(Constants.APP_STATUS, ""));
        dashController.pause().stop();
        assertEquals("background", prefs.getString(Constants.APP_STATUS, ""));

        // The alarm fires in the background: the app is marked locked, no screen opens.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // The broadcast reaches AlarmReceiver directly, as the fired alarm would.
        idle();
        assertEquals("yes", prefs.getString(Constants.LOCK, ""));
        // In the background the receiver only marks the lock; no activity starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back in the app the dashboard opens the gate, with LockOneActivity on top.
        dashController.restart().start().resume();
        idle();
        Intent toLock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), toLock.getComponent().getClassName());
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, toLock).setup().get();
        assertEquals(LockOneActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

        // Outside the settings, wrong digits, Back and close all leave the gate shut.
        turn(lock.findViewById(R.id.numberPicker1), 9);
        lock.onBackPressed();
        lock.findViewById(R.id.btn_close).performClick();
        // A wrong first digit, Back and the close button all leave the gate open on screen and
        // LOCK "yes".
        assertFalse(lock.isFinishing());
        assertEquals("yes", prefs.getString(Constants.LOCK, ""));

        // The right digits unlock and close the gate without opening the settings.
        solve(lock);
        assertTrue(lock.isFinishing());
        assertEquals("no", prefs.getString(Constants.LOCK, ""));
        // OPEN_SETTINGS was never set in this test, so solving only unlocks and starts nothing.
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    /**
     * Builds the timer screen, sets its hours and minutes pickers and taps create; the screen
     * finishes whether the timer is accepted or refused.
     */
    private void createTimer(Intent intent, int hours, int minutes) {
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
        ((NumberPicker) timer.findViewById(R.id.numberPicker1)).setValue(hours);
        ((NumberPicker) timer.findViewById(R.id.numberPicker2)).setValue(minutes);
        timer.findViewById(R.id.btn_create).performClick();
        assertTrue(timer.isFinishing());
    }

    /** Turns each picker to the digit its word shows, as a user's turn reports the change. */
    private static void solve(LockActivity lock) {
        int[] words = {R.id.t1, R.id.t2, R.id.t3};
        int[] pickers = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3};
        for (int i = 0; i < 3; i++) {
            int digit = WORDS.indexOf(((TextView) lock.findViewById(words[i])).getText().toString());
            turn(lock.findViewById(pickers[i]), digit);
        }
    }

    /**
     * setValue alone notifies no listener, so the listener is called with the old and new values
     * as a user's turn would call it.
     */
    private static void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /**
     * Runs every task already due on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
