/*
 * Keeps one shared context and sends broadcasts that restart the app's receivers. getInstance
 * creates a single instance, and init must store the context in the static ctx before
 * startAlarmManager or startReciver run, since both read it. startAlarmManager schedules a wake-up
 * broadcast to Bootreciver 15 seconds ahead. startReciver sends a broadcast to RepeatetReciver
 * right away. isNotificationListenerServiceEnabled needs no instance and reports whether this
 * package is among the enabled notification listeners.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.sc.flashlight.callerscreen.discolight.Setting.reciver.Bootreciver;
import com.sc.flashlight.callerscreen.discolight.Setting.reciver.RepeatetReciver;

import java.util.Set;

public class BackgroundManager {
    private static BackgroundManager mInstance = null;
    /**
     * Static and shared by every caller, and null until init runs; startAlarmManager's catch would
     * swallow the resulting exception, but startReciver would throw.
     */
    public static Context ctx;
    private BackgroundManager(){
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BackgroundManager getInstance() {
        if (mInstance != null)
            return mInstance;
        else {
            mInstance = new BackgroundManager();
            return mInstance;
        }
    }
    /**
     * Returns this so that a caller can chain init with one of the start methods.
     */
    public BackgroundManager init(Context context) {
        ctx = context;
        return this;
    }
    public static boolean isNotificationListenerServiceEnabled(Context context){
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }
    /**
     * Both branches schedule the same alarm; from API 31 (S) a PendingIntent must state its
     * mutability, so that branch passes FLAG_MUTABLE and the older one passes 0.
     */
    @SuppressLint("WrongConstant")
    public void startAlarmManager() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                // Wall-clock now plus 15 * 1000 = 15000 ms; RTC_WAKEUP wakes the device when it
                // fires.
                long t = System.currentTimeMillis() + 15 * 1000;
                Intent i = new Intent(ctx, Bootreciver.class);
                // The fixed request code 111 and the same intent give the same PendingIntent each
                // time, so calling this again replaces the pending alarm rather than adding a
                // second one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 111, i, PendingIntent.FLAG_MUTABLE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, t, pendingIntent);
            } else {
                AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                long t = System.currentTimeMillis() + 15 * 1000;
                Intent i = new Intent(ctx, Bootreciver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 111, i, 0);
                alarmManager.set(AlarmManager.RTC_WAKEUP, t, pendingIntent);
            }
        } catch (Exception e) {
        }
    }
    public void startReciver(){
        Intent intent=new Intent(ctx,RepeatetReciver.class);
        ctx.sendBroadcast(intent);
    }
}
