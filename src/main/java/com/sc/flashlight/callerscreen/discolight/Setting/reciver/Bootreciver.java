/*
 * Whatever broadcast it receives, it initialises the BackgroundManager singleton with the
 * application context and asks it to start its receiver and then its alarm manager.
 */
package com.sc.flashlight.callerscreen.discolight.Setting.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.personal.adsdk.MyApplication;
import com.sc.flashlight.callerscreen.discolight.Setting.BackgroundManager;

public class Bootreciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundManager.getInstance().init(MyApplication.appContext).startReciver();
        BackgroundManager.getInstance().init(MyApplication.appContext).startAlarmManager();
    }
}
