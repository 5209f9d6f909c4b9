/*
 * Acts as the hub screen that launches each flashlight feature, shows native, header and banner
 * ads, and gates two features behind runtime permissions. The flash-settings and LED flashlight
 * buttons record their target in pendingTarget. They launch at once when all four permissions are
 * held, or else hand off to checkCameraPermission, which asks directly, explains, or sends the
 * user to the app settings screen. onRequestPermissionsResult calls launchSelectedFeature once
 * every result comes back granted. That method also requires notification policy access on Android
 * M and later before it opens the screen chosen by pendingTarget behind an interstitial ad; the
 * remaining buttons skip the permission step.
 */
package com.sc.flashlight.callerscreen.discolight;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.AdCallback;
import ads.AdManager;

import base.BaseActivity;

import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_MainHome.CF_MainHome_Activity;
import com.sc.flashlight.callerscreen.discolight.Flash.Blink.Blink_Activity;
import com.sc.flashlight.callerscreen.discolight.Flash.Flash_Function;
import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_LEDActivity;
import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_MainActivity;
import com.sc.flashlight.callerscreen.discolight.Setting.Main;
import com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity.Z_MoreAppDataActivity;

public class CF_Main_Page extends BaseActivity {


    // 0 opens the flash settings screen, 1 opens the blink screen
    public int pendingTarget;
    public ImageView ledFlashlightButton;
    public ImageView discoBallButton;
    public ImageView sosPoliceButton;
    public ImageView colorScreenButton;
    public ImageView flashSettingButton;
    public ImageView lighterButton;
    public ImageView ledTextButton;
    public ImageView flashOpenButton;
    public ImageView backButton;

    /**
     * Set to true only when the user is sent to the app details settings screen, so onPostResume
     * can tell a return from that screen apart from an ordinary resume.
     */
    public boolean returnedFromSettings = false;
    /**
     * Private preferences file named permissionStatus. Its only key here is the camera permission
     * string, stored as a flag meaning the permission request has already been made at least once.
     */
    public SharedPreferences permissionPrefs;
    /**
     * Order matters: every check indexes 0 to 3 directly, and entry 0 doubles as the preferences
     * key, so adding or reordering entries means updating each check.
     */
    public String[] permissions = {"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cf_main__page);
        this.ledFlashlightButton = findViewById(R.id.ledflashlight);
        this.discoBallButton = findViewById(R.id.discoball);
        this.sosPoliceButton = findViewById(R.id.sospolice);
        this.colorScreenButton = findViewById(R.id.colorscreen);
        this.flashSettingButton = findViewById(R.id.flashsetting1);
        this.lighterButton = findViewById(R.id.lighter);
        this.ledTextButton = findViewById(R.id.led_text);
        this.flashOpenButton = findViewById(R.id.flash_open);
        this.backButton = findViewById(R.id.iv_back);
        LinearLayout extra_off = findViewById(R.id.extra_off);


        // The last argument 1 goes to AdManager as is; the color screen passes 2 to the same call.
        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 1);
        AdManager.getInstance(this).showGifAnimHeader(CF_Main_Page.this, findViewById(R.id.rl_anim_header), Z_MoreAppDataActivity.class);
        AdManager.getInstance(this).showBannerAd(this,(findViewById(R.id.banner_container)));

