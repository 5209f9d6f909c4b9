/*
 * Drives the launch activity against a local ConfigServer and checks whether and when the app-open
 * ad holds back the move to Main_FirstActivity. setUp calls AdManagerTest.reset, sets
 * MyApplication.appOpenAdStatus to "show" and points ADS_SplashActivity.baseUrl at the server.
 * Before each start, launch rewrites launchScreen and the AppOpen1 unit in the served JSON, so
 * successive launches in one test can see different configs. Static ad state carries over between
 * those launches, and the first test depends on that. tearDown stops the server and resets the ad
 * state again.
 */
package com.personal.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import ads.AdManager;
import ads.AdManagerTest;

import adserver.ConfigServer;

import com.sc.flashlight.callerscreen.discolight.Main_FirstActivity;
import com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity.Z_LaunchActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

/** The app-open ad at launch (launchScreen 1), run from the launcher against the config stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Serves files from the temporary folder's root, which is where launch writes config.json.
     */
    private ConfigServer server;
    /**
     * Parsed once per test and changed in place by the test and by launch, so earlier edits stay
     * in every later write (for example secondsRemaining in the second test).
     */
    private JSONObject config;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpPhone();
        AdManagerTest.reset();
        MyApplication.appOpenAdStatus = "show";
        config = new JSONObject(Files.readString(Paths.get("stubs/adserver/example/config.json")));
        server = new ConfigServer(folder.getRoot().toPath());
        // Port 0 lets the system choose a free port; start returns the bound port, which becomes
        // part of the URL so the app fetches the file launch writes.
        ADS_SplashActivity.baseUrl = "http://127.0.0.1:" + server.start(0) + "/config.json";
    }

    @After
    public void tearDown() {
        server.stop();
        AdManagerTest.reset();
    }

    /**
     * Writes the edited config before the activity is built, so the fetch at startup reads this
     * launch's values; starting Z_LaunchActivity with the package's launch intent makes it start
     * the way it does from the home screen.
     */
    private Activity launch(String launchScreen, String appOpenUnit) throws Exception {
        config.getJSONObject("APP_SETTINGS").put("launchScreen", launchScreen);
        config.getJSONObject("PLACEMENT").getJSONObject("Admob").put("AppOpen1", appOpenUnit);
        Files.writeString(folder.getRoot().toPath().resolve("config.json"), config.toString());
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Z_LaunchActivity.class, start).setup().get();
    }

    private static void opensHome(Activity launcher) {
        // Polls for up to 15 s because the config fetch and ad load finish asynchronously.
        // getNextStartedActivity then consumes the intent, so a later peek on the same launcher
        // sees only starts made after this point.
        TestSupport.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 15000);
        assertEquals(Main_FirstActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adLoadedInTimeIsShownAndOneFetchedOnAnEarlierLaunchIsShownAtOnce() throws Exception {
        opensHome(launch("1", "example-appopen-1"));
        // The AppOpen1 unit from the config ends up as the first splash unit id; after the ad has
        // been shown, the status is back to "show" and no ad is held.
        assertEquals("example-appopen-1", AdManager.splashAdUnitIds[0]);
        assertEquals("show", MyApplication.appOpenAdStatus);
        assertNull(MyApplication.appOpenManager.appOpenAd);

        // With launchScreen 0 this launch is not checked for opening home; the wait only confirms
        // that an ad was fetched and kept, leaving status "loaded" for the next launch.
        launch("0", "example-appopen-1");
        TestSupport.waitUntil(() -> MyApplication.appOpenAdStatus.equals("loaded"), 15000);
        // This launch has no app-open unit: a new load would fail, the held ad is shown instead.
        opensHome(launch("1", ""));
        assertEquals("show", MyApplication.appOpenAdStatus);
    }

    @Test
    public void adLoadedAfterTheWaitEndedOpensHomeOnceAndStaysHeld() throws Exception {
        // A zero wait lets the launcher move on before the ad arrives; the checks after that show
        // the late ad starts nothing more and stays held as "loaded".
        config.getJSONObject("APP_SETTINGS").put("secondsRemaining", "0");
        Activity launcher = launch("1", "example-appopen-1");
        opensHome(launcher);
        TestSupport.idleFor(3000);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertEquals("loaded", MyApplication.appOpenAdStatus);
    }

    @Test
    public void adThatFailsToLoadLetsTheLaunchGoOnAfterOneAndAHalfSeconds() throws Exception {
        // An empty unit id makes the load fail, which sets status to "fail".
        Activity launcher = launch("1", "");
        TestSupport.waitUntil(() -> MyApplication.appOpenAdStatus.equals("fail"), 15000);
        // Idling 1400 ms and then another 200 ms brackets the 1.5 s delay: nothing has started at
        // 1400 ms, and home has opened by 1600 ms.
        TestSupport.idleFor(1400);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        TestSupport.idleFor(200);
        opensHome(launcher);
    }
}
