/*
 * Runs the same flash blink patterns as the call-time service, but its only gate is that the
 * device has a flash, with no battery or quiet-time check. onCreate reads the mode, the on and off
 * times and the blink count from default shared preferences. It then opens the old camera below
 * API 23 and starts FlashlightSwitch on an AsyncTask thread. Mode 1 blinks until the service is
 * destroyed; mode 2 blinks a counted number of times and then stops the service. onDestroy cancels
 * the task, releases the camera, turns the torch off and removes notification 1.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.sc.flashlight.callerscreen.discolight.R;

public class flashTest extends Service {

    /**
     * Blink mode from the "call" preference: 1 loops until the service ends and 2 blinks a counted
     * sequence. Any other value makes the task return at once.
     */
    private int mode = -1;
    private Camera.Parameters parameters;
    private CameraManager manager;
    private Camera camera;
    private String flashCameraId;
    private SharedPreferences sp;
    /**
     * Lit and dark milliseconds (default 200 each) and the mode 2 blink count (default 2), all set
     * before the task is executed.
     */
    private int on, off, no;
    private FlashlightSwitch flashlightSwitch;

    public flashTest() {
    }

    /**
     * On API 26 and above, posts ongoing notification id 1 on the minimum-importance channel, but
     * never calls startForeground, so the service is not promoted. Below API 26 nothing is posted.
     */
    private void startInForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("CHANNEL_1", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            NotificationManager nm = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(chan);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_1");
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.noti);
            builder.setContentTitle(getResources().getString(R.string.app_name));
            nm.notify(1, builder.build());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Called on every API level here, before the notification is posted.
        stopForeground(true);
        startInForeground();
        sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Without flash hardware the service stops before reading any blink setting; onDestroy's
        // null checks then skip the task, camera and manager.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            stopSelf();
        } else {
            if (flashlightSwitch != null) {
                flashlightSwitch.cancel(true);
            }

            mode = sp.getInt("call", 1);
            on = sp.getInt("on", 200);
            off = sp.getInt("off", 200);
            no = sp.getInt("no", 2);

            Log.e("Call","mode"+mode+"on"+on+"off"+off+"no"+no);

            // init runs before execute so that below API 23 the camera is open when the task's
            // loops test it.
            init();
            flashlightSwitch = new FlashlightSwitch();
            super.onCreate();
            manager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                // The first listed camera is used for the torch; the id stays null if the list
                // call throws.
                flashCameraId = manager.getCameraIdList()[0];  // this will give u your camera id.
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            // The task switches on the mode field, not on this argument.
            flashlightSwitch.execute(mode);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Call", "Destroy");
        try {
            if (flashlightSwitch != null) {
                // cancel(true) interrupts the worker thread. In mode 2 the interrupt breaks the
                // blink loop; the mode 1 loops end once cancelled.
                flashlightSwitch.cancel(true);
            }
            // Releasing frees the camera for other apps, and null makes the pre-API 23 loops skip
            // their body.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (manager != null) {
                try {
                    // Turns the torch off in case the task was cancelled while it was lit.
                    manager.setTorchMode(flashCameraId, false);
                } catch (CameraAccessException e) {
                }
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 01 is an octal literal equal to 1, the id posted by startInForeground.
            notificationManager.cancel(01);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void init() {
        // Below API 23 the blink task drives the flash through the old Camera API, opened here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            camera = Camera.open();
            parameters = camera.getParameters();
        }
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed, rerunning onCreate and
     * its settings reads.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * Runs the blink loops on the AsyncTask thread against the service's fields; mode 2 ends the
     * service from here.
     */
    public class FlashlightSwitch extends AsyncTask<Integer, Void, Void> {

        @Override
        public Void doInBackground(Integer... params) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // for Marshmallow
            {
                switch (mode) {
                    case 1:
                        while (!isCancelled()) { // we non stop this loop until service is stop
                            try {
                                // Each cycle waits off ms dark, then on ms lit. Errors and
                                // interrupts are printed, and the loop goes on until isCancelled
                                // is true.
                                Thread.sleep(off);
                                manager.setTorchMode(flashCameraId, true);
                                Thread.sleep(on);
                                manager.setTorchMode(flashCameraId, false);
                            } catch (InterruptedException | CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        int count = 0;
                        // With no = 2, the stop is requested after the second blink; the condition
                        // still holds at count == no, so the interrupt from onDestroy's cancel is
                        // what breaks out.
                        while (no >= count) {
                            try {
                                Log.e("notification", "domn"+no);
                                Thread.sleep(off);
                                manager.setTorchMode(flashCameraId, true);
                                Thread.sleep(on);
                                manager.setTorchMode(flashCameraId, false);
                                count++;
                                if (count >= no) {
                                    try {
                                        // Only stopService is used here; it stops this service,
                                        // and onDestroy then cancels the task.
                                        stopService(new Intent(getApplicationContext(), flashTest.class));
                                    } 
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (InterruptedException | CameraAccessException e) {
                                // a failed or interrupted blink ends the sequence
                                break;
                            }
                        }
                    // case 2 has no break and falls into default, which only breaks.
                    default:
                        break;
                }
            } else {
                // Below API 23, blinking sets flash-mode parameters on the camera from init,
                // skipping the body while camera is null.
                int count = 0;
                switch (mode) {
                    case 1:
                        while (!isCancelled()) { // we non stop this loop until service is stop
                            if (camera != null)
                                try {
                                    Thread.sleep(off);
                                    // The flash is set off after the off wait and to torch after
                                    // the on wait, so it is lit during the following off wait.
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    camera.setParameters(parameters);
                                    Thread.sleep(on);
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    camera.setParameters(parameters);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                        }
                        break;
                    case 2:
                        // An interrupt is only printed here, so this loop runs until count passes
                        // no.
                        while (no >= count) {
                            if (camera != null)
                                try {
                                    Thread.sleep(off);
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    camera.setParameters(parameters);
                                    Thread.sleep(on);
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    camera.setParameters(parameters);
                                    count++;
                                    if (count >= no) {
                                        try {
                                            stopService(new Intent(getApplicationContext(), flashTest.class));
                                        } 
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                        }
                    default:
                        break;
                }
            }
            return null;

        }
    }

}
