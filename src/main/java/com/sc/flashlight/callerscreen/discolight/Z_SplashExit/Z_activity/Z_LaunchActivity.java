/*
 * Runs the launch screen. It reads the app's version code, passes it to the inherited fetchConfig,
 * and waits for its callback. Only then does it reset RateFragment.rateDismissed and route onward,
 * to Z_SplashActivity when AdManager.splashFlag is 1 and to Main_FirstActivity for any other
 * value, finishing itself afterwards.
 */
package com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ads.AdManager;
import ads.LaunchCallback;

import com.personal.adsdk.ADS_SplashActivity;
import com.sc.flashlight.callerscreen.discolight.Main_FirstActivity;
import com.sc.flashlight.callerscreen.discolight.R;

import app.rate.RateFragment;

public class Z_LaunchActivity extends ADS_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_launch);
        PackageManager packageManager = getPackageManager();
        // The version code stays 0 if the package lookup fails, and fetchConfig then receives 0.
        int pkgVersionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            pkgVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.fetchConfig(this, pkgVersionCode, new LaunchCallback() {
            @Override
            public void onComplete() {
                RateFragment.rateDismissed = false;
                Z_LaunchActivity.this.start_app();
            }
        });
    }

    private void start_app() {
        Intent nextActivity;
        nextActivity = (AdManager.splashFlag == 1) ? new Intent(this, Z_SplashActivity.class) : new Intent(this, Main_FirstActivity.class);
        startActivity(nextActivity);
        finish();
    }

    /**
     * Back is disabled, so the screen cannot be left before the config callback routes onward.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }
}
