package com.personal.adsdk;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import ads.AdManager;

public class ADS_SplashActivity$ErrorListener$RetryRunnable$RetryClickListener implements View.OnClickListener {
    public final ADS_SplashActivity$ErrorListener$RetryRunnable retryRunnable;

    public ADS_SplashActivity$ErrorListener$RetryRunnable$RetryClickListener(ADS_SplashActivity$ErrorListener$RetryRunnable retryRunnable) {
        this.retryRunnable = retryRunnable;
    }

    @Override
    public void onClick(View v) {
        // Retries only while the dialog is showing, so repeated taps start at most one new
        // fetchConfig.
        if (AdManager.isNetworkConnected(retryRunnable.errorListener.splashActivity)) {
            if (retryRunnable.errorListener.splashActivity.retryDialog != null && retryRunnable.errorListener.splashActivity.retryDialog.isShowing()) {
                retryRunnable.errorListener.splashActivity.retryDialog.dismiss();
                retryRunnable.errorListener.splashActivity.fetchConfig(retryRunnable.errorListener.activity, retryRunnable.errorListener.code, retryRunnable.errorListener.callback);
            }
        } else {
            // Offline, opens system settings through the activity's launcher; its result handler
            // in onCreate repeats the fetch with the saved retry arguments.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            retryRunnable.errorListener.splashActivity.settingsLauncher.launch(intent, null);
        }
    }
}