        // Opened here because checkCameraPermission both reads and writes it, so that method
        // relies on onCreate having run first.
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        // The target is set before the check so that launchSelectedFeature still knows which
        // screen to open, whether it runs now or later from onRequestPermissionsResult.
        flashSettingButton.setOnClickListener(view -> {
            pendingTarget = 0;
            // All four permissions must be granted. A single missing one sends the whole array
            // through checkCameraPermission, not just the missing permission.
            if (ContextCompat.checkSelfPermission(CF_Main_Page.this, permissions[0]) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CF_Main_Page.this, permissions[1]) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CF_Main_Page.this, permissions[2]) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CF_Main_Page.this, permissions[3]) ==
                            PackageManager.PERMISSION_GRANTED) {
                launchSelectedFeature();
            } else {
                checkCameraPermission();
            }
        });

        // Same flow as the flash settings button, but pendingTarget 1 makes the eventual launch
        // open Blink_Activity.
        ledFlashlightButton.setOnClickListener(view -> {
            pendingTarget = 1;
            if (ContextCompat.checkSelfPermission(CF_Main_Page.this, permissions[0]) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CF_Main_Page.this, permissions[1]) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CF_Main_Page.this, permissions[2]) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CF_Main_Page.this, permissions[3]) ==
                            PackageManager.PERMISSION_GRANTED) {
                launchSelectedFeature();
            } else {
                checkCameraPermission();
            }
        });

        // This button and the ones after it have no permission step. The target activity starts
        // only from callbackCall, after AdManager's interstitial handling with moreAppAdFrequency.
        sosPoliceButton.setOnClickListener(view -> {
            AdManager.getInstance(this).showInterstitialIfEnabled(CF_Main_Page.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    startActivity(new Intent(CF_Main_Page.this, CF_SOS_Police.class));
                }
            }, AdManager.moreAppAdFrequency);
        });
        colorScreenButton.setOnClickListener(view -> {

            AdManager.getInstance(this).showInterstitialIfEnabled(CF_Main_Page.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    startActivity(new Intent(CF_Main_Page.this, CF_Color_Screen.class));

                }
            }, AdManager.moreAppAdFrequency);

        });
        discoBallButton.setOnClickListener(view -> {
            AdManager.getInstance(this).showInterstitialIfEnabled(CF_Main_Page.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    startActivity(new Intent(CF_Main_Page.this, CF_MainHome_Activity.class));

                }
            }, AdManager.moreAppAdFrequency);
        });



        lighterButton.setOnClickListener(view ->
                AdManager.getInstance(this).showInterstitialIfEnabled(CF_Main_Page.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(CF_Main_Page.this, WNTRPSPLORANWS_MainActivity.class));
                    }
                }, AdManager.moreAppAdFrequency));

        ledTextButton.setOnClickListener(view ->
                AdManager.getInstance(this).showInterstitialIfEnabled(CF_Main_Page.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(CF_Main_Page.this, WNTRPSPLORANWS_LEDActivity.class));
                    }
                }, AdManager.moreAppAdFrequency));


        flashOpenButton.setOnClickListener(view ->
                AdManager.getInstance(this).showInterstitialIfEnabled(CF_Main_Page.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(CF_Main_Page.this, Flash_Function.class));

                    }
                }, AdManager.moreAppAdFrequency));
        backButton.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Below Android M the short-circuit skips isNotificationPolicyAccessGranted, which exists only
     * from API 23, and goes straight to the ad and the launch. On M and later without Do Not
     * Disturb access, it opens the system access screen and returns without launching. The user
     * then has to tap the feature again after granting access.
     */
    public final void launchSelectedFeature() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || notificationManager.isNotificationPolicyAccessGranted())) {
            startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
        } else {
            AdManager.getInstance(this).showInterstitialIfEnabled(CF_Main_Page.this, new AdCallback() {
                @Override
                public void callbackCall() {

                    // A pendingTarget other than 0 or 1 launches nothing, although the ad step has
                    // still run.
                    if (pendingTarget == 0) {
                        startActivity(new Intent(CF_Main_Page.this, Main.class));
                    } else if (pendingTarget == 1) {
                        startActivity(new Intent(CF_Main_Page.this, Blink_Activity.class));

                    }
                }
            }, AdManager.moreAppAdFrequency);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // 100 is the request code every requestPermissions call in this class uses; results with
        // any other code are passed over.
        if (requestCode == 100) {
            // Starting from length > 0 makes an empty result, which Android returns when the
            // request is interrupted, count as not granted. For example, results {0, -1, 0, 0}
            // stop the loop at index 1 with allGranted false, because 0 is PERMISSION_GRANTED and
            // any other value is a denial.
            boolean allGranted = grantResults.length > 0;
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                } else if (grantResults[index] != 0) {
                    allGranted = false;
                    break;
                } else {
                    index++;
                }
            }
            // After a denial, the retry dialog appears only while Android would still show a
            // rationale for at least one of the four. When none qualifies, as after a denial with
            // don't-ask-again, nothing further happens here.
            if (allGranted) {
                launchSelectedFeature();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[2]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[3])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs to all permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        // Requests all four again with code 100, so the answer comes back into
                        // this same method.
                        ActivityCompat.requestPermissions(CF_Main_Page.this, CF_Main_Page.this.permissions, 100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns null until the dialog is shown, so this must follow show().
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                negativeButton.setTextColor(Color.parseColor("#0034ff"));
                positiveButton.setTextColor(Color.parseColor("#0034ff"));
            }
        }
    }

    /**
     * Picks one of three paths. If any permission still warrants a rationale, a dialog offers to
     * request again. Otherwise the stored flag separates a first request, made directly, from a
     * later one, which is routed to the app details settings screen. For example, a first tap with
     * nothing granted and the flag false asks directly; after a denial with don't-ask-again,
     * rationale is false and the flag is true, so the settings dialog appears.
     */
    private void checkCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[2]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[3])) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need Multiple Permissions");
            builder.setMessage("This app needs to all permissions.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    ActivityCompat.requestPermissions(CF_Main_Page.this, CF_Main_Page.this.permissions, 100);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // The buttons are tinted only after show(), for the same null-button reason noted in
            // onRequestPermissionsResult.
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTextColor(Color.parseColor("#0034ff"));
            positiveButton.setTextColor(Color.parseColor("#0034ff"));
        } else if (!this.permissionPrefs.getBoolean(this.permissions[0], false)) {
            // first request: ask directly, later ones go through the app settings screen
            ActivityCompat.requestPermissions(this, this.permissions, 100);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need Multiple Permissions");
            builder.setMessage("This app needs to all permissions.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    // Set before leaving, so that onPostResume runs its check when the user comes
                    // back from settings.
                    CF_Main_Page.this.returnedFromSettings = true;
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI tells the settings screen which app's details page to open.
                    intent.setData(Uri.fromParts("package", CF_Main_Page.this.getPackageName(), null));
                    CF_Main_Page.this.startActivityForResult(intent, 101);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTextColor(Color.parseColor("#0034ff"));
            positiveButton.setTextColor(Color.parseColor("#0034ff"));
        }
        // Runs after all three branches, including the rationale dialog and the settings path, so
        // the flag is true from the first call onward. commit writes synchronously, so the very
        // next call already sees it.
        SharedPreferences.Editor editor = this.permissionPrefs.edit();
        editor.putBoolean(this.permissions[0], true);
        editor.commit();
    }

    /**
     * Returns at once unless the user was sent to app settings; returnedFromSettings is the only
     * thing that lets a resume go further.
     */
    public void onPostResume() {
        super.onPostResume();
        if (!this.returnedFromSettings) {
            return;
        }

        if (ContextCompat.checkSelfPermission(this, this.permissions[0]) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, this.permissions[1]) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, this.permissions[2]) ==
                        PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this, this.permissions[3]);
        }
    }

    /**
     * Back leaves the hub only through finish inside the ad callback, and the back arrow wired in
     * onCreate takes the same route.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(CF_Main_Page.this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

}
