/*
 * Drives the flash alert settings activity under Robolectric. Every test starts from preferences
 * committed in setUp and a freshly built activity, then taps views by id and checks both what the
 * screen shows and what it stored. A switch's state is read from the resource id its drawable was
 * created from. Started activities are reduced to a class name or, for implicit intents, an
 * action.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** The flash alert settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
    private Main main;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        // Committed before the activity is built, so its opening texts and bar positions come from
        // these values; the off-time is left to its default.
        sp.edit().putBoolean("incomingcall", true).putInt("bat", 30).putInt("on", 300).putInt("no", 4).commit();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * Returns the drawable resource the image was loaded from, which is how switch_on and
     * switch_off are told apart.
     */
    private int shown(int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent. An explicit intent yields its class name and an implicit
     * one its action, so one string compares either kind.
     */
    private String nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void switchesAndBarsShowAndWriteTheirPreferences() {
        // The off-time of 200 ms and the quiet hours 22:00 to 6:00 are what shows when nothing was
        // stored for them.
        assertEquals("30% 300ms 200ms 4 22:00 6:00", String.join(" ", text(R.id.bs2), text(R.id.textView3),
                text(R.id.textView5), text(R.id.textView7), text(R.id.ontime1), text(R.id.offtime1)));
        assertEquals(R.drawable.switch_on, shown(R.id.a));
        // each tap flips what a switch shows and stores, from on (call, ring) or from off
        String[] keys = {"incomingcall", "ring", "b", "vib", "silent"};
        int[] ids = {R.id.a, R.id.ring, R.id.battery, R.id.vib, R.id.silent};
        for (int i = 0; i < ids.length; i++) {
            boolean was = shown(ids[i]) == R.drawable.switch_on;
            // Each switch gets two taps: the first sets the opposite of what was shown and the
            // second restores it, so each switch ends where it began.
            for (boolean now : new boolean[]{!was, was}) {
                tap(ids[i]);
                // The default passed is the opposite of the expected value, so the check fails
                // unless the key was actually written.
                assertEquals(keys[i], now, sp.getBoolean(keys[i], !now));
                assertEquals(keys[i], now ? R.drawable.switch_on : R.drawable.switch_off, shown(ids[i]));
            }
        }
        AudioManager audio = app.getSystemService(AudioManager.class);
        tap(R.id.silent);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tap(R.id.vib);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        int[] bars = {R.id.c1, R.id.seekBar1, R.id.seekBar2, R.id.seekBar3};
        String[] barKeys = {"bat", "on", "off", "no"};
        // the bars open where their stored values (30%, 300 ms, 200 ms, 4) were set
        int[] opened = {29, 250, 150, 3};
        for (int i = 0; i < bars.length; i++) {
            assertEquals(barKeys[i], opened[i], ((SeekBar) main.findViewById(bars[i])).getProgress());
        }
        int[] stored = {20, 500, 50, 7};
        // Moving a bar stores progress plus the same offset: 19 saves 20%, 450 saves 500 ms, 0
        // saves 50 ms and 6 saves 7.
        int[] progress = {19, 450, 0, 6};
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) main.findViewById(bars[i])).setProgress(progress[i]);
            assertEquals(barKeys[i], stored[i], sp.getInt(barKeys[i], 0));
        }
        assertEquals("20% 500ms 50ms 7", String.join(" ", text(R.id.bs2), text(R.id.textView3),
                text(R.id.textView5), text(R.id.textView7)));
    }

    /**
     * Opens the row's TimePickerDialog, sets the time and confirms it through the positive button,
     * the same path a user takes.
     */
    private void pick(int row, int hour, int minute) {
        tap(row);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void quietHoursPickersOpenWhileTheSwitchIsOnAndRefuseEqualTimes() {
        tap(R.id.ontime);
        assertEquals("Please First On Disable Time", ShadowToast.getTextOfLatestToast());
        tap(R.id.dnd);
        assertTrue(sp.getBoolean("dnd", false));
        // reopened with the switch stored on, the rows open at once
        main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(R.drawable.switch_on, shown(R.id.dnd));
        // Hours are shown without padding and minutes with two digits, as in 6:00 and 21:05.
        pick(R.id.ontime, 21, 5);
        pick(R.id.offtime, 22, 5);
        assertEquals("21:05 22:05", text(R.id.ontime1) + " " + text(R.id.offtime1));
        // a stop time equal to the start is neither shown nor saved
        pick(R.id.offtime, 21, 5);
        assertEquals("Start time and stop time same\nPlease change the time.", ShadowToast.getTextOfLatestToast());
        assertEquals("21:05 22:05", text(R.id.ontime1) + " " + text(R.id.offtime1));
        // Each time is stored as a separate hour int and minute int, and these still hold 21:05
        // and 22:05 after the refused pick.
        assertEquals("21 5 22 5", sp.getInt("onth", 0) + " " + sp.getInt("ontm", 0) + " "
                + sp.getInt("offth", 0) + " " + sp.getInt("offtm", 0));
        tap(R.id.dnd);
        assertFalse(sp.getBoolean("dnd", true));
        tap(R.id.ontime);
        assertEquals("Please First On Disable Time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void masterSwitchTestFlashAndRowsLeadOn() {
        ViewGroup rows = main.findViewById(R.id.lv);
        // The master image turns flashing off: it stores false, shows the nosetting view and makes
        // every row invisible rather than gone.
        tap(R.id.ri_img);
        assertFalse(sp.getBoolean("enablef", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nosetting).getVisibility());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, rows.getChildAt(i).getVisibility());
        }
        tap(R.id.ri_img);
        assertTrue(sp.getBoolean("enablef", false));
        assertEquals(View.VISIBLE, rows.getChildAt(0).getVisibility());

        // The test-flash button stores 1 under call and starts the flashTest service. The stop
        // button stops that service and shows the start button again.
        tap(R.id.b1);
        assertEquals(1, sp.getInt("call", 0));
        assertEquals(flashTest.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        tap(R.id.b2);
        assertEquals(flashTest.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.b1).getVisibility());

        tap(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, nextStarted());
        tap(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted());
        // without notification access the SMS switch and the app list open the access settings
        tap(R.id.aa);
        tap(R.id.notification);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted());
        // Without notification access the SMS switch stores nothing.
        assertFalse(sp.contains("incomingtext"));

        // Listing NotificationService in the secure setting grants notification access, and a
        // default SMS package gives the SMS switch an app to mark.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app");
        tap(R.id.aa);
        assertTrue(sp.getBoolean("incomingtext", false));
        // Turning SMS flashing on also marks the default SMS app with "Lock", the same value the
        // app list stores for a switched-on app.
        assertEquals("Lock", sp.getString("com.sms.app", ""));
        tap(R.id.notification);
        // With access granted, the app list opens instead of the access settings.
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
