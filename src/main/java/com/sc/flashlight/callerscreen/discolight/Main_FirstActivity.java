/*
 * Serves as the hub screen. Three feature buttons each store a page index in selectedPage, pass a
 * gate on four runtime permissions, and then reach openSelectedPage. That method also requires
 * notification-policy access, then launches the chosen activity behind an interstitial. Permission
 * prompts use request code 100 and are answered in onRequestPermissionsResult, which opens the
 * page when every permission is granted or shows the rationale dialog again. A boolean in the
 * permissionStatus preferences, keyed by the camera permission name, records that a prompt was
 * made, so a later denial with no rationale is sent to the app settings page. Back, share and rate
 * buttons lead to the exit or rate flow, an image share and the store page.
 */
package com.sc.flashlight.callerscreen.discolight;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import ads.AdCallback;
import ads.AdManager;
import ads.AppReviewHelper;

import app.rate.RateFragment;

import review.ReviewCallback;

import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_MainHome.CF_MainHome_Activity;
import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_MainActivity;
import com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity.Z_ExitActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The ad callback in openSelectedPage reads selectedPage when it fires, not when it is posted. So
 * every path that ends in openSelectedPage must set selectedPage first, which each button listener
 * does before its permission checks.
 */
public class Main_FirstActivity extends AppCompatActivity {

    public ImageView flashButton, lighterButton, discoButton, backButton, shareButton, rateButton;
    /**
     * Holds 0 for the flash page, 1 for the lighter page and 2 for the disco page. Any other value
     * makes the ad callback in openSelectedPage start nothing.
     */
    public int selectedPage;
    /**
     * Backed by the permissionStatus preference file. Its only key is the camera permission name,
     * written true once a tap has gone down any denied path.
     */
    public SharedPreferences prefs;
    /**
     * Every check in this class indexes this array by hand at 0 through 3, and requestPermissions
     * sends the whole array. Adding or reordering an entry means updating each of those four-way
     * checks, or a permission would be requested but never tested.
     */
    public String permissions[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Index of the camera permission. That name doubles as the preference key for the "already
     * asked" flag.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set to true just before the app settings page is opened from a settings dialog, and read in
     * onPostResume after the user comes back.
     */
    public boolean returnedFromSettings = false;

    @Override
    public void onBackPressed() {
        // When splashFlag is 1, the activity finishes only inside the ad callback. The screen
        // stays open until AdManager calls callbackCall.
        if (AdManager.splashFlag == 1) {
            AdManager.getInstance(Main_FirstActivity.this).showInterstitialIfFullyEnabled(Main_FirstActivity.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            }, AdManager.moreAppAdFrequency);
        } else if (AdManager.rewardFlag == 1) {
            // When rewardFlag is 1 instead, a review request runs first. The exit or rate flow
            // starts only after it reports completion.
            AppReviewHelper.requestReview(Main_FirstActivity.this, new ReviewCallback() {
                @Override
                public void onReviewComplete() {
                    showExitOrRateFlow();
                }

            });
        } else {
            // With neither flag at 1, the exit or rate flow starts at once.
            showExitOrRateFlow();
        }
    }

