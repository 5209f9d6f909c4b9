/*
 * Runs the app's ads from one place. Remote JSON fills the static lists and integer flags, and the
 * show methods read those flags to pick what to display: a full-screen interstitial, a native or
 * banner view, a custom promotion card built from the app list, or nothing. Each network ad kind
 * keeps a string state (show, loading, loaded, fail) and a one-slot buffer. Most loaders start
 * only from show or fail, and each show uses the buffer, resets the state to show and requests the
 * next ad. When no interstitial is ready, a moreApps entry can stand in through
 * CustomIntAds_Activity, and helper dialogs plus a browser launcher handle exit, install, update
 * and promotion links.
 */
package ads;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import b6.iv;
import b6.ke0;
import b6.lw;
import b6.n70;
import b6.o70;
import b6.q40;
import b6.xt;
import b6.yd0;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.personal.adsdk.CustomIntAds_Activity;
import com.sc.flashlight.callerscreen.discolight.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import y4.a3_2;
import y4.b3_2;
import y4.i2_2;
import y4.j0_2;
import y4.j2_2;
import y4.o3_2;
import y4.q3_2;
import y4.x2_2;
import y4.y3_2;

/**
 * Mixes static configuration and state with per-instance ad buffers. Because getInstance hands out
 * one shared instance, the instance fields behave as app-wide state as long as callers go through
 * getInstance rather than the public constructor.
 */
public class AdManager {

    /**
     * Promotion entries filled by parseMoreApps and handed out in turn by getNextMoreApp.
     * showInterstitial and showCustomNativeAd check that the list is not empty before asking for
     * an entry, because getNextMoreApp would throw on an empty list.
     */
    public static  List<AdItem> moreApps = new ArrayList<>();

    /**
     * Ad unit ids per format. The methods in this class read only index 0 of the interstitial,
     * native and banner arrays. The native id is also used by the native-banner loaders, so
     * bannerAdUnitIds[0] matters only for the adaptive banner.
     */
    public static  String[] splashAdUnitIds = {"", ""};
    public static  String[] interstitialAdUnitIds = {"", ""};
    public static  String[] nativeAdUnitIds = {"", ""};
    public static  String[] bannerAdUnitIds = {"", ""};

    /**
     * loadInterstitialAd, loadNativeAd, preloadBannerAd and showBannerAdWithPreload start a
     * request only from show or fail. loading and loaded make them return early, so a state left
     * at loading blocks further loads of that kind until a callback moves it on.
     */
    public static String interstitialState = "show"; // show, loading, loaded, fail
    public static String nativeState = "show";
    public static String bannerState = "show";


    /**
     * Created lazily by getInstance and never reset here, so the interstitial, banner and native
     * buffers it holds survive from one activity to the next.
     */
    public static AdManager instance;


    // for maintaining moreApp index
    public static int moreAppIndex = 0;

    // flags deciding which ads are shown
    public static int interstitialEnabled = 0;
    public static int interstitialSecondaryEnabled = 0;
    /**
     * Separate from the nativeType parameter that many methods take. The parameter picks a layout
     * (1 medium, 2 small, 3 banner), while code that means this config flag writes
     * AdManager.nativeType explicitly. Keep the two apart when editing those methods.
     */
    public static int nativeType = 0;  // 0 = no ads, 1 = admob Native
    public static int exitNativeEnabled = 0;  // 1 = native ad in the exit dialog
    public static int bannerEnabled = 0;
    /**
     * For layout type 3, inflateAdLayout also reads this: value 1 picks the small native-banner
     * layout and any other value picks the plain banner layout that holds the adaptive banner
     * container.
     */
    public static int bannerType = 0; // 0 = no ads, 1 = native banner, 2 = adaptive banner
    public static int customNativeEnabled = 0;   // 0 = no ads, 1 = Custom Native
    /**
     * Besides the placeholder, this also decides whether a container is hidden or left in place
     * when no ad can be shown, in showNativeAds and showCustomNativeAd.
     */
    public static int nativeSpaceEnabled = 0;  // 1 = show a placeholder space while the native ad loads

    /**
     * Passed as the counter divisor when the animated header's click goes through the interstitial
     * gate. See showInterstitial for how the divisor spaces out shows.
     */
    public static int moreAppAdFrequency = 0;
    public static int nativeRefreshCount = 0;

    /**
     * Master switch read by every show path here. When it is 0, the show methods hide their
     * containers and showInterstitialIfEnabled runs the callback straight away without touching
     * any ad.
     */
    public static int adsEnabled = 0;
    /**
     * When 1, showInterstitialWithProgress puts up a one-second progress dialog before the
     * interstitial appears, unless splashFailed is true at that moment.
     */
    public static int beforeInterstitialDialogEnabled = 0;

    /**
     * Latest activity handed to the constructor or to getInstance. showCustomNativeAd loads its
     * images through this static reference rather than through its own activity parameter.
     */
    public static Activity activity;

    public static int exitFlag = 0;
    public static int bannerRefreshFlag = 0;
    public static int animHeaderEnabled = 0;
    public static int interstitialRefreshFlag = 0;


    public static int splashFlag = 0;
    public static int rewardFlag = 0;


    public Dialog progressDialog;
    public static SharedPreferences prefs;
    public static long refreshDelayMillis = 10;
    /**
     * URLs for the animated header, read in turn by showQurekaAnimHeader. If it is left null or
     * empty, that method's catch hides the header.
     */
    public static ArrayList<String> animUrls;

    /**
     * Colors are hex digits without the leading '#', in RRGGBB or AARRGGBB form. The populate
     * methods prepend '#' and pass them to Color.parseColor, which throws IllegalArgumentException
     * on any other form. The 00 alpha prefix in the card defaults makes those backgrounds fully
     * transparent.
     */
    public static String primaryColor = "000000";
    public static String cardBackgroundColor = "00ffffff";
    public static String spaceCardColor = "00ffffff";
    public static String headlineColor = "000000";
    public static String bodyColor = "000000";
    public static String headerTitle = "";
    public static String footerTitle = "";
    public static String ctaText = "";

    public static int debugFlag = 0;
    public static int retryCount = 0;

    public static int animIndex = 0;
    /**
     * Position in qurekaAds of the next URL to open. parseQurekaAds resets it to 0 and
     * openNextQurekaAd wraps it at the end of the list.
     */
    public static int qurekaIndex = 0;

    /**
     * Set when the splash interstitial fails to load and cleared 1800 ms later, after the splash
     * callback has run. While it is set, showInterstitialWithProgress skips its progress dialog.
     */
    public static boolean splashFailed = false;


    /**
     * Non-null only between a successful load and the moment the ad is shown or fails to show.
     * showInterstitial treats non-null as ready and otherwise falls back to promotions or
     * continues at once.
     */
    public c5.a_2 interstitialAd = null;
    /**
     * Assigned as soon as preloadBannerAd starts a load, not when the load finishes, so non-null
     * alone does not mean bannerState is loaded. showBannerAd moves the view into its container
     * and sets this back to null.
     */
    public r4.i_2 bannerAdView = null;

    /**
     * One-slot buffers filled by the preload callbacks. The show methods fill a view from them,
     * null them, and request the next ad, so at most one unused ad of each kind is held.
     */
    public g5.b_2 preloadedNativeAd = null;
    public g5.b_2 preloadedBannerAd = null;

    /**
     * Counts calls through the counting branches of showInterstitial. The remainder against
     * counterNeeded decides whether the current call shows an ad or just continues.
     */
    public int interstitialCounter = 0;


    /**
     * Links opened one per call by openNextQurekaAd and by the animated header's click;
     * parseQurekaAds fills it.
     */
    public static List<QurekaAd> qurekaAds;

    static {
        qurekaAds = new ArrayList();
    }

    /**
     * Entries for the animated header and splash promotions. showGifAnimHeader shows its header
     * only when this list holds at least one entry.
     */
    public static ArrayList<MoreAppSplashItem> moreAppSplashes = new ArrayList<>();

    /**
     * Writes the static activity field through the instance reference, so building an instance
     * directly also changes AdManager.activity.
     */
    public AdManager(Activity activity) {
        this.activity=activity;
    }

    /**
     * Each call replaces the static activity with the caller's, even when the instance already
     * exists. The instance itself is built only on the first call, so later activities share its
     * buffers.
     */
    public static AdManager getInstance(Activity activity) {
        AdManager.activity=activity;
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }



