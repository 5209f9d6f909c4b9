/*
 * Robolectric tests for Z_MoreAppDataActivity, each run after setUp resets the emulated phone and
 * AdManager's static more-app list. A test fills that list through AdManager.parseMoreAppSplash
 * from JSON entries built by app(...), then builds the activity and checks its appList grid, its
 * noDataView and where its clicks lead. The first test covers which config entries reach the grid
 * and what a tap opens. The second covers the empty list online and offline, and the back button.
 */
package com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import support.TestSupport;

/** The more-apps screen: the config's MORE_APP_SPLASH apps in a grid. */
@RunWith(RobolectricTestRunner.class)
public class Z_MoreAppDataActivityTest {
    /**
     * The test app's own package, used both as a config entry that the grid must leave out and as
     * the authority of the logo URIs.
     */
    private final String own = RuntimeEnvironment.getApplication().getPackageName();

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        // AdManager's fields are static and so are reset before every test. With adsEnabled at 0,
        // the back click in the second test is expected to finish the screen at once.
        AdManager.adsEnabled = 0;
        // Clearing this keeps entries parsed by an earlier test out of the grid; the second test
        // relies on the list being empty.
        AdManager.moreAppSplashes.clear();
    }

    private JSONObject app(String name, String pkg) throws Exception {
        // The logo is an android.resource URI to a drawable of this app, so loading it needs no
        // network. Every entry shares app_id "1", and distinct entries still show as separate
        // cells.
        return new JSONObject().put("app_id", "1").put("app_name", name).put("app_packageName", pkg)
                .put("app_logo", "android.resource://" + own + "/" + R.drawable.home_share).put("app_status", "1");
    }

    @Test
    public void gridShowsTheConfigAppsAndATapOpensTheAppOrItsStorePage() throws Exception {
        // Registers an installed package whose activity "Main" has a MAIN/LAUNCHER filter, so a
        // launch intent for that package resolves to launcher, which the last assertion compares
        // against.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        pm.installPackage(installed);
        ComponentName launcher = new ComponentName(installed.packageName, "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, filter);
        // Of three entries only two are expected in the grid: the one whose package is this app's
        // own is left out, so child 0 is Store App and child 1 is Installed App.
        AdManager.parseMoreAppSplash(new JSONObject().put("MORE_APP_SPLASH", new JSONArray().put(app("Store App", "com.example.store"))
                .put(app("Own App", own)).put(app("Installed App", installed.packageName))),
                Robolectric.buildActivity(Activity.class).setup().get());

        Z_MoreAppDataActivity screen = Robolectric.buildActivity(Z_MoreAppDataActivity.class).setup().get();
        // The list adds its child views only during layout, so it is measured and laid out by hand
        // before counting children.
        screen.appList.measure(0, 0);
        screen.appList.layout(0, 0, 1080, 1920);
        assertEquals(2, screen.appList.getChildCount());
        View first = screen.appList.getChildAt(0);
        assertEquals("Store App", ((TextView) first.findViewById(R.id.tv_app_name)).getText().toString());
        ImageView logo = first.findViewById(R.id.iv_app_logo);
        // The logo is set after the current call returns; waitUntil polls for up to 5 s while
        // advancing the main looper.
        TestSupport.waitUntil(() -> logo.getDrawable() != null, 5000);

        first.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.store"), shadowOf(screen).getNextStartedActivity().getData());
        screen.appList.getChildAt(1).performClick();
        assertEquals(launcher, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void withNoAppsTheNoticeShowsOnlyOfflineAndBackPassesTheInterstitialGate() {
        Z_MoreAppDataActivity online = Robolectric.buildActivity(Z_MoreAppDataActivity.class).setup().get();
        // Robolectric starts with an active network, so an empty list online hides both the notice
        // and the grid.
        assertEquals(View.GONE, online.noDataView.getVisibility());
        assertEquals(View.GONE, online.appList.getVisibility());
        online.findViewById(R.id.iv_back).performClick();
        assertTrue(online.isFinishing());

        // A null active network makes the device look offline; only then is noDataView shown for
        // an empty list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Z_MoreAppDataActivity offline = Robolectric.buildActivity(Z_MoreAppDataActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.noDataView.getVisibility());
    }
}
