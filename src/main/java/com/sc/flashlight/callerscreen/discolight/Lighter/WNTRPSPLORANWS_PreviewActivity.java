/*
 * Shows a full-screen scrolling text built from intent extras: the text, its size in pixels, two
 * colours, cycle duration and direction. The settings go to two identical TextViews over a
 * background image read from the app's assets. A linear ValueAnimator goes from 0 to 1, or from 1
 * to 0 when backward is set, once per duration and repeats without end. Each frame's value goes to
 * a ScrollUpdateListener built with this activity. onDestroy cancels the animator.
 */
package com.sc.flashlight.callerscreen.discolight.Lighter;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdCallback;
import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import helpers.ScrollUpdateListener;

import java.io.IOException;
import java.io.InputStream;

public class WNTRPSPLORANWS_PreviewActivity extends AppCompatActivity {

    public ValueAnimator animator;
    public String text;
    public float textSize;
    public long speed;
    public int backgroundColor;
    public int textColor;
    public boolean backward;
    public LinearLayout rootLayout;
    public TextView firstText,secondText;
    public ImageView backgroundImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar by setting the fullscreen flag before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.wntrpsploranws_activity_preview);
        rootLayout= findViewById(R.id.root_lyt);
        RelativeLayout backgroundLayout= findViewById(R.id.bg_lyt);
        firstText= findViewById(R.id.first_tv);
        secondText= findViewById(R.id.second_tv);
        backgroundImage= findViewById(R.id.img_bg);
        Intent in=getIntent();
        // Null if the extra is absent. Defaults: size 20 px, speed 200 ms per cycle, background 0,
        // text colour 111. The key "backword" must be spelled exactly this way by callers.
        text=in.getStringExtra("text");
        textSize=in.getFloatExtra("size",20);
        speed=in.getLongExtra("speed",200);
        backgroundColor=in.getIntExtra("bg_color",0);
        textColor=in.getIntExtra("text_color",111);
        backward=in.getBooleanExtra("backword",false);
        // ims stays null if the asset cannot be opened. The failure is logged as a warning and
        // decoding still runs with that stream.
        InputStream ims = null;
        try
        {
            ims = getResources().getAssets().open("backshow.png");
        }
        catch(IOException ex)
        {
            Log.w("EL", ex);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(ims);
        // Errors from close() are ignored because decoding has already finished by then.
        try
        {
            if (ims != null) ims.close();
        }
        catch(IOException ex)
        {
        }
        // The bitmap is set as the view's background rather than its image, so it is stretched to
        // the view's bounds.
        Drawable drawable = new BitmapDrawable(bitmap);
        backgroundImage.setBackgroundDrawable(drawable);
        // The default of 0 is a fully transparent ARGB colour.
        rootLayout.setBackgroundColor(backgroundColor);
        // The size arrives in pixels.
        firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Both views get the same text, size and colour.
        firstText.setText(text);
        secondText.setText(text);
        firstText.setTextColor(textColor);
        secondText.setTextColor(textColor);

        //animation
        long duration=speed;
        // Example: with the default speed of 200, one pass takes 200 ms, and backward runs it from
        // 1.0 to 0.0.
        if (backward)
            animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        else
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);

        // The pass repeats until the animator is cancelled.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ScrollUpdateListener(WNTRPSPLORANWS_PreviewActivity.this));
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate always assigns animator, so it is set here. Cancelling stops the endless repeat
        // and its updates once the activity is gone.
        animator.cancel();
    }


    @Override
    public void onBackPressed() {
        // The activity closes only when AdManager invokes the callback, which then calls finish().
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }
}
