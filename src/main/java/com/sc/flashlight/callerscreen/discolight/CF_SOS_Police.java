package com.sc.flashlight.callerscreen.discolight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdCallback;
import ads.AdManager;

/**
 * Screen that loops a video and a siren and blinks the torch while it is in the foreground.
 */
public class CF_SOS_Police extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText;
    public CameraManager cameraManager;
    public String cameraId;
    public boolean torchOn = false;
    public boolean active = true;
    public VideoView sosVideo;
    public Uri videoUri;
    /**
     * Static, so one player outlives this activity; onCreate only creates it when it is still null
     * and otherwise reuses the existing one.
     */
    public static MediaPlayer sirenPlayer;
    /** The handler of the running blink loop, so onPause can drop its queued run. */
    public Handler blinkHandler;
    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        // Set before the blink loop is scheduled so the runnable keeps reposting itself; onPause
        // clears it to end the loop.
        active= true;
        super.onResume();
        sosVideo.setVideoURI(videoUri);
        sosVideo.start();

        // Blinks the torch every 500 ms while the screen is active
        final boolean[] flag = {false};
        final Handler handler = new Handler();
        blinkHandler = handler;
        // Each run flips the torch once, so a full on/off cycle takes 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once back has cleared active, the run leaves the torch off and posts nothing.
                if (!active) {
                    torchOn = false;
                    setTorch(false);
                    return;
                }
                if (!torchOn) {
                    torchOn = true;
                    setTorch(true);
                }
                else
                {
                    torchOn = false;
                    setTorch(false);

                }
                flag[0] = !flag[0];

                handler.postDelayed(this, 500);

            }
        }, 500);

        sirenPlayer.start();
    }

    /**
     * A CameraAccessException, or an IllegalArgumentException when there is no camera id, is only
     * printed, so torchOn can disagree with the real torch state after a failure.
     */
    public void setTorch(boolean switchState) {
        try {
            cameraManager.setTorchMode(cameraId, switchState);
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The torch is only forced off while the blink loop is running; clearing active ends the
        // loop while the ad callback is pending.
        if (active) {
            torchOn = false;
            setTorch(false);
            active = false;
        }
        sirenPlayer.pause();

        // finish() runs only from the ad callback, so the activity stays open until AdManager
        // invokes it.
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cf_s_o_s__police);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.title_head);
        titleText.setText("SOS Police");
        titleText.setSelected(true);

        AdManager.getInstance(this);
        AdManager.showQurekaAnimHeader(this,findViewById(R.id.rl_anim_header));
        AdManager.getInstance(this).showNativeAds(this,findViewById(R.id.native_container),findViewById(R.id.native_space_img),1);
        AdManager.getInstance(this).showBannerAd(this,findViewById(R.id.banner_container));

        cameraManager = (CameraManager) CF_SOS_Police.this.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Uses the first camera id; if listing throws or finds none, cameraId stays null.
            cameraId = cameraManager.getCameraIdList()[0];
        }
        catch (CameraAccessException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        sosVideo = findViewById(R.id.sosvideo);
        videoUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.sos_police);
        sosVideo.setVideoURI(videoUri);
        sosVideo.start();

        // Looping is applied once the video is prepared, including after onResume sets the URI
        // again.
        sosVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                mediaPlayer.setLooping(true);

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (sirenPlayer == null) {
            sirenPlayer = MediaPlayer.create(this, R.raw.police_soundafapps);
        }
        sirenPlayer.setLooping(true);
        sirenPlayer.start();

    }
    @Override
    public void onPause() {
        active = false;
        blinkHandler.removeCallbacksAndMessages(null);
        torchOn = false;
        setTorch(false);
        super.onPause();

        Log.e("pol_ss13", "onPause: =-==-pause call");
        sirenPlayer.pause();
    }

}
