/*
 * Runs a torch-blinking screen where the user swipes a pager to pick a blink rate and the camera
 * torch follows. onCreate asks for the camera permission, and once it is held initCamera picks the
 * first camera id. onResume builds the pager and maps each selected page onto blinkDelays. For a
 * rate other than 0 or 62, the value goes to BlinkManager.currentDelay, the manager is started and
 * torchListener is registered, so the manager's TURN_ON and TURN_OFF events reach turnOnFlash and
 * turnOffFlash. stopBlink, onPause, onBackPressed and onDestroy all stop the manager; onPause and
 * onBackPressed also switch the torch off.
 */
package com.sc.flashlight.callerscreen.discolight.Flash.Blink;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import ads.AdCallback;
import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import blink.BlinkListener;
import blink.BlinkManager;
import blink.BlinkPagerAdapter;
import blink.BlinkState;
import blink.TorchEvent;

import base.BaseActivity;

public class Blink_Activity extends BaseActivity {

    /**
     * cameraManager and cameraId stay null until initCamera runs; turnOffFlash checks both before
     * use.
     */
    public CameraManager cameraManager;
    public String cameraId;
    public ImageView backButton;
    public TextView titleView;
    /**
     * Created in onResume, then added to or removed from BlinkManager's listeners as pages change.
     */
    public BlinkListener torchListener;
    public ImageView backgroundView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blink);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title_head);
        backgroundView = findViewById(R.id.bg);

        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container),
                findViewById(R.id.native_space_img), 2);
        AdManager.getInstance(this).showQurekaAnimHeader(this, findViewById(R.id.rl_anim_header));

        titleView.setText("LED Flashlight");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setTorchMode needs the camera permission; without it, initCamera runs only after
        // onRequestPermissionsResult reports a grant for the request made here with code 1.
        boolean hasCameraFlash = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        if (hasCameraFlash) {
            initCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA
            }, 1);
        }

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(Blink_Activity.this, "Please Scroll The Bottom Line Horizontally.", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Indexed by the page mapping in onPageSelected, and every entry is written to
     * BlinkManager.currentDelay. 0 turns the torch off, 62 keeps it steadily on, and any other
     * value starts the manager.
     */
    public int[] blinkDelays = {0, 1000, 800, 600, 400, 300, 200, 100, 80, 40, 31, 62};

    /**
     * While registered, it receives BlinkManager's events and switches the torch to match.
     */
    public class TorchListener implements BlinkListener {

        @Override
        public void onStateChanged(TorchEvent.State state) {
            switch (state) {
                case TURN_ON:
                    turnOnFlash();
                    break;
                case TURN_OFF:
                    turnOffFlash();
                    break;
            }
        }

    }

    /**
     * Static, so the value outlives the activity; here it is only ever set to true, in
     * turnOnFlash.
     */
    public static boolean torchOn = false;

    @Override
    public void onResume() {
        super.onResume();

        // Viewpager
        CustomViewPager viewPager = findViewById(R.id.viewPagerMain);
        viewPager.setAdapter(new BlinkPagerAdapter(getApplicationContext(), 12, 10));
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Maps the page position onto an index of blinkDelays
                int index = position % 12 + 2;
                // Adding 2 can give 12 or 13, which wrap back to 0 and 1. Page 22 gives 22 % 12 +
                // 2 = 12, wrapped to 0 (torch off). Page 9 gives 11 (62, steady on), and page 0
                // gives 2 (800).
                if (index > 11) {
                    index -= 12;
                }
                Log.d("TAG", "onPageSelected: " + index);
                final int i = index;
                BlinkManager.currentDelay = blinkDelays[i];

                // Steady light: blinking is stopped first so the manager cannot toggle the torch
                // after it is switched on.
                if (blinkDelays[i] == 62) {
                    stopBlink();

                    turnOffFlash();
                    turnOnFlash();
                } else {
                    int remDelay = blinkDelays[i];
                    // Any earlier run and listener registration are cleared before the new delay
                    // takes effect.
                    stopBlink();
                    if (remDelay == 0) {
                        turnOffFlash();
                    } else {
                        BlinkManager.getInstance().execute();
                        BlinkManager.getInstance().listeners.add(torchListener);
                        // stopBlink set paused to true, so it is cleared here for the new run.
                        BlinkState.paused = false;
                    }
                }

                // A 30 ms vibration marks each page change.
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The API 26+ branch is needed because the plain vibrate(long) call is
                    // deprecated there.
                    v.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(30);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created before setCurrentItem below, because selecting a page can add it to
        // BlinkManager's listeners.
        torchListener = new TorchListener();

        BlinkManager.getInstance().execute();

        // Page 22 maps to index 0, so the screen opens with the torch off.
        viewPager.setCurrentItem(22);


    }

    public final void initCamera() {
        try {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            cameraId = null;
            try {
                // An empty id list throws ArrayIndexOutOfBoundsException, a RuntimeException that
                // the outer block catches and shows as a toast. Otherwise the torch starts off.
                cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void turnOffFlash() {
        // No camera is set up when the permission was denied or no camera exists
        if (cameraManager == null || cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, false);
            backgroundView.setImageResource(R.drawable.flash_off);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void turnOnFlash() {
        try {
            // Any failure here, including a camera that was never set up, is caught and printed.
            // torchOn is set afterwards either way.
            cameraManager.setTorchMode(cameraId, true);
            backgroundView.setImageResource(R.drawable.flash_on);
        } catch (Exception e) {
            e.printStackTrace();
        }
        torchOn = true;
    }

    @Override
    public void onBackPressed() {
        // The torch is switched off and blinking stopped before the ad, and the activity finishes
        // only in the ad callback.
        turnOffFlash();
        BlinkManager.getInstance().stop();
        AdManager.getInstance(Blink_Activity.this).showInterstitialIfFullyEnabled(Blink_Activity.this, new AdCallback() {
            @Override
            public void callbackCall() {
                Blink_Activity.this.finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

    @Override

    public void onDestroy() {
        BlinkManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Keeps the torch from blinking while the screen is in the background; onResume starts the
        // manager again.
        BlinkManager.getInstance().stop();
        turnOffFlash();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // The request code is not checked, so a grant for the first permission of any request sets
        // up the camera.
        if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {

            initCamera();
        }
    }

    /**
     * Unregisters the listener and raises BlinkState's shared static paused and stopped flags
     * before stopping the manager. Callers restart it with execute.
     */
    public void stopBlink() {
        BlinkManager.getInstance().listeners.remove(torchListener);
        BlinkState.paused = true;
        BlinkState.stopped = true;
        BlinkManager.getInstance().stop();
    }


}
