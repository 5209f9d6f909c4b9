/*
 * Notification listener that flashes the light for notifications posted by apps marked "Lock" in
 * preferences. For each posted notification it checks the master keys "enablef" and
 * "notifcationenable", the app's mark and a key for the current ringer mode, then stores "call" =
 * 2 and starts the flash service. Every notification is also sent as a local "Msg" broadcast
 * carrying the package name. onCreate keeps the application context and schedules a 10-minute
 * wake-up alarm to Bootreciver; onDestroy and onTaskRemoved schedule a broadcast to
 * RepeatetReciver 50 ms later while the listener is still enabled.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sc.flashlight.callerscreen.discolight.Setting.reciver.Bootreciver;
import com.sc.flashlight.callerscreen.discolight.Setting.reciver.RepeatetReciver;

public class NotificationService extends NotificationListenerService {
    /**
     * Set in onCreate and used by onNotificationPosted for the AudioManager, starting the flash
     * service and the local broadcast.
     */
    private Context context;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try{
            String pack = sbn.getPackageName();
            Log.i("polo_jjj",pack);
            Intent msgrcv = new Intent("Msg");
            msgrcv.putExtra("package", pack);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();

            // Both master keys count as on when missing, so flashing is enabled by default.
            if (sp.getBoolean("enablef", true) && sp.getBoolean("notifcationenable", true)) {
                // The same test MainActivity writes: a package never stored reads as its own name
                // and does not match "Lock".
                if (sp.getString(pack, pack).equals("Lock")) {
                    Log.i("Package", pack);
                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                    // Each ringer mode has its own key, "silent", "vib" or "ring", each on by
                    // default; only the silent case uses startForegroundService on API 26 (O) and
                    // above, and the other two call startService.
                    switch (am.getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                            if (sp.getBoolean("silent", true)) {
                                // "call" is written with commit before the flash service is
                                // started, so the stored value is in place first.
                                editor.putInt("call", 2);
                                editor.commit();

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(new Intent(context, flash.class));
                                }else {
                                    context.startService(new Intent(context, flash.class));
                                }
                            }
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            if (sp.getBoolean("vib", true)) {
                                editor.putInt("call", 2);
                                editor.commit();

                                context.startService(new Intent(context, flash.class));
                            }
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            if (sp.getBoolean("ring", true)) {
                                editor.putInt("call", 2);
                                editor.commit();
                                context.startService(new Intent(context, flash.class));
                            }
                            break;
                    }
                }
            }

            // Runs for every posted notification whether or not it flashed, but is skipped if an
            // earlier step throws, since the catch follows it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgrcv);
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();

        try {
            // Request code 112 differs from the 111 used by BackgroundManager, so the two
            // Bootreciver alarms are separate PendingIntents and do not replace each other; the
            // delay is 10 * 60 * 1000 = 600000 ms of wall-clock time.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                long t = System.currentTimeMillis() + 10 * 60 * 1000;
                Intent i = new Intent(context, Bootreciver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 112, i, PendingIntent.FLAG_MUTABLE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, t, pendingIntent);
            }else {
                AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                long t = System.currentTimeMillis() + 10 * 60 * 1000;
                Intent i = new Intent(context, Bootreciver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 112, i, 0);
                alarmManager.set(AlarmManager.RTC_WAKEUP, t, pendingIntent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Passes straight through, so the return value is whatever the base class gives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reschedules only while the listener is still enabled. The alarm fires 50 ms later on the
        // elapsed-realtime clock without waking the device, and FLAG_ONE_SHOT allows the
        // PendingIntent to be sent once (immutable, as API 31 needs a mutability flag).
        if (BackgroundManager.isNotificationListenerServiceEnabled(getApplicationContext())) {
            Intent broadcastIntent = new Intent(getApplicationContext(), RepeatetReciver.class);
            broadcastIntent.setPackage(getPackageName());
            try {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                    long timeToRefresh = SystemClock.elapsedRealtime() + 50;
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, timeToRefresh, PendingIntent.getBroadcast(getApplicationContext(), 1232, broadcastIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                }else {
                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                    long timeToRefresh = SystemClock.elapsedRealtime() + 50;
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, timeToRefresh, PendingIntent.getBroadcast(getApplicationContext(), 1232, broadcastIntent, PendingIntent.FLAG_ONE_SHOT));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // Same rescheduling as onDestroy with the same intent and request code 1232, so whichever
        // of the two runs last sets the pending alarm.
        if (BackgroundManager.isNotificationListenerServiceEnabled(getApplicationContext())) {
            Intent broadcastIntent = new Intent(getApplicationContext(), RepeatetReciver.class);
            broadcastIntent.setPackage(getPackageName());
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){

                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                    long timeToRefresh = SystemClock.elapsedRealtime() + 50;
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, timeToRefresh, PendingIntent.getBroadcast(getApplicationContext(), 1232, broadcastIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                }else {
                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                    long timeToRefresh = SystemClock.elapsedRealtime() + 50;
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, timeToRefresh, PendingIntent.getBroadcast(getApplicationContext(), 1232, broadcastIntent, PendingIntent.FLAG_ONE_SHOT));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Logs only; binding is handled by the base class.
     */
    @Override
    public void onListenerConnected() {
        Log.e("pol_jjj","Conected");
        super.onListenerConnected();
    }
    @Override
    public void onListenerDisconnected() {
        Log.e("pol_jjj","disconedte");
        super.onListenerDisconnected();
    }

}
