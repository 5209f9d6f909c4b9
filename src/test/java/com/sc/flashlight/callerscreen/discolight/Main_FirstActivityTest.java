/*
 * Covers the home screen: its three feature buttons and the permission and notification-policy
 * checks in front of them, share and rate. It also covers what back does, depending on AdManager
 * flags, a stored exit flag, and whether the Play Store app is installed. home() builds a fresh
 * activity and stores it in the field that next(), screen() and sheet() read, so each test calls
 * it first. next() removes one started intent per call, so consecutive screen() calls check
 * consecutive launches.
 */
package com.sc.flashlight.callerscreen.discolight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;


import ads.AdManager;
import app.rate.RateFragment;

import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_MainHome.CF_MainHome_Activity;
import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_MainActivity;
import com.sc.flashlight.callerscreen.discolight.Setting.Main;
import com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity.Z_ExitActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** Home: the three feature buttons, share and rate, and the ways out on back. */
@RunWith(RobolectricTestRunner.class)
public class Main_FirstActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Main_FirstActivity home;

    @Before
    public void setUp() {
        resetHome();
    }

    /** A phone with everything granted, ads off and every exit-path flag at 0. */
    public static void resetHome() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        AdManager.animHeaderEnabled = 0;
        AdManager.splashFlag = 0;
        AdManager.rewardFlag = 0;
        AdManager.bannerRefreshFlag = 0;
        AdManager.interstitialRefreshFlag = 0;
        // The field is static, so a value set in one test would otherwise carry into the next.
        RateFragment.rateDismissed = false;
    }

    private Main_FirstActivity home() {
        return home = Robolectric.buildActivity(Main_FirstActivity.class).setup().get();
    }

    private Intent next() {
        // This returns null when nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    private String screen() {
        return next().getComponent().getClassName();
    }

    private Object sheet() {
        // The result is null while no rate sheet is attached.
        return home.getSupportFragmentManager().findFragmentByTag("Z_RateFragment");
    }

    private void grant() {
        // This presses the positive button of the newest alert dialog, then idles the main looper
        // so the work it posts runs. It throws when no dialog was shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachButtonOpensItsScreenWhenEverythingIsGrantedElsePolicyAccessIsAsked() {
        home().flashButton.performClick();
        assertEquals(CF_Main_Page.class.getName(), screen());
        home.lighterButton.performClick();
        assertEquals(WNTRPSPLORANWS_MainActivity.class.getName(), screen());
        home.discoButton.performClick();
        assertEquals(CF_MainHome_Activity.class.getName(), screen());

        // With policy access withdrawn, the flash button opens the policy-access settings instead
        // of its screen.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        home.flashButton.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, next().getAction());
    }

    @Test
    public void missingPermissionsAreAskedThenSentToSettingsAndAGrantOpensTheChosenScreen() {
        shadowOf(app).denyPermissions(home().permissions);
        home.lighterButton.performClick();
        // The first tap requests the permissions directly with request code 100, without a dialog.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Launches left over from earlier steps are cleared, so next() reads only what this tap
        // starts.
        shadowOf(home).clearNextStartedActivities();

        // Asked once and no rationale: the next tap offers the app's settings page.
        home.lighterButton.performClick();
        grant();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        shadowOf(app).grantPermissions(home.permissions);
        // Each 0 is PERMISSION_GRANTED. Once all four are granted, the screen of the tapped button
        // opens, so the choice is remembered across the request.
        home.onRequestPermissionsResult(100, home.permissions, new int[]{0, 0, 0, 0});
        assertEquals(WNTRPSPLORANWS_MainActivity.class.getName(), screen());
    }

    @Test
    public void withARationaleTheDialogAsksAgainAndADenialShowsItOnceMore() {
        shadowOf(app).denyPermissions(home().permissions);
        // A rationale for the fourth permission makes the tap show the dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(home.permissions[3], true);
        home.discoButton.performClick();
        assertNull(shadowOf(home).getLastRequestedPermission());
        grant();
        // Accepting the dialog requests all four permissions at once.
        assertEquals(4, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(home).clearNextStartedActivities();
        // Resetting makes getLatestAlertDialog report only a dialog shown after this point.
        ShadowAlertDialog.reset();
        // -1 is PERMISSION_DENIED for the fourth permission. The dialog must show again and no
        // screen may start.
        home.onRequestPermissionsResult(100, home.permissions, new int[]{0, 0, 0, -1});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(next());
    }

    @Test
    public void shareSendsTheBannerAndStoreLinkAndRateOpensTheStoreElseToasts() throws Exception {
        home().shareButton.performClick();
        assertShared(next());
        // The settings screen's share must build the same chooser as home's.
        Main settings = Robolectric.buildActivity(Main.class).setup().get();
        settings.findViewById(R.id.share).performClick();
        assertShared(shadowOf(settings).getNextStartedActivity());

        home.rateButton.performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), next().getData());
        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // resolves the market URI, so rate falls back to a toast.
        shadowOf(app).checkActivities(true);
        home.rateButton.performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    /** A share chooser: the banner written to the external cache, sent by content URI with the store link. */
    public static void assertShared(Intent chooser) {
        Application app = RuntimeEnvironment.getApplication();
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out through the provider authority, the package name plus ".provider",
        // under the external_cache path.
        assertEquals("content://" + app.getPackageName() + ".provider/external_cache/image.png", image.toString());
        // The banner file must have been written with content, not just named.
        assertTrue(new File(app.getExternalCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void backWithPlayStoreRateRunsTheReviewThenTheRateSheetOnlyWithTheStoreApp() {
        // With both of these flags set, back runs the review first and shows the rate sheet only
        // when the store app is installed.
        AdManager.rewardFlag = 1;
        AdManager.bannerRefreshFlag = 1;
        home().onBackPressed();
        // Without the store app, nothing appears after 500 ms and home stays open.
        TestSupport.idleFor(500);
        assertNull(sheet());
        assertFalse(home.isFinishing());

        PackageInfo store = new PackageInfo();
        // Installing a package under the Play Store's package name is enough to make it count as
        // present.
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        home.onBackPressed();
        TestSupport.waitUntil(() -> sheet() != null, 5000);
    }

    @Test
    public void backShowsTheRateSheetFirstThenTheExitScreenOrDialogAndWithStartScreenFinishes() {
        AdManager.bannerRefreshFlag = 1;
        // With only bannerRefreshFlag set, one back and an idle show the RateFragment.
        home().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(sheet() instanceof RateFragment);

        // Once rated (the exit flag), back goes to the exit screen or, without it, the exit dialog.
        app.getSharedPreferences("MyPrefFileExit", 0).edit().putBoolean("exit", true).commit();
        // With the exit flag stored, interstitialRefreshFlag 1 sends back to the exit screen, and
        // 0 shows the exit dialog.
        AdManager.interstitialRefreshFlag = 1;
        home.onBackPressed();
        assertEquals(Z_ExitActivity.class.getName(), screen());

        AdManager.interstitialRefreshFlag = 0;
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit));

        // With splashFlag at 1, the on-screen back button finishes home instead.
        AdManager.splashFlag = 1;
        home.backButton.performClick();
        assertTrue(home.isFinishing());
    }
}
