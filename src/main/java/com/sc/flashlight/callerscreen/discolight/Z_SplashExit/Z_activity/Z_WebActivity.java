/*
 * Loads the static AdManager.ctaText into the WebView as a URL, reading it once in onCreate. The
 * value must therefore be set before this screen opens, and a later change is not picked up.
 */
package com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

/**
 * Privacy page: shows the config's privacy-policy link (AdManager.ctaText) in a WebView.
 */
public class Z_WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_web);

        webView = findViewById(R.id.webView);
        // Keeps links inside this screen instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AdManager.ctaText);
    }
}
