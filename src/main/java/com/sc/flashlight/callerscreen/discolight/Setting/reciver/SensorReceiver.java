/*
 * Subclasses Bootreciver but replaces onReceive entirely. It holds a partial wake lock while
 * initialising BackgroundManager with the application context and starting its receiver and alarm
 * manager, so the CPU stays awake until both calls return.
 */
package com.sc.flashlight.callerscreen.discolight.Setting.reciver;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.personal.adsdk.MyApplication;
import com.sc.flashlight.callerscreen.discolight.Setting.BackgroundManager;

public class SensorReceiver extends Bootreciver {
    @Override
    public void onReceive(Context context, Intent intent) {

        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        wakeLock.acquire();
        BackgroundManager.getInstance().init(MyApplication.appContext).startReciver();
        BackgroundManager.getInstance().init(MyApplication.appContext).startAlarmManager();
        wakeLock.release();
    }
}
