/*
 * Reads the static adItem and callback that AdManager sets before starting this screen; a null
 * adItem closes at once. A packageName containing "http" switches to web-link mode: a fixed title
 * and a "Play Now" button that opens the URL in a custom tab. Otherwise the button says "Install"
 * and opens the Play Store page. closeAd takes callback out of the static field before calling it,
 * so the flow goes on at most once, whichever close paths fire.
 */
package com.personal.adsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdCallback;
import ads.AdItem;
import ads.AdManager;

import com.bumptech.glide.Glide;
import com.sc.flashlight.callerscreen.discolight.R;

/**
 * The custom full-screen ad that AdManager.showInterstitial opens when no network interstitial is
 * loaded: shows adItem like the custom native card. Closing it (close button or back) finishes it
 * and calls callback, so the caller's navigation goes on.
 */
public class CustomIntAds_Activity extends AppCompatActivity {

    /** Set by AdManager before the start. */
    public static AdItem adItem;
    public static AdCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_custom_int_activity);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        final AdItem item = adItem;
        if (item == null) {
            closeAd();
            return;
        }
        try {
            Glide.with(this).load(item.banner).into((ImageView) findViewById(R.id.iv_banner));
            Glide.with(this).load(item.logo).into((ImageView) findViewById(R.id.iv_logo));
        } catch (Exception ignored) {
        }
        // From here nothing is caught. packageName and description must be non-null, appName must
        // be too for a store app, and rating must parse as a float such as "4.5". For a store app
        // the title is appName up to its first "/", so "Cool Game / Arcade" shows "Cool Game".
        final boolean webLink = item.packageName.contains("http");
        ((TextView) findViewById(R.id.tv_appname)).setText(webLink ? "Play & Win Coins Daily." : item.appName.split("/")[0].trim());
        ((TextView) findViewById(R.id.tv_desc)).setText(item.description.trim());
        ((RatingBar) findViewById(R.id.ad_stars)).setRating(Float.parseFloat(item.rating));
        ((TextView) findViewById(R.id.tv_rating)).setText("(" + item.rating + ")");
        ((TextView) findViewById(R.id.tv_download)).setText(item.downloads + " +");
        Button install = findViewById(R.id.btn_install);
        install.setText(webLink ? "Play Now" : "Install");
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webLink) {
                    AdManager.openUrlInCustomTab(CustomIntAds_Activity.this, item.packageName);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + item.packageName)));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        closeAd();
    }

    /** Finishes the ad and lets the caller's flow go on, once. */
    public void closeAd() {
        // Reading and clearing the static first means a second close, such as back after the
        // button, calls nothing. finish() comes before the callback, so this screen is already
        // finishing when the caller navigates.
        AdCallback next = callback;
        callback = null;
        finish();
        if (next != null) {
            next.callbackCall();
        }
    }
}
