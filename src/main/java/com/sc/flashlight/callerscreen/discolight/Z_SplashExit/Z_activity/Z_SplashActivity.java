/*
 * On create it asks AdManager to fill native_container, passing native_space_img and native type
 * 1. The start tap goes through showInterstitialIfEnabled with moreAppAdFrequency. Only that
 * call's callback starts Main_FirstActivity, so navigation waits for the ad step.
 */
package com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdCallback;
import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.Main_FirstActivity;
import com.sc.flashlight.callerscreen.discolight.R;

/**
 * Start page opened by Z_LaunchActivity when startScreen is 1. Start opens Main_FirstActivity on
 * top of it (its back returns here); back opens the exit screen.
 */
public class Z_SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_splash);

        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 1);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(Z_SplashActivity.this).showInterstitialIfEnabled(Z_SplashActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(Z_SplashActivity.this, Main_FirstActivity.class));
                    }
                }, AdManager.moreAppAdFrequency);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so this screen is not finished and stays in the
        // stack under the exit screen.
        startActivity(new Intent(this, Z_ExitActivity.class));
    }
}
