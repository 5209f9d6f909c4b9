/*
 * Full-screen bulb page that closes through the interstitial flow, either on back or on a tap
 * anywhere on its root layout.
 */
package com.sc.flashlight.callerscreen.discolight.Flash;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import ads.AdCallback;
import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import base.BaseActivity;

public class Bulb_Screen extends BaseActivity {
    public LinearLayout bulbLayout;

    @Override
    public void onBackPressed() {
        // finish runs only inside the ad callback, so the screen stays open until the interstitial
        // step hands control back.
        AdManager.getInstance(Bulb_Screen.this).showInterstitialIfFullyEnabled(Bulb_Screen.this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bulb_screen);
        bulbLayout = findViewById(R.id.bu_screen);
        // The whole root layout acts as a back button: a tap anywhere runs the same ad-then-finish
        // path as the system back key.
        bulbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
