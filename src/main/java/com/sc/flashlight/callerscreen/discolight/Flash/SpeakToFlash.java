/*
 * Voice control for the torch. The speak button asks for the microphone permission, a grant
 * launches the system speech recognizer, and the recognized phrase turns the torch on or off.
 * Control passes through three steps in order: the click requests permission with code 100,
 * onRequestPermissionsResult starts recognition with code 10, and onActivityResult reads the
 * result. The torch is set on the first camera id each time, and the activity keeps no torch
 * state.
 */
package com.sc.flashlight.callerscreen.discolight.Flash;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdCallback;
import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import java.util.ArrayList;
import java.util.Locale;

import base.BaseActivity;
import androidx.core.app.ActivityCompat;

public class SpeakToFlash extends BaseActivity {

    public ImageView backButton;
    public TextView titleText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the code used when recognition is launched below, and data must be non-null before
        // results are read.
        if (requestCode == 10 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first, best-ranked match is checked.
            String torch_on = result.get(0);
            // Exact, case-sensitive match: "torch on" switches the torch on, "torch off" switches
            // it off, and any other phrase, such as "Torch on" or "turn torch on", does nothing.
            if (torch_on.equals("torch on")) {
                // The camera manager and id are fetched fresh for each command, and a
                // CameraAccessException is only logged.
                CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    camManager.setTorchMode(camManager.getCameraIdList()[0], true);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            } else if (torch_on.equals("torch off")) {
                CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    camManager.setTorchMode(camManager.getCameraIdList()[0], false);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 50:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    throw new NullPointerException();
                } else {
                    Toast.makeText(this, "Permission Denied for the Camera", Toast.LENGTH_SHORT).show();
                }
                break;
            // Microphone permission result: a grant launches speech recognition in the default
            // locale, and if nothing on the device handles the intent a toast says speech input is
            // unsupported. A denial does nothing here.
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Need to speak");
                    try {
                        startActivityForResult(intent, 10);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs only in the ad callback, so back closes the screen once the interstitial
        // step calls back.
        AdManager.getInstance(SpeakToFlash.this).showInterstitialIfFullyEnabled(SpeakToFlash.this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_to_flash);

        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.title_head);

        titleText.setText("Speak To Flash");
        titleText.setSelected(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AdManager.getInstance(SpeakToFlash.this).showNativeAds(SpeakToFlash.this, findViewById(R.id.native_container),
                findViewById(R.id.native_space_img), 1);
        AdManager.getInstance(SpeakToFlash.this).showQurekaAnimHeader(SpeakToFlash.this,
                findViewById(R.id.rl_anim_header));

        ImageButton speakButton = findViewById(R.id.buttonSpeck);
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code that onRequestPermissionsResult matches before it starts
                // recognition.
                final int REQUEST_RECORD_AUDIO = 100;

                // The runtime permission request, and so recognition, happens only on API 23 and
                // later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(SpeakToFlash.this, new String[]{Manifest.permission.RECORD_AUDIO}
                            , REQUEST_RECORD_AUDIO);
                }
            }
        });

        getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

    }
}
