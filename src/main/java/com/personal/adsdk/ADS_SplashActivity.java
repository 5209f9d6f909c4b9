/*
 * Runs the launch sequence of a splash screen. fetchConfig posts the package name, a
 * signing-certificate digest, a day code and an app id to a server, copies the JSON reply into
 * static settings on AdManager, and then shows an install dialog, an update dialog or hands off to
 * showAds. showAds picks an app-open ad, a splash interstitial raced against a countdown, or a
 * fixed 2500 ms pause, and its paths end by calling the LaunchCallback's onComplete. With no
 * network and the need-internet flag at 1, a non-cancelable retry dialog blocks the launch; its
 * button re-runs fetchConfig or opens system settings through settingsLauncher, whose result
 * handler re-runs it with the stored arguments. The fields handler, continuation, countDownTimer
 * and timerFinished are shared by showAds, the timer callbacks and onPause/onResume.
 */
package com.personal.adsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdCallback;
import ads.AdManager;
import ads.AppOpenCallback;
import ads.Decryptor;
import ads.ImageRequestErrorHandler;
import ads.ImageResponseListener;
import ads.LaunchCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sc.flashlight.callerscreen.discolight.R;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CustomSplashScreen")
public class ADS_SplashActivity extends AppCompatActivity {

    /**
     * The no-network dialog shared by fetchConfig, RetryRunnable and the settings result handler;
     * each of them only retries while it is still showing, so one dismissal leads to one new
     * fetch.
     */
    public Dialog retryDialog;
    /**
     * Day code sent with the request, set by fetchConfig: 13421 on the first run ever, 26894 on
     * the first run of a new day, 87332 on a later run the same day.
     */
    public static int dateCode;
    /**
     * The reply's STATUS value; showAds loads ads only when this is true.
     */
    public boolean statusOk;

    /**
     * Opens system settings from either retry dialog; its result handler, registered in onCreate,
     * checks the network again.
     */
    public ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * With launchCallback and retryActivity, the arguments of the latest fetchConfig call, kept so
     * the settings result handler can repeat that call.
     */
    public int retryCode;
    public LaunchCallback launchCallback;
    public Activity retryActivity;

    /**
     * Sent as a request parameter; fetchConfig assigns it before building each request.
     */
    public static String appId;
    /**
     * Rebuilt on each fetchConfig call; when Decryptor.decrypt throws, the earlier value is kept
     * and the path is not appended.
     */
    public static String baseUrl = "";
    /**
     * Created by startTimer and cancelled by an ad result that arrives before it finishes, so
     * callback runs from one side only.
     */
    public CountDownTimer countDownTimer;
    /** Set when the launch timer's onFinish has continued the launch. */
    public boolean timerFinished;
    /** The 2500 ms continuation until it runs; onResume posts it again after onPause removed it. */
    public Runnable continuation;

    /**
     * Main-looper handler created by each showAds call; the splash interstitial's close callback
     * clears and nulls it, after which onPause and onResume skip it.
     */
    public Handler handler = null;

