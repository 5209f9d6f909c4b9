/*
 * Shows a full-screen color panel whose background the user sets either by dragging a color seek
 * bar or by tapping one of ten preset swatches. onCreate binds every view and starts the native
 * and header ads. It then wires listeners that all write into the same backgroundView, so
 * whichever input fired last decides the color shown. Leaving the screen goes through
 * onBackPressed, which closes the activity from inside an interstitial ad callback.
 */
package com.sc.flashlight.callerscreen.discolight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdCallback;
import ads.AdManager;

import base.BaseActivity;

import com.divyanshu.colorseekbar.ColorSeekBar;

public class CF_Color_Screen extends BaseActivity {

    public ImageView backButton;
    public ColorSeekBar colorSeekBar;
    public LinearLayout backgroundView, colorOption1, colorOption2, colorOption3, colorOption4, colorOption5,
            colorOption6, colorOption7, colorOption8, colorOption9, colorOption10;

    public TextView titleView;

    /**
     * Both the hardware back key and the on-screen back arrow end up here. The activity is closed
     * inside callbackCall rather than right after the ad call, so finishing waits until AdManager
     * hands control back after its interstitial step.
     */
    @Override
    public void onBackPressed() {

        AdManager.getInstance(CF_Color_Screen.this).showInterstitialIfFullyEnabled(CF_Color_Screen.this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

    /**
     * The findViewById calls only succeed after setContentView, because the ids resolve against
     * that inflated layout. The fields are also assigned before any listener is set, because the
     * listeners read backgroundView when they fire.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cf_color__screen);
        this.backButton = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.title_head);
        this.backgroundView = findViewById(R.id.backcolor);
        this.colorOption1 = findViewById(R.id.color_1);
        this.colorOption2 = findViewById(R.id.color_2);
        this.colorOption3 = findViewById(R.id.color_3);
        this.colorOption4 = findViewById(R.id.color_4);
        this.colorOption5 = findViewById(R.id.color_5);
        this.colorOption6 = findViewById(R.id.color_6);
        this.colorOption7 = findViewById(R.id.color_7);
        this.colorOption8 = findViewById(R.id.color_8);
        this.colorOption9 = findViewById(R.id.color_9);
        this.colorOption10 = findViewById(R.id.color_10);
        this.colorSeekBar = findViewById(R.id.color_seek_bar);


        // The final argument 2 is passed to AdManager as is; the main page passes 1 to the same
        // call.
        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);
        AdManager.getInstance(this).showQurekaAnimHeader(this, findViewById(R.id.rl_anim_header));


        this.titleView.setText("Color Screen");
        // Marks the title as selected, which a TextView needs before any marquee scrolling set up
        // for it can start.
        this.titleView.setSelected(true);

        // The seek bar reports a packed ARGB int that is applied directly, with no resource
        // lookup, so any color along the bar can be shown, not only the ten presets.
        this.colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int i) {
                // Runs on every color change the bar reports, so the panel follows the drag rather
                // than waiting for release.
                backgroundView.setBackgroundColor(i);
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Each swatch applies one fixed color resource, colors_1 through colors_10, resolved
        // through the current Resources at click time. The swatch's own fill is never read, so the
        // layout's swatch colors and these resources have to be kept matching by hand.
        this.colorOption1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_1));
            }
        });
        this.colorOption2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_2));
            }
        });
        this.colorOption3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_3));
            }
        });
        this.colorOption4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_4));
            }
        });
        this.colorOption5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_5));
            }
        });
        this.colorOption6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_6));

            }
        });
        this.colorOption7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_7));
            }
        });
        this.colorOption8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_8));
            }
        });
        this.colorOption9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_9));
            }
        });
        this.colorOption10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backgroundView.setBackgroundColor(getResources().getColor(R.color.colors_10));
            }
        });
    }
}
