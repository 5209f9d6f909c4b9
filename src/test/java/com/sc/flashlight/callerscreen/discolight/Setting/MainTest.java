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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/** The flash alert settings screen: every switch and bar against its preference. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Application app;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        AdManager.interstitialEnabled = 0;
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private Main open() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    private static int shown(Main main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesAndBarsShowAndWriteTheirPreferences() {
        sp.edit().putBoolean("incomingcall", true).putBoolean("b", true).putInt("bat", 30)
                .putInt("on", 300).putInt("off", 100).putInt("no", 4).commit();
        Main main = open();
        assertEquals(R.drawable.switch_on, shown(main, R.id.a));
        assertEquals(R.drawable.switch_on, shown(main, R.id.battery));
        assertEquals(R.drawable.switch_on, shown(main, R.id.ring));
        assertEquals(R.drawable.switch_off, shown(main, R.id.vib));
        assertEquals("30%", text(main, R.id.bs2));
        assertEquals("300ms", text(main, R.id.textView3));
        assertEquals("100ms", text(main, R.id.textView5));
        assertEquals("4", text(main, R.id.textView7));
        assertEquals("22:00", text(main, R.id.ontime1));
        assertEquals("6:00", text(main, R.id.offtime1));

        // the first tap of every switch takes its second branch, the next one the first
        String[] keys = {"incomingcall", "b", "vib"};
        int[] ids = {R.id.a, R.id.battery, R.id.vib};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertFalse(keys[i], sp.getBoolean(keys[i], true));
            assertEquals(R.drawable.switch_off, shown(main, ids[i]));
            main.findViewById(ids[i]).performClick();
            assertTrue(keys[i], sp.getBoolean(keys[i], false));
            assertEquals(R.drawable.switch_on, shown(main, ids[i]));
        }
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        main.findViewById(R.id.silent).performClick();
        assertFalse(sp.getBoolean("silent", true));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        main.findViewById(R.id.silent).performClick();
        assertTrue(sp.getBoolean("silent", false));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        main.findViewById(R.id.ring).performClick();
        assertFalse(sp.getBoolean("ring", true));

        ((SeekBar) main.findViewById(R.id.c1)).setProgress(19);
        ((SeekBar) main.findViewById(R.id.seekBar1)).setProgress(450);
        ((SeekBar) main.findViewById(R.id.seekBar2)).setProgress(0);
        ((SeekBar) main.findViewById(R.id.seekBar3)).setProgress(6);
        assertEquals(20, sp.getInt("bat", 0));
        assertEquals("20%", text(main, R.id.bs2));
        assertEquals(500, sp.getInt("on", 0));
        assertEquals(50, sp.getInt("off", 0));
        assertEquals(7, sp.getInt("no", 0));
        assertEquals("7", text(main, R.id.textView7));
    }

    @Test
    public void quietHoursPickersOpenOnlyOnceTheSwitchIsOn() {
        Main main = open();
        main.findViewById(R.id.ontime).performClick();
        assertEquals("Please First On Disable Time", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.dnd).performClick();
        assertFalse(sp.getBoolean("dnd", true));
        main.findViewById(R.id.dnd).performClick();
        assertTrue(sp.getBoolean("dnd", false));
        assertEquals(R.drawable.switch_on, shown(main, R.id.dnd));

        int[] rows = {R.id.ontime, R.id.offtime};
        int[] labels = {R.id.ontime1, R.id.offtime1};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(21 + i, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals((21 + i) + ":05", text(main, labels[i]));
        }
        assertEquals(21, sp.getInt("onth", 0));
        assertEquals(5, sp.getInt("ontm", 0));
        assertEquals(22, sp.getInt("offth", 0));
        assertEquals(5, sp.getInt("offtm", 0));
    }

    @Test
    public void masterSwitchTestFlashAndRowsLeadOn() {
        Main main = open();
        LinearLayout rows = main.findViewById(R.id.lv);
        main.findViewById(R.id.ri_img).performClick();
        assertFalse(sp.getBoolean("enablef", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nosetting).getVisibility());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, rows.getChildAt(i).getVisibility());
        }
        main.findViewById(R.id.ri_img).performClick();
        assertTrue(sp.getBoolean("enablef", false));
        assertEquals(View.VISIBLE, rows.getChildAt(0).getVisibility());

        main.findViewById(R.id.b1).performClick();
        assertEquals(1, sp.getInt("call", 0));
        assertEquals(flashTest.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.b2).getVisibility());
        main.findViewById(R.id.b2).performClick();
        assertEquals(flashTest.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.b1).getVisibility());

        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.rate).performClick();
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        main.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        // without notification access the SMS switch and the app list open the access settings
        main.findViewById(R.id.aa).performClick();
        main.findViewById(R.id.notification).performClick();
        for (int i = 0; i < 2; i++) {
            assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                    shadowOf(main).getNextStartedActivity().getAction());
        }
        assertFalse(sp.contains("incomingtext"));

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app");
        main.findViewById(R.id.aa).performClick();
        main.findViewById(R.id.aa).performClick();
        assertTrue(sp.getBoolean("incomingtext", false));
        assertEquals("Lock", sp.getString("com.sms.app", ""));
        main.findViewById(R.id.notification).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