    /**
     * Rebuilds moreAppSplashes from the MORE_APP_SPLASH array, leaving out the entry whose package
     * equals this app's own. If that array is missing, the exception comes before the clear and
     * the old list stays. A bad entry later stops the loop, keeping the entries added before it.
     * isPackageInstalled is evaluated here, so the installed flag reflects parse time only.
     */
    public static void parseMoreAppSplash(JSONObject response,Activity activity) {
        try {
            JSONArray adItemsArray = response.getJSONArray("MORE_APP_SPLASH");
            // A local alias of the same static list, so clearing it clears moreAppSplashes.
            ArrayList<MoreAppSplashItem> moreApps = moreAppSplashes;
            if (moreApps != null) {
                moreApps.clear();
            }

            for (int i = 0; i < adItemsArray.length(); i++) {
                JSONObject adItem = adItemsArray.getJSONObject(i);
                String packageName = adItem.getString("app_packageName");
                if (!packageName.equals(activity.getPackageName())) {
                    // The rating shown is random in [4.3, 5.09) cut to three characters, e.g. 4.78
                    // becomes "4.7". The size is random in [4.3, 12.09) with one decimal, e.g. 7.21
                    // gives "7.2 MB" and 11.37 gives "11.4 MB".
                    moreAppSplashes.add(new MoreAppSplashItem(
                            adItem.getString("app_id"),
                            adItem.getString("app_name"),
                            adItem.getString("app_packageName"),
                            adItem.getString("app_logo"),
                            adItem.getString("app_status"),
                            ("" + (Math.random() * 0.79f + 4.3f)).substring(0, 3),
                            String.format(Locale.US, "%.1f", Math.random() * 7.79f + 4.3f) + " MB",
                            isPackageInstalled(activity, adItem.getString("app_packageName"))
                    ));
                }

            }
        } catch (JSONException e) {
            // The catch only prints, so callers get no signal that the list is partial or
            // unchanged.
            e.printStackTrace();
        }
    }



    /**
     * Clears and refills qurekaAds from EXTRA_DATA, and starts qurekaIndex again at 0 so it stays
     * within the new size.
     */
    public static void parseQurekaAds(JSONObject jsonobject) {
        // The reset runs before the try, so even a parse that throws leaves the index at 0, which
        // is valid for whatever the list then holds.
        qurekaIndex = 0;
        try {
            List<QurekaAd> qurekaAds = AdManager.qurekaAds;

            if (qurekaAds != null) {
                qurekaAds.clear();
            }
            // Runs after the clear, so a missing EXTRA_DATA object or qurekapredmglurl array
            // leaves the list empty. A missing url in a later entry stops the loop, with earlier
            // URLs kept.
            JSONArray qurekaJsonData = jsonobject.getJSONObject("EXTRA_DATA").getJSONArray("qurekapredmglurl");
            for (int i = 0; i < qurekaJsonData.length(); i++) {
                JSONObject jsonOb = qurekaJsonData.getJSONObject(i);
                QurekaAd qureka=new QurekaAd();

                qureka.url=jsonOb.getString("url");
                qurekaAds.add(qureka);
            }
        } catch (JSONException e) {
            Log.e("pol_ap_custom", "setSPData: " + e.getMessage());
        }
    }

    // Opens the next qureka url and moves the index on, wrapping at the end
    public static void openNextQurekaAd(Activity activity) {
        // An empty list, as a failed parse leaves it, opens nothing. With 3 URLs, calls open 0, 1,
        // 2, then 0 again.
        if (qurekaAds.isEmpty()) return;
        // Precondition: qurekaIndex is below the list size. parseQurekaAds and the wrap below keep
        // it so.
        openUrlInCustomTab(activity, qurekaAds.get(qurekaIndex).url);
        qurekaIndex++;
        try {
            // The wrap happens after the increment, so the index is already valid for the next
            // call and never equals the size between calls.
            if (qurekaIndex == qurekaAds.size()) {
                qurekaIndex = 0;
            }
        } catch (Exception ignored) {}
    }


