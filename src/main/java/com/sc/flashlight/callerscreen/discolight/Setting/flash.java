/*
 * Blinks the camera flash from a background service, using blink settings read from default shared
 * preferences when the service is created. onCreate posts a foreground notification. It then stops
 * the service at once if the device has no flash, if the battery check is on and the level is
 * below its threshold, or if dndRun reports the quiet window. Otherwise it opens the old camera
 * where needed and starts FlashlightSwitch on an AsyncTask thread. Mode 1 blinks until the service
 * is destroyed, while mode 2 blinks a counted number of times and then stops the service.
 * onDestroy cancels the task, releases the camera, turns the torch off and removes the
 * notification.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.sc.flashlight.callerscreen.discolight.R;

import java.util.Calendar;

public class flash extends Service {

    /**
     * Blink mode from the "call" preference: 1 blinks until the service ends and 2 blinks a
     * counted sequence. Any other value makes the task return at once, leaving the service running
     * without blinking.
     */
    private int mode = -1;
    /**
     * camera and parameters are set by init only below API 23; manager is fetched on every API
     * level but used for blinking only from API 23.
     */
    private Camera.Parameters parameters;
    private CameraManager manager;
    private Camera camera;
    /**
     * First id in the camera list, used as the torch camera; it stays null if listing the cameras
     * throws.
     */
    private String flashCameraId;
    private SharedPreferences sp;
    /**
     * on and off are the lit and dark milliseconds of one blink (default 200 each), and no is the
     * mode 2 blink count (default 2). All are set in onCreate before execute, so the worker thread
     * reads them already filled.
     */
    private int on, off, no;

    private FlashlightSwitch flashlightSwitch;

    public flash() {
    }

    /**
     * On API 26 and above, creates the minimum-importance channel, posts ongoing notification id 1
     * and promotes the service to the foreground with it. Below API 26 it does nothing. onDestroy
     * cancels the same id.
     */
    private void startInForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("CHANNEL_1", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(chan);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_1");
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.noti);
            builder.setContentTitle(getResources().getString(R.string.app_name));
            nm.notify(1, builder.build());
            startForeground(1, builder.build());
        }
    }

    /**
     * Reads the sticky battery broadcast by passing a null receiver, so nothing stays registered,
     * and scales it to a percentage: level 45 of scale 50 gives 90. If either extra is missing, it
     * reports 50.
     */
    private int getBatteryLevel() {
        Intent batteryIntent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            return 50;
        }
        return (int) ((((float) level) / (float) scale) * 100.0f);
    }

    /**
     * Returns false only when the "dnd" preference is on and the current time lies inside the
     * saved window (keys onth/ontm to offth/offtm, default 22:00 to 06:00); onCreate stops the
     * service on false.
     */
    public Boolean dndRun() {

        if (!sp.getBoolean("dnd", false))
            return true;
        Calendar calendar = Calendar.getInstance();
        int th = calendar.get(Calendar.HOUR_OF_DAY);
        int tm = calendar.get(Calendar.MINUTE);
        int onth = sp.getInt("onth", 22);
        int ontm = sp.getInt("ontm", 0);
        int offth = sp.getInt("offth", 6);
        int offtm = sp.getInt("offtm", 0);
        // Minutes of the day strictly after the start and before the stop are quiet, wrapping
        // past midnight when the stop is earlier than the start: with the defaults 22:01, 23:30
        // and 05:59 return false, while 22:00, 06:00 and 12:00 return true.
        int now = th * 60 + tm;
        int start = onth * 60 + ontm;
        int stop = offth * 60 + offtm;
        if (stop < start ? start < now || now < stop : start < now && now < stop) {
            Log.e("DNDNDNDN", "D<JKJDLJ");
            return false;
        }
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Clears any earlier foreground state before startInForeground posts the notification
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        Log.e("pol_kjnds", "on");
        startInForeground();
        sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Stops before any blinking for any of three reasons: there is no flash; battery check "b"
        // is on and "bat" (default 10) is above the level, so at 9% it stops and at 10% it runs;
        // or the time is in the quiet window.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) || (sp.getBoolean("b", false) && sp.getInt("bat", 10) > getBatteryLevel())||!dndRun()) {
            // onDestroy still follows; its null checks skip the task, camera and manager, which
            // were never set on this path.
            stopSelf();
        } else {
            if (flashlightSwitch != null) {
                flashlightSwitch.cancel(true);
            }

            mode = sp.getInt("call", 1);
            on = sp.getInt("on", 200);
            off = sp.getInt("off", 200);
            no = sp.getInt("no", 2);

            Log.e("Call", "mode" + mode + "on" + on + "off" + off + "no" + no);

            // init must run before execute so that below API 23 the camera exists when the task's
            // loops test it.
            init();
            flashlightSwitch = new FlashlightSwitch();
            super.onCreate();
            manager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                flashCameraId = manager.getCameraIdList()[0];  // this will give u your camera id.
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            // The task switches on the mode field; the passed value is not read.
            flashlightSwitch.execute(mode);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("pol_ajsdhu", "Destroy");
        try {
            if (flashlightSwitch != null) {
                // cancel(true) interrupts the worker thread. In mode 2 the resulting
                // InterruptedException breaks the blink loop; the mode 1 loops end once cancelled.
                flashlightSwitch.cancel(true);
            }
            // Releasing the old camera frees it for other apps; setting it to null also makes the
            // pre-API 23 loops skip their blink body.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (manager != null) {
                try {
                    // Turns the torch off in case the task was cancelled between switching it on
                    // and off.
                    manager.setTorchMode(flashCameraId, false);
                } catch (CameraAccessException e) {
                }
            }
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes notification id 1 posted by startInForeground.
            nm.cancel(1);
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
     * START_STICKY lets the system recreate the service after it is killed, which runs onCreate
     * again and rereads every setting and gate.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * Runs the blink loops off the main thread, reading the service's fields; in mode 2 it also
     * ends the service from this thread.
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
                                // Each cycle waits off ms dark, then on ms lit. A camera error or
                                // interrupt is only printed, so the loop continues until
                                // isCancelled becomes true.
                                Thread.sleep(off);
                                manager.setTorchMode(flashCameraId, true);
                                Thread.sleep(on);
                                manager.setTorchMode(flashCameraId, false);
                            } catch (InterruptedException  | CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        int count = 0;
                        // With no = 2, blinks end at count 1 and 2, and at 2 the service is asked
                        // to stop. The condition still holds at count == no, so the loop ends when
                        // onDestroy's cancel interrupts the next sleep. With no = 0, the first
                        // blink already triggers the stop.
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
                                        // Both calls ask the system to stop this service;
                                        // onDestroy then runs on the main thread and cancels this
                                        // task.
                                        stopSelf();
                                        stopService(new Intent(getApplicationContext(), flash.class));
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
                // Below API 23, blinking sets flash-mode parameters on the camera opened in init;
                // each loop body is skipped while camera is null.
                int count = 0;
                switch (mode) {
                    case 1:
                        while (!isCancelled()) { // we non stop this loop until service is stop
                            if (camera != null)
                                try {
                                    Thread.sleep(off);
                                    // The flash is set off after the off wait and to torch after
                                    // the on wait, so it stays lit through the next off wait.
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
                        // Here an interrupt is only printed rather than leaving the loop, so it
                        // keeps going until count passes no.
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
                                            stopSelf();
                                            stopService(new Intent(getApplicationContext(), flash.class));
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
