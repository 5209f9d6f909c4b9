/*
 * Shows one chosen lighter and lets the user work it with swipes. A swipe up on the lid swings the
 * lid and blocker open with a sound. A swipe down on the flint wheel spins it, starts the flame
 * animation and turns on the first camera's torch. A swipe down on the lid closes everything,
 * stops the flame and turns the torch off. The "position" extra picks the body and lid images from
 * two parallel lists. flameAnimation is shared between the strike and close handlers, and onPause
 * repeats the close sequence so the lighter is shut whenever the screen leaves the foreground.
 */
package com.sc.flashlight.callerscreen.discolight.Lighter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdCallback;
import ads.AdManager;

import com.bumptech.glide.Glide;
import com.sc.flashlight.callerscreen.discolight.R;

import helpers.DelayedFlameTask;
import helpers.OnSwipeTouchListener;

import java.util.ArrayList;

public class WNTRPSPLORANWS_LighterActivity extends AppCompatActivity {

    public ImageView lighterBase,lighterTop, blocker,flintWheel;
    /**
     * Index into both image lists, read from the intent. It must be 0 to 11 because each list
     * holds 12 entries; any other value makes get() throw IndexOutOfBoundsException.
     */
    public int position;
    /**
     * Stays null until the first wheel strike assigns it from flameView's background.
     */
    public AnimationDrawable flameAnimation;
    public ImageView flameView;
    public ImageView backButton;
    public TextView titleView;
    /**
     * The two lists pair up by index: entry i of baseImageIds is the body and entry i of
     * topImageIds is the lid of the same lighter.
     */
    public ArrayList<Integer> baseImageIds=new ArrayList<>();
    public ArrayList<Integer> topImageIds=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wntrpsploranws_lighter_view);
        AdManager.getInstance(WNTRPSPLORANWS_LighterActivity.this).showNativeAds(WNTRPSPLORANWS_LighterActivity.this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);

        AdManager.getInstance(this);
        AdManager.showQurekaAnimHeader(this, findViewById(R.id.rl_anim_header));
        getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
        baseImageIds.add(R.drawable.tab_1_2);
        baseImageIds.add(R.drawable.tab_22);
        baseImageIds.add(R.drawable.tab_32);
        baseImageIds.add(R.drawable.tab_42);
        baseImageIds.add(R.drawable.tab_52);
        baseImageIds.add(R.drawable.tab_62);
        baseImageIds.add(R.drawable.tab_72);
        baseImageIds.add(R.drawable.tab_82);
        baseImageIds.add(R.drawable.tab_92);
        baseImageIds.add(R.drawable.tab_102);
        baseImageIds.add(R.drawable.tab_112);
        baseImageIds.add(R.drawable.tab_122);


        topImageIds.add(R.drawable.tab_1_1);
        topImageIds.add(R.drawable.tab_21);
        topImageIds.add(R.drawable.tab_31);
        topImageIds.add(R.drawable.tab_41);
        topImageIds.add(R.drawable.tab_51);
        topImageIds.add(R.drawable.tab_61);
        topImageIds.add(R.drawable.tab_71);
        topImageIds.add(R.drawable.tab_81);
        topImageIds.add(R.drawable.tab_91);
        topImageIds.add(R.drawable.tab_101);
        topImageIds.add(R.drawable.tab_111);
        topImageIds.add(R.drawable.tab_121);


        Intent in=getIntent();
        in.getIntExtra("ID",0);
        position=in.getIntExtra("position",0);
        lighterBase= findViewById(R.id.lighter_base);
        lighterTop= findViewById(R.id.lighter_top);
        blocker= findViewById(R.id.blocker);
        flintWheel = findViewById(R.id.flintwheel);
        flameView= findViewById(R.id.simple_anim);
        backButton= findViewById(R.id.iv_back);
        titleView= findViewById(R.id.title_head);
        titleView.setText("Lighter");
        titleView.setSelected(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The flame list is installed as a background so the strike can later read it back as an
        // AnimationDrawable. Until it is started it shows only its first frame.
        flameView.setBackgroundResource(R.drawable.animation_flames);

        // Glide loads both resource images into the views asynchronously.
        Glide.with(this).load(baseImageIds.get(position)).into(lighterBase);
        Glide.with(this).load(topImageIds.get(position)).into(lighterTop);
        final float startX=lighterTop.getX();
        final float startY=lighterTop.getY();


        // Lid gestures arrive through OnSwipeTouchListener. Only the up and down callbacks act;
        // left and right are left empty.
        lighterTop.setOnTouchListener(new OnSwipeTouchListener(WNTRPSPLORANWS_LighterActivity.this) {
            @Override
            public void onSwipeDown() {


                // The pivot is at the lid's left edge, 113 dp down and converted to pixels, so the
                // lid swings about a fixed hinge. Rotation 0 returns it to rest over 500 ms.
                lighterTop.setPivotX(0);
                lighterTop.setPivotY(dpToPx(113));
                ObjectAnimator animator = ObjectAnimator.ofFloat(lighterTop, "rotation",(float) 0);
                animator.setDuration(500);
                animator.setInterpolator(new AccelerateInterpolator(1.25f));
                animator.setRepeatCount(0);
                animator.start();


                // The blocker turns about a point 23 dp in from its top-left corner and returns to
                // 0 alongside the lid.
                blocker.setPivotX(dpToPx(23));
                blocker.setPivotY(dpToPx(23));
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(blocker, "rotation", (float) 0);
                animator2.setDuration(500);
                animator2.setInterpolator(new AccelerateInterpolator(1.25f));
                animator2.start();
                // Each gesture creates its own player and releases it when the sound ends, so
                // quick repeated swipes never share a player.
                MediaPlayer mp= MediaPlayer.create(WNTRPSPLORANWS_LighterActivity.this, R.raw.zippo_close2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // setBackgroundResource puts a new drawable instance in place of the running one,
                // while stop() halts the old instance flameAnimation still points to. The catch
                // also absorbs the NullPointerException when the wheel was never struck.
                try {
                    flameView.setBackgroundResource(R.drawable.animation_flames);
                    flameAnimation.stop();
                } catch (Exception e) {

                }
                turnOffTorch();
            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onSwipeUp() {
                // Same pivots as the close, but a negative angle turns the lid and blocker
                // counterclockwise, and over a shorter 300 ms.
                lighterTop.setPivotX(0);
                lighterTop.setPivotY(dpToPx(113));
                // The lid opens to 43 degrees on every screen density.
                ObjectAnimator animator = ObjectAnimator.ofFloat(lighterTop, "rotation", (float) -43);
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setRepeatCount(0);
                animator.start();




                blocker.setPivotX(dpToPx(23));
                blocker.setPivotY(dpToPx(23));
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(blocker, "rotation", (float) -43);
                animator2.setDuration(300);
                animator2.setInterpolator(new AccelerateInterpolator());
                animator2.start();

                MediaPlayer mp= MediaPlayer.create(WNTRPSPLORANWS_LighterActivity.this, R.raw.zippo_open2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        });

        // A downward swipe on the wheel is the strike that lights the flame and the torch.
        flintWheel.setOnTouchListener(new OnSwipeTouchListener(WNTRPSPLORANWS_LighterActivity.this) {
            @Override
            public void onSwipeDown() {
                flintWheel.startAnimation(AnimationUtils.loadAnimation(WNTRPSPLORANWS_LighterActivity.this, R.anim.rotate_wheel));
                // Reads whatever drawable is currently flameView's background, which is why
                // closing resets it first. setVisible(true, false) shows it without restarting its
                // frames before start() runs them.
                flameAnimation= (AnimationDrawable) flameView.getBackground();
                flameAnimation.setVisible(true, false);
                flameAnimation.start();
                // new Handler() binds to the calling thread's looper, here the main thread, so
                // DelayedFlameTask runs there 500 ms after the strike.
                new Handler().postDelayed(new DelayedFlameTask(WNTRPSPLORANWS_LighterActivity.this), 500);
                MediaPlayer mp = MediaPlayer.create(WNTRPSPLORANWS_LighterActivity.this, R.raw.zippo_light);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // setTorchMode exists only from API 23, hence the version check. Only the first
                // camera the system lists is switched on.
                CameraManager cameraManager = (CameraManager) WNTRPSPLORANWS_LighterActivity.this.getSystemService(Context.CAMERA_SERVICE);
                try {
                    String[] cameraIds = cameraManager.getCameraIdList();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cameraManager.setTorchMode(cameraIds[0], true);
                    } else {
                        Toast.makeText(WNTRPSPLORANWS_LighterActivity.this, "opreation not supported", Toast.LENGTH_SHORT).show();
                    }
                } catch (CameraAccessException | IllegalArgumentException e) {
                    // IllegalArgumentException: the first camera has no flash unit.
                    Log.e("error:-", "" + e);
                    Toast.makeText(WNTRPSPLORANWS_LighterActivity.this, "Opreation not supported", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onSwipeUp() {

            }
        });





    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs the same close sequence as a down swipe on the lid, so leaving the screen shuts the
        // lid, stops the flame and turns the torch off.
        lighterTop.setPivotX(0);
        lighterTop.setPivotY(dpToPx(113));
        ObjectAnimator animator = ObjectAnimator.ofFloat(lighterTop, "rotation", (float) 0);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator(1.25f));
        animator.setRepeatCount(0);
        animator.start();


        blocker.setPivotX(dpToPx(23));
        blocker.setPivotY(dpToPx(23));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(blocker, "rotation", (float) 0);
        animator2.setDuration(500);
        animator2.setInterpolator(new AccelerateInterpolator(1.25f));
        animator2.start();
        MediaPlayer mp = MediaPlayer.create(WNTRPSPLORANWS_LighterActivity.this, R.raw.zippo_close2);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
        try {
            flameView.setBackgroundResource(R.drawable.animation_flames);
            flameAnimation.stop();
        } catch (Exception e) {

        }

            turnOffTorch();



    }

    /**
     * Rounds to the nearest pixel. Example: at density 2.75, 113 dp gives 113 × 2.75 + 0.5 =
     * 311.25, which truncates to 311.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    /**
     * Turns off the torch of the first listed camera on API 23 and up, and does nothing below
     * that. Failures appear as a toast with the exception text instead of being thrown.
     */
    public void turnOffTorch() {
        CameraManager cameraManager = (CameraManager) WNTRPSPLORANWS_LighterActivity.this.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraIds[0], false);
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            Toast.makeText(this,e+"",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // The activity finishes only inside the ad callback, so leaving waits until AdManager
        // calls back. moreAppAdFrequency is passed through unchanged.
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }
    @Override
    public void onDestroy() {
        // The torch belongs to the system camera service, not to this activity, so it is switched
        // off again when the activity is destroyed.
        turnOffTorch();
        super.onDestroy();
    }

}
