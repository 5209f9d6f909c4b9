package com.sc.flashlight.callerscreen.discolight.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.sc.flashlight.callerscreen.discolight.R;
import com.sc.flashlight.callerscreen.discolight.Setting.reciver.Callreciver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import support.TestSupport;

/**
 * Notification and call flashing through flash / flashTest and the rules they rest on. The blink
 * loops run on their own executor; each test ends them by taking the camera away (never by
 * destroying the services, whose onDestroy ends the process).
 */
@RunWith(RobolectricTestRunner.class)
public class FlashAlertTest {
    private Application app;
    private SharedPreferences sp;
    private CameraManager camera;
    private ExecutorService blinker;
    private TimeZone zone;
    /** Torch changes as {nanoTime, 1 lit / 0 dark}. */
    private final List<long[]> torch = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        zone = TimeZone.getDefault();
        blinker = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(blinker);
        camera = app.getSystemService(CameraManager.class);
        camera.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(new long[]{System.nanoTime(), enabled ? 1 : 0});
            }
        }, null);
        battery(80);
    }

    @After
    public void tearDown() throws InterruptedException {
        TimeZone.setDefault(zone);
        shadowOf(camera).removeCamera("0");
        blinker.shutdown();
        assertTrue(blinker.awaitTermination(5, TimeUnit.SECONDS));
    }

    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private int blinks() {
        synchronized (torch) {
            return (int) torch.stream().filter(e -> e[1] == 1).count();
        }
    }

    /** Each lit phase lasts at least on ms and follows a dark phase of at least off ms. */
    private void assertPattern(int on, int off) {
        synchronized (torch) {
            for (int i = 1; i < torch.size(); i++) {
                long ms = (torch.get(i)[0] - torch.get(i - 1)[0]) / 1_000_000;
                assertTrue("phase " + i + " lasted " + ms, ms >= (torch.get(i)[1] == 1 ? off : on) - 1);
            }
        }
    }

    /** Sets the default time zone so that the local clock reads hour:minute now. */
    private static void clockAt(int hour, int minute) throws InterruptedException {
        while (System.currentTimeMillis() % 60000 > 57000) {
            Thread.sleep(250);
        }
        long utc = System.currentTimeMillis() / 60000 % 1440;
        int offset = (int) Math.floorMod(hour * 60 + minute - utc, 1440L);
        offset = offset > 720 ? offset - 1440 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    private static StatusBarNotification posted(String pkg) {
        return new StatusBarNotification(pkg, pkg, 7, null, 1000, 0, 0, new Notification(),
                Process.myUserHandle(), System.currentTimeMillis());
    }

    private static <T extends Service> T run(Class<T> service, Intent intent) {
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void testButtonServiceBlinksWithTheStoredPattern() {
        sp.edit().putInt("call", 1).putInt("on", 120).putInt("off", 60).putInt("no", 1).commit();
        run(flashTest.class, new Intent(app, flashTest.class));
        TestSupport.waitUntil(() -> blinks() >= 3, 5000);
        assertPattern(120, 60);
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void lockedAppNotificationBlinksTheCountedTimes() {
        sp.edit().putString("com.chat.app", "Lock").putInt("on", 50).putInt("off", 200).putInt("no", 3)
                .putBoolean("b", true).commit();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        listener.onNotificationPosted(posted("com.other.app"));
        assertNull(nextStarted());
        listener.onNotificationPosted(posted("com.chat.app"));
        Intent started = nextStarted();
        assertEquals(flash.class.getName(), started.getComponent().getClassName());
        assertEquals(2, sp.getInt("call", 0));

        flash service = run(flash.class, started);
        Notification ongoing = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(R.drawable.noti, ongoing.getSmallIcon().getResId());
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf(), 5000);
        assertEquals(3, blinks());
        assertFalse(TestSupport.torchOn());
        assertPattern(50, 200);
    }

    @Test
    public void ringingCallBlinksUntilAnsweredOrEnded() {
        sp.edit().putBoolean("incomingcall", true).putInt("call", 2).putInt("on", 40).putInt("off", 40)
                .putInt("no", 1).commit();
        BackgroundManager.getInstance().init(app).startReciver();
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        ShadowLooper.idleMainLooper();
        assertEquals(CF_Transpaent.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent started = nextStarted();
        assertEquals(flash.class.getName(), started.getComponent().getClassName());
        assertEquals(1, sp.getInt("call", 0));

        flash service = run(flash.class, started);
        TestSupport.waitUntil(() -> blinks() >= 4, 5000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        String[] ends = {TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE};
        for (String end : ends) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, end));
            ShadowLooper.idleMainLooper();
            assertEquals(flash.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void ringerModeSwitchDecidesWhetherToFlash() {
        sp.edit().putString("com.chat.app", "Lock").putBoolean("incomingcall", true).commit();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        AudioManager audio = app.getSystemService(AudioManager.class);
        int[] modes = {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT};
        String[] keys = {"ring", "vib", "silent"};
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        for (int i = 0; i < modes.length; i++) {
            audio.setRingerMode(modes[i]);
            for (boolean allowed : new boolean[]{false, true}) {
                sp.edit().putBoolean(keys[i], allowed).commit();
                listener.onNotificationPosted(posted("com.chat.app"));
                new Callreciver().onReceive(app, ringing);
                for (int n = 0; n < 2; n++) {
                    Intent started = nextStarted();
                    assertEquals(keys[i] + " " + allowed, allowed, started != null);
                }
            }
        }
    }

    @Test
    public void quietHoursKeepTheFlashDark() throws InterruptedException {
        sp.edit().putBoolean("dnd", true).putInt("call", 1).commit();
        clockAt(23, 30);
        flash service = run(flash.class, new Intent(app, flash.class));
        assertTrue(shadowOf(service).isStoppedBySelf());
        int[][] times = {{22, 0}, {22, 1}, {3, 0}, {6, 0}, {12, 0}};
        boolean[] flashes = {true, false, false, true, true};
        for (int i = 0; i < times.length; i++) {
            clockAt(times[i][0], times[i][1]);
            assertEquals(times[i][0] + ":" + times[i][1], flashes[i], service.dndRun());
        }
        sp.edit().putBoolean("dnd", false).commit();
        clockAt(23, 30);
        assertTrue(service.dndRun());
        Thread.sleep(300);
        assertEquals(0, blinks());
    }

    @Test
    public void batteryGuardKeepsTheFlashDark() throws InterruptedException {
        sp.edit().putBoolean("b", true).putInt("bat", 10).putInt("call", 1).commit();
        battery(8);
        flash service = run(flash.class, new Intent(app, flash.class));
        assertTrue(shadowOf(service).isStoppedBySelf());
        Thread.sleep(300);
        assertEquals(0, blinks());
    }
}
