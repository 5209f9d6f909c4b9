package com.sc.flashlight.callerscreen.discolight.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.sc.flashlight.callerscreen.discolight.Setting.reciver.Bootreciver;
import com.sc.flashlight.callerscreen.discolight.Setting.reciver.Callreciver;
import com.sc.flashlight.callerscreen.discolight.Setting.reciver.SensorReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;

/** The background restart: RepeatetReciver's registrations and rebind, and the alarm loop through Bootreciver. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundManagerTest {

    private static long count(Application app, Class<?> receiver) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver.getClass() == receiver).count();
    }

    @Test
    public void receiversRegisterRebindAndTheAlarmStartsThemAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName listener = new ComponentName(app, NotificationService.class);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();

        BackgroundManager.getInstance().init(app).startReciver();
        BackgroundManager.getInstance().init(app).startAlarmManager();
        ShadowLooper.idleMainLooper();
        long calls = count(app, Callreciver.class);
        assertTrue(calls > 0);
        assertTrue(count(app, Bootreciver.class) > 0);
        assertTrue(count(app, SensorReceiver.class) > 0);
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(listener));

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 10_000 && ahead <= 15_000);
        assertEquals(Bootreciver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertTrue(count(app, Callreciver.class) > calls);
        assertEquals(rebinds + 2, ShadowNotificationListenerService.getRebindRequestCount());
        assertEquals(Bootreciver.class.getName(),
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }
}
