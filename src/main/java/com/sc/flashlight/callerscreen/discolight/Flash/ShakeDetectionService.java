/*
 * Background service that toggles the torch when the device is shaken. onCreate registers for
 * accelerometer readings. onSensorChanged computes each reading's magnitude minus gravity and
 * flips torchState through TorchController when that exceeds threshold and more than a second has
 * passed since the last toggle. Flash_Function starts and stops the service, and onDestroy removes
 * the listener.
 */
package com.sc.flashlight.callerscreen.discolight.Flash;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import torch.TorchController;

public class ShakeDetectionService extends Service implements SensorEventListener {
    public static SensorManager sensorManager;
    public long lastShakeTime = 0;
    public boolean torchState = false;
    public TorchController torchController;
    /**
     * Measured in m/s² beyond gravity, compared against the acceleration computed in
     * onSensorChanged.
     */
    public Float threshold = 10f;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        torchController = new TorchController(ShakeDetectionService.this);
        Sensor sensor;
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();
            // Debounce: readings within 1000 ms of the last toggle are ignored, so one shake does
            // not flip the torch several times.
            if ((curTime - lastShakeTime) > 1000) {
                float[] values = event.values;

                float x = values[0];
                float y = values[1];
                float z = values[2];

                // For example, a reading of (0, 0, 20) has magnitude 20 and gives 20 - 9.81 ≈
                // 10.19, which is above 10 and counts as a shake. A device lying still reads about
                // 9.81 and gives about 0.
                double magnitude = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
                double acceleration = magnitude - SensorManager.GRAVITY_EARTH;


                if (acceleration > threshold) {
                    // The debounce window restarts only on an accepted shake, not on every
                    // reading.
                    lastShakeTime = curTime;

                    if (!torchState) {
                        try {
                            // torchState takes whatever setState returns, so the direction of the
                            // next toggle follows that value. On an exception it keeps its old
                            // value.
                            torchState = torchController.setState("on");
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            torchState = torchController.setState("off");
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public boolean stopService(Intent name) {
        Log.e("pol_wdkndw", "stopService: -=-==-stopstopstopstop");
        Sensor sensor;

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.unregisterListener(this, sensor);
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopping the service from outside does not go through stopService above
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
