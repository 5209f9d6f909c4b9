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
        sp.edit().putBoolean("incomingcall", true).putInt("bat", 30).putInt("on", 300).putInt("no", 4).commit();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    private int shown(int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void switchesAndBarsShowAndWriteTheirPreferences() {
        assertEquals("30% 300ms 200ms 4 22:00 6:00", String.join(" ", text(R.id.bs2), text(R.id.textView3),
                text(R.id.textView5), text(R.id.textView7), text(R.id.ontime1), text(R.id.offtime1)));
        assertEquals(R.drawable.switch_on, shown(R.id.a));
        // the first tap of a switch takes its second branch, whatever it shows
        String[] keys = {"incomingcall", "b", "vib", "silent"};
        int[] ids = {R.id.a, R.id.battery, R.id.vib, R.id.silent};
        AudioManager audio = app.getSystemService(AudioManager.class);
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            assertFalse(keys[i], sp.getBoolean(keys[i], true));
            assertEquals(R.drawable.switch_off, shown(ids[i]));
            tap(ids[i]);
            assertTrue(keys[i], sp.getBoolean(keys[i], false));
            assertEquals(R.drawable.switch_on, shown(ids[i]));
        }
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tap(R.id.vib);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        tap(R.id.ring);
        assertFalse(sp.getBoolean("ring", true));

        int[] bars = {R.id.c1, R.id.seekBar1, R.id.seekBar2, R.id.seekBar3};
        String[] barKeys = {"bat", "on", "off", "no"};
        int[] stored = {20, 500, 50, 7};
        int[] progress = {19, 450, 0, 6};
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) main.findViewById(bars[i])).setProgress(progress[i]);
            assertEquals(barKeys[i], stored[i], sp.getInt(barKeys[i], 0));
        }
        assertEquals("20% 500ms 50ms 7", String.join(" ", text(R.id.bs2), text(R.id.textView3),
                text(R.id.textView5), text(R.id.textView7)));
    }

    @Test
    public void quietHoursPickersOpenOnceTheSwitchIsOn() {
        tap(R.id.ontime);
        assertEquals("Please First On Disable Time", ShadowToast.getTextOfLatestToast());
        tap(R.id.dnd);
        assertFalse(sp.getBoolean("dnd", true));
        tap(R.id.dnd);
        assertTrue(sp.getBoolean("dnd", false));
        int[] rows = {R.id.ontime, R.id.offtime};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(21 + i, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertEquals("21:05 22:05", text(R.id.ontime1) + " " + text(R.id.offtime1));
        assertEquals("21 5 22 5", sp.getInt("onth", 0) + " " + sp.getInt("ontm", 0) + " "
                + sp.getInt("offth", 0) + " " + sp.getInt("offtm", 0));
    }

    @Test
    public void masterSwitchTestFlashAndRowsLeadOn() {
        ViewGroup rows = main.findViewById(R.id.lv);
        tap(R.id.ri_img);
        assertFalse(sp.getBoolean("enablef", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nosetting).getVisibility());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, rows.getChildAt(i).getVisibility());
        }
        tap(R.id.ri_img);
        assertTrue(sp.getBoolean("enablef", false));
        assertEquals(View.VISIBLE, rows.getChildAt(0).getVisibility());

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
        assertFalse(sp.contains("incomingtext"));

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app");
        tap(R.id.aa);
        tap(R.id.aa);
        assertTrue(sp.getBoolean("incomingtext", false));
        assertEquals("Lock", sp.getString("com.sms.app", ""));
        tap(R.id.notification);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