    /**
     * Inflates the animated header into ll and loads the next animUrls entry into it with Glide,
     * one step per call, so with two URLs successive calls show entries 0, 1, 0, 1. Clicking the
     * image opens the next qureka link. Both animHeaderEnabled and adsEnabled must be 1; otherwise
     * ll is made invisible, which still keeps its space in the layout.
     */
    public static void showQurekaAnimHeader(Activity activity, RelativeLayout ll) {
        if (animHeaderEnabled == 1 && adsEnabled == 1) {
            ll.setVisibility(View.VISIBLE);
            View view;
                LayoutInflater inflater = activity.getLayoutInflater();
                view = inflater.inflate(R.layout.sdk_qureka_anim_header, null);

            // Nothing is removed from ll first, so every call appends another header view to it.
            ll.addView(view);
            ImageView lottieAnimationView = view.findViewById(R.id.iv_anim);
            try {
                // The wrap is checked before loading, so animIndex is a valid position at the get
                // call. For a null list, the NullPointerException is caught; for an empty list,
                // the reset gives 0 and get(0) throws, also caught. Either way ll is hidden,
                // though the added view stays in it and the click listener below is still set.
                if (animIndex == animUrls.size()) {
                    animIndex = 0;
                    Glide.with(activity).load(animUrls.get(animIndex)).into(lottieAnimationView);
                } else {
                    Glide.with(activity).load(animUrls.get(animIndex)).into(lottieAnimationView);
                }
                animIndex++;
            } catch (Exception ignored) {
                ll.setVisibility(View.INVISIBLE);
            }


            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open the current qureka url and move to the next one
                    openNextQurekaAd(activity);
                }
            });
        } else {
            // IF ANIMATION HEADER DISABLED THEN HIDE THIS LAYOUT
            ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The header is shown only when splash entries exist. A click goes through the interstitial
     * gate at moreAppAdFrequency before opening activityClass.
     */
    public static void showGifAnimHeader(Activity activity, RelativeLayout ll, Class activityClass) {
        if (moreAppSplashes != null && moreAppSplashes.size() > 0) {
            ll.setVisibility(View.VISIBLE);
            View view;
                LayoutInflater inflater = activity.getLayoutInflater();
                view = inflater.inflate(R.layout.sdk_gif_anim_header, null);
                // Set layout params to match parent
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                // CENTER_IN_PARENT works only because ll is a RelativeLayout. The params are set
                // before addView so the parent lays the header out with them.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                view.setLayoutParams(params);


            ll.addView(view);
            LottieAnimationView lottieAnimationView = view.findViewById(R.id.iv_anim);
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Call int and open activity
                    AdManager.getInstance(activity).showInterstitialIfEnabled(activity, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            try {
                                // Runs from the interstitial callback, so after the ad closes,
                                // fails to show, or is skipped by the counter. Any failure to
                                // start the activity is swallowed.
                                Intent intent = new Intent(activity, activityClass);
                                activity.startActivity(intent);
                            }catch (Exception ignored){}
                        }
                    }, AdManager.moreAppAdFrequency);
                }
            });
        } else {
            ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks PackageManager for the package's application info. NameNotFoundException is the only
     * outcome treated as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    // Check if network is connected
    public static boolean isNetworkConnected(Activity context) {
        // Looks only at the active network and returns false when there is none.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Show custom exit dialog
    public static void showExitDialog(Activity activity) {

        // The sheet is not cancelable, so back presses and outside taps do nothing. Only the exit
        // button, which calls finishAffinity, or the no button, which dismisses it, closes it.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.Ad2_CustomBottomSheetDialogTheme);


        int width = WindowManager.LayoutParams.MATCH_PARENT;

        // Set width and height of dialog
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so that only width, height and the
        // animation change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Set animation style
        layoutParams.windowAnimations = R.style.Ad2_DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Expands the sheet fully so the whole layout, including any native ad, shows without
        // dragging.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        dialog.setContentView(R.layout.ad2_exit_dialog);

        if (exitNativeEnabled == 1) {
            // Layout type 1 is the medium native layout. showNativeAds also resizes
            // native_container to 40 percent of the screen height and may show native_space_img
            // when no native unit id is set.
            getInstance(activity).showNativeAds(activity, dialog.findViewById(R.id.native_container), dialog.findViewById(R.id.native_space_img), 1);
        }
        ImageView btnExit = dialog.findViewById(R.id.btn_exit);
        ImageView btnNo = dialog.findViewById(R.id.no);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishes this activity and those below it in the task that share its affinity,
                // which closes the app's screens.
                activity.finishAffinity();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Not cancelable, and the click handler never dismisses it, so the dialog stays on screen
     * after the link opens. The link goes through a plain ACTION_VIEW intent; if no app can handle
     * it, the click does nothing.
     */
    public void showInstallDialog(final String url, Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.installnewappdialog, null);

        dialog.setContentView(view);
        ImageView installButton = view.findViewById(R.id.update);
        ImageView redirectTextImageView = view.findViewById(R.id.update_redirect_text);
        // These images set the install wording; showUpdateDialog inflates the same layout and
        // swaps in the update images.
        redirectTextImageView.setImageResource(R.drawable.sdk_redirect_text);
        installButton.setImageResource(R.drawable.sdk_redirect_btn);

        ImageView imageView = view.findViewById(R.id.image_dialog);
        imageView.setImageResource(R.drawable.sdk_image_redirect);

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(url);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // Handle exception if neither URL can be opened
                    }
                }
            }
        });

        dialog.create();
        dialog.show();
        // Sizing is applied after show(), so these values replace whatever the dialog theme set
        // while the window was being shown, giving full width and a transparent background around
        // the layout.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Same layout and flow as showInstallDialog, with the update images. There is one launch
     * attempt, and an ActivityNotFoundException is ignored.
     */
    public void showUpdateDialog(final String url, Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.installnewappdialog, null);

        dialog.setContentView(view);
        ImageView installButton = view.findViewById(R.id.update);
        ImageView updateTextImageView = view.findViewById(R.id.update_redirect_text);
        updateTextImageView.setImageResource(R.drawable.sdk_update_text);
        installButton.setImageResource(R.drawable.sdk_update_now_btn);
        ImageView imageView = view.findViewById(R.id.image_dialog);
        imageView.setImageResource(R.drawable.sdk_image_update);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // Handle exception if the URL can't be opened
                }
            }
        });

        dialog.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Decides, per call, whether to show a network interstitial, a promotion from moreApps, or
     * nothing, and always ends up running next on some path. counterNeeded 0 means show on every
     * call. A positive value shows only when interstitialCounter divides evenly by it. The next
     * callback may be null on every path here.
     */
    public final void showInterstitial(Activity mainActivity, AdCallback next, int counterNeeded) {

        // With no loaded ad, a promotion stands in when customNativeEnabled is 1. Otherwise a load
        // is requested for later calls and the caller continues at once.
        if(interstitialAd == null){
            Log.e("Kp_inter_load", "onAdLoaded: Done3");
            // With an empty promotion list, a load is requested and next runs right away. The
            // return skips the counter increment.
            if (moreApps.size() == 0) {
                loadInterstitialAd(mainActivity);
                if (next != null) {
                    next.callbackCall();
                }
                return;
            }

            // The promotion index advances on every call that reaches this line, even when the
            // counter below decides not to show the promotion.
            AdItem moreApp = getNextMoreApp();
            if (moreApp != null && customNativeEnabled == 1) {

                if (counterNeeded != 0) {

                    // Example with counterNeeded 3 and the counter at 0: call one shows, calls two
                    // and three skip, and call four shows again. The increment at the bottom runs
                    // after both outcomes of this check.
                    if (interstitialCounter % counterNeeded == 0) {
                        // The item and callback are handed over through static fields rather than
                        // intent extras, so both are set before startActivity.
                        CustomIntAds_Activity.adItem = moreApp;
                        CustomIntAds_Activity.callback = next;
                        mainActivity.startActivity(new Intent(mainActivity, CustomIntAds_Activity.class));
                    } else {
                        Log.e("maininterincounter", "maininterincounter : " + interstitialCounter);
                        if (next != null) {
                            next.callbackCall();
                        }

                    }

                } else {
                    // counterNeeded 0 shows the promotion on every call, and the return leaves the
                    // counter unchanged.
                    CustomIntAds_Activity.adItem = moreApp;
                    CustomIntAds_Activity.callback = next;
                    mainActivity.startActivity(new Intent(mainActivity, CustomIntAds_Activity.class));
                    return;
                }

            } else {
                // Reached when customNativeEnabled is not 1. A load is requested and next runs at
                // once, again without moving the counter.
                loadInterstitialAd(mainActivity);
                if (next != null) {
                    next.callbackCall();
                }
                return;
            }

        }else{
            Log.e("Kp_inter_load", "onAdLoaded: Done2");
            if(counterNeeded!=0) {
                if (interstitialCounter % counterNeeded == 0) {
                    Log.e("Kp_inter_load", "onAdLoaded: maininterincounter");
                    // The counter rule is the same as in the promotion branch: the ad shows when
                    // the remainder is 0, otherwise the caller just continues.
                    showInterstitialWithProgress(mainActivity);
                    // Of the listener's methods, b sets the state to fail, drops the ad and
                    // continues with next. a only continues with next. c sets the state to show,
                    // drops the ad and starts the next load.
                    interstitialAd.b(new r4.l_2() {

                        public void b(r4.a_2 adError) {
                            Log.e("admobInt", "show fail");
                            interstitialState = "fail";
                            interstitialAd = null;
                            if (next != null) {
                                next.callbackCall();
                            }
                            Log.e("pol_load_92_", "onAdFailedToShowFullScreenContent next: ");
                            Log.e("maininterincounter", "maininterincounter : " + interstitialCounter);
                        }

                        public void a() {
                            Log.e("pol_load_98_", "onAdDismissedFullScreenContent: ");
                            if (next != null) {
                                Log.e("pol_load_91_", "onAdDismissedFullScreenContent next: ");
                                next.callbackCall();
                            }
                            Log.e("maininterincounter", "maininterincounter : " + interstitialCounter);
                        }

                        public void c() {

                            Log.e("admobInt", "show");
                            // The state must be show before loadInterstitialAd runs, because that
                            // method returns early unless the state is show or fail.
                            interstitialState = "show";
                            interstitialAd = null;
                            loadInterstitialAd(mainActivity);
                        }
                    });
                } else {
                    Log.e("maininterincounter", "maininterincounter : " + interstitialCounter);
                    if (next != null) {
                        next.callbackCall();
                    }

                }
            }else{
                // counterNeeded 0 shows the loaded ad on every call. The listener matches the
                // counting branch, and the return skips the increment.
                showInterstitialWithProgress(mainActivity);
                interstitialAd.b(new r4.l_2() {


                    public void b(r4.a_2 adError) {
                        Log.e("admobInt", "show fail");
                        interstitialState = "fail";
                        interstitialAd = null;
                        if (next != null) {
                            next.callbackCall();
                        }
                        Log.e("pol_load_96_", "onAdFailedToShowFullScreenContent next: ");
                        Log.e("maininterincounter", "maininterincounter : " + interstitialCounter);
                    }

                    public void a() {
                        Log.e("pol_load_99_", "onAdDismissedFullScreenContent: ");
                        if (next != null) {
                            Log.e("pol_load_91_", "onAdDismissedFullScreenContent next: ");
                            next.callbackCall();
                        }
                        Log.e("maininterincounter", "maininterincounter : " + interstitialCounter);
                    }


                    public void c() {

                        Log.e("admobInt", "show");
                        interstitialState = "show";
                        interstitialAd = null;
                        loadInterstitialAd(mainActivity);
                    }
                });
                return;
            }
        }

        // Reached only from the counting branches. The no-ad returns and the counterNeeded 0 paths
        // return earlier, so they never move the counter.
        interstitialCounter++;

    }

    /**
     * Computes a banner size from the screen in dp: width is the full screen width, and height
     * follows the standard banner ratios for that width, capped at 15 percent of the screen height
     * and at 90, with a floor of 50. Example: a 411 x 914 dp phone gives width 411 and height 64.
     */
    public final r4.g_2 getAdaptiveBannerSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // The cast truncates, so a 1080 px screen at density 2.625 gives 411.43, which becomes 411
        // dp.
        int widthDp = (int) (widthPixels / displayMetrics.density);

        // anchored adaptive size: height is bounded by 15% of the screen height
        Context context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        Resources resources = context.getResources();
        DisplayMetrics screenMetrics;
        Configuration configuration;
        int screenHeightDp;
        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                && (configuration = resources.getConfiguration()) != null) {
            // the requested orientation is always the current one
            screenHeightDp = Math.round(screenMetrics.heightPixels / screenMetrics.density);
        } else {
            screenHeightDp = -1;
        }
        r4.g_2 adSize;
        // Only the missing resources, metrics or configuration case reaches this, and it falls
        // back to r4.g_2.i.
        if (screenHeightDp == -1) {
            adSize = r4.g_2.i;
        } else {
            // Example: 914 dp tall gives min(90, 137) = 90. A landscape phone 411 dp tall gives
            // min(90, 62) = 62.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int height;
            // Wider screens scale the 728x90 shape, middle widths the 468x60 shape, and narrow
            // ones the 320x50 shape. Widths just past each step get fixed heights of 81 and 68.
            // Example: 800 dp gives round(800 / 728 * 90) = 99.
            if (widthDp > 655) {
                height = Math.round((widthDp / 728.0F) * 90.0F);
            } else if (widthDp > 632) {
                height = 81;
            } else if (widthDp > 526) {
                height = Math.round((widthDp / 468.0F) * 60.0F);
            } else if (widthDp > 432) {
                height = 68;
            } else {
                // Example: 411 dp gives round(411 / 320 * 50) = round(64.22) = 64.
                height = Math.round((widthDp / 320.0F) * 50.0F);
            }
            // The cap is applied before the floor, so the height is never below 50 even on short
            // screens. Examples: 800 dp wide with a cap of 90 gives 90. 914 dp wide in landscape
            // with a cap of 62 gives 62, not 113.
            adSize = new r4.g_2(widthDp, Math.max(Math.min(height, maxHeight), 50));
        }
        adSize.n = true;
        return adSize;
    }


    // Ad load methods
    public void loadInterstitialAd(Context context) {
        Log.e("Kp_inter_load", "loadInterstitialAd");
        // Only show or fail lets a new request start, so repeated calls while one is loading or
        // already loaded do nothing.
        if (!interstitialState.equals("show") && !interstitialState.equals("fail")) {
            Log.e("admobInt", "admobInt return");
            return;
        }
        r4.f_2.a_2 adRequestBuilder = new r4.f_2.a_2();
        r4.f_2 adRequest = new r4.f_2(adRequestBuilder);
        Log.e("admobInt", "Send request");
        // Set before the request is sent so that any call arriving before a callback returns
        // early.
        interstitialState = "loading";
        // The a callback marks the state fail and clears the field, so the next call can retry.
        // The b callback stores the result and marks it loaded, ready for showInterstitial.
        c5.a_2.a(context, interstitialAdUnitIds[0], adRequest, new c5.b_2() {

            public void a(r4.m_2 error) {
                Log.e("admobInt", "load fail");
                interstitialState = "fail";
                interstitialAd = null;
                Log.e("Kp_inter_load", "onAdFailedToLoad: " + error.b);
            }

            public void b(Object object){
                c5.a_2 interstitialAds = (c5.a_2) object;
                interstitialState = "loaded";
                Log.e("admobInt", "loaded");
                interstitialAd = interstitialAds;
                Log.e("Kp_inter_load", "onAdLoaded: Done");
            }


        });
    }

    /**
     * Unlike loadInterstitialAd, this has no state check and always sends a request. It then calls
     * next once per outcome, so the splash screen can move on after a success or a failure.
     */
    public void loadSplashInterstitialAd(Context context, AdCallback next) {
        Log.e("Kp_inter_load", "loadInterstitialAd");

        r4.f_2.a_2 adRequestBuilder = new r4.f_2.a_2();
        r4.f_2 adRequest = new r4.f_2(adRequestBuilder);
        interstitialState = "loading";
        Log.e("admobInt", "splash request");
        c5.a_2.a(
                context,
                interstitialAdUnitIds[0],
                adRequest,
                new c5.b_2() {
                    public void a(r4.m_2 error) {
                        interstitialState = "fail";
                        Log.e("admobInt", "splash onAdFailedToLoad");

                        splashFailed = true;
                        interstitialAd = null;
                        Log.e("Kp_inter_load", "onAdFailedToLoad: loadInterstitialSplashAd " + error.b);
                        Log.e("pol_load_256_", "onAdFailedToLoad next: " + splashFailed);
                        // On failure, next runs 1800 ms later on the main looper. splashFailed is
                        // cleared only after next has run, so an interstitial attempt made inside
                        // next skips the progress dialog.
                        if (splashFailed) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    if (next != null) {
                                        next.callbackCall();
                                    }
                                    splashFailed = false;
                                    Log.e("pol_load_258_", "onAdFailedToLoad next: " + splashFailed);
                                }
                            }, 1800);
                        } else if (next != null) {
                            next.callbackCall();
                        }
                    }

                    public void b(Object object){
                        c5.a_2 interstitialAds = (c5.a_2) object;
                        interstitialState = "loaded";
                        Log.e("admobInt", "splash loaded");
                        interstitialAd = interstitialAds;
                        Log.e("pol_load_265_", "onAdFailedToLoad next: " + splashFailed);
                        Log.e("Kp_inter_load", "onAdLoaded loadInterstitialSplashAd: Done");
                        // On success, next runs at once with interstitialAd already set, so the
                        // splash can show the ad straight away.
                        if (next != null) {
                            next.callbackCall();
                        }
                    }



                }
        );
    }
    /**
     * Fills an inflated native layout from nativeAd and swaps it into view. Each optional asset
     * that is null hides its view. The nativeType parameter is the layout type, not the static
     * flag: type 1 also wires the media view, and type 2 keeps the icon's layout visibility.
     */
    public final void populateNativeAdView(ViewGroup view, g5.b_2 nativeAd, View inflateView, int nativeType) {
        ((Button) inflateView.findViewById(R.id.ad_call_to_action)).setBackgroundColor(Color.parseColor("#" + primaryColor));
        ((TextView) inflateView.findViewById(R.id.adText)).setBackgroundColor(Color.parseColor("#" + primaryColor));
        ((TextView) inflateView.findViewById(R.id.ad_headline)).setTextColor(Color.parseColor("#" + headlineColor));
        ((TextView) inflateView.findViewById(R.id.ad_body)).setTextColor(Color.parseColor("#" + bodyColor));
        // Only layouts that contain the placeholder have the space card, so the lookup guards
        // against layouts without it.
        if (inflateView.findViewById(R.id.ll_space) != null) {
            ((CardView) inflateView.findViewById(R.id.ll_space_card)).setCardBackgroundColor(Color.parseColor("#" + spaceCardColor));
        }
        ((CardView) inflateView.findViewById(R.id.adview_card)).setCardBackgroundColor(Color.parseColor("#" + cardBackgroundColor));
        NativeAdView adView = inflateView.findViewById(R.id.adview);
        adView.setVisibility(View.VISIBLE);


        adView.setHeadlineView(inflateView.findViewById(R.id.ad_headline));
        adView.setBodyView(inflateView.findViewById(R.id.ad_body));
        adView.setCallToActionView(inflateView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(inflateView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(inflateView.findViewById(R.id.ad_price));
        adView.setStarRatingView(inflateView.findViewById(R.id.ad_stars));
        adView.setStoreView(inflateView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(inflateView.findViewById(R.id.ad_advertiser));

        // Only type 1 registers a media view. The block reads the media content's fields under the
        // controller's lock and attaches an empty listener when one is present; exceptions from
        // that read are logged, not thrown.
        if (nativeType == 1) {
            adView.setMediaView(inflateView.findViewById(R.id.ad_media));
            adView.getMediaView().setMediaContent(nativeAd.e());
            x2_2 mediaContent = (x2_2) nativeAd.e();
            try {
                if (mediaContent.a.e() != null) {
                    mediaContent.b.b(mediaContent.a.e());
                }
            } catch (RemoteException e) {
                ke0.e("Exception occurred while getting video controller", e);
            }
            r4.r_2 videoController = mediaContent.b;
            boolean hasVideoContent;
            synchronized (videoController.a) {
                hasVideoContent = videoController.b != null;
            }
            if (hasVideoContent) {
                videoController.a(new r4.r_2.a_2() {
                    @Override
                    public void a() {}
                });
            }
        }

        n70 nativeAdImpl = (n70) nativeAd;
        String headline;
        try {
            // A RemoteException leaves the headline null, and setText(null) shows empty text
            // rather than failing.
            headline = nativeAdImpl.a.s();
        } catch (RemoteException e) {
            ke0.e("", e);
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);

        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
            // For type 2 the drawable is set, but visibility is left as the small layout declares
            // it.
            if (nativeType != 2) {
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.f());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        // Checked case by case, the rating shows exactly when nativeAd.g() is non-null and the
        // type is not 3. Type 2 with a rating shows it, type 3 never does, and type 1 shows it
        // whenever it exists.
        if ((nativeType == 2 || nativeType == 3 || nativeAd.g() == null) &&
                (nativeType != 2 || nativeAd.g() == null)) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser text is filled when present, but the line after hides the view in every
        // case.
        if (nativeAd.b() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());

        }
        adView.getAdvertiserView().setVisibility(View.GONE);
        // Called after all asset views are registered, so the native ad view binds to the complete
        // set.
        adView.setNativeAd(nativeAd);

        // Clearing first matters because inflateView may already be a child of view through
        // attachNativeView. addView would throw for a child that still has a parent.
        view.removeAllViews();
        view.addView(inflateView);
    }

    /**
     * Same filling as populateNativeAdView without any media view. showBannerAd always passes type
     * 3, so the star rating stays hidden here.
     */
    public final void populateBannerAdView(ViewGroup view, g5.b_2 bannerAd, View inflateView, int nativeType) {
        ((Button) inflateView.findViewById(R.id.ad_call_to_action)).setBackgroundColor(Color.parseColor("#" + primaryColor));
        ((TextView) inflateView.findViewById(R.id.adText)).setBackgroundColor(Color.parseColor("#" + primaryColor));
        ((TextView) inflateView.findViewById(R.id.ad_headline)).setTextColor(Color.parseColor("#" + headlineColor));
        ((TextView) inflateView.findViewById(R.id.ad_body)).setTextColor(Color.parseColor("#" + bodyColor));
        if (inflateView.findViewById(R.id.ll_space) != null) {
            ((CardView) inflateView.findViewById(R.id.ll_space_card)).setCardBackgroundColor(Color.parseColor("#" + spaceCardColor));
        }
        ((CardView) inflateView.findViewById(R.id.adview_card)).setCardBackgroundColor(Color.parseColor("#" + cardBackgroundColor));
        NativeAdView adView = inflateView.findViewById(R.id.adview);
        adView.setVisibility(View.VISIBLE);


        adView.setHeadlineView(inflateView.findViewById(R.id.ad_headline));
        adView.setBodyView(inflateView.findViewById(R.id.ad_body));
        adView.setCallToActionView(inflateView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(inflateView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(inflateView.findViewById(R.id.ad_price));
        adView.setStarRatingView(inflateView.findViewById(R.id.ad_stars));
        adView.setStoreView(inflateView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(inflateView.findViewById(R.id.ad_advertiser));


        n70 bannerAdImpl = (n70) bannerAd;
        String headline;
        try {
            headline = bannerAdImpl.a.s();
        } catch (RemoteException e) {
            ke0.e("", e);
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);

        if (bannerAd.c() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(bannerAd.c());
        }

        if (bannerAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(bannerAd.d());
        }

        if (bannerAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(bannerAdImpl.c.b);
            if (nativeType != 2) {
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (bannerAd.f() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(bannerAd.f());
        }

        if (bannerAd.h() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(bannerAd.h());
        }

        // Unlike the native version, types 2 and 3 always hide the rating here.
        if (nativeType == 2 || nativeType == 3 || bannerAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(bannerAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (bannerAd.b() != null) {
            ((TextView) adView.getAdvertiserView()).setText(bannerAd.b());

        }
        adView.getAdvertiserView().setVisibility(View.GONE);
        adView.setNativeAd(bannerAd);

        view.removeAllViews();
        view.addView(inflateView);
    }
    /**
     * Precondition: interstitialAd is non-null, which both callers in showInterstitial check. With
     * the dialog, the show happens when the one-second timer finishes. The field is read at that
     * moment, not when the timer starts.
     */
    public final void showInterstitialWithProgress(Activity activity ){
        if (beforeInterstitialDialogEnabled == 1&&!splashFailed) {
            Log.e("Kp_inter_load", "onAdLoaded: app_dialogBeforeAdShow");
            // A new dialog replaces the field on each call; only the latest one is dismissed by
            // the timer.
            progressDialog = new Dialog(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflate the layout for the dialog
            View dialogView = inflater.inflate(R.layout.ad_progress_dialog, null);

            // Set the dialog view
            progressDialog.setContentView(dialogView);

            progressDialog.setCancelable(false);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Make the background transparent

            // Show the progress dialog
            progressDialog.show();
            // A 1000 ms run with a 1000 ms interval, so onFinish fires once after about one second
            // and onTick does nothing.
            new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    progressDialog.dismiss();
                    // Show the ad after the progress dialog is dismissed
                    interstitialAd.d(activity);

                }
            }.start();

        } else {
            interstitialAd.d(activity);

        }
    }

    /**
     * Preloads one native ad into preloadedNativeAd for the next showNativeAds call. It runs only
     * when ads are on, the static nativeType flag is 1, and nativeState is show or fail. The
     * loader is built on nativeAdUnitIds[0] with media options, and success moves the state to
     * loaded.
     */
    public void loadNativeAd(Activity mainActivity, int nativeType) {
        if (adsEnabled != 1 || AdManager.nativeType != 1) return;
        if (!nativeState.equals("show") && !nativeState.equals("fail")) return;

        // Initialize AdLoader builder
        String adUnitId = nativeAdUnitIds[0];
        o5.k_2.l(mainActivity, "context cannot be null");
        y4.q_2 adSdkContext = y4.s_2.a.c;
        q40 adRequestOptions = new q40();
        j0_2 adLoaderProxy = (j0_2) new y4.l_2(adSdkContext, mainActivity, adUnitId, adRequestOptions).d(mainActivity, false);
        g5.b_2.c_2 preloadCallback = new g5.b_2.c_2() {
            @Override
            public void a(g5.b_2 nativeAd) {
                Log.e("admobNative", "loaded:  ");
                nativeState = "loaded";
                preloadedNativeAd = nativeAd;
            }
        };
        try {
            // Each RemoteException while configuring the loader is logged and the build continues,
            // so a failed step leaves that piece unset rather than aborting the load.
            adLoaderProxy.j1(new o70(preloadCallback));
        } catch (RemoteException e) {
            ke0.h("Failed to add google native ad listener", e);
        }
        r4.s_2.a_2 videoOptionsBuilder = new r4.s_2.a_2();
        r4.s_2 videoOptions = new r4.s_2(videoOptionsBuilder);
        try
        {
            // The native loaders pass video options here through o3_2. The native-banner loaders
            // pass null in the same slot.
            adLoaderProxy.O0(new lw(4, false, -1, false, 1, new o3_2(videoOptions), false, 0));
        }
        catch (RemoteException e)
        {
            ke0.h("Failed to specify native ad options", e);
        }

        // Set the ad listener to handle callbacks
        NativeLoadListener nativeLoadListener = new NativeLoadListener(this);
        try
        {
            adLoaderProxy.M0(new q3_2(nativeLoadListener));
        }
        catch (RemoteException e)
        {
            ke0.h("Failed to set AdListener.", e);
        }
        r4.e_2 adLoader;
        try
        {
            // If building the loader throws, a loader around a3_2 of a fresh b3_2 is used instead,
            // so the request code below still has an object to work with.
            adLoader = new r4.e_2(mainActivity, adLoaderProxy.a(), y3_2.a);
        }
        catch (RemoteException ex2)
        {
            ke0.e("Failed to build AdLoader.", ex2);
            b3_2 fallbackAdData = new b3_2();
            adLoader = new r4.e_2(mainActivity, new a3_2(fallbackAdData), y3_2.a);
        }
        // Load a fresh ad
        Log.e("admobNative", "loading:  ");
        // Set just before the request so that further calls return at the state check until a
        // callback moves it on.
        nativeState = "loading";
        i2_2 adRequestBuilder = new i2_2();
        adRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        j2_2 adRequest = new j2_2(adRequestBuilder);
        xt.c(adLoader.b);
        // When both flag reads are true, the request goes through yd0.b.execute and the method
        // returns. Otherwise it is sent directly, with a RemoteException only logged.
        if ((Boolean) iv.c.e()) {
            if ((Boolean) y4.t_2.a.d.a(xt.I7)) {
                yd0.b.execute(new r4.t_2(adLoader, adRequest));
                return;
            }
        }
        try {
            adLoader.c.d3(adLoader.a.a(adLoader.b, adRequest));
        } catch (RemoteException e2) {
            ke0.e("Failed to load ad.", e2);
        }

    }

    /**
     * Starts an adaptive banner load into a fresh view kept in bannerAdView, sized by
     * getAdaptiveBannerSize. Only show or fail lets it start. Failure clears the view and marks
     * the state fail; success only marks it loaded, since the view was stored up front.
     */
    public void preloadBannerAd(Activity mainActivity) {
        if (!bannerState.equals("show") && !bannerState.equals("fail")) {
            return;
        }

        bannerAdView = new r4.i_2(mainActivity);
        r4.f_2.a_2 adRequestBuilder = new r4.f_2.a_2();
        r4.f_2 adRequest = new r4.f_2(adRequestBuilder);
        Log.e("admobBanner", "loading:  ");
        bannerState = "loading";
        bannerAdView.setAdUnitId(bannerAdUnitIds[0]);

        r4.g_2 adSize = getAdaptiveBannerSize(mainActivity);
        Log.e("pol_zxc","preloadBannerAds: "+adSize);
        bannerAdView.setAdSize(adSize);
        // The listener is attached after the request is issued. Its only methods with bodies are
        // c, for failure, and e, for loaded; the rest are empty.
        bannerAdView.a(adRequest);
        bannerAdView.setAdListener(new r4.c_2() {

            public void Q() {
            }

            public void c(r4.m_2 adError) {
                Log.e("admobBanner", "fail:  ");
                bannerState = "fail";
                bannerAdView = null;
            }

            public void e() {
                Log.e("admobBanner", "loaded:  ");
                bannerState = "loaded";

            }

            public void d() {
            }

            public void b() {
            }

            public void f() {
            }
        });
    }
    /**
     * Preloads a native-banner ad into preloadedBannerAd. It runs only when ads are on, bannerType
     * is 1, and bannerState is show or fail. It uses the native unit id and no video options, and
     * otherwise follows the same loader steps as loadNativeAd.
     */
    public final void showBannerAdWithPreload(Activity mainActivity) {
        if (adsEnabled != 1 || bannerType != 1) return;
        if (!bannerState.equals("show") && !bannerState.equals("fail")) return;

        // Initialize AdLoader builder

        String adUnitId = nativeAdUnitIds[0];
        o5.k_2.l(mainActivity, "context cannot be null");
        y4.q_2 adSdkContext = y4.s_2.a.c;
        q40 adRequestOptions = new q40();
        j0_2 adLoaderProxy = (j0_2) new y4.l_2(adSdkContext, mainActivity, adUnitId, adRequestOptions).d(mainActivity, false);
        g5.b_2.c_2 preloadCallback = new g5.b_2.c_2() {
            @Override
            public void a(g5.b_2 nativeAd) {
                preloadedBannerAd = nativeAd;
                Log.e("admobBanner", "loaded:  ");
                bannerState = "loaded";
            }
        };
        try {
            adLoaderProxy.j1(new o70(preloadCallback));
        } catch (RemoteException e) {
            ke0.h("Failed to add google native ad listener", e);
        }
        try
        {
            adLoaderProxy.O0(new lw(4, false, -1, false, 1, null, false, 0));
        }
        catch (RemoteException e)
        {
            ke0.h("Failed to specify native ad options", e);
        }
        // Set the ad listener to handle callbacks
        BannerLoadListener nativeLoadListener = new BannerLoadListener(this);
        try
        {
            adLoaderProxy.M0(new q3_2(nativeLoadListener));
        }
        catch (RemoteException e)
        {
            ke0.h("Failed to set AdListener.", e);
        }
        r4.e_2 adLoader;
        try
        {
            adLoader = new r4.e_2(mainActivity, adLoaderProxy.a(), y3_2.a);
        }
        catch (RemoteException ex2)
        {
            ke0.e("Failed to build AdLoader.", ex2);
            b3_2 fallbackAdData = new b3_2();
            adLoader = new r4.e_2(mainActivity, new a3_2(fallbackAdData), y3_2.a);
        }
        // Load a fresh ad
        Log.e("admobBanner", "loading:  ");
        bannerState = "loading";
        i2_2 adRequestBuilder = new i2_2();
        adRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        j2_2 adRequest = new j2_2(adRequestBuilder);
        xt.c(adLoader.b);
        if ((Boolean) iv.c.e()) {
            if ((Boolean) y4.t_2.a.d.a(xt.I7)) {
                yd0.b.execute(new r4.t_2(adLoader, adRequest));
                return;
            }
        }
        try {
            adLoader.c.d3(adLoader.a.a(adLoader.b, adRequest));
        } catch (RemoteException e2) {
            ke0.e("Failed to load ad.", e2);
        }
    }


    // ***********************************************************************************
    //############################  PUBLIC METHODS FOR THE APP ###############################

    public void parseMoreApps(JSONArray adItemsArray) {
        // Rebuilds moreApps from the given array. Fields are copied as strings, so rating and
        // downloads stay text until showCustomNativeAd reads them. The first JSONException is
        // logged and stops the loop, keeping earlier entries. moreAppIndex is not reset here.
        try {
            List<AdItem> moreApps = AdManager.moreApps;
            if (moreApps != null) {
                moreApps.clear();
            }
            for (int i = 0; i < adItemsArray.length(); i++) {
                JSONObject adItem = adItemsArray.getJSONObject(i);
                AdItem adItemObj = new AdItem();
                // The value is discarded, but getInt still throws when ad_id is missing or not
                // numeric, so every entry needs that key.
                adItem.getInt("ad_id");
                adItemObj.appName = adItem.getString("app_name");
                adItemObj.packageName = adItem.getString("app_packageName");
                adItemObj.logo = adItem.getString("app_logo");
                adItemObj.banner = adItem.getString("app_banner");
                adItemObj.description = adItem.getString("app_shortDecription");
                adItemObj.rating = adItem.getString("app_rating");

                adItemObj.downloads = adItem.getString("app_download");
                // Discarded too, yet still required: a missing app_AdFormat key ends the parse at
                // this entry.
                adItem.getString("app_AdFormat");

                moreApps.add(adItemObj);
            }
        } catch (JSONException e) {
            Log.e("kp_log_1111", "onResponse: "+e.toString() );
        }

    }

    /**
     * Round-robin over moreApps. With 3 entries, calls return 0, 1, 2, then 0. The wrap triggers
     * only on equality, so the index must stay at or below the list size, and an empty list makes
     * get(0) throw. Callers check size first.
     */
    public AdItem getNextMoreApp() {
        if (moreAppIndex == moreApps.size()) {
            moreAppIndex = 0;
        }

        AdItem moreApp = moreApps.get(moreAppIndex);
        moreAppIndex += 1;
        return moreApp;
    }

    //______________________ SHOW ADS ___________________//
    public void showNativeAds(Activity activity, ViewGroup view, ImageView spaceImg, int nativeType) {
        // The layout is chosen by the parameter: type 1 medium, 2 small, 3 banner.
        // attachNativeView may place it at once as a placeholder, and adjustAdHeight sizes the
        // container for type 1 before any ad arrives.
        View inflateView = inflateAdLayout(activity, view, nativeType);

        attachNativeView(inflateView, view);

        adjustAdHeight(activity, view, nativeType);


        if (adsEnabled != 0) {
            if (AdManager.nativeType != 0) {
                if (AdManager.nativeType == 1) {
                    // With the static flag at 1, no custom fallback, no placeholder and an empty
                    // first native unit id, the optional spaceImg is shown in place of the
                    // container and nothing is requested.
                    if (customNativeEnabled == 0 && nativeSpaceEnabled == 0 && nativeAdUnitIds[0].isEmpty()) {
                        Log.e("Kp_pol_ap3", "showNativeAds: ");
                        if (spaceImg!=null) {
                            spaceImg.setVisibility(View.VISIBLE);
                        }
                        view.setVisibility(View.GONE);
                        return;
                    }
                }

                // A preloaded ad is used at once, the buffer is emptied, and loadNativeAd refills
                // it for the next call.
                if (preloadedNativeAd != null) {
                    populateNativeAdView(view, preloadedNativeAd, inflateView, nativeType);
                    preloadedNativeAd = null;
                    Log.e("admobNative", "show:  ");
                    nativeState = "show";
                    loadNativeAd(activity, nativeType);
                } else {
                    // No preloaded ad but free to load: an on-demand request fills this container
                    // when it arrives and then starts a preload through loadNativeAd.
                    if (nativeState.equals("show") || nativeState.equals("fail")) {
                        String adUnitId = nativeAdUnitIds[0];
                        o5.k_2.l(activity, "context cannot be null");
                        y4.q_2 adSdkContext = y4.s_2.a.c;
                        q40 adRequestOptions = new q40();
                        j0_2 adLoaderProxy = (j0_2) new y4.l_2(adSdkContext, activity, adUnitId, adRequestOptions).d(activity, false);
                        g5.b_2.c_2 loadCallback = new g5.b_2.c_2() {
                            @Override
                            public void a(g5.b_2 nativeAd) {
                                Log.e("aks", "load 1st native:  ");
                                // An ad that arrives after the activity is finishing, destroyed or
                                // recreating is released with a() instead of being shown, and
                                // nativeState goes back to "show" so later loads can start.
                                if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                                    if (preloadedNativeAd != null) {
                                        preloadedNativeAd.a();
                                    }
                                    Log.e("admobNative", "loaded: 1 ");
                                    nativeState = "loaded";
                                    preloadedNativeAd = nativeAd;
                                    // The ad sits briefly in the buffer and is cleared right after
                                    // populating, so the buffer does not keep the ad shown here.
                                    populateNativeAdView(view, nativeAd, inflateView, nativeType);
                                    preloadedNativeAd = null;
                                    Log.e("admobNative", "show:  ");
                                    nativeState = "show";
                                    loadNativeAd(activity, nativeType);
                                    return;
                                }
                                nativeState = "show";
                                nativeAd.a();
                            }
                        };
                        try {
                            adLoaderProxy.j1(new o70(loadCallback));
                        } catch (RemoteException e) {
                            ke0.h("Failed to add google native ad listener", e);
                        }
                        r4.s_2.a_2 videoOptionsBuilder = new r4.s_2.a_2();
                        r4.s_2 videoOptions = new r4.s_2(videoOptionsBuilder);
                        try {
                            adLoaderProxy.O0(new lw(4, false, -1, false, 1, new o3_2(videoOptions), false, 0));
                        } catch (RemoteException e) {
                            ke0.h("Failed to specify native ad options", e);
                        }
                        // The show listener receives the container and layout type, so load events
                        // can act on this specific view.
                        NativeShowListener nativeShowListener = new NativeShowListener(this, nativeType, view);
                        try {
                            adLoaderProxy.M0(new q3_2(nativeShowListener));
                        } catch (RemoteException e) {
                            ke0.h("Failed to set AdListener.", e);
                        }
                        r4.e_2 adLoader;
                        try {
                            adLoader = new r4.e_2(activity, adLoaderProxy.a(), y3_2.a);
                        } catch (RemoteException e) {
                            ke0.e("Failed to build AdLoader.", e);
                            b3_2 fallbackAdData = new b3_2();
                            adLoader = new r4.e_2(activity, new a3_2(fallbackAdData), y3_2.a);
                        }
                        Log.e("kp_new", "onAdLoaded native : AdRequest" + nativeType);
                        Log.e("admobNative", "loading:");
                        nativeState = "loading";
                        i2_2 adRequestBuilder = new i2_2();
                        adRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                        j2_2 adRequest = new j2_2(adRequestBuilder);
                        xt.c(adLoader.b);
                        if ((Boolean) iv.c.e()) {
                            if ((Boolean) y4.t_2.a.d.a(xt.I7)) {
                                yd0.b.execute(new r4.t_2(adLoader, adRequest));
                                return;
                            }
                        }
                        try {
                            adLoader.c.d3(adLoader.a.a(adLoader.b, adRequest));
                        } catch (RemoteException e) {
                            ke0.e("Failed to load ad.", e);
                        }
                    } else {
                        // A load is already running, or its result is buffered elsewhere. Layout
                        // types other than 3 fall back to a custom promotion card when
                        // customNativeEnabled is 1.
                        Log.e("admobInt", "admobNative return");
                        if (nativeType != 3) {
                            if (customNativeEnabled == 1) {
                                Log.e("pol_zxc6", "getCustomView: " + nativeType);
                                showCustomNativeAd(activity, view, nativeType);
                                return;
                            }
                        }

                        // With no placeholder to keep, the container is hidden; with placeholders
                        // on, the empty space card stays visible.
                        if (nativeSpaceEnabled == 0) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            }
        }

        // Reached when ads are off or the static native flag is 0.
        Log.e("pol_ap1", "showNativeAds: ");
        if (nativeSpaceEnabled == 0) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a banner into view. bannerType 2 uses the adaptive banner view, bannerType 1 uses a
     * native-banner ad filled into the type 3 layout, and 0 shows nothing. bannerEnabled only
     * controls the placeholder and the final hide; the loading paths below run whenever adsEnabled
     * is on and bannerType is not 0.
     */
    public void showBannerAd(Activity activity, ViewGroup view) {
        View inflateView = inflateAdLayout(activity, view, 3);
        // With banners enabled, the layout is attached at once with its space card visible, so the
        // slot keeps its size while an ad loads.
        if (bannerEnabled == 1 && adsEnabled == 1) {
            if (inflateView.findViewById(R.id.ll_space) != null) {
                ((LinearLayout) inflateView.findViewById(R.id.ll_space)).setVisibility(View.VISIBLE);
                ((CardView) inflateView.findViewById(R.id.ll_space_card)).setCardBackgroundColor(Color.parseColor("#" + spaceCardColor));
            }
            view.removeAllViews();
            view.addView(inflateView);
        } else {
            if (adsEnabled == 0) {
                view.setVisibility(View.GONE);
            }
            if (inflateView.findViewById(R.id.ll_space) != null) {
                ((LinearLayout) inflateView.findViewById(R.id.ll_space)).setVisibility(View.GONE);
            }
        }

        if (adsEnabled != 0) {
            if (bannerType != 0) {
                if (bannerType == 2) {
                    // adaptive banner
                    if (adsEnabled != 0 && bannerType == 2) {
                        FrameLayout bannerContainer = inflateView.findViewById(R.id.banner_container);
                        view.removeAllViews();
                        view.addView(inflateView);
                        // A stored view is moved into the container and the field is cleared, so
                        // the view has one owner. Because the field is set when a load starts, the
                        // view may still be loading when it is shown here. A new preload starts
                        // right after.
                        if (bannerAdView != null) {
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(bannerAdView);
                            bannerAdView = null;
                            Log.e("admobBanner", "show:  ");
                            if (inflateView.findViewById(R.id.ll_space) != null) {
                                ((LinearLayout) inflateView.findViewById(R.id.ll_space)).setVisibility(View.GONE);
                            }
                            bannerState = "show";
                            preloadBannerAd(activity);
                        } else {
                            // No stored view: a new one is created and loaded into the field.
                            // AdaptiveBannerListener receives the container and layouts to handle
                            // the result.
                            bannerAdView = new r4.i_2(activity);
                            r4.f_2.a_2 adRequestBuilder = new r4.f_2.a_2();
                            r4.f_2 adRequest = new r4.f_2(adRequestBuilder);
                            bannerAdView.setAdUnitId(bannerAdUnitIds[0]);
                            r4.g_2 adSize = getAdaptiveBannerSize(activity);
                            bannerAdView.setAdSize(adSize);
                            bannerAdView.a(adRequest);
                            bannerAdView.setAdListener(new AdaptiveBannerListener(this, view, inflateView, bannerContainer, activity));
                        }
                    } else {
                        inflateView.setVisibility(View.GONE);
                    }
                    return;
                }

                // native banner
                if (preloadedBannerAd != null) {
                    Log.e("Aks", "Native Banner : Banner preload display3");
                    populateBannerAdView(view, preloadedBannerAd, inflateView, 3);
                    preloadedBannerAd = null;
                    Log.e("admobBanner", "show:  ");
                    bannerState = "show";
                    showBannerAdWithPreload(activity);
                } else {
                    // This on-demand request does not check bannerState first, unlike the native
                    // path in showNativeAds.
                    String adUnitId = nativeAdUnitIds[0];
                    o5.k_2.l(activity, "context cannot be null");
                    y4.q_2 adSdkContext = y4.s_2.a.c;
                    q40 adRequestOptions = new q40();
                    j0_2 adLoaderProxy = (j0_2) new y4.l_2(adSdkContext, activity, adUnitId, adRequestOptions).d(activity, false);
                    g5.b_2.c_2 loadCallback = new g5.b_2.c_2() {
                        @Override
                        public void a(g5.b_2 nativeAd) {
                            // An ad arriving after the activity is finishing, destroyed or
                            // recreating is released with a() and the state returns to show.
                            // Otherwise it fills the layout and starts the next preload.
                            if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                                if (preloadedBannerAd != null) {
                                    preloadedBannerAd.a();
                                }
                                preloadedBannerAd = nativeAd;
                                Log.e("admobBanner", "loaded:  ");
                                bannerState = "loaded";
                                Log.e("kp_new", " banner : Display3");
                                populateBannerAdView(view, preloadedBannerAd, inflateView, 3);
                                preloadedBannerAd = null;
                                Log.e("admobBanner", "show:  ");
                                bannerState = "show";
                                showBannerAdWithPreload(activity);
                                return;
                            }
                            bannerState = "show";
                            nativeAd.a();
                        }
                    };
                    try {
                        adLoaderProxy.j1(new o70(loadCallback));
                    } catch (RemoteException e) {
                        ke0.h("Failed to add google native ad listener", e);
                    }
                    Log.e("Aks", "Banner 1st time: Request3");
                    try {
                        adLoaderProxy.O0(new lw(4, false, -1, false, 1, null, false, 0));
                    } catch (RemoteException e) {
                        ke0.h("Failed to specify native ad options", e);
                    }
                    BannerShowListener bannerShowListener = new BannerShowListener(this, 3, view);
                    try {
                        adLoaderProxy.M0(new q3_2(bannerShowListener));
                    } catch (RemoteException e) {
                        ke0.h("Failed to set AdListener.", e);
                    }
                    r4.e_2 adLoader;
                    try {
                        adLoader = new r4.e_2(activity, adLoaderProxy.a(), y3_2.a);
                    } catch (RemoteException e) {
                        ke0.e("Failed to build AdLoader.", e);
                        b3_2 fallbackAdData = new b3_2();
                        adLoader = new r4.e_2(activity, new a3_2(fallbackAdData), y3_2.a);
                    }
                    Log.e("admobBanner", "loading:  ");
                    bannerState = "loading";
                    Log.e("kp_new", "onAdLoaded banner : AdRequest3");
                    i2_2 adRequestBuilder = new i2_2();
                    adRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                    j2_2 adRequest = new j2_2(adRequestBuilder);
                    xt.c(adLoader.b);
                    if ((Boolean) iv.c.e()) {
                        if ((Boolean) y4.t_2.a.d.a(xt.I7)) {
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
                return;
            }
        }
        // Reached when ads are off or bannerType is 0. The container is hidden only if banners are
        // disabled too.
        if (bannerEnabled == 0) {
            view.setVisibility(View.GONE);
        }
    }




    // ************************************************************************
    // ****** HIDDEN METHOD USED WITHIN THIS CLASS FOR LOWER CODE  ***********
    // ************************************************************************

    public final View inflateAdLayout(Activity activity, ViewGroup view, int nativeType) {
        // Chooses the layout by the type parameter: 1 medium, 2 small, 3 a banner layout picked by
        // the static bannerType, and anything else the medium layout. The view is inflated without
        // a parent and is not attached here.
        View inflateView = null;
        if (nativeType == 1) {
            inflateView = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);

        } else if (nativeType == 2) {
            inflateView = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
        } else if (nativeType == 3) {
            if(bannerType==1) {
                inflateView = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_small_banner, null);
            }else{
                inflateView = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_bannerad, null);
            }
        } else {
            inflateView = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);
            adjustAdHeight(activity, view, nativeType);
        }
        return inflateView;
    }

    public final void attachNativeView(View inflateView, ViewGroup view) {
        // With placeholders on, the empty layout is attached now with its space card showing, so
        // the slot keeps its size until an ad fills it. Otherwise the space card is hidden and the
        // layout is left unattached; the container is hidden only when ads are off.
        if (nativeSpaceEnabled == 1 && adsEnabled == 1) {
            if (inflateView.findViewById(R.id.ll_space) != null) {
                ((LinearLayout) inflateView.findViewById(R.id.ll_space)).setVisibility(View.VISIBLE);
                ((CardView) inflateView.findViewById(R.id.ll_space_card)).setCardBackgroundColor(Color.parseColor("#" + spaceCardColor));
            }
            view.removeAllViews();
            view.addView(inflateView);
        } else {
            if (adsEnabled == 0) {
                view.setVisibility(View.GONE);
            }
            if (inflateView.findViewById(R.id.ll_space) != null) {
                ((LinearLayout) inflateView.findViewById(R.id.ll_space)).setVisibility(View.GONE);
            }
        }
    }

    public final void adjustAdHeight(Activity activity, ViewGroup view, int nativeType) {


        // Only type 1 changes size: the container height becomes 40 percent of the screen height
        // in pixels, using integer math, so 2340 px gives 936 px. These params replace the
        // container's existing ones, so its parent must accept FrameLayout.LayoutParams.
        if (nativeType == 1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (activity.getResources().getDisplayMetrics().heightPixels * 40 / 100));

            view.setLayoutParams(layoutParams);
        }
    }


    public void showInterstitialIfEnabled(Activity mainActivity, AdCallback next,int counterNeeded) {

        // next is called without a null check here, unlike inside showInterstitial, so callers
        // must pass a callback.
        if (adsEnabled == 0 || interstitialEnabled == 0) {
            next.callbackCall();
        } else {
            showInterstitial(mainActivity, next,counterNeeded);

        }
    }
    public void showInterstitialIfFullyEnabled(Activity mainActivity, AdCallback next,int counterNeeded) {

        // Adds interstitialSecondaryEnabled as a second switch on top of the checks in
        // showInterstitialIfEnabled. Again, next must not be null.
        if (adsEnabled == 0 || interstitialEnabled == 0 || interstitialSecondaryEnabled == 0) {

            next.callbackCall();
        } else {
            showInterstitial(mainActivity, next,counterNeeded);

        }
    }

    public final void showCustomNativeAd(Activity activity, ViewGroup view, int nativeType) {

        // Builds a promotion card from the next moreApps entry and puts it in view. Layout type 2
        // uses the small card and every other type uses the medium card with the 40 percent
        // height. An empty list hides the container.
        if (moreApps.size() == 0) {
            view.setVisibility(View.GONE);
            return;
        }

        AdItem moreApp = getNextMoreApp();
        if (moreApp == null) {
            view.setVisibility(View.GONE);
            return;
        }

        Log.e("pol_zxc1", "getCustomView: " + nativeType);

        View customNativeView;
        if (nativeType == 1) {
            Log.e("pol_zxc2", "getCustomView: " + nativeType);
            customNativeView = activity.getLayoutInflater().inflate(R.layout.cust_med_native, null);
            adjustAdHeight(activity, view, nativeType);
        } else if (nativeType == 2) {
            Log.e("pol_zxc3", "getCustomView: " + nativeType);
            customNativeView = activity.getLayoutInflater().inflate(R.layout.cust_small_native, null);
        } else {
            Log.e("pol_zxc4", "getCustomView: " + nativeType);
            customNativeView = activity.getLayoutInflater().inflate(R.layout.cust_med_native, null);
            adjustAdHeight(activity, view, nativeType);
        }

        // Checked after the entry is taken, so the promotion index advances even when ads are off
        // and nothing is shown.
        if (adsEnabled == 0 || AdManager.nativeType == 0) {
            if (nativeSpaceEnabled == 0) {
                view.setVisibility(View.GONE);
            }

            return;
        }

        // setup colors for the ad card
        ((Button) customNativeView.findViewById(R.id.btn_install)).setBackgroundColor(Color.parseColor("#" + primaryColor));
        ((TextView) customNativeView.findViewById(R.id.adText)).setBackgroundColor(Color.parseColor("#" + primaryColor));
        ((TextView) customNativeView.findViewById(R.id.tv_appname)).setTextColor(Color.parseColor("#" + headlineColor));
        ((TextView) customNativeView.findViewById(R.id.tv_desc)).setTextColor(Color.parseColor("#" + bodyColor));
        ((LinearLayout) customNativeView.findViewById(R.id.adview)).setBackgroundColor(Color.parseColor("#" + cardBackgroundColor));

        //ADS
        ImageView iv_banner = customNativeView.findViewById(R.id.iv_banner);
        ImageView iv_icon = customNativeView.findViewById(R.id.iv_logo);
        TextView tv_appname = customNativeView.findViewById(R.id.tv_appname);
        LinearLayout ll_intall = customNativeView.findViewById(R.id.ll_app_panel);
        RatingBar ratingBar = customNativeView.findViewById(R.id.ad_stars);
        TextView tv_rating = customNativeView.findViewById(R.id.tv_rating);
        TextView tv_download = customNativeView.findViewById(R.id.tv_download);
        TextView tv_desc = customNativeView.findViewById(R.id.tv_desc);
        Button btn_install = customNativeView.findViewById(R.id.btn_install);

        /**
         * Animation
         */

        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // Load banner and logo images; drop the ad views when the banner fails to load
        try {
            // Wrapped in a try so that an exception from Glide only skips the images and the card
            // is still built.
            RequestBuilder<Drawable> bannerRequest = Glide.with(AdManager.activity).load(moreApp.banner);
            DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
            bannerRequest.diskCacheStrategy(cacheStrategy).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On banner failure, the whole container is emptied, removing the card added
                    // below. Returning false in both callbacks lets Glide go on with its own
                    // handling, including setting the drawable on success.
                    view.removeAllViews();
                    return false;
                }
            }).into(iv_banner);
            Glide.with(AdManager.activity).load(moreApp.logo).diskCacheStrategy(cacheStrategy).into(iv_icon);
        } catch (Exception ignored) {
        }

        // Fill ad card item
        if (!moreApp.packageName.contains("http")) {
            ((TextView) customNativeView.findViewById(R.id.tv_appname)).setText((moreApp.appName.split("/")[0]).trim());
        } else {
            ((TextView) customNativeView.findViewById(R.id.tv_appname)).setText("Play & Win Coins Daily.");
        }
        btn_install.setText(moreApp.packageName.contains("http") ? "Play Now" : "Install");
        // rating must parse as a float. A value such as "4.5" also shows as "(4.5)", while
        // non-numeric text throws NumberFormatException here, outside any try.
        ratingBar.setRating(Float.parseFloat(moreApp.rating));
        tv_rating.setText("(" + moreApp.rating + ")");
        tv_download.setText(moreApp.downloads + " +");
        tv_desc.setText(moreApp.description.trim());

        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pkgName = moreApp.packageName;
                if (pkgName.contains("http")) {
                    openUrlInCustomTab(activity, pkgName);
                } else {
                    // Store entries open the Play Store details page for the package through a
                    // plain ACTION_VIEW intent.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
                    activity.startActivity(browserIntent);
                }
            }
        });



        // The card replaces whatever the container held, including any placeholder from
        // attachNativeView.
        view.removeAllViews();
        view.addView(customNativeView);
    }

    public static void openUrlInCustomTab(Context context, String url) {
        try {

            // Opens url as a Custom Tab intent with slide animations and a green toolbar. It
            // targets Chrome when that package is installed; otherwise any app that handles
            // ACTION_VIEW may take it. Any exception, such as no handler or a null url, is printed
            // and swallowed.
            String packageName = "com.android.chrome";

            if (isPackageInstalled(context, packageName)) {

                Intent keywordSearchIntent = new Intent(Intent.ACTION_VIEW);
                // ORing with 0xFF000000 sets the alpha byte to full, so the toolbar color is
                // always opaque.
                Integer color = 0xFF000000 | Color.parseColor("#66bb6a");
                Bundle animationBundle = ActivityOptions.makeCustomAnimation(context,
                        R.anim.sdk_slide_in_right, R.anim.sdk_slide_out_left).toBundle();
                // The exit bundle is stored in the intent for the browser to use when the tab
                // closes; the enter bundle is passed to startActivity below.
                keywordSearchIntent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                        ActivityOptions.makeCustomAnimation(context,
                                R.anim.sdk_slide_in_left, R.anim.sdk_slide_out_right).toBundle());
                if (!keywordSearchIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    // A session extra, even with a null binder, is what marks the ACTION_VIEW
                    // intent as a Custom Tabs request for browsers that support the protocol.
                    Bundle sessionExtras = new Bundle();
                    sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                    keywordSearchIntent.putExtras(sessionExtras);

                }
                keywordSearchIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                Bundle colorBundle = new Bundle();
                if (color != null) {
                    colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                }
                keywordSearchIntent.putExtras(colorBundle);
                keywordSearchIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                // Pinning the package sends the intent to Chrome; the other branch leaves the
                // choice to the system.
                keywordSearchIntent.setPackage("com.android.chrome");
                // Needed because the context may not be an activity, and starting an activity from
                // a non-activity context requires a new task.
                keywordSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                keywordSearchIntent.setData(Uri.parse(url));
                ContextCompat.startActivity(context, keywordSearchIntent, animationBundle);


            } else {


                // Builds the same Custom Tabs intent as above without a target package.
                Intent keywordSearchIntent = new Intent(Intent.ACTION_VIEW);
                Integer color = Color.parseColor("#66bb6a") | 0xFF000000;
                Bundle animationBundle = ActivityOptions.makeCustomAnimation(context,
                        R.anim.sdk_slide_in_right, R.anim.sdk_slide_out_left).toBundle();
                keywordSearchIntent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                        ActivityOptions.makeCustomAnimation(context,
                                R.anim.sdk_slide_in_left, R.anim.sdk_slide_out_right).toBundle());
                if (!keywordSearchIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle sessionExtras = new Bundle();
                    sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                    keywordSearchIntent.putExtras(sessionExtras);

                }
                keywordSearchIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                Bundle colorBundle = new Bundle();
                if (color != null) {
                    colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                }
                keywordSearchIntent.putExtras(colorBundle);
                keywordSearchIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

                keywordSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                keywordSearchIntent.setData(Uri.parse(url));
                ContextCompat.startActivity(context, keywordSearchIntent, animationBundle);

            }


        } catch (Exception exception) {

            // Printed and swallowed, so callers such as openNextQurekaAd still advance their index
            // even when nothing opened.
            exception.printStackTrace();
        }


    }
}