    /**
     * Either blocks on the retry dialog or sends one POST, whose listeners pick the next step;
     * code is compared with the reply's app_versionCode to decide on the update dialog.
     */
    public void fetchConfig(Activity activity, int code, LaunchCallback callback) {
        retryActivity = activity;
        retryCode = code;
        launchCallback = callback;
        // The ad_pref file holds the need-internet flag saved from the last fully parsed reply, so
        // the offline check uses that value and falls back to the current AdManager.exitFlag when
        // none was saved.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ad_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        AdManager.exitFlag = sharedPreferences.getInt("app_needInternet", AdManager.exitFlag);
        // check network connection
        if (!AdManager.isNetworkConnected(ADS_SplashActivity.this) && AdManager.exitFlag == 1) {
            // Offline with the flag at 1: no request is sent and the dialog is the only way
            // forward.
            retryDialog = new Dialog(activity);
            retryDialog.setCancelable(false);
            View dialogView = getLayoutInflater().inflate(R.layout.retry_layout, null);
            retryDialog.setContentView(dialogView);
            ImageView retryButton = dialogView.findViewById(R.id.retry_buttton);
            retryDialog.show();
            // Set the dialog width to match parent
            int displayWidth = WindowManager.LayoutParams.MATCH_PARENT;
            int displayHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            Window window = retryDialog.getWindow();
            window.setLayout(displayWidth, displayHeight);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connected: dismiss and call fetchConfig again with the same arguments, which
                    // shows a new dialog if the check fails again; still offline: open settings
                    // and let the result handler check once more.
                    if (AdManager.isNetworkConnected(ADS_SplashActivity.this)) {
                        if (retryDialog != null && retryDialog.isShowing()) {
                            retryDialog.dismiss();
                            fetchConfig(activity, code, callback);
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        settingsLauncher.launch(intent, null);
                    }
                }
            });

        } else {
            // The day string uses the Asia/Calcutta zone and a dd-MMM-yyyy pattern, so the day
            // changes at midnight in that zone rather than the device's.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
            // A second preferences file, named after the package, holds the first-run marker and
            // the last day string; AdManager.prefs is reassigned to it on each call.
            AdManager.prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String isFirstTime = AdManager.prefs.getString("firsttime", "true");
            SharedPreferences.Editor prefEditor = AdManager.prefs.edit();
            if (isFirstTime.equals("true")) {
                prefEditor.putString("date", currentDate).apply();
                prefEditor.putString("firsttime", "false").apply();
                dateCode = 13421;
            } else if (!currentDate.equals(AdManager.prefs.getString("date", ""))) {
                prefEditor.putString("date", currentDate).apply();
                dateCode = 26894;
            } else {
                dateCode = 87332;
            }

            try {
                // The base address comes from Decryptor.decrypt of a fixed hex string; a failure
                // is only printed and the request still goes out.
                baseUrl = Decryptor.decrypt("FA2D156B4C4461551C2FD5FE23638FEEF1BC3A06B7CE29988D8832067C83CAA68E9C8B4A8B07966E1141B1E16092AB3F");
                baseUrl += "v1/get_app.php";
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            appId = "YOUR_APP_ID";
            // A new queue is made per call, so each retry through fetchConfig builds its own.
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            Log.e("dsity_bytemode", "bytemode: " + baseUrl);
            // Volley delivers onResponse or the ErrorListener on the main thread, so both may
            // touch views and the statics directly.
            StringRequest jsonRequest = new StringRequest(Request.Method.POST, baseUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Parse JSON response
                        JSONObject jsonResponse = new JSONObject(response);
                        Log.e("pol_zx24567", "onResponse: " + jsonResponse);
                        // A missing or malformed field ends parsing at that point with a log line,
                        // and the launch goes on through callback with the config read so far.
                        statusOk = jsonResponse.getBoolean("STATUS");
                        {

                            // This block runs whether STATUS is true or false: it resets animUrls,
                            // sends a separate GET handled by ImageResponseListener, and parses
                            // two further sections of the reply before the settings.
                            AdManager.animUrls = new ArrayList<>();
                            String animApi = "http://adserver.example/app/headergif/";
                            StringRequest imageRequest = new StringRequest(
                                    Request.Method.GET,
                                    animApi,
                                    new ImageResponseListener(),
                                    new ImageRequestErrorHandler()
                            );

                            Volley.newRequestQueue(activity).add(imageRequest);
                            AdManager.parseQurekaAds(jsonResponse);
                            AdManager.parseMoreAppSplash(jsonResponse, activity);
                        }

                        JSONObject placement = jsonResponse.getJSONObject("PLACEMENT");
                        JSONObject admob = placement.getJSONObject("Admob");
                        JSONObject appSettings = jsonResponse.getJSONObject("APP_SETTINGS");
                        JSONArray advertiseList = jsonResponse.getJSONArray("Advertise_List");
                        // Advertise_List goes to the shared AdManager instance while everything
                        // else below goes into static fields.
                        AdManager manager = AdManager.getInstance(activity);
                        manager.parseMoreApps(advertiseList);

                        // Settings arrive as strings and are trimmed before parsing; a non-numeric
                        // value throws NumberFormatException, caught below with JSONException.
                        AdManager.nativeRefreshCount = Integer.parseInt(appSettings.getString("launchScreen").trim());
                        AdManager.interstitialSecondaryEnabled = Integer.parseInt(appSettings.getString("interstitialBack").trim());
                        AdManager.interstitialEnabled = Integer.parseInt(appSettings.getString("interstitial").trim());
                        AdManager.customNativeEnabled = Integer.parseInt(appSettings.getString("customAds").trim());
                        AdManager.nativeType = Integer.parseInt(appSettings.getString("native").trim());
                        AdManager.exitNativeEnabled = Integer.parseInt(appSettings.getString("nativeExit").trim());
                        AdManager.bannerType = Integer.parseInt(appSettings.getString("nativeBanner").trim());
                        AdManager.bannerEnabled = Integer.parseInt(appSettings.getString("bannerspacebox").trim());
                        AdManager.nativeSpaceEnabled = Integer.parseInt(appSettings.getString("nativespacebox").trim());
                        AdManager.spaceCardColor = appSettings.getString("nativespaceboxColor").trim();
                        AdManager.cardBackgroundColor = appSettings.getString("nativebg").trim();
                        AdManager.headlineColor = appSettings.getString("nativetitle").trim();
                        AdManager.bodyColor = appSettings.getString("nativedescription").trim();
                        AdManager.primaryColor = appSettings.getString("nativebutton").trim();
                        AdManager.bannerRefreshFlag = Integer.parseInt(appSettings.getString("ratedialog").trim());
                        AdManager.animHeaderEnabled = Integer.parseInt(appSettings.getString("qurekapredmglview").trim());
                        // The server value replaces the one read from ad_pref and is saved at the
                        // end of this block for the next offline check.
                        AdManager.exitFlag = Integer.parseInt(appSettings.getString("app_needInternet").trim());
                        AdManager.beforeInterstitialDialogEnabled = Integer.parseInt(appSettings.getString("app_dialogBeforeAdShow").trim());
                        AdManager.moreAppAdFrequency = Integer.parseInt(appSettings.getString("app_mainClickCntSwAd").trim());
                        AdManager.adsEnabled = Integer.parseInt(appSettings.getString("app_adShowStatus").trim());
                        AdManager.interstitialRefreshFlag = Integer.parseInt(appSettings.getString("exitScreen").trim());
                        AdManager.splashFlag = Integer.parseInt(appSettings.getString("startScreen").trim());
                        AdManager.rewardFlag = Integer.parseInt(appSettings.getString("playStoreRateDialog").trim());
                        AdManager.refreshDelayMillis = Integer.parseInt(appSettings.getString("secondsRemaining").trim());
                        appSettings.getString("app_accountLink").trim();
                        AdManager.ctaText = appSettings.getString("app_privacyPolicyLink").trim();
                        AdManager.debugFlag = Integer.parseInt(appSettings.getString("app_updateAppDialogStatus").trim());
                        AdManager.retryCount = Integer.parseInt(appSettings.getString("app_redirectOtherAppStatus").trim());
                        AdManager.footerTitle = appSettings.getString("app_newPackageName").trim();
                        AdManager.headerTitle = appSettings.getString("app_versionCode").trim();
                        // Only reached when every setting above parsed, so a partial reply leaves
                        // the saved flag as it was.
                        editor.putInt("app_needInternet", AdManager.exitFlag).apply();
                        editor.commit();
                        // Order of precedence: install dialog when app_redirectOtherAppStatus is
                        // 1, else update dialog when app_updateAppDialogStatus is 1 and the
                        // version is behind, else showAds; neither dialog branch calls callback
                        // here.
                        if (AdManager.retryCount == 1) {
                            AdManager.getInstance(ADS_SplashActivity.this).showInstallDialog(AdManager.footerTitle, ADS_SplashActivity.this);
                        } else if (AdManager.debugFlag == 1 && checkReleaseUpdates(code, AdManager.headerTitle)) {
                            AdManager.getInstance(ADS_SplashActivity.this).showUpdateDialog("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), ADS_SplashActivity.this);
                        } else {
                            showAds(admob, callback);
                        }

                    } catch (JSONException | NumberFormatException e) {
                        // Config read before the failure stays in the statics, and the launch
                        // continues without showAds.
                        Log.e("kp_log_1__", "onResponse: Status fail" + e);
                        callback.onComplete();
                    }
                }
            }, new ErrorListener(this, activity, code, callback)) {

                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("PHSUGSG6783019KG", activity.getPackageName());
                    params.put("AFHJNTGDGD563200K", getSha1Hex(activity));
                    params.put("DTNHGNH7843DFGHBSA", String.valueOf(dateCode));
                    params.put("DBMNBXRY4500991G", appId);
                    // Return key-value pairs as request parameters
                    return params;
                }
            };
            // Caching is off so each launch gets a fresh reply rather than a stored one.
            jsonRequest.setShouldCache(false);
            requestQueue.add(jsonRequest);
        }
    }

    // True when the installed version code is lower than the one reported by the server
    private boolean checkReleaseUpdates(int versionCode, String versionName) {
        // A value that is not a whole number returns false, so no update dialog is offered.
        try {
            return versionCode < Integer.parseInt(versionName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Chooses the splash path from nativeRefreshCount: 1 app-open ad, 2 splash interstitial, any
     * other value a fixed 2500 ms pause. Ads run only when STATUS was true and adsEnabled is 1. An
     * exception, such as a missing ad unit key, is swallowed and callback is called at once.
     */
    public final void showAds(JSONObject admob, LaunchCallback callback) {
        try {
            // A new handler on each call; onPause and onResume act on this one.
            handler = new Handler(getMainLooper());
            if (statusOk && AdManager.adsEnabled == 1) {

                // Slot 0 of each unit array is filled here; a missing key throws and ends in the
                // catch below.
                AdManager.bannerAdUnitIds[0] = admob.getString("Banner1").trim();
                AdManager.nativeAdUnitIds[0] = admob.getString("Native1").trim();
                AdManager.interstitialAdUnitIds[0] = admob.getString("Interstitial1").trim();
                AdManager.splashAdUnitIds[0] = admob.getString("AppOpen1").trim();


                // The native load starts on every ad path before the splash choice is made.
                AdManager.getInstance(this).loadNativeAd(this, 1);

                if (AdManager.nativeRefreshCount == 1) {
                    // An app-open ad already loaded is shown at once and callback waits for its
                    // close; no timer is started on this path.
                    if (MyApplication.appOpenAdStatus.equals("loaded")) {
                        MyApplication.appOpenManager.showAdIfAvailable(this, new MyApplication.OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete() {
                                callback.onComplete();
                            }
                        });
                        if (AdManager.interstitialEnabled == 1) {
                            if (AdManager.moreAppAdFrequency != 0) {
                                // A nonzero counter moves up by one before each interstitial load,
                                // for example 3 becomes 4; zero stays zero.
                                AdManager.moreAppAdFrequency++;
                            }
                            AdManager.getInstance(this).loadInterstitialAd(this);
                        }
                    } else {
                        // The timer acts as a fallback: if the app-open load has not reported
                        // before it finishes, onFinish continues the launch.
                        startTimer(AdManager.refreshDelayMillis, callback);
                        MyApplication.appOpenManager.loadAd(this, new AppOpenCallback() {
                            @Override
                            public void onResult(int isShow) {
                                // A result after the timer has finished does nothing more: the
                                // timer has continued the launch and loaded the interstitial, and
                                // a loaded ad stays held for a later launch.
                                if (timerFinished) {
                                    return;
                                }
                                // Stops the fallback so callback runs from this path only.
                                countDownTimer.cancel();
                                // 0 means no ad to show: continue after 1500 ms; any other value
                                // shows the ad and continues when it closes.
                                if (isShow == 0) {
                                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onComplete();
                                            Log.e("pol_p2", "run: ");
                                            Log.e("aksappopenads", "fail");
                                        }
                                    }, 1500);
                                } else {
                                    Log.e("aksappopenads", "show");
                                    MyApplication.appOpenManager.showAdIfAvailable(ADS_SplashActivity.this, new MyApplication.OnShowAdCompleteListener() {
                                        @Override
                                        public void onShowAdComplete() {
                                            callback.onComplete();
                                        }
                                    });
                                }
                                if (AdManager.interstitialEnabled == 1) {
                                    if (AdManager.moreAppAdFrequency != 0) {
                                        AdManager.moreAppAdFrequency++;
                                    }
                                    AdManager.getInstance(ADS_SplashActivity.this).loadInterstitialAd(ADS_SplashActivity.this);
                                }

                            }
                        });

                    }


                } else if (AdManager.nativeRefreshCount == 2 && AdManager.interstitialEnabled == 1 && handler != null) {
                    Log.e("kp_log_1", "else if secondsRemaining" + AdManager.refreshDelayMillis);
                    startTimer(AdManager.refreshDelayMillis, callback);
                    if (AdManager.moreAppAdFrequency != 0) {
                        AdManager.moreAppAdFrequency++;
                    }
                    AdManager.getInstance(this).loadSplashInterstitialAd(this, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            // As for the app-open ad, a result after the timer has finished does
                            // nothing more: a loaded interstitial stays held for a later show.
                            if (timerFinished) {
                                return;
                            }
                            countDownTimer.cancel();
                            // Kept true while the splash interstitial is being shown and set back
                            // to false in its close callback.
                            AdManager.splashFailed = true;
                            AdManager.getInstance(ADS_SplashActivity.this).showInterstitialIfEnabled(ADS_SplashActivity.this, new AdCallback() {
                                @Override
                                public void callbackCall() {
                                    // Drops pending messages and the handler itself, so onPause
                                    // and onResume no longer touch it after the ad closes.
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                        handler = null;
                                    }
                                    AdManager.splashFailed = false;
                                    callback.onComplete();
                                    Log.e("kp_log_1", "loadInterstitialSplashAd callbackCall");
                                }
                            }, AdManager.moreAppAdFrequency);

                            // Starts an app-open load once the interstitial result has come in.
                            MyApplication.appOpenManager.fetchAd(ADS_SplashActivity.this);
                        }
                    });

                } else {
                    // Any other mode loads an app-open ad and maybe an interstitial in the
                    // background and continues after a fixed 2500 ms.
                    MyApplication.appOpenManager.fetchAd(this);
                    if (AdManager.interstitialEnabled == 1) {
                        if (AdManager.moreAppAdFrequency != 0) {
                            AdManager.moreAppAdFrequency++;
                        }
                        AdManager.getInstance(this).loadInterstitialAd(this);
                    }

                    // Stored in continuation so onResume can post it again if onPause removed it;
                    // it clears the field when it runs.
                    handler.postDelayed(continuation = new Runnable() {
                        @Override
                        public void run() {
                            continuation = null;
                            callback.onComplete();
                            Log.e("pol_p4", "run: ");
                        }
                    }, 2500);
                }

            } else {
                // STATUS false or ads turned off: the same 2500 ms pause with no ad loads.
                handler.postDelayed(continuation = new Runnable() {
                    @Override
                    public void run() {
                        continuation = null;
                        callback.onComplete();
                        Log.e("pol_p4", "run: ");
                    }
                }, 2500);
                Log.e("kp_log_1", "onResponse: Status False");
            }
        } catch (Exception ignored) {
            // Also reached when creating the handler or any load call throws, so the launch does
            // not stall.
            callback.onComplete();
        }
    }

    /**
     * secondsRemaining counts seconds: 5 gives a 5000 ms timer ticking each second, and each tick
     * writes the seconds left, rounded up, back to AdManager.refreshDelayMillis, e.g. 4200 ms left
     * gives 4 + 1 = 5.
     */
    public final void startTimer(long secondsRemaining, LaunchCallback callback) {
        Log.e("TAG_kp_", "createTimer");
        countDownTimer = new CountDownTimer(secondsRemaining * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("TAG_kp_", "onTick");
                AdManager.refreshDelayMillis = (millisUntilFinished / 1000) + 1;
            }

            @Override
            public void onFinish() {
                Log.e("TAG_kp_", "secondsRemaining " + AdManager.refreshDelayMillis);
                // Set before any other step so ad results arriving from now on return at once.
                timerFinished = true;
                AdManager.refreshDelayMillis = 0;
                // Does the loading the ad callbacks would have done: mode 1 loads the
                // interstitial, mode 2 loads an app-open ad.
                if (AdManager.nativeRefreshCount == 1) {
                    Log.e("TAG_kp_", "log_28");
                    if (AdManager.interstitialEnabled == 1) {

                        if (AdManager.moreAppAdFrequency != 0) {
                            AdManager.moreAppAdFrequency++;
                        }
                        AdManager.getInstance(ADS_SplashActivity.this).loadInterstitialAd(ADS_SplashActivity.this);
                    }
                } else if (AdManager.nativeRefreshCount == 2) {
                    MyApplication.appOpenManager.fetchAd(ADS_SplashActivity.this);
                }
                Log.e("TAG_kp_", "log_26");
                callback.onComplete();

            }
        }.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here because activity result launchers must be registered before the activity
        // is started.
        settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        try {
                            // Runs when the user comes back from settings; a dialog that is no
                            // longer showing means no fetch is repeated.
                            if (AdManager.isNetworkConnected(ADS_SplashActivity.this)) {
                                if (retryDialog != null && retryDialog.isShowing()) {
                                    retryDialog.dismiss();
                                    fetchConfig(retryActivity, retryCode, launchCallback);
                                }
                            } else {
                                Toast.makeText(retryActivity, "Check Again internet still not connected..", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored) {
                        }

                    }
                });

    }

    /**
     * Hashes the first signing certificate with SHA, Base64 without line breaks and '+' replaced
     * by '*'; a 20-byte digest gives 28 characters, and no signatures or any lookup failure gives
     * null.
     */
    private static String getSha1Hex(Activity activity) {
        try {
            @SuppressLint("PackageManagerGetSignatures") Signature[] signatures = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
            } else {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void onPause() {
        // Removes only messages on this handler, such as the 2500 ms continuation; the countdown
        // timer and the separately created handlers keep running.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts again the 2500 ms continuation that onPause removed, so the launch goes on once the
        // user is back; one posted while paused is replaced, so it still runs once.
        if (handler != null && continuation != null) {
            handler.removeCallbacks(continuation);
            handler.postDelayed(continuation, 2500);
        }
    }

    /**
     * Holds the fetchConfig arguments so a failed request can show the retry dialog or continue
     * the launch; any Volley error waits 1500 ms on the main looper before RetryRunnable runs.
     */
    public static class ErrorListener implements Response.ErrorListener {
        public final ADS_SplashActivity splashActivity;
        public final Activity activity;
        public final int code;

        public final LaunchCallback callback;

        public ErrorListener(ADS_SplashActivity splashActivity, Activity activity, int code, LaunchCallback callback) {
            this.splashActivity = splashActivity;
            this.activity = activity;
            this.code = code;
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.e("kp_log_1__", "onErrorResponse: Status fail" + volleyError);
            // Use a Handler to delay the execution
            Handler handler = new Handler(splashActivity.getMainLooper());
            handler.postDelayed(new RetryRunnable(this), 1500);
        }

        public static class RetryRunnable implements Runnable {
            public final ErrorListener errorListener;

            public RetryRunnable(ErrorListener errorListener) {
                this.errorListener = errorListener;
            }

            @Override
            public void run() {
                // A splash left during the 1500 ms wait has no window for the dialog and no launch to go on.
                if (errorListener.splashActivity.isFinishing() || errorListener.splashActivity.isDestroyed()) {
                    return;
                }
                // Offline with the flag at 1 repeats the blocking dialog; otherwise the launch
                // continues at once with whatever values the AdManager statics already hold.
                if (!AdManager.isNetworkConnected(errorListener.splashActivity) && AdManager.exitFlag == 1) {
                    errorListener.splashActivity.retryDialog = new Dialog(errorListener.activity);
                    errorListener.splashActivity.retryDialog.setCancelable(false);
                    View dialogView = errorListener.splashActivity.getLayoutInflater().inflate(R.layout.retry_layout, null);
                    errorListener.splashActivity.retryDialog.setContentView(dialogView);
                    ImageView retryButton = dialogView.findViewById(R.id.retry_buttton);
                    errorListener.splashActivity.retryDialog.show();
                    Window window = errorListener.splashActivity.retryDialog.getWindow();
                    int displayWidth = WindowManager.LayoutParams.MATCH_PARENT;
                    int displayHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setLayout(displayWidth, displayHeight);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Clicks go through RetryClickListener, which reaches the splash and the
                    // stored arguments through this runnable.
                    retryButton.setOnClickListener(new RetryClickListener(this));
                } else {
                    Log.e("TAG_kp_", " myCallback1.onSuccess()");
                    errorListener.callback.onComplete();
                }
            }

            /**
             * Same two outcomes as the click listener in fetchConfig: retry the fetch when
             * connected and the dialog is still showing, or open settings through the splash's
             * launcher.
             */
            public static class RetryClickListener implements View.OnClickListener {
                public final RetryRunnable retryRunnable;

                public RetryClickListener(RetryRunnable retryRunnable) {
                    this.retryRunnable = retryRunnable;
                }

                @Override
                public void onClick(View v) {
                    if (AdManager.isNetworkConnected(retryRunnable.errorListener.splashActivity)) {
                        if (retryRunnable.errorListener.splashActivity.retryDialog != null && retryRunnable.errorListener.splashActivity.retryDialog.isShowing()) {
                            retryRunnable.errorListener.splashActivity.retryDialog.dismiss();
                            retryRunnable.errorListener.splashActivity.fetchConfig(retryRunnable.errorListener.activity, retryRunnable.errorListener.code, retryRunnable.errorListener.callback);
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        retryRunnable.errorListener.splashActivity.settingsLauncher.launch(intent, null);
                    }
                }
            }
        }
    }
}
