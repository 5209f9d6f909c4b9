/*
 * Settings screen for the flash alerts: it reads every option from the default SharedPreferences,
 * shows it on a switch image, seek bar or time label, and writes each change straight back through
 * one shared editor, mostly with commit. The master "enablef" switch shows or hides every row
 * inside layout lv and, when on, starts the BackgroundManager receiver and alarm. The time window
 * rows are gated by the "dnd" switch through the timeclick field. A test button pair starts and
 * stops the flashTest service, and onDestroy stops it if a test is still running. Native ads are
 * set up once in onCreate, and leaving the screen by back goes through an interstitial whose
 * callback finishes the activity.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b6.iv;
import b6.ke0;
import b6.lw;
import b6.o70;
import b6.pt;
import b6.q40;
import b6.xt;
import b6.yd0;

import ads.AdCallback;
import ads.AdManager;
import ads.BannerAdListener;
import ads.NativeAdListener;

import com.sc.flashlight.callerscreen.discolight.Main_FirstActivity;
import com.sc.flashlight.callerscreen.discolight.R;

import java.util.ArrayList;
import java.util.List;

import o5.k_2;

import y4.a3_2;
import y4.b3_2;
import y4.i2_2;
import y4.j0_2;
import y4.j2_2;
import y4.l_2;
import y4.o3_2;
import y4.q3_2;
import y4.q_2;
import y4.s_2;
import y4.t_2;
import y4.y3_2;

public class Main extends AppCompatActivity {
    /**
     * Settings.Secure key read by isEnabled; its value is a colon-separated list of flattened
     * component names of the enabled notification listeners.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private ImageView onflash;
    private ImageView offflash;
    private TextView onSettingLabel;
    private TextView onDurationText;
    private TextView offSettingLabel;
    private TextView offDurationText;
    private TextView repeatSettingLabel;
    private TextView repeatCountText;
    private SharedPreferences sp;
    public ImageView enable;
    private LinearLayout layout;
    private Typeface myTypeface;
    /**
     * True from a tap on onflash until a tap on offflash; onDestroy reads it to decide whether the
     * flashTest service still has to be stopped.
     */
    private boolean flashOn = false;
    private TextView batteryPercentText;
    private SharedPreferences.Editor editor;
    private LinearLayout on, off;
    /**
     * Both hold "H:mm" text with an unpadded hour and a zero-padded minute, for example "6:05", so
     * the start/stop clash check can compare them as plain strings.
     */
    public String onTime, offTime;
    /**
     * Set true again in onCreate and cleared on the first offflash tap; its only effect here is
     * that the log line under offflash runs once per creation.
     */
    private Boolean ontimeads = true;
    private String placementId = "Interstitial";
    private String placementIdBanner = "Banner";
    private String unityGameID = "YOUR_UNITY_GAME_ID";

    /**
     * Static reference to the most recently created instance of this activity, assigned in
     * onCreate.
     */
    public static Activity instance;
    public AudioManager myAudioManager;
    public TextView nosetting, title_head;
    public Boolean clicked = true;
    public ImageView backset;
    /**
     * Mirrors the stored "dnd" flag; the start and stop time rows only open a picker while it is
     * true.
     */
    private boolean timeclick = false;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation, so the one-time log in the offflash listener can run again
        // after the activity is recreated.
        ontimeads = true;
        instance = this;
        setContentView(R.layout.activity_cf_s_main);
        myAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        nosetting = findViewById(R.id.nosetting);
        // The permission dialog is asynchronous, so the rest of onCreate runs at once whether or
        // not READ_PHONE_STATE and CAMERA end up granted.
        checkAndRequestPermissions();
        backset = findViewById(R.id.iv_back);
        title_head = findViewById(R.id.title_head);
        enable = findViewById(R.id.ri_img);
        // Only a first image; it is replaced below by the stored "enablef" value.
        enable.setImageResource(R.drawable.switch_on);
        title_head.setText("Flash Setting");
        title_head.setSelected(true);
        createAdNative1();
        backset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_FirstActivity.openMarketPage(Main.this);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_FirstActivity.shareApp(Main.this);
            }
        });

        // Every listener below reads sp and write through editor, so both are set before any
        // listener is registered and therefore before any tap can reach them.
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sp.edit();

        // Each switch keeps its tap state in a one-element array because the anonymous listener
        // can only capture effectively final locals. Each array starts as the opposite of what is
        // stored, so the first tap flips what the switch shows and stores.
        final Boolean[] enableb = {!sp.getBoolean("enablef", true)};

        // With no stored value the default is true, so a first run shows the switch on and the
        // no-settings message hidden.
        if (sp.getBoolean("enablef", true)) {
            enable.setImageResource(R.drawable.switch_on);
            nosetting.setVisibility(TextView.GONE);
        } else {
            enable.setImageResource(R.drawable.switch_off);
            nosetting.setVisibility(TextView.VISIBLE);

        }

        layout = findViewById(R.id.lv);


        enable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A true entry means this tap turns the feature on. Example: stored true gives an
                // entry of false, so the first tap takes the else branch, stores false and shows
                // switch_off.
                if (enableb[0]) {
                    enableb[0] = false;
                    enable.setImageResource(R.drawable.switch_on);
                    editor.putBoolean("enablef", true);
                    editor.commit();

                    // Makes every child of lv visible, undoing the INVISIBLE pass made on
                    // switch-off or at the end of onCreate.
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        layout.getChildAt(i).setVisibility(LinearLayout.VISIBLE);
                    }
                    // The receiver and alarm are started only on switching on; the off branch
                    // hides rows and stores false without calling BackgroundManager.
                    BackgroundManager.getInstance().init(getApplicationContext()).startReciver();
                    BackgroundManager.getInstance().init(getApplicationContext()).startAlarmManager();
                    nosetting.setVisibility(TextView.GONE);
                } else {
                    enableb[0] = true;

                    enable.setImageResource(R.drawable.switch_off);
                    editor.putBoolean("enablef", false);
                    editor.commit();

                    // INVISIBLE rather than GONE, so the rows keep their space and the layout does
                    // not jump when they return.
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        layout.getChildAt(i).setVisibility(LinearLayout.INVISIBLE);
                    }
                    nosetting.setVisibility(TextView.VISIBLE);

                }
            }
        });
        onSettingLabel = findViewById(R.id.textView2);
        onDurationText = findViewById(R.id.textView3);

        offSettingLabel = findViewById(R.id.textView4);
        offDurationText = findViewById(R.id.textView5);

        repeatSettingLabel = findViewById(R.id.textView6);
        repeatCountText = findViewById(R.id.textView7);

        onflash = findViewById(R.id.b1);
        offflash = findViewById(R.id.b2);

        final TextView ontime = findViewById(R.id.ontime1);
        on = findViewById(R.id.ontime);
        // Builds the shown start time from "onth" (default 22) and "ontm" (default 0), padding
        // only the minute: hour 22 and minute 5 give "22:05", hour 6 and minute 0 give "6:00".
        ontime.setText(String.valueOf(sp.getInt("onth", 22)) + ":" + ((sp.getInt("ontm", 0) < 10) ? "0" + sp.getInt("ontm", 0) : String.valueOf(sp.getInt("ontm", 0)))

        );
        // Seeded from the label so onTime has the same text format as the picker produces and the
        // clash check works before any pick.
        onTime = ontime.getText().toString();


        on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeclick starts from the stored "dnd" on every onCreate, so the time rows only
                // open a picker while the dnd switch is on.
                if (timeclick == false) {
                    Toast.makeText(Main.this, "Please First On Disable Time", Toast.LENGTH_SHORT).show();
                } else {
                    // The picker opens at the stored hour and minute, in 24-hour mode, so a first
                    // pick starts from 22:00.
                    TimePickerDialog mTimePicker = new TimePickerDialog(Main.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                            // Padding the minute keeps the result in the same "H:mm" form as the
                            // label, so "7:5" can never appear and "7:05" matches the stored off
                            // time text.
                            String min = selectedMinute < 10 ? "0" + selectedMinute : String.valueOf(selectedMinute);

                            onTime = selectedHour + ":" + min;
                            // onTime and offTime start as the stored times shown on screen, so
                            // a clash with the other stored time is reported too.
                            if (onTime.equals(offTime)) {
                                Toast.makeText(Main.this, "Start time and stop time same\nPlease change the time.", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a non-clashing pick reaches the label and storage; hour and
                                // minute go under separate keys, each followed by a synchronous
                                // commit.
                                ontime.setText(selectedHour + ":" + min);
                                editor.putInt("onth", selectedHour);
                                editor.commit();
                                editor.putInt("ontm", selectedMinute);
                                editor.commit();
                            }
                        }
                    }, sp.getInt("onth", 22), sp.getInt("ontm", 0), true);//Yes 24 hour time
                    mTimePicker.show();

                }
            }

        });


        final TextView offtime = findViewById(R.id.offtime1);
        off = findViewById(R.id.offtime);
        // Same format as the start label, with defaults of 6 for "offth" and 0 for "offtm", so a
        // fresh install shows "6:00".
        offtime.setText(String.valueOf(sp.getInt("offth", 6)) + ":" + ((sp.getInt("offtm", 0) < 10) ? "0" + sp.getInt("offtm", 0) : String.valueOf(sp.getInt("offtm", 0)))

        );
        offTime = offtime.getText().toString();

        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeclick == false) {
                    Toast.makeText(Main.this, "Please First On Disable Time", Toast.LENGTH_SHORT).show();
                } else {
                    TimePickerDialog mTimePicker = new TimePickerDialog(Main.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            String min = selectedMinute < 10 ? "0" + selectedMinute : String.valueOf(selectedMinute);


                            offTime = selectedHour + ":" + min;
                            // Mirror of the start-time check: a stop time equal to onTime is
                            // refused with a toast and nothing is stored or shown.
                            if (offTime.equals(onTime)) {
                                Toast.makeText(Main.this, "Start time and stop time same\nPlease change the time.", Toast.LENGTH_SHORT).show();
                            } else {
                                offtime.setText(selectedHour + ":" + min);
                                editor.putInt("offth", selectedHour);
                                editor.commit();
                                editor.putInt("offtm", selectedMinute);
                                editor.commit();
                            }

                            // Both strings are logged after every pick, whether or not it was
                            // accepted.
                            Log.e("pol_eeew", "onTimeSet: =-==--=" + onTime);
                            Log.e("pol_eeew1", "onTimeSet: =-==--=" + offTime);
                        }
                    }, sp.getInt("offth", 6), sp.getInt("offtm", 0), true);//Yes 24 hour time
                    mTimePicker.show();
                }
            }

        });

        final ImageView dndf = findViewById(R.id.dnd);

        boolean dndOn = sp.getBoolean("dnd", false);
        sp.getBoolean("dnd", false);
        // Same inverted one-element pattern as the other switches: stored true gives an entry of
        // false, so the first tap turns the dnd switch off.
        final Boolean[] dnd = {!dndOn};
        // Example: stored false makes timeclick false, so tapping either time row only shows the
        // toast until the dnd switch is turned on.
        timeclick = dndOn;

        if (dndOn) {
            dndf.setImageResource(R.drawable.switch_on);
        } else {
            dndf.setImageResource(R.drawable.switch_off);
        }


        dndf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dnd[0]) {
                    dnd[0] = false;
                    timeclick = true;
                    dndf.setImageResource(R.drawable.switch_on);
                } else {
                    dnd[0] = true;
                    timeclick = false;
                    dndf.setImageResource(R.drawable.switch_off);

                }
                // The stored "dnd" value is timeclick itself, so the flag and the gate on the time
                // rows always agree after each tap.
                editor.putBoolean("dnd", timeclick);
                editor.commit();
            }
        });

        // Incoming-call flash flag, off by default; its switch follows the same inverted-array
        // toggle as the master switch.
        final Boolean[] clicka = {!sp.getBoolean("incomingcall", false)};

        ImageView incomingcall = findViewById(R.id.a);
        if (sp.getBoolean("incomingcall", false)) {
            incomingcall.setImageResource(R.drawable.switch_on);
        } else {
            incomingcall.setImageResource(R.drawable.switch_off);
        }
        incomingcall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clicka[0]) {
                    clicka[0] = false;
                    incomingcall.setImageResource(R.drawable.switch_on);
                    editor.putBoolean("incomingcall", true);
                    editor.commit();

                } else {

                    clicka[0] = true;
                    incomingcall.setImageResource(R.drawable.switch_off);
                    editor.putBoolean("incomingcall", false);
                    editor.commit();

                }
            }
        });


        ImageView incomingcalltext = findViewById(R.id.aa);

        // Incoming-text flag, off by default; the entry is the inverse of the stored value so the
        // first tap flips it.
        final Boolean[] clicktext = {!sp.getBoolean("incomingtext", false)};


        if (sp.getBoolean("incomingtext", false)) {
            incomingcalltext.setImageResource(R.drawable.switch_on);
        } else {
            incomingcalltext.setImageResource(R.drawable.switch_off);

        }
        incomingcalltext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without notification listener access the tap only opens the system listener
                // settings; the flag and image stay as they were, so the user must tap again after
                // granting access.
                if (!isEnabled()) {

                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                } else {
                    if (clicktext[0]) {
                        clicktext[0] = false;
                        incomingcalltext.setImageResource(R.drawable.switch_on);
                        editor.putBoolean("incomingtext", true);
                        editor.commit();

                    } else {
                        clicktext[0] = true;

                        incomingcalltext.setImageResource(R.drawable.switch_off);
                        editor.putBoolean("incomingtext", false);
                        editor.commit();
                    }

                    // Runs on every accepted tap, on or off: the default SMS app's package name is
                    // used as a preference key with the value "Lock".
                    editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock");
                    editor.commit();
                }

            }
        });


        ImageView ring = findViewById(R.id.ring);
        ImageView vib = findViewById(R.id.vib);
        ImageView silent = findViewById(R.id.silent);

        // Ring defaults to on, vibrate and silent to off; each entry is the inverse of its stored
        // flag.
        final Boolean[] clickring = {!sp.getBoolean("ring", true)};
        final Boolean[] clickvib = {!sp.getBoolean("vib", false)};
        final Boolean[] clicksilent = {!sp.getBoolean("silent", false)};


        // The same three flags read again, this time to pick the starting images.
        boolean ringOn = sp.getBoolean("ring", true);
        boolean vibrateOn = sp.getBoolean("vib", false);
        boolean silentOn = sp.getBoolean("silent", false);


        if (ringOn) {
            ring.setImageResource(R.drawable.switch_on);
        } else {
            ring.setImageResource(R.drawable.switch_off);
        }

        if (vibrateOn) {
            vib.setImageResource(R.drawable.switch_on);
        } else {
            vib.setImageResource(R.drawable.switch_off);
        }

        if (silentOn) {
            silent.setImageResource(R.drawable.switch_on);
        } else {
            silent.setImageResource(R.drawable.switch_off);
        }


        // The three ringer switches keep separate flags; turning one on does not clear the stored
        // flag or image of the others.
        silent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clicksilent[0]) {
                    clicksilent[0] = false;
                    silent.setImageResource(R.drawable.switch_on);
                    // Switching on sets the system ringer to silent; switching off sets it back to
                    // normal, whatever mode was in effect before.
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    editor.putBoolean("silent", true);
                    editor.commit();

                } else {
                    clicksilent[0] = true;
                    silent.setImageResource(R.drawable.switch_off);
                    editor.putBoolean("silent", false);
                    editor.commit();

                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                }
            }


        });


        // Unlike the vibrate and silent switches, this one only stores its flag and does not
        // change the system ringer mode.
        ring.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickring[0]) {
                    clickring[0] = false;
                    ring.setImageResource(R.drawable.switch_on);
                    editor.putBoolean("ring", true);
                    editor.commit();

                } else {
                    clickring[0] = true;
                    ring.setImageResource(R.drawable.switch_off);
                    editor.putBoolean("ring", false);
                    editor.commit();

                }
            }
        });

        vib.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickvib[0]) {
                    clickvib[0] = false;
                    vib.setImageResource(R.drawable.switch_on);
                    editor.putBoolean("vib", true);
                    editor.commit();

                    // Vibrate on sets RINGER_MODE_VIBRATE; off below returns the ringer to
                    // RINGER_MODE_NORMAL.
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    clickvib[0] = true;
                    vib.setImageResource(R.drawable.switch_off);
                    editor.putBoolean("vib", false);
                    editor.commit();

                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                }
            }
        });

        // Row that leads to MainActivity, but only once this app holds notification listener
        // access.
        LinearLayout adsNotification = findViewById(R.id.notification);

        adsNotification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (!isEnabled()) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                } else {
                    // MainActivity is started from inside callbackCall, so it opens only when
                    // AdManager invokes that callback.
                    AdManager.getInstance(Main.this).showInterstitialIfEnabled(Main.this, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        }
                    }, AdManager.moreAppAdFrequency);

                }

            }
        });

        ImageView battery = findViewById(R.id.battery);
        // Battery flag stored under "b", off by default, toggled with the same inverted-array
        // pattern.
        final Boolean[] clickbattery = {!sp.getBoolean("b", false)};
        if (sp.getBoolean("b", false)) {
            battery.setImageResource(R.drawable.switch_on);
        } else {
            battery.setImageResource(R.drawable.switch_off);
        }
        battery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickbattery[0]) {
                    clickbattery[0] = false;
                    battery.setImageResource(R.drawable.switch_on);
                    editor.putBoolean("b", true);
                    editor.commit();

                } else {
                    clickbattery[0] = true;
                    battery.setImageResource(R.drawable.switch_off);
                    editor.putBoolean("b", false);
                    editor.commit();

                }
            }
        });


        batteryPercentText = findViewById(R.id.bs2);
        // Threshold stored under "bat" with a default of 10, shown with a percent sign.
        batteryPercentText.setText(sp.getInt("bat", 10) + "%");
        SeekBar sk = findViewById(R.id.c1);
        // The bar is zero-based while the stored value starts at one, so a stored 10 puts the bar
        // at 9.
        sk.setProgress(sp.getInt("bat", 10) - 1);

        // The listener is attached after the starting progress is set, so restoring the saved
        // value does not trigger a write; every step of a drag commits the new value.
        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {

                // Adding one maps progress 0 to 1%, so the stored threshold is never zero.
                batteryPercentText.setText(Integer.toString(progress + 1) + "%");
                editor.putInt("bat", progress + 1);
                editor.commit();

            }
        });

        SeekBar onSeekBar = findViewById(R.id.seekBar1);
        SeekBar offSeekBar = findViewById(R.id.seekBar2);
        SeekBar repeatSeekBar = findViewById(R.id.seekBar3);

        // "on" and "off" are stored as progress plus 50, and "bat" above as progress plus one.
        onSeekBar.setProgress(sp.getInt("on", 200) - 50);
        // Same offset as the on bar; the default 200 ms puts both bars at progress 150.
        offSeekBar.setProgress(sp.getInt("off", 200) - 50);
        // Repeat count is stored one above progress, so the default 2 places this bar at 1.
        repeatSeekBar.setProgress(sp.getInt("no", 2) - 1);

        // The labels show the stored values directly, so with defaults they read "200ms", "200ms"
        // and "2".
        onDurationText.setText(sp.getInt("on", 200) + "ms");
        offDurationText.setText(sp.getInt("off", 200) + "ms");
        repeatCountText.setText("" + sp.getInt("no", 2));

        onSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {

                // Progress 0 maps to 50 ms, the shortest on duration that can be stored.
                onDurationText.setText(Integer.toString(progress + 50) + "ms");
                editor.putInt("on", progress + 50);
                editor.commit();
                editor.apply();
            }
        });

        offSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {

                // Same mapping for the off duration: progress p is stored and shown as p + 50 ms.
                offDurationText.setText(Integer.toString(progress + 50) + "ms");
                editor.putInt("off", progress + 50);
                editor.commit();
                editor.apply();
            }
        });

        repeatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {

                // The leading unary plus keeps the sum numeric before it is turned into text, so
                // progress 0 shows "1".
                repeatCountText.setText(+(progress + 1) + "");
                editor.putInt("no", progress + 1);
                editor.commit();
            }
        });

        // Starts the test pair with only onflash usable; the two listeners swap visibility and
        // enabled state so just one of them can be tapped at a time.
        offflash.setEnabled(false);
        onflash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onflash.setVisibility(View.GONE);

                offflash.setVisibility(View.VISIBLE);

                flashOn = true;
                // "call" is set to 1 before the flashTest service starts, so the service sees it
                // when it runs.
                editor.putInt("call", 1);
                editor.commit();

                startService(new Intent(getApplicationContext(), flashTest.class));

                onflash.setEnabled(false);
                offflash.setEnabled(true);

            }
        });

        offflash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                offflash.setVisibility(View.GONE);

                onflash.setVisibility(View.VISIBLE);

                flashOn = false;

                try {
                    // A failed stop is only printed; the buttons are still swapped back below.
                    stopService(new Intent(getApplicationContext(), flashTest.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onflash.setEnabled(true);
                offflash.setEnabled(false);

                // Runs once per creation of the activity; later offflash taps skip this block.
                if (ontimeads) {
                    Log.e("Run", "MILO");
                    ontimeads = false;
                }
            }
        });


        // Applies the stored master switch to the rows once all views are set up; while enabled,
        // receiver and alarm are started again on every creation.
        if (!sp.getBoolean("enablef", true)) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setVisibility(LinearLayout.INVISIBLE);

            }
        } else {
            BackgroundManager.getInstance().init(getApplicationContext()).startReciver();

            BackgroundManager.getInstance().init(getApplicationContext()).startAlarmManager();

        }
    }

    // Shows the native ad space and, when ads are enabled, loads a native ad into the second container
    private void createAdNative1() {
        // First native slot, driven by AdManager with native_container, the space image and index
        // 1.
        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container),
                findViewById(R.id.native_space_img), 1);
        AdManager adManager = AdManager.getInstance(this);
        ViewGroup nativeContainer = findViewById(R.id.native_container2);
        // The second container gets its inflated layout attached and its height adjusted before
        // the checks below decide whether an ad is loaded into it.
        View nativeView = adManager.inflateAdLayout(this, nativeContainer, 1);
        adManager.attachNativeView(nativeView, nativeContainer);
        adManager.adjustAdHeight(this, nativeContainer, 1);
        // Loading needs both adsEnabled and nativeType to be nonzero; otherwise the container is
        // hidden only when nativeSpaceEnabled is 0.
        if (AdManager.adsEnabled != 0 && AdManager.nativeType != 0) {
            if (AdManager.nativeType == 0 && AdManager.customNativeEnabled == 0 && AdManager.nativeSpaceEnabled == 0) {
                nativeContainer.setVisibility(View.GONE);
            } else {
                // Only the first configured native ad unit id is used for this slot.
                String adUnitId = AdManager.nativeAdUnitIds[0];
                k_2.l(this, "context cannot be null");
                q_2 client = s_2.a.c;
                q40 adapterCreator = new q40();
                j0_2 builder = (j0_2) new l_2(client, this, adUnitId, adapterCreator).d(this, false);
                // Ties the loaded ad to this container and the view inflated above, with the same
                // slot index 1.
                NativeAdListener nativeAdListener = new NativeAdListener(adManager, nativeContainer, nativeView, 1);
                // Each builder step catches RemoteException on its own and only logs it, so one
                // failed step does not stop the ones after it.
                try {
                    builder.j1(new o70(nativeAdListener));
                } catch (RemoteException e) {
                    ke0.h("Failed to add google native ad listener", e);
                }
                r4.s_2.a_2 videoOptionsBuilder = new r4.s_2.a_2();
                r4.s_2 videoOptions = new r4.s_2(videoOptionsBuilder);
                try {
                    builder.O0(new lw(4, false, -1, false, 1, new o3_2(videoOptions), false, 0));
                } catch (RemoteException e) {
                    ke0.h("Failed to specify native ad options", e);
                }
                // Listener for load events on the same container, again with index 1.
                BannerAdListener adListener = new BannerAdListener(adManager, 1, nativeContainer);
                try {
                    builder.M0(new q3_2(adListener));
                } catch (RemoteException e) {
                    ke0.h("Failed to set AdListener.", e);
                }
                r4.e_2 adLoader;
                try {
                    // If building throws, the loader is built from fallback objects instead, so
                    // adLoader is always set before the request below.
                    adLoader = new r4.e_2(this, builder.a(), y3_2.a);
                } catch (RemoteException e) {
                    ke0.e("Failed to build AdLoader.", e);
                    b3_2 fallbackData = new b3_2();
                    adLoader = new r4.e_2(this, new a3_2(fallbackData), y3_2.a);
                }
                Log.e("kp_new", "onAdLoaded native : AdRequest1");
                i2_2 requestBuilder = new i2_2();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                j2_2 adRequest = new j2_2(requestBuilder);
                xt.c(adLoader.b);
                // When both checks are true, the load is handed to yd0.b.execute and the method
                // returns; otherwise the load call runs directly on this thread in the try below.
                if ((Boolean) iv.c.e()) {
                    pt flag = xt.I7;
                    if ((Boolean) t_2.a.d.a(flag)) {
                        yd0.b.execute(new r4.t_2(adLoader, adRequest));
                        return;
                    }
                }
                try {
                    adLoader.c.d3(adLoader.a.a(adLoader.b, adRequest));
                } catch (RemoteException e) {
                    ke0.e("Failed to load ad.", e);
                }
            }
        } else if (AdManager.nativeSpaceEnabled == 0) {
            nativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Requests only the permissions not yet granted, in one dialog, with request code 1.
     */
    private void checkAndRequestPermissions() {
        String[] permissions = new String[]{
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA,
        };

        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        // When both are already granted the list is empty and no dialog is shown.
        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
        }
    }

    /**
     * Static helper returning the package name the platform reports as the default SMS app.
     */
    public static String getDefaultSmsAppPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /**
     * Returns true when any entry in the enabled listener list belongs to this package. Example:
     * "pkg/.Listener:other/.Svc" splits into two names, and the first whose package equals
     * getPackageName() ends the loop with true.
     */
    private boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        // An empty or absent setting skips the loop and gives false.
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                // Entries that cannot be parsed into a component name are skipped rather than
                // ending the check.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the interstitial; finish is called only from callbackCall, so the
        // screen closes only when AdManager invokes it.
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

    @Override
    public void onDestroy() {
        // Stops the test service only when a test was started and not stopped with offflash; with
        // flashOn false nothing is stopped.
        if (flashOn) {
            stopService(new Intent(getApplicationContext(), flashTest.class));
        }
        super.onDestroy();
    }
}
