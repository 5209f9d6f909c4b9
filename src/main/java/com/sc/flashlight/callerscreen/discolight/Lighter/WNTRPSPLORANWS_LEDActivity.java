/*
 * Drives a scrolling LED text banner with controls and passes its settings to a preview screen.
 * One repeating ValueAnimator slides two text views that show the same text, the second always one
 * view width behind the first, so text leaving one edge reappears at the other. Sliders set the
 * background colour, text colour, text size and speed, and buttons reverse, pause or resume the
 * scroll. The text, pixel size, pass duration, colours and direction are kept in fields and sent
 * as Intent extras from the interstitial ad callback.
 */
package com.sc.flashlight.callerscreen.discolight.Lighter;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ads.AdCallback;
import ads.AdManager;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.sc.flashlight.callerscreen.discolight.R;

import java.io.IOException;
import java.io.InputStream;

import base.BaseActivity;

public class WNTRPSPLORANWS_LEDActivity extends BaseActivity {

    public LinearLayout bgLayout;
    public TextView textView, secondTextView;
    public SeekBar sizeSeek, speedSeek;
    public EditText textInput;
    public ImageView bgImage;
    public ColorSeekBar colorSb;
    public ValueAnimator animator;
    public ImageView backwordButton, forwardButton, pauseButton, previewButton;
    /**
     * The current direction, shared by the arrow buttons and the speed slider so that a speed
     * change keeps the direction.
     */
    public boolean backwards = false;
    public ColorSeekBar textColorSeek;
    /**
     * text, textSize, speed, bgColor and textColor hold the values sent to the preview; text also
     * updates on each edit.
     */
    public String text;
    public float textSize;
    public long speed;
    public int bgColor;
    public int textColor;
    public ImageView backButton;
    public TextView titleView;

    /**
     * Replaces the animator field with a new, endlessly repeating linear animation. Callers cancel
     * the old one first so that two update listeners never move the views at once. ms is
     * multiplied by 10, so 200 gives a 2000 ms pass.
     */
    public void startAnimation(int ms, final boolean backwards) {

        float from = 0;
        float to = 1;
        if (backwards) {
            from = 1;
            to = 0;
        }

        long duration = ms * 10;

        animator = ValueAnimator.ofFloat(from, to);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The width is read on every frame, so it follows text and size changes. Before
                // layout it is 0 and neither view moves.
                float width = textView.getWidth();
                // With width 300 and value 0.5, the main view sits at +150 and the copy at -150.
                // At value 1 the copy reaches 0, where the main view starts, so the restart at 0
                // looks seamless.
                float translationX = width * value;
                textView.setTranslationX(translationX);
                secondTextView.setTranslationX(translationX - width);
            }
        });
        animator.start();

    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the ad manager calls back; super is not called.
        AdManager.getInstance(WNTRPSPLORANWS_LEDActivity.this).showInterstitialIfFullyEnabled(WNTRPSPLORANWS_LEDActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        WNTRPSPLORANWS_LEDActivity.this.finish();
                    }
                }, AdManager.moreAppAdFrequency);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wntrpsploranws_activity_led);

        textInput = findViewById(R.id.name_et);
        textView = findViewById(R.id.text_tv);
        secondTextView = findViewById(R.id.second);
        colorSb = findViewById(R.id.colorSlider_bg);
        textColorSeek = findViewById(R.id.text_color);

        bgImage = findViewById(R.id.img_bg_txt);
        bgLayout = findViewById(R.id.bg_lyt);
        sizeSeek = findViewById(R.id.size_seek);
        speedSeek = findViewById(R.id.speed_seek);

        backwordButton = findViewById(R.id.backword_btn);
        forwardButton = findViewById(R.id.forword_btn);
        pauseButton = findViewById(R.id.pause_btn);
        previewButton = findViewById(R.id.preview_btn);

        // Limits speed progress to 500, which startAnimation turns into a pass of at most 5000 ms.
        speedSeek.setMax(500);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title_head);

        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container),
                findViewById(R.id.native_space_img), 1);
        AdManager.getInstance(this).showQurekaAnimHeader(this, findViewById(R.id.rl_anim_header));

        titleView.setText("LED Text");
        titleView.setSelected(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both views get the same text so that the trailing copy matches the main view.
                textView.setText(textInput.getText().toString());
                secondTextView.setText(textInput.getText().toString());
                text = textInput.getText().toString();
            }
        });
        InputStream ims = null;
        try {
            // If the asset cannot be opened, ims stays null, decodeStream returns null and the
            // image view is left with no bitmap.
            ims = getResources().getAssets().open("backshow.png");
        } catch (IOException e) {
            Log.w("EL", e);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(ims);
        try {
            // A close failure is ignored because decoding has already finished.
            if (ims != null) ims.close();
        } catch (IOException e) {
        }
        bgImage.setImageBitmap(bitmap);
        // bgColor and textColor start as the colours the screen shows, so the preview receives
        // them until their sliders report a colour.
        bgLayout.setBackgroundColor(Color.parseColor("#000000"));
        bgColor = Color.parseColor("#000000");
        textColor = textView.getCurrentTextColor();

        // Each colour slider updates both the screen and the field later sent to the preview.
        colorSb.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                bgLayout.setBackgroundColor(color);
                bgColor = color;
            }
        });

        textColorSeek.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                secondTextView.setTextColor(color);
                textView.setTextColor(color);
                textColor = color;
            }
        });

        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // setTextSize(int) takes scaled pixels, so progress is the size in sp; only
                    // moves made by the user apply it.
                    textView.setTextSize(progress);
                    secondTextView.setTextSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Cancels the running animation before startAnimation replaces the field, and
                    // keeps the current direction. Progress 0 gives a zero duration.
                    animator.cancel();
                    startAnimation(progress, backwards);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        backwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backwards = true;
                // The arrow buttons restart at the fixed value 200, a 2000 ms pass, and drop any
                // speed chosen on the slider.
                animator.cancel();
                startAnimation(200, true);
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backwards = false;
                animator.cancel();
                startAnimation(200, false);

            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel leaves the views where they are. start runs the same animator again from
                // its starting value, so resuming begins a fresh pass rather than continuing the
                // old one.
                if (animator.isRunning()) {
                    animator.cancel();
                    pauseButton.setImageResource(R.drawable.play_txt);
                } else {
                    animator.start();
                    pauseButton.setImageResource(R.drawable.pause_txt);
                }
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the view rather than the field, so it holds the shown text even if
                // nothing was typed.
                text = textView.getText().toString();
                // getTextSize() returns pixels, which the preview applies as pixels. speed is the
                // current pass duration in ms.
                textSize = textView.getTextSize();
                speed = animator.getDuration();

                AdManager.getInstance(WNTRPSPLORANWS_LEDActivity.this).showInterstitialIfEnabled(WNTRPSPLORANWS_LEDActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        Intent previewIntent = new Intent(WNTRPSPLORANWS_LEDActivity.this, WNTRPSPLORANWS_PreviewActivity.class);
                        previewIntent.putExtra("text", text);
                        previewIntent.putExtra("size", textSize);
                        previewIntent.putExtra("speed", speed);
                        previewIntent.putExtra("bg_color", bgColor);
                        previewIntent.putExtra("text_color", textColor);
                        previewIntent.putExtra("backword", backwards);
                        startActivity(previewIntent);
                    }
                }, AdManager.moreAppAdFrequency);
            }
        });

        // Creates the first animator; the speed slider, the buttons, the preview and onDestroy all
        // call methods on it and rely on it existing.
        startAnimation(200, false);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling ends the infinite animation so that it stops updating this activity's views.
        animator.cancel();
    }
}
