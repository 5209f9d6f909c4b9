/*
 * Plays one raw audio resource in a loop while the service runs. onStartCommand parses the
 * resource id from the "raw" string extra, creates a MediaPlayer in the shared static field and
 * starts it. Clients can start the service but cannot bind to it.
 */
package com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_Services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class CF_BackgroundSoundService extends Service {
    public static MediaPlayer mediaPlayer;
    public int rawResId;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The id arrives as a decimal string. A missing or non-numeric extra throws here, and
            // the catch below skips playback.
            rawResId = Integer.parseInt(intent.getStringExtra("raw"));
            mediaPlayer = MediaPlayer.create(this, rawResId);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(100, 100);
            mediaPlayer.start();
        } catch (Exception e) {

        }
        // The system may recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