    /**
     * Chooses between three ways out. Example: with the exit key unset (false),
     * RateFragment.rateDismissed false and bannerRefreshFlag 1, the rate sheet is shown. If any
     * one of those differs, interstitialRefreshFlag 1 leads to an interstitial and then the exit
     * activity, and any other value shows the exit dialog.
     */
    public final void showExitOrRateFlow() {
        // A missing key reads as false.
        boolean flagExit = getSharedPreferences("MyPrefFileExit", MODE_PRIVATE).getBoolean("exit", false);
        Log.d("call__ :: ", " :: " + !flagExit + " :: " + !RateFragment.rateDismissed + " :: " + AdManager.bannerRefreshFlag);
        if (!flagExit && !RateFragment.rateDismissed && AdManager.bannerRefreshFlag == 1) {
            RateFragment exitRateScreen = new RateFragment();
            // The fragment tag lets the fragment manager find this sheet again. The activity is
            // not finished here.
            exitRateScreen.show(getSupportFragmentManager(), "Z_RateFragment");
        } else {
            if (AdManager.interstitialRefreshFlag == 1) {
                AdManager.getInstance(Main_FirstActivity.this).showInterstitialIfFullyEnabled(Main_FirstActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        // The exit activity is started on top of this one. This activity is not
                        // finished in this branch.
                        Intent i = new Intent(Main_FirstActivity.this, Z_ExitActivity.class);
                        startActivity(i);
                    }
                }, AdManager.moreAppAdFrequency);
            } else {
                AdManager.showExitDialog(Main_FirstActivity.this);
            }
        }
    }

    /**
     * Builds a market: URI for this package, so the store app opens on the app's own listing.
     */
    public static void openMarketPage(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent privacyIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // NEW_TASK is set because the method is static and accepts any Context. Starting an
            // activity from a context that is not an activity needs that flag.
            privacyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(privacyIntent);
        } catch (ActivityNotFoundException anf) {
            // Reached only when no installed app handles the market: URI. The user gets a long
            // toast instead of a crash.
            Toast.makeText(context, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Writes the banner mipmap to the external cache as a PNG, then offers it with a text link to
     * the app through the system share chooser. The file is written fully before the intent is
     * built.
     */
    public static void shareApp(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.banner);

        // The name is fixed, so each share overwrites the image left by the previous one in the
        // same cache directory.
        File f = new File(context.getExternalCacheDir() + "/" + "image" + ".png");
        try (FileOutputStream fo = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
            fo.flush();
        } catch (Exception e) {
            // The stream is closed on every path; any write failure propagates unchecked, so the
            // share chooser is never opened.
            throw new RuntimeException(e);
        }

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The text extra carries a store link built from this package name, so receivers that
        // ignore the image still get the link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Uri uri = null;
        // From API 23 up, the file is exposed through a FileProvider content URI. The authority
        // must equal the package name plus ".provider" as declared for a provider, otherwise
        // getUriForFile throws IllegalArgumentException.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", f);
        } else {
            // Below API 23, a plain file URI pointing into the external cache is sent instead.
            uri = Uri.fromFile(f);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick the target app each time, even if a default exists for
        // image sends.
        context.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id looked up below. findViewById returns null for a missing
        // id, and the setOnClickListener calls that follow would then fail.
        setContentView(R.layout.activity_main_first);

        flashButton = findViewById(R.id.flash_fs);
        lighterButton = findViewById(R.id.lighter_fs);
        discoButton = findViewById(R.id.disco_fs);
        backButton = findViewById(R.id.iv_back);
        shareButton = findViewById(R.id.ll_share_app);
        rateButton = findViewById(R.id.ll_rate_App);

        // Ads and the animated header are set up before the button listeners are attached. No
        // listener depends on them.
        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 1);
        AdManager.getInstance(this).showBannerAd(this, findViewById(R.id.banner_container));
        AdManager.getInstance(this);
        AdManager.showQurekaAnimHeader(this, findViewById(R.id.rl_anim_header));

        // A private preference file, separate from the exit preference file read in
        // showExitOrRateFlow.
        prefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        // Flash button: stores page 0, then runs the shared permission flow. It opens the page
        // directly, shows a rationale dialog, shows a settings dialog, or asks the system
        // directly.
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPage = 0;
                // All four permissions must be granted. One missing grant sends the tap into the
                // prompting branches below.
                if (ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[1]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[2]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[3]) == PackageManager.PERMISSION_GRANTED
                ) {
                    openSelectedPage();
                } else {
                    // If needed, explain to the user why your app needs this
                    // permissions.

                    if (
                            ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[DEFAULT_INDEX]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[1]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[2]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[3])
                    ) {
                        // Taken when the system says a rationale should be shown for any of the
                        // four permissions, meaning at least one was denied before without being
                        // blocked.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Main_FirstActivity.this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs to all permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Request code 100 ties this prompt to the case handled in
                                // onRequestPermissionsResult, which opens the page if every result
                                // is a grant.
                                ActivityCompat.requestPermissions(
                                        Main_FirstActivity.this,
                                        permissions,
                                        100);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        // Dialog buttons exist only after show(), so the colors are set after the
                        // dialog is visible.
                        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                        nbutton.setTextColor(Color.parseColor("#0034ff"));
                        pbutton.setTextColor(Color.parseColor("#0034ff"));
                        // commit writes synchronously, so the flag is on disk before the listener
                        // returns.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(permissions[DEFAULT_INDEX], true);
                        editor.commit();
                    }
                    else {
                        // No rationale and the flag already true means an earlier prompt was made
                        // and the system now stays silent. That points to a blocked permission, so
                        // the user is offered the app settings page. A false flag means no prompt
                        // yet, so the system is asked directly.
                        if (prefs.getBoolean(permissions[DEFAULT_INDEX], false)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Main_FirstActivity.this);
                            builder.setTitle("Need Multiple Permissions");
                            builder.setMessage("This app needs to all permissions.");
                            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Marks the trip to settings, so onPostResume can re-check the
                                    // grants when the user returns.
                                    returnedFromSettings = true;
                                    // The package-scheme URI opens the details page of this app
                                    // rather than the general settings list.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);

                                    // Started with request code 101. Nothing in the permission
                                    // flow waits on its result, and the page is not opened from
                                    // this path.
                                    startActivityForResult(intent, 101);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog dialog = builder.create();

                            dialog.show();

                            Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                            nbutton.setTextColor(Color.parseColor("#0034ff"));
                            pbutton.setTextColor(Color.parseColor("#0034ff"));

                        } else {
                            // You can directly ask for the permission.
                            ActivityCompat.requestPermissions(
                                    Main_FirstActivity.this,
                                    permissions,
                                    100);
                        }
                        // Written after both inner branches. On the first tap, the direct request
                        // sets the flag, so a later tap that gets no rationale goes to the
                        // settings dialog instead of asking again.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(permissions[DEFAULT_INDEX], true);
                        editor.commit();

                    }
                }
            }
        });

        // Lighter button: the same permission flow as the flash button, with page index 1.
        lighterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before the permission checks, so a grant that arrives later through
                // onRequestPermissionsResult still opens the lighter page.
                selectedPage = 1;
                if (ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[1]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[2]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[3]) == PackageManager.PERMISSION_GRANTED
                ) {
                    openSelectedPage();
                } else {
                    // If needed, explain to the user why your app needs this
                    // permissions.

                    if (
                            ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[DEFAULT_INDEX]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[1]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[2]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[3])
                    ) {

                        // Rationale dialog. Grant asks the system again with request code 100, and
                        // Cancel only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Main_FirstActivity.this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs to all permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(
                                        Main_FirstActivity.this,
                                        permissions,
                                        100);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                        nbutton.setTextColor(Color.parseColor("#0034ff"));
                        pbutton.setTextColor(Color.parseColor("#0034ff"));
                        // Records the prompt under the camera permission name, the same key the
                        // flash and disco listeners use.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(permissions[DEFAULT_INDEX], true);
                        editor.commit();
                    } else {
                        if (prefs.getBoolean(permissions[DEFAULT_INDEX], false)) {
                            //Previously Permission Request was cancelled with 'Dont Ask Again',
                            // Redirect to Settings after showing Information about why you need the permission

                            AlertDialog.Builder builder = new AlertDialog.Builder(Main_FirstActivity.this);
                            builder.setTitle("Need Multiple Permissions");
                            builder.setMessage("This app needs to all permissions.");
                            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    returnedFromSettings = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);

                                    startActivityForResult(intent, 101);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();

                            Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                            nbutton.setTextColor(Color.parseColor("#0034ff"));
                            pbutton.setTextColor(Color.parseColor("#0034ff"));
                        } else {
                            // You can directly ask for the permission.
                            ActivityCompat.requestPermissions(
                                    Main_FirstActivity.this,
                                    permissions,
                                    100);
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(permissions[DEFAULT_INDEX], true);
                        editor.commit();

                    }
                }
            }
        });

        // Disco button: the same permission flow as the flash button, with page index 2.
        discoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before the checks for the same reason as in the other two listeners.
                selectedPage = 2;
                if (ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[1]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[2]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[3]) == PackageManager.PERMISSION_GRANTED
                ) {
                    openSelectedPage();
                } else {
                    // If needed, explain to the user why your app needs this
                    // permissions.

                    if (
                            ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[DEFAULT_INDEX]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[1]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[2]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, permissions[3])
                    ) {

                        // Same rationale dialog as the other listeners. Only the page index stored
                        // above differs.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Main_FirstActivity.this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs to all permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(
                                        Main_FirstActivity.this,
                                        permissions,
                                        100);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                        nbutton.setTextColor(Color.parseColor("#0034ff"));
                        pbutton.setTextColor(Color.parseColor("#0034ff"));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(permissions[DEFAULT_INDEX], true);
                        editor.commit();
                    } else {
                        if (prefs.getBoolean(permissions[DEFAULT_INDEX], false)) {
                            //Previously Permission Request was cancelled with 'Dont Ask Again',
                            // Redirect to Settings after showing Information about why you need the permission

                            AlertDialog.Builder builder = new AlertDialog.Builder(Main_FirstActivity.this);
                            builder.setTitle("Need Multiple Permissions");
                            builder.setMessage("This app needs to all permissions.");
                            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    returnedFromSettings = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);

                                    startActivityForResult(intent, 101);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();

                            Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                            nbutton.setTextColor(Color.parseColor("#0034ff"));
                            pbutton.setTextColor(Color.parseColor("#0034ff"));
                        } else {
                            // You can directly ask for the permission.
                            ActivityCompat.requestPermissions(
                                    Main_FirstActivity.this,
                                    permissions,
                                    100);
                        }
                        // Same flag write as the other listeners. It runs whichever of the two
                        // inner branches was taken.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(permissions[DEFAULT_INDEX], true);
                        editor.commit();

                    }
                }
            }
        });

        // The on-screen back arrow goes through onBackPressed, so it follows the same ad, review
        // and exit choices as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Shares from this activity's context, so the chooser opens without the NEW_TASK flag.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp(Main_FirstActivity.this);
            }
        });

        // Opens this app's store listing, or shows a toast if no app can handle it.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarketPage(Main_FirstActivity.this);
            }
        });
    }

    /**
     * onPostResume runs after every resume, including the return from the app settings page.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        // Only a resume that follows a trip to settings enters this check on all four grants.
        if (returnedFromSettings) {
            if (
                    ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[DEFAULT_INDEX]) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[1]) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[2]) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(Main_FirstActivity.this, permissions[3]) == PackageManager.PERMISSION_GRANTED
            ) {
            }
        }
    }


    /**
     * Needs selectedPage set by a button. On API 23 and above, notification-policy access must
     * also be granted before any page can open.
     */
    public final void openSelectedPage() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The version test comes first so that isNotificationPolicyAccessGranted, added in API 23,
        // is never called on older releases.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && !notificationManager.isNotificationPolicyAccessGranted()) {
            // Sends the user to the notification-policy access screen. The chosen page is not
            // opened on this call, so the user must tap the button again on returning.
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            startActivity(intent);
        } else {
            // This path uses showInterstitialIfEnabled, while the back flow uses
            // showInterstitialIfFullyEnabled. The page starts only inside the callback.
            AdManager.getInstance(Main_FirstActivity.this).showInterstitialIfEnabled(Main_FirstActivity.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    // Checks selectedPage in order: 0, 1, then 2. Any other value starts nothing.
                    if (selectedPage == 0) {
                        Intent i = new Intent(Main_FirstActivity.this, CF_Main_Page.class);
                        startActivity(i);
                    } else if (selectedPage == 1) {
                        Intent i = new Intent(Main_FirstActivity.this, WNTRPSPLORANWS_MainActivity.class);
                        startActivity(i);
                    } else if (selectedPage == 2) {
                        Intent i = new Intent(Main_FirstActivity.this, CF_MainHome_Activity.class);
                        startActivity(i);
                    }
                }
            }, AdManager.moreAppAdFrequency);
        }

    }

    /**
     * Handles only request code 100. The permissions parameter hides the field of the same name,
     * which is why the checks below go through this.permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                boolean allow = grantResults.length > 0;
                // Example: results of granted, denied, granted, granted flip allow to false at
                // index 1, and the page stays closed.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) allow = false;
                }
                if (allow) {
                    // Opens the page chosen by the last tapped button, through the same
                    // notification and interstitial steps.
                    openSelectedPage();
                    // Permission is granted
                } else {
                    // Permission denied.
                    if (
                            ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, this.permissions[DEFAULT_INDEX]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, this.permissions[1]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, this.permissions[2]) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(Main_FirstActivity.this, this.permissions[3])
                    ) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs to all permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Uses the field array, not the parameter, so the new request
                                // covers all four permissions in the class's fixed order.
                                ActivityCompat.requestPermissions(
                                        Main_FirstActivity.this,
                                        Main_FirstActivity.this.permissions,
                                        100);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                        nbutton.setTextColor(Color.parseColor("#0034ff"));
                        pbutton.setTextColor(Color.parseColor("#0034ff"));
                    }
                }
                // Request codes other than 100 fall out of the switch with no action.
                return;
            }
        }
    }


}
