/*
 * Turns phone-state broadcasts into flash control by reading the intent's "state" extra. On
 * ringing, user preferences and the current ringer mode decide whether startFlashOnCall runs, and
 * on idle or off-hook the flash service is stopped. Preferences are re-read on every broadcast.
 * The editor and the application context are kept in fields that onReceive sets before
 * startFlashOnCall uses them, so startFlashOnCall only works after onReceive has run on the same
 * object.
 */
package com.sc.flashlight.callerscreen.discolight.Setting.reciver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.personal.adsdk.MyApplication;
import com.sc.flashlight.callerscreen.discolight.Setting.CF_Transpaent;
import com.sc.flashlight.callerscreen.discolight.Setting.flash;

public class Callreciver extends BroadcastReceiver
{
    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;


    @Override
    public void onReceive(Context context, Intent intent)
    {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        // The application context is stored rather than the broadcast's context, and
        // startFlashOnCall launches an activity from it with FLAG_ACTIVITY_NEW_TASK.
        this.context = MyApplication.appContext;
        String stateStr = intent.getStringExtra("state");

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr))
        {
            Log.e("Call", "Ringing");
            // Ringing flashes only when the master "enablef" switch (default true) and
            // "incomingcall" (default false here) are both true. The idle and off-hook branches
            // read "incomingcall" with default true, so when the key is unset they still stop the
            // service.
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingcall", false))
            {
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Each ringer mode has its own preference, all defaulting to true. For example, in
                // vibrate mode with "vib" set to false nothing starts, and any unlisted mode value
                // flashes unconditionally.
                switch (audio.getRingerMode())
                {
                    case AudioManager.RINGER_MODE_NORMAL:
                        if (pref.getBoolean("ring", true))
                        {
                            startFlashOnCall();
                        }
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        if (pref.getBoolean("silent", true))
                        {
                            startFlashOnCall();
                        }
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        if (pref.getBoolean("vib", true))
                        {
                            startFlashOnCall();
                        }
                        break;
                    default:
                        startFlashOnCall();
                        break;
                }
            }
            else
            {
                Log.e("pol_sdceqd", "onReceive: =--==scjncsj");
            }
        }
        else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr))
        {
            Log.e("Call", "Idle");
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingcall", true))
            {
                // Any exception from stopService is caught and printed, so the receiver still
                // returns normally.
                try
                {
                    context.stopService(new Intent(context, flash.class));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr))
        {
            Log.e("Call", "offhook");
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingcall", true))
            {
                try
                {
                    context.stopService(new Intent(context, flash.class));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores call = 1 and then starts the flash service. On Android 8.0 (O) and later, starting a
     * service from the background can throw IllegalStateException, so this path first opens
     * CF_Transpaent as a new task, wraps startService in a try that swallows failures, and then
     * finishes CF_Transpaent.instance.
     */
    @SuppressLint("WrongConstant")
    public void startFlashOnCall()
    {
        editor.putInt("call", 1);
        // commit is synchronous, so the flag is persisted before the service is started.
        editor.commit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent=new Intent(context, CF_Transpaent.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            try {
                context.startService(new Intent(context, flash.class));
            }catch (Exception e){

            }
        }
        else
        {
            context.startService(new Intent(context, flash.class));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The static instance may be null if no CF_Transpaent is alive, in which case
                // nothing is finished.
                Activity activity=CF_Transpaent.instance;
                if (activity!=null)
                    activity.finish();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
