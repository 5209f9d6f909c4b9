package com.personal.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import ads.LaunchCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error path of the config request: after 1500 ms, RetryRunnable either shows the retry dialog or
 * continues the launch. Keeps the fetchConfig arguments so a retry repeats the same call.
 */
public class ADS_SplashActivity$ErrorListener implements Response.ErrorListener {
    public final ADS_SplashActivity splashActivity;
    public final Activity activity;
    public final int code;

    public final LaunchCallback callback;

    public ADS_SplashActivity$ErrorListener(ADS_SplashActivity splashActivity, Activity activity, int code, LaunchCallback callback) {
        this.splashActivity = splashActivity;
        this.activity = activity;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("kp_log_1__", "onErrorResponse: Status fail" + volleyError);
        // Use a Handler to delay the execution
        Handler handler = new Handler(splashActivity.getMainLooper());
        handler.postDelayed(new ADS_SplashActivity$ErrorListener$RetryRunnable(this), 1500);
    }
}
