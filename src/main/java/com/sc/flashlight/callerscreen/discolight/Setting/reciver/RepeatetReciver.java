/*
 * Re-establishes the app's runtime receivers and its notification-listener binding. The static
 * receiver fields act as the guard, so registration happens once per process, and a new process
 * registers everything again. Every registration goes on MyApplication.appContext rather than on
 * the broadcast's context. tryReconnectService runs on every broadcast but changes nothing unless
 * the notification listener is already enabled.
 */
package com.sc.flashlight.callerscreen.discolight.Setting.reciver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.personal.adsdk.MyApplication;
import com.sc.flashlight.callerscreen.discolight.Setting.BackgroundManager;
import com.sc.flashlight.callerscreen.discolight.Setting.NotificationService;

/**
 * The first broadcast in a process registers Callreciver, Bootreciver and SensorReceiver on the
 * application context; every broadcast then rebinds the notification listener.
 */
public class RepeatetReciver extends BroadcastReceiver {
    /**
     * These are static so the registered instances persist across onReceive calls on different
     * receiver objects for the life of the process.
     */
    private static Bootreciver bootReceiver;
    private static Callreciver incomingReceiver;
    private static SensorReceiver sensorReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("pol_Pwjudjgh", "Run---------------");
            Context appContext = MyApplication.appContext;
        // Only incomingReceiver is tested, but all three fields are assigned inside this block, so
        // it stands as the guard for all of them.
        if (incomingReceiver == null) {
            incomingReceiver = new Callreciver();
            IntentFilter phoneFilter = new IntentFilter();
            phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            phoneFilter.addAction(TelephonyManager.EXTRA_STATE_RINGING);
            phoneFilter.addAction(TelephonyManager.EXTRA_STATE_IDLE);
            phoneFilter.addAction(TelephonyManager.EXTRA_STATE_OFFHOOK);
            phoneFilter.addDataScheme("package_name");
            // ACTION_PHONE_STATE_CHANGED is the broadcast that carries the "state" extra that
            // Callreciver.onReceive reads.
            appContext.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            appContext.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_RINGING));
            appContext.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_IDLE));
            appContext.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_OFFHOOK));
            appContext.registerReceiver(incomingReceiver, phoneFilter);

            bootReceiver = new Bootreciver();
            IntentFilter bootFilter = new IntentFilter();
            bootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            bootFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
            // Bootreciver ignores the intent's contents, so any broadcast it gets triggers the
            // BackgroundManager restart.
            appContext.registerReceiver(bootReceiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
            appContext.registerReceiver(bootReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWERON"));
            appContext.registerReceiver(bootReceiver, bootFilter);

            // ACTION_BATTERY_CHANGED is sticky, so registering for it can invoke SensorReceiver at
            // once with the current battery state.
            sensorReceiver = new SensorReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            appContext.registerReceiver(sensorReceiver, filter);
        }

            // This runs on every broadcast, not just the first one.
            tryReconnectService(appContext);

    }

    /**
     * Does nothing unless BackgroundManager reports the listener as enabled. Otherwise it toggles
     * NotificationService's component state and, on Android 7.0 (N) and later where requestRebind
     * exists, also requests a rebind. Exceptions are swallowed, so if disabling succeeds and
     * enabling fails, the component stays disabled.
     */
    @SuppressLint("WrongConstant")
    public void tryReconnectService(Context context) {
        if (BackgroundManager.isNotificationListenerServiceEnabled(context)) {
            Log.e("Notifcation", "Run");
            try {
                PackageManager pm = context.getPackageManager();
                // Turning the component off and back on makes the system drop its listener binding
                // and bind again.
                pm.setComponentEnabledSetting(new ComponentName(context, NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                // DONT_KILL_APP keeps the app process alive through both state changes.
                pm.setComponentEnabledSetting(new ComponentName(context, NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationListenerService.requestRebind(new ComponentName(context, NotificationService.class));
                }
            } catch (Exception e2) {
            }
        }
    }
}
