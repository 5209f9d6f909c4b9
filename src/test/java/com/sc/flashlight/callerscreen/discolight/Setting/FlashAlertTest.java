/*
 * Tests the flash-alert services and receivers: the test service, the flash service started by
 * notifications and calls, the guards that keep it dark, and the BackgroundManager that registers
 * receivers and schedules a restart alarm. setUp sends AsyncTask work to a single-thread executor
 * and records every torch change with its nanoTime. blinks() counts lit phases and assertPattern
 * checks phase lengths. Settings are written to default SharedPreferences keys before each service
 * starts. tearDown restores the time zone that clockAt changes and requires the executor to finish
 * within 5 s.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.sc.flashlight.callerscreen.discolight.R;
import com.sc.flashlight.callerscreen.discolight.Setting.reciver.Bootreciver;
import com.sc.flashlight.callerscreen.discolight.Setting.reciver.Callreciver;
import com.sc.flashlight.callerscreen.discolight.Setting.reciver.SensorReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import support.TestSupport;

/**
 * Call and notification flashing, its guards and the background restart. Blink loops run on their
 * own executor and end when the service is destroyed or (with a stack trace) when the test takes
 * the camera away.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashAlertTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
    private final CameraManager camera = app.getSystemService(CameraManager.class);
    /**
     * It has one thread, so blink loops from different services in a test run one after another.
     */
    private final ExecutorService blinker = Executors.newSingleThreadExecutor();
    /**
     * The zone is captured before any test moves it, so tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /** {nanoTime, 1 lit / 0 dark} */
    private final List<long[]> torch = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        // AsyncTask work runs on the blinker executor instead of waiting for a looper idle.
        ShadowPausedAsyncTask.overrideExecutor(blinker);
        camera.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean lit) {
                torch.add(new long[]{System.nanoTime(), lit ? 1 : 0});
            }
        }, null);
    }

    @After
    public void tearDown() throws InterruptedException {
        TimeZone.setDefault(zone);
        // The camera is removed before shutdown, so a loop still blinking fails out and the wait
        // below can succeed.
        shadowOf(camera).removeCamera("0");
        blinker.shutdown();
        // The test fails if any loop is still running 5 s later.
        assertTrue(blinker.awaitTermination(5, TimeUnit.SECONDS));
    }

    private int blinks() {
        synchronized (torch) {
            return (int) torch.stream().filter(e -> e[1] == 1).count();
        }
    }

    /** lit phases last on ms or more, dark ones off ms or more */
    private void assertPattern(int on, int off) {
        synchronized (torch) {
            for (int i = 1; i < torch.size(); i++) {
                // Each gap is measured in whole milliseconds between neighbouring events. If event
                // i is lit, the phase it ends was dark and is compared with off, otherwise with
                // on. The 1 ms slack covers truncation; with on = 120, a lit phase from 0 to 120
                // ms passes because 120 ≥ 119.
                long ms = (torch.get(i)[0] - torch.get(i - 1)[0]) / 1_000_000;
                assertTrue("phase " + i + ": " + ms, ms >= (torch.get(i)[1] == 1 ? off : on) - 1);
            }
        }
    }

    /** Moves the default time zone so that the local clock reads hour:minute. */
    private static void clockAt(int hour, int minute) throws InterruptedException {
        // It waits out the last 3 s of each minute, so the minute cannot roll over between setting
        // the zone and the code reading the clock.
        while (System.currentTimeMillis() % 60000 > 57000) {
            Thread.sleep(250);
        }
        // The offset is the target minute of the day minus the current UTC minute count, floored
        // modulo 1440. Epoch days are whole 1440-minute days, so the epoch count works directly.
        // For 23:30 (1410) when UTC reads 10:00 (600), the offset is 810 minutes.
        long offset = Math.floorMod(hour * 60 + minute - System.currentTimeMillis() / 60000, 1440L);
        // SimpleTimeZone takes the offset in milliseconds and has no daylight saving.
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "test"));
    }

    private static StatusBarNotification posted(String pkg) {
        // The notification is posted by pkg and carries an empty Notification; only the package
        // name matters to the listener here.
        return new StatusBarNotification(pkg, pkg, 7, null, 1000, 0, 0, new Notification(),
                Process.myUserHandle(), System.currentTimeMillis());
    }

    private void battery(int level) {
        // The broadcast is sticky with a scale of 100, so the level reads as a percentage; 8 means
        // 8 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private long count(Class<?> receiver) {
        // Only receivers of exactly that class are counted, not subclasses.
        return shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver.getClass() == receiver).count();
    }

    private static Intent phone(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    private static <T extends Service> T run(Class<T> service, Intent intent) {
        // The service is created and handed one onStartCommand, with flags 0 and start id 1.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    private Intent nextStarted() {
        // Each call removes the service intent it returns, and returns null when none is left.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void testButtonServiceBlinksWithTheStoredPattern() throws InterruptedException {
        sp.edit().putInt("call", 1).putInt("on", 120).putInt("off", 60).putInt("no", 1).commit();
        flashTest service = run(flashTest.class, new Intent(app, flashTest.class));
        TestSupport.waitUntil(() -> blinks() >= 3, 5000);
        assertPattern(120, 60);
        // After onDestroy the count must not grow over 400 ms and the torch must be off, which
        // proves the loop ended.
        service.onDestroy();
        int blinks = blinks();
        Thread.sleep(400);
        assertEquals(blinks, blinks());
        assertFalse(TestSupport.torchOn());
    }

    @Test
    public void lockedAppNotificationBlinksTheCountedTimes() {
        // The package is mapped to "Lock", and with b set, the 80 % battery must not block the
        // flash.
        sp.edit().putString("com.chat.app", "Lock").putInt("on", 50).putInt("off", 200).putInt("no", 3)
                .putBoolean("b", true).commit();
        battery(80);
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // A package with no stored entry starts no service.
        listener.onNotificationPosted(posted("com.other.app"));
        assertNull(nextStarted());
        listener.onNotificationPosted(posted("com.chat.app"));
        Intent started = nextStarted();
        // The listener stores call = 2 before starting the flash service.
        assertEquals(2, sp.getInt("call", 0));

        flash service = run(flash.class, started);
        // The running service shows notification 1 with the noti icon; onDestroy removes it.
        Notification ongoing = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(R.drawable.noti, ongoing.getSmallIcon().getResId());
        // With no = 3 the service stops itself after exactly three lit phases.
        TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf(), 5000);
        assertEquals(3, blinks());
        assertFalse(TestSupport.torchOn());
        assertPattern(50, 200);
        service.onDestroy();
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
    }

    @Test
    public void ringingCallBlinksUntilAnsweredOrEnded() {
        sp.edit().putBoolean("incomingcall", true).putInt("call", 2).putInt("on", 40).putInt("off", 40)
                .putInt("no", 1).commit();
        BackgroundManager.getInstance().init(app).startReciver();
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(phone(TelephonyManager.EXTRA_STATE_RINGING));
        ShadowLooper.idleMainLooper();
        // A ringing call opens CF_Transpaent, starts the flash service and stores call = 1.
        assertEquals(CF_Transpaent.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent started = nextStarted();
        assertEquals(1, sp.getInt("call", 0));

        flash service = run(flash.class, started);
        // Even with no = 1, four lit phases pass without the service stopping itself, so a ringing
        // call is not limited by the count.
        TestSupport.waitUntil(() -> blinks() >= 4, 5000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Answering and hanging up must each ask the flash service to stop.
        for (String end : new String[]{TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
            app.sendBroadcast(phone(end));
            ShadowLooper.idleMainLooper();
            assertEquals(flash.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void ringerModeSwitchDecidesWhetherToFlash() {
        sp.edit().putString("com.chat.app", "Lock").putBoolean("incomingcall", true).commit();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // Each ringer mode is paired with the key that allows flashing in that mode.
        int[] modes = {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT};
        String[] keys = {"ring", "vib", "silent"};
        for (int i = 0; i < modes.length; i++) {
            app.getSystemService(AudioManager.class).setRingerMode(modes[i]);
            for (boolean allowed : new boolean[]{false, true}) {
                sp.edit().putBoolean(keys[i], allowed).commit();
                listener.onNotificationPosted(posted("com.chat.app"));
                new Callreciver().onReceive(app, phone(TelephonyManager.EXTRA_STATE_RINGING));
                // Both the notification and the ringing call are tried, and their two started
                // services are read in turn. They must both be flash when allowed, and there must
                // be none when not.
                for (int n = 0; n < 2; n++) {
                    Intent started = nextStarted();
                    assertEquals(keys[i] + " " + allowed, allowed, started != null
                            && started.getComponent().getClassName().equals(flash.class.getName()));
                }
            }
        }
    }

    private static void assertQuietAt(flash service, int[][] times, boolean... flashes) throws InterruptedException {
        for (int i = 0; i < times.length; i++) {
            clockAt(times[i][0], times[i][1]);
            // dndRun returns true when flashing is allowed at the current clock time.
            assertEquals(times[i][0] + ":" + times[i][1], flashes[i], service.dndRun());
        }
    }

    @Test
    public void quietHoursAndBatteryGuardKeepTheFlashDark() throws InterruptedException {
        sp.edit().putBoolean("dnd", true).putInt("call", 1).commit();
        clockAt(23, 30);
        flash service = run(flash.class, new Intent(app, flash.class));
        // At 23:30 the service stops itself on start.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // With no hours stored, flashing is still allowed at 22:00 and 6:00 but not at 22:01, 3:00
        // or 5:59.
        assertQuietAt(service, new int[][]{{22, 0}, {22, 1}, {3, 0}, {5, 59}, {6, 0}, {12, 0}},
                true, false, false, false, true, true);
        // With hours from 9 to 17 stored, 18:00 is outside the window and flashes.
        sp.edit().putInt("onth", 9).putInt("offth", 17).commit();
        clockAt(18, 0);
        assertTrue(service.dndRun());
        // a period within one hour, 22:00 to 22:30
        sp.edit().putInt("onth", 22).putInt("offth", 22).putInt("offtm", 30).commit();
        // 22:15 falls inside the half hour and stays dark; 12:00 and 22:45 flash.
        assertQuietAt(service, new int[][]{{22, 15}, {12, 0}, {22, 45}}, false, true, true);

        // With quiet hours off and the battery guard at 10 %, an 8 % battery makes the service
        // stop itself. No blink appears within 300 ms.
        sp.edit().putBoolean("dnd", false).putBoolean("b", true).putInt("bat", 10).commit();
        battery(8);
        assertTrue(shadowOf(run(flash.class, new Intent(app, flash.class))).isStoppedBySelf());
        Thread.sleep(300);
        assertEquals(0, blinks());
    }

    @Test
    public void repeatReceiverRegistersRebindsAndTheAlarmStartsItAgain() throws Exception {
        ComponentName listener = new ComponentName(app, NotificationService.class);
        // Listing the listener as enabled lets BackgroundManager ask for a rebind.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        // The rebind count is static across tests, so it is read as a baseline first.
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();
        BackgroundManager.getInstance().init(app).startReciver();
        BackgroundManager.getInstance().init(app).startAlarmManager();
        ShadowLooper.idleMainLooper();
        long calls = count(Callreciver.class);
        assertTrue(calls > 0 && count(Bootreciver.class) > 0 && count(SensorReceiver.class) > 0);
        // Start-up must ask for exactly one rebind.
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The wake-up alarm must fire 10 to 15 s ahead, in wall-clock time.
        assertTrue(alarm.getType() == AlarmManager.RTC_WAKEUP && ahead > 10_000 && ahead <= 15_000);
        assertEquals(Bootreciver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Firing the alarm must not register the call receiver a second time. It must ask for
        // another rebind and schedule the next alarm to Bootreciver again.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(calls, count(Callreciver.class));
        assertTrue(ShadowNotificationListenerService.getRebindRequestCount() > rebinds + 1);
        assertEquals(Bootreciver.class.getName(),
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        int before = ShadowNotificationListenerService.getRebindRequestCount();
        // Plugging in power must also ask for a rebind.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowNotificationListenerService.getRebindRequestCount() > before);
    }
}
