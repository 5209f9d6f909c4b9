/*
 * Runs a full-screen disco effect in which a CountDownTimer repaints a background layout with a
 * random colour from a resource array on every tick. Releasing the seek bar replaces that timer
 * with one whose tick interval is the bar's value. A flash toggle drives a FlashTimer and turns
 * the torch off when stopped, and an on/off button tears down or restarts the colour, flash and
 * sound controls. Music plays through the static MediaPlayer held by CF_BackgroundSoundService,
 * which this activity replaces, pauses and starts directly, sharing the static soundOn flag and
 * mute icon. onPause and onBackPressed stop flash, torch and music, and onDestroy cancels the
 * colour timer.
 */
package com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_MainHome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ads.AdCallback;
import ads.AdManager;

import com.google.android.material.tabs.TabLayout;
import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_Services.CF_BackgroundSoundService;
import com.sc.flashlight.callerscreen.discolight.R;

import dialogs.MusicDialog;
import fragments.DiscoFragment;
import timer.FlashTimer;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class CF_MainHome_Activity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity; it tracks whether the mute icon
     * shows sound on, and is set false by pause, back, shutdown and muting, and true by unmuting
     * or the delayed player start in onCreate.
     */
    public static boolean soundOn = true;
    /**
     * Static so the mute listener and other handlers reach it through the class name; it is
     * assigned in onCreate before any handler can run.
     */
    public static ImageView muteImage;
    public TextView titleText;
    public ImageView backImage;
    public LinearLayout mainLayout;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public RelativeLayout backgroundLayout;
    public ViewPager viewPager;
    public CountDownTimer colorTimer;
    public SeekBar speedSeekBar;
    /**
     * 0 means the flash timer is not running and 1 means it is; funflashlight toggles it and
     * funshutdown resets it to 0.
     */
    public int flashState = 0;
    public ImageView flashImage;
    public CountDownTimer flashTimer;
    public ImageView musicImage;
    /**
     * Starts at 1 because onCreate starts the colour timer straight away; funshutdown flips it
     * between 1 (running) and 0 (stopped).
     */
    public int discoState = 1;
    public ImageView onOffImage;
    public TabLayout tabLayout;

    /**
     * Switches the torch of the first camera id on, and only on API 23 or later; a null activity
     * argument throws NullPointerException before the camera is touched, and CameraAccessException
     * is swallowed.
     */
    public static void turnTorchOn(CF_MainHome_Activity mainHome_activity, Context context) {
        Objects.requireNonNull(mainHome_activity);

        int version = Build.VERSION.SDK_INT;
        CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // An empty camera id list makes this index throw ArrayIndexOutOfBoundsException, which
            // this catch does not handle.
            String cameraId = camManager.getCameraIdList()[0];
            if (version >= Build.VERSION_CODES.M) {
                camManager.setTorchMode(cameraId, true);
            }
        } catch (CameraAccessException e) {
        }
    }

    /**
     * Toggles the flash effect using flashState; the else branch cancels the timer created by the
     * previous call, so the two branches must alternate.
     */
    public void funflashlight(View view) {

        if (flashState == 0) {
            flashState = 1;
            // 4,000,000 ms total with a 200 ms interval gives up to 20,000 ticks, about 67
            // minutes, before the timer ends by itself.
            flashTimer = new FlashTimer(this, 4000000, 200).start();
            flashImage.setImageResource(R.drawable.disco_fon);
        } else {
            flashTimer.cancel();
            flashState = 0;
            turnTorchOff(this);
            flashImage.setImageResource(R.drawable.disco_fof);
        }

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cf_mainhome);
        // The screen stays on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        flashImage = findViewById(R.id.imgflash);

        mainLayout = findViewById(R.id.mainlyt);

        muteImage = findViewById(R.id.imgmute);
        thirdText = findViewById(R.id.text_3);
        secondText = findViewById(R.id.text_2);
        firstText = findViewById(R.id.text_1);

        musicImage = findViewById(R.id.musicbtn);
        backImage = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.title_head);

        titleText.setText("Disco Ball");
        titleText.setSelected(true);

        // The AdManager singleton is obtained for this activity before the static header and
        // banner calls below use it.
        AdManager.getInstance(this);
        AdManager.showQurekaAnimHeader(this, findViewById(R.id.rl_anim_header));
        AdManager.getInstance(this).showBannerAd(this, findViewById(R.id.banner_container));

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Muting pauses the shared player and stops the service; unmuting starts the player and
        // the service again. Exceptions from a missing or released player are swallowed so the
        // icon and flag still change.
        muteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CF_MainHome_Activity.soundOn) {
                    CF_MainHome_Activity.soundOn = false;
                    CF_MainHome_Activity.muteImage.setImageResource(R.drawable.sound_dioff);
                    try {
                        CF_BackgroundSoundService.mediaPlayer.pause();
                    } catch (Exception e) {
                    }
                    CF_MainHome_Activity.muteImage.setEnabled(true);
                    CF_MainHome_Activity.this.stopService(new Intent(CF_MainHome_Activity.this, CF_BackgroundSoundService.class));
                    return;
                }
                CF_MainHome_Activity.soundOn = true;
                CF_MainHome_Activity.muteImage.setImageResource(R.drawable.sound_dion);
                try {
                    CF_BackgroundSoundService.mediaPlayer.start();
                } catch (Exception e2) {
                }
                CF_MainHome_Activity.muteImage.setEnabled(true);
                CF_MainHome_Activity.this.startService(new Intent(CF_MainHome_Activity.this, CF_BackgroundSoundService.class));
            }
        });

        onOffImage = findViewById(R.id.onoff);

        // The result of the check is not used; on API 23 and above the camera permission is
        // requested on every creation with request code 233.
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 233);
        }


        backgroundLayout = findViewById(R.id.bckk);
        viewPager = findViewById(R.id.viewpager);
        // Pages are added in a fixed order, and the custom tab views below rely on it: tab i gets
        // the animation file named like the argument of the fragment at page i.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        tabPagerAdapter.addFragment(DiscoFragment.newInstance("d"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("b"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("c"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("dddd"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("a"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("bb"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("cc"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("dd"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("aaa"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("bbb"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("ccc"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("aa"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("aaaa"), "");
        tabPagerAdapter.addFragment(DiscoFragment.newInstance("bbbb"), "");

        viewPager.setAdapter(tabPagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so the 14 pages give tab indices 0
        // to 13 for the getTabAt calls below.
        tabLayout.setupWithViewPager(viewPager);


        // Only the first tab view is inflated directly; each later one goes through
        // StringUtils.inflateTabView with the preceding tab.
        View tabOne = getLayoutInflater().inflate(R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne.findViewById(R.id.tv_number), "d.json", true);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        View tabOne2 = StringUtils.inflateTabView(tabLayout.getTabAt(0), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne2.findViewById(R.id.tv_number), "b.json", true);
        tabLayout.getTabAt(1).setCustomView(tabOne2);

        View tabOne3 = StringUtils.inflateTabView(tabLayout.getTabAt(1), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne3.findViewById(R.id.tv_number), "c.json", true);
        tabLayout.getTabAt(2).setCustomView(tabOne3);

        View tabOne4 = StringUtils.inflateTabView(tabLayout.getTabAt(2), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne4.findViewById(R.id.tv_number), "dddd.json", true);
        tabLayout.getTabAt(3).setCustomView(tabOne4);

        View tabOne5 = StringUtils.inflateTabView(tabLayout.getTabAt(3), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne5.findViewById(R.id.tv_number), "a.json", true);
        tabLayout.getTabAt(4).setCustomView(tabOne5);

        View tabOne6 = StringUtils.inflateTabView(tabLayout.getTabAt(4), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne6.findViewById(R.id.tv_number), "bb.json", true);
        tabLayout.getTabAt(5).setCustomView(tabOne6);

        View tabOne7 = StringUtils.inflateTabView(tabLayout.getTabAt(5), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne7.findViewById(R.id.tv_number), "cc.json", true);
        tabLayout.getTabAt(6).setCustomView(tabOne7);

        View tabOne8 = StringUtils.inflateTabView(tabLayout.getTabAt(6), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne8.findViewById(R.id.tv_number), "dd.json", true);
        tabLayout.getTabAt(7).setCustomView(tabOne8);

        View tabOne9 = StringUtils.inflateTabView(tabLayout.getTabAt(7), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne9.findViewById(R.id.tv_number), "aaa.json", true);
        tabLayout.getTabAt(8).setCustomView(tabOne9);

        View tabOne10 = StringUtils.inflateTabView(tabLayout.getTabAt(8), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne10.findViewById(R.id.tv_number), "bbb.json", true);
        tabLayout.getTabAt(9).setCustomView(tabOne10);

        View tabOne11 = StringUtils.inflateTabView(tabLayout.getTabAt(9), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne11.findViewById(R.id.tv_number), "ccc.json", true);
        tabLayout.getTabAt(10).setCustomView(tabOne11);

        View tabOne12 = StringUtils.inflateTabView(tabLayout.getTabAt(10), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne12.findViewById(R.id.tv_number), "aa.json", true);
        tabLayout.getTabAt(11).setCustomView(tabOne12);

        View tabOne13 = StringUtils.inflateTabView(tabLayout.getTabAt(11), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne13.findViewById(R.id.tv_number), "aaaa.json", true);
        tabLayout.getTabAt(12).setCustomView(tabOne13);

        View tabOne14 = StringUtils.inflateTabView(tabLayout.getTabAt(12), this, R.layout.cf_itemlayout, null);
        StringUtils.loadAnimation(tabOne14.findViewById(R.id.tv_number), "bbbb.json", true);
        tabLayout.getTabAt(13).setCustomView(tabOne14);

        // 900,000,000 ms is about 250 hours, so the timer in practice runs until cancelled; a 100
        // ms interval gives ten colour changes a second.
        colorTimer = new CountDownTimer(900000000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                int[] androidColors = getResources().getIntArray(R.array.androidcolors);
                // Picks an index in 0 to length minus 1; an empty colour array would make nextInt
                // throw IllegalArgumentException.
                int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
                // Both calls run in the same tick, so only the random colour from the second call
                // is seen once the layout redraws.
                backgroundLayout.setBackgroundColor(0xff000000);
                backgroundLayout.setBackgroundColor(randomAndroidColor);
            }

            @Override
            public void onFinish() {
                // White is shown only if the very long countdown actually runs out.
                backgroundLayout.setBackgroundColor(0xffffffff);
            }
        }.start();

        speedSeekBar = findViewById(R.id.seekBar);
        // With a minimum of 1 the interval passed to the replacement timer is never 0; for
        // example, a progress of 50 gives 50 ms ticks, twenty colours a second.
        speedSeekBar.setMin(1);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The old timer is cancelled first so two timers never paint the layout at once,
                // and the field then holds only the newest timer for later cancels.
                colorTimer.cancel();
                // The seek bar value on release, moved or not, is the colour change interval in
                // milliseconds
                colorTimer = new CountDownTimer(900000000, seekBar.getProgress()) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
                        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
                        backgroundLayout.setBackgroundColor(0xff000000);
                        backgroundLayout.setBackgroundColor(randomAndroidColor);
                    }

                    @Override
                    public void onFinish() {
                        backgroundLayout.setBackgroundColor(0xffffffff);
                    }
                }.start();
            }
        });

        // The Handler is bound to the main looper, so the player swap runs on the UI thread 200 ms
        // after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each run releases the static player and replaces it with a new looping one, and
                // the mute icon is reset to "on" to match.
                try {
                    // Releasing a null or already released player throws, which is caught so the
                    // new player is still created.
                    CF_BackgroundSoundService.mediaPlayer.release();
                } catch (Exception e) {
                }
                CF_BackgroundSoundService.mediaPlayer = MediaPlayer.create(CF_MainHome_Activity.this, R.raw.cool);
                CF_BackgroundSoundService.mediaPlayer.setLooping(true);
                CF_BackgroundSoundService.mediaPlayer.setVolume(100, 100);
                CF_BackgroundSoundService.mediaPlayer.start();
                soundOn = true;
                muteImage.setImageResource(R.drawable.sound_dion);
                muteImage.setEnabled(true);
            }
        }, 200);
    }

    /**
     * Same lookup as turnTorchOn, but switches the torch off, and only on API 23 or later; it is
     * called from flash toggle, shutdown, back and pause.
     */
    public final void turnTorchOff(Context context) {
        int version = Build.VERSION.SDK_INT;
        CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = camManager.getCameraIdList()[0];

            if (version >= Build.VERSION_CODES.M) {
                camManager.setTorchMode(cameraId, false);
            }

        } catch (CameraAccessException e) {
        }
    }

    /**
     * fun1, fun2 and fun3 each apply a different gradient to the main layout and hide the three
     * texts that funtheme shows.
     */
    @SuppressLint("WrongConstant")
    public void fun1(View view) {
        mainLayout.setBackgroundResource(R.drawable.gradienthorzontal);
        thirdText.setVisibility(View.GONE);
        secondText.setVisibility(View.GONE);
        firstText.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void fun2(View view) {
        mainLayout.setBackgroundResource(R.drawable.gradientcercle);
        thirdText.setVisibility(View.GONE);
        secondText.setVisibility(View.GONE);
        firstText.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void fun3(View view) {
        mainLayout.setBackgroundResource(R.drawable.gradientvertical);
        thirdText.setVisibility(View.GONE);
        secondText.setVisibility(View.GONE);
        firstText.setVisibility(View.GONE);
    }

    /**
     * Opens a MusicDialog bound to this activity.
     */
    public void funmusic(View view) {
        new MusicDialog(this).show();
    }

    /**
     * With discoState 0 it re-enables the controls and starts a fresh 100 ms colour timer,
     * ignoring the seek bar position; otherwise it stops colours, flash, torch and music and
     * disables the controls.
     */
    @SuppressLint("WrongConstant")
    public void funshutdown(View view) {
        if (discoState == 0) {
            onOffImage.setImageResource(R.drawable.disco_on);
            speedSeekBar.setVisibility(View.VISIBLE);
            // The mute icon is re-enabled but the player is not restarted and soundOn stays false,
            // so music stays off until mute is pressed.
            muteImage.setEnabled(true);
            musicImage.setEnabled(true);
            flashImage.setEnabled(true);
            discoState = 1;
            // A new timer is needed here because the else branch cancelled the previous one, and a
            // cancelled CountDownTimer is replaced rather than resumed in this class.
            colorTimer = new CountDownTimer(900000000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int[] androidColors = getResources().getIntArray(R.array.androidcolors);
                    int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
                    backgroundLayout.setBackgroundColor(0xff000000);
                    backgroundLayout.setBackgroundColor(randomAndroidColor);
                }

                @Override
                public void onFinish() {
                    backgroundLayout.setBackgroundColor(0xffffffff);
                }
            }.start();
        } else {
            colorTimer.cancel();
            onOffImage.setImageResource(R.drawable.disco_off);
            speedSeekBar.setVisibility(View.GONE);

            flashImage.setImageResource(R.drawable.disco_fof);
            flashState = 0;
            try {
                // flashTimer is null if the flash was never started; the resulting exception is
                // caught so shutdown continues.
                flashTimer.cancel();
            } catch (Exception e) {
            }
            turnTorchOff(this);


            discoState = 0;
            backgroundLayout.setBackgroundColor(0xffffffff);
            // If pause throws, for example on a null player, the three setEnabled(false) calls
            // after it are skipped and those controls stay enabled.
            try {
                muteImage.setImageResource(R.drawable.sound_dioff);
                soundOn = false;
                CF_BackgroundSoundService.mediaPlayer.pause();
                muteImage.setEnabled(false);
                musicImage.setEnabled(false);
                flashImage.setEnabled(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the three texts again; fun1, fun2 and fun3 hide them after a choice.
     */
    @SuppressLint("WrongConstant")
    public void funtheme(View view) {
        thirdText.setVisibility(View.VISIBLE);
        secondText.setVisibility(View.VISIBLE);
        firstText.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the same teardown as onPause, then the activity finishes only when the ad callback
     * fires; flashState is not reset here.
     */
    @Override
    public void onBackPressed() {
        try {
            flashTimer.cancel();
        } catch (Exception e2) {
        }
        turnTorchOff(this);
        flashImage.setImageResource(R.drawable.disco_fof);
        soundOn = false;
        muteImage.setImageResource(R.drawable.sound_dioff);
        try {
            CF_BackgroundSoundService.mediaPlayer.pause();
        } catch (Exception e) {
        }

        // The finish call sits inside the callback, so if the callback never runs the activity
        // stays open.
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(this, new AdCallback() {
            @Override
            public void callbackCall() {
                CF_MainHome_Activity.this.finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

    /**
     * Stops flash, torch and music and marks sound off. The colour timer keeps running until
     * onDestroy, and flashState is left unchanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Catching here covers the case where the flash was never started and flashTimer is
            // still null.
            flashTimer.cancel();
        } catch (Exception e2) {
        }
        turnTorchOff(this);
        flashImage.setImageResource(R.drawable.disco_fof);
        soundOn = false;
        muteImage.setImageResource(R.drawable.sound_dioff);
        try {
            CF_BackgroundSoundService.mediaPlayer.pause();
        } catch (Exception e) {
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * colorTimer is set in onCreate before this can run, so the cancel always has a timer to act
     * on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        colorTimer.cancel();
    }

    /**
     * Two parallel lists keep page fragments and titles at the same index; addFragment appends to
     * both so their sizes stay equal, and getItem or getPageTitle outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the number of added fragments, 14 as filled in onCreate.
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
