/*
 * Main flashlight control screen. Flash, tap and timer switch the camera torch directly, while
 * bulb, blink, speak and camera open another screen, the first three after an optional
 * interstitial. All torch switching goes through setTorch on the camera id chosen in onCreate.
 * Every button except shake first stops ShakeDetectionService and resets shakeEnabled, so pressing
 * any other control ends shake mode. onPause turns the torch off and cancels any countdown, and
 * onResume resets the icons lit before leaving for another screen. A battery receiver registered
 * in onCreate updates the battery icon until onDestroy.
 */
package com.sc.flashlight.callerscreen.discolight.Flash;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdCallback;
import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.Flash.Blink.Blink_Activity;
import com.sc.flashlight.callerscreen.discolight.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import base.BaseActivity;

public class Flash_Function extends BaseActivity {
    /**
     * Last torch state requested from this screen. It flips on each flash tap and is cleared by
     * back, pause, the end of a tap flash and the end of the timer.
     */
    public boolean torchOn = false;
    public NumberPicker secondsPicker;
    public NumberPicker minutesPicker;
    public TextView timerText;
    public CountDownTimer countDownTimer;
    /**
     * True means shake mode is off, so the next shake tap starts ShakeDetectionService. False
     * means the service was started from here.
     */
    public boolean shakeEnabled = true;
    /**
     * First id from CameraManager, set in onCreate. It stays null if listing the cameras fails.
     */
    public String cameraId;
    public CameraManager cameraManager;
    public ImageView tapButton, flashButton, blinkButton, bulbButton, cameraButton, shakeButton, speakButton, timerButton;
    public ImageView batteryIcon, backButton;
    public TextView titleText;

    /**
     * Switches the torch on the camera chosen in onCreate. A CameraAccessException is logged and
     * otherwise ignored, so torchOn keeps whatever the caller set.
     */
    public void setTorch(boolean on) {
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException cameraAccessException) {
            cameraAccessException.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 132 is the request code the camera button uses, and data is only read on RESULT_OK.
        if (requestCode == 132 && resultCode == RESULT_OK) {
            // The capture intent carries no output uri, so the camera returns only a small preview
            // bitmap under the "data" extra, and that bitmap is what gets saved.
            Bitmap imgBitmap = (Bitmap) data.getExtras().get("data");

            // Files are named to the minute, so two photos taken in the same minute share a path
            // and the later write replaces the earlier file.
            SimpleDateFormat s = new SimpleDateFormat("ddMMyyyy_HHmm");
            String format = s.format(new Date());
            try {
                File dir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Color Flashlight");

                // If the folder still does not exist after this, opening the stream below throws
                // FileNotFoundException and the not-saved toast shows.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM)
                        + "/Color Flashlight/" + format + ".jpg";
                FileOutputStream fOut;
                fOut = new FileOutputStream(path);
                imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                // The success toast shows only after flush and close succeed. An IOException there
                // is logged with no message to the user.
                try {
                    fOut.flush();
                    fOut.close();
                    Toast toast = Toast.makeText(this, "Photo Saved To " + "\"" + path + "\"", Toast.LENGTH_LONG);
                    toast.show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                Toast.makeText(this, "Photo Not Saved", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The torch is switched off and the screen finished only from the ad callback, so the
        // light stays on until the interstitial step completes.
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(Flash_Function.this, new AdCallback() {
            @Override
            public void callbackCall() {
                torchOn = false;
                setTorch(false);
                flashButton.setImageResource(R.drawable.flash_off_m);
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_function);

        flashButton = findViewById(R.id.flash_o);
        bulbButton = findViewById(R.id.bulb_fls);
        blinkButton = findViewById(R.id.blink_fls);
        batteryIcon = findViewById(R.id.img_battery);
        tapButton = findViewById(R.id.touch_fls);
        shakeButton = findViewById(R.id.shake_fls);
        cameraButton = findViewById(R.id.camera_fls);
        timerButton = findViewById(R.id.timer);
        timerText = findViewById(R.id.textView);
        speakButton = findViewById(R.id.clap_fls);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.title_head);

        AdManager.getInstance(Flash_Function.this).showNativeAds(Flash_Function.this, findViewById(R.id.native_container),
                findViewById(R.id.native_space_img), 2);
        AdManager.getInstance(Flash_Function.this).showQurekaAnimHeader(Flash_Function.this,
                findViewById(R.id.rl_anim_header));

        titleText.setText("Flashlight");
        titleText.setSelected(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Looked up once here and reused by setTorch for the life of the activity.
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        try {
            // Uses the first listed camera for every torch call on this screen.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level right away
        // and then each later change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every control except shake starts with these three lines, which end shake mode
                // and reset its icon before the control does its own work.
                shakeButton.setImageResource(R.drawable.shake_off_m);
                shakeEnabled = true;
                stopService(new Intent(Flash_Function.this, ShakeDetectionService.class));

                // Plain toggle: the flash icon follows torchOn after each switch.
                if (torchOn) {
                    torchOn = false;
                    setTorch(torchOn);
                    flashButton.setImageResource(R.drawable.flash_off_m);
                } else {
                    torchOn = true;
                    setTorch(torchOn);
                    flashButton.setImageResource(R.drawable.flash_on_m);
                }
            }
        });

        bulbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakeButton.setImageResource(R.drawable.shake_off_m);
                shakeEnabled = true;
                stopService(new Intent(Flash_Function.this, ShakeDetectionService.class));

                // The icon lights up now and is set back to off in onResume when the user returns
                // from Bulb_Screen.
                bulbButton.setImageResource(R.drawable.bulb_on_m);
                // The new screen opens only from the callback, once the interstitial step calls
                // back.
                AdManager.getInstance(Flash_Function.this).showInterstitialIfEnabled(Flash_Function.this,
                        new AdCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(new Intent(Flash_Function.this, Bulb_Screen.class));
                            }
                        }, AdManager.moreAppAdFrequency);
            }
        });

        blinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shakeButton.setImageResource(R.drawable.shake_off_m);
                shakeEnabled = true;
                stopService(new Intent(Flash_Function.this, ShakeDetectionService.class));

                // Same pattern as bulb: the icon is lit now and reset by onResume, and
                // Blink_Activity opens from the ad callback.
                blinkButton.setImageResource(R.drawable.disco_on_m);
                AdManager.getInstance(Flash_Function.this).showInterstitialIfEnabled(Flash_Function.this,
                        new AdCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(new Intent(Flash_Function.this, Blink_Activity.class));
                            }
                        }, AdManager.moreAppAdFrequency);
            }
        });

        tapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shakeButton.setImageResource(R.drawable.shake_off_m);
                shakeEnabled = true;
                stopService(new Intent(Flash_Function.this, ShakeDetectionService.class));

                // Momentary flash: the torch goes on now and a handler turns it off 200 ms later,
                // also resetting both icons. Rapid taps each post their own off step, so taps at 0
                // and 100 ms leave the torch off from 200 ms.
                torchOn = true;
                setTorch(torchOn);
                tapButton.setImageResource(R.drawable.tap_on_m);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        torchOn = false;
                        setTorch(false);
                        flashButton.setImageResource(R.drawable.flash_off_m);
                        tapButton.setImageResource(R.drawable.tap_off_m);
                    }
                }, 200);
            }
        });

        shakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: starting the service flips shakeEnabled to false, and the next tap stops
                // the service again.
                if (shakeEnabled) {
                    shakeButton.setImageResource(R.drawable.shake_on_m);
                    shakeEnabled = false;
                    startService(new Intent(Flash_Function.this, ShakeDetectionService.class));
                } else {
                    shakeButton.setImageResource(R.drawable.shake_off_m);
                    shakeEnabled = true;
                    stopService(new Intent(Flash_Function.this, ShakeDetectionService.class));
                }
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakeButton.setImageResource(R.drawable.shake_off_m);
                shakeEnabled = true;
                stopService(new Intent(Flash_Function.this, ShakeDetectionService.class));
                // Launches the system camera with request code 132, handled in onActivityResult.
                // The icon is reset in onResume.
                cameraButton.setImageResource(R.drawable.camera_on_m);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 132);
            }
        });
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakeButton.setImageResource(R.drawable.shake_off_m);
                shakeEnabled = true;
                stopService(new Intent(Flash_Function.this, ShakeDetectionService.class));
                timerButton.setImageResource(R.drawable.time_on_m);
                // The dialog is rebuilt on each tap, and the picker fields point at the newest
                // dialog's widgets.
                final Dialog openDialog = new Dialog(Flash_Function.this);
                openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                openDialog.setCancelable(true);
                openDialog.setContentView(R.layout.timer_dialog);
                openDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                secondsPicker = openDialog.findViewById(R.id.sec);
                minutesPicker = openDialog.findViewById(R.id.min);

                ImageView ok_timer = openDialog.findViewById(R.id.done_timer);
                // Done button: reads both pickers, turns the torch on and starts a countdown that
                // turns it off at zero.
                ok_timer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timerText.setVisibility(View.VISIBLE);
                        timerButton.setImageResource(R.drawable.time_off_m);
                        int sec = secondsPicker.getValue();
                        int min = minutesPicker.getValue();
                        // Total time in milliseconds. For example, 2 min and 30 s gives 2*60000 +
                        // 30*1000 = 150000.
                        long time = min * 60 * 1000 + sec * 1000;

                        torchOn = true;
                        setTorch(torchOn);
                        flashButton.setImageResource(R.drawable.flash_on_m);
                        // Ticks once per second. Starting again cancels any earlier timer first.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = new CountDownTimer(time, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                NumberFormat f = new DecimalFormat("00");
                                // Shows mm:ss for the time left. For example, 150000 ms shows
                                // 02:30 and 61000 ms shows 01:01. Minutes wrap at 60 because of
                                // the modulo.
                                long min = (millisUntilFinished / 60000) % 60;
                                long sec = (millisUntilFinished / 1000) % 60;
                                timerText.setText(f.format(min) + ":" + f.format(sec));
                            }

                            @Override
                            public void onFinish() {
                                torchOn = false;
                                setTorch(torchOn);
                                flashButton.setImageResource(R.drawable.flash_off_m);
                                timerText.setVisibility(View.GONE);
                            }
                        }.start();
                        openDialog.dismiss();
                    }
                });
                openDialog.show();
                // The timer icon is reset 300 ms after the dialog shows, whether or not a time is
                // confirmed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timerButton.setImageResource(R.drawable.time_off_m);
                    }
                }, 300);
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakeButton.setImageResource(R.drawable.shake_off_m);
                shakeEnabled = true;
                stopService(new Intent(Flash_Function.this, ShakeDetectionService.class));

                // Same pattern as bulb: the icon is lit now and reset by onResume, and
                // SpeakToFlash opens from the ad callback.
                speakButton.setImageResource(R.drawable.speak_on_m);
                AdManager.getInstance(Flash_Function.this).showInterstitialIfEnabled(Flash_Function.this,
                        new AdCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(new Intent(Flash_Function.this, SpeakToFlash.class));
                            }
                        }, AdManager.moreAppAdFrequency);
            }
        });
    }

    /**
     * Maps the battery percentage to one of three battery icons.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when an extra is absent.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Integer division runs before the float conversion, so the percentage is truncated.
            // Level 57 of scale 100 gives 57.0, and level 2 of 3 gives 66.0.
            float battery = 100 * level / scale;
            // Three-way sign: 1 above 25, 0 at exactly 25, -1 below 25.
            int statusU = battery > 25f ? 1 : battery == 25f ? 0 : -1;
            int resId = R.drawable.bty_3;

            // Above 70 shows bty_3, 26 to 70 shows bty_2, and 25 or less shows bty_1. For example,
            // 80 gives bty_3, 50 gives bty_2 and 25 gives bty_1.
            if (statusU > 0) {
                if (battery > 70f) resId = R.drawable.bty_3;
                else resId = R.drawable.bty_2;
            } else {
                resId = R.drawable.bty_1;
            }

            batteryIcon.setBackground(getDrawable(resId));

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onPause() {
        // Leaving the screen requests the torch off and stops any running countdown, so the torch
        // is not left on by this screen in the background.
        super.onPause();
        torchOn = false;
        setTorch(torchOn);
        flashButton.setImageResource(R.drawable.flash_off_m);
        // The timer is cancelled but the field keeps it, so the countdown does not resume on
        // return; the next Done press starts a fresh one.
        if (countDownTimer != null) {
            timerText.setVisibility(View.GONE);
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        // Resets the icons of the controls that open other screens, which were lit on click and
        // would otherwise stay lit.
        super.onResume();
        cameraButton.setImageResource(R.drawable.camera_off_m);
        blinkButton.setImageResource(R.drawable.disco_off_m);
        bulbButton.setImageResource(R.drawable.bulb_off_m);
        speakButton.setImageResource(R.drawable.speak_off_m);
    }
}
