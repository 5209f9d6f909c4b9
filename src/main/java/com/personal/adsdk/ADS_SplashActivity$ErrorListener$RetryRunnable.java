package com.personal.adsdk;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

/**
 * Offline with exitFlag at 1, shows the same non-cancelable retry dialog as fetchConfig and stores
 * it in the activity's retryDialog, so either retry handler can dismiss it. Otherwise, including a
 * server error while online, the launch continues with no config loaded.
 */
public class ADS_SplashActivity$ErrorListener$RetryRunnable implements Runnable {
    public final ADS_SplashActivity$ErrorListener errorListener;

    public ADS_SplashActivity$ErrorListener$RetryRunnable(ADS_SplashActivity$ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        // A splash left during the 1500 ms wait has no window for the dialog and no launch to go on.
        if (errorListener.splashActivity.isFinishing() || errorListener.splashActivity.isDestroyed()) {
            return;
        }
        if (!AdManager.isNetworkConnected(errorListener.splashActivity) && AdManager.exitFlag == 1) {
            errorListener.splashActivity.retryDialog = new Dialog(errorListener.activity);
            // Not cancelable, so back press cannot skip the retry.
            errorListener.splashActivity.retryDialog.setCancelable(false);
            View dialogView = errorListener.splashActivity.getLayoutInflater().inflate(R.layout.retry_layout, null);
            errorListener.splashActivity.retryDialog.setContentView(dialogView);
            ImageView retryButton = dialogView.findViewById(R.id.retry_buttton);
            errorListener.splashActivity.retryDialog.show();
            Window window = errorListener.splashActivity.retryDialog.getWindow();
            int displayWidth = WindowManager.LayoutParams.MATCH_PARENT;
            int displayHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(displayWidth, displayHeight);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            retryButton.setOnClickListener(new ADS_SplashActivity$ErrorListener$RetryRunnable$RetryClickListener(this));
        } else {
            Log.e("TAG_kp_", " myCallback1.onSuccess()");
            errorListener.callback.onComplete();
        }
    }
}
