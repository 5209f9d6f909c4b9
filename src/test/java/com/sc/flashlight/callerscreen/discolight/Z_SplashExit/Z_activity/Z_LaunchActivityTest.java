/*
 * Runs the launch activity as the launcher would, against a local ConfigServer that serves a
 * config file rewritten before each launch and records every request. Each test edits the example
 * config with set(), then calls launch() to write the file and build the activity. It then waits
 * in real time through TestSupport until a started intent, a dialog or a static AdManager value
 * appears. Outgoing HTTP is also pointed at the same server through the proxy system properties,
 * so addresses on other hosts reach it too. AdManager statics are reset in setUp because they
 * outlive any single activity.
 */
package com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ImageView;

import ads.AdManager;
import ads.AdManagerTest;

import adserver.ConfigServer;

import com.personal.adsdk.ADS_SplashActivity;
import com.sc.flashlight.callerscreen.discolight.Main_FirstActivity;
import com.sc.flashlight.callerscreen.discolight.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** The launch, run from the launcher against the config-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Z_LaunchActivityTest {
    private static final Path EXAMPLE = Paths.get("stubs/adserver/example");
    /**
     * The address the header index is expected to yield; its host is reached through the proxy
     * settings.
     */
    private static final String HEADER_GIF = "http://adserver.example/app/headergif/header1.gif";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private ConfigServer server;
    private int port;
    private JSONObject config;
    /**
     * The network that is active at start, kept so online(true) can restore it after a test has
     * set none.
     */
    private NetworkInfo connected;
    /**
     * The controller of the latest launch, kept so tests can pause, stop or destroy that activity.
     */
    private ActivityController<Z_LaunchActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpPhone();
        app = RuntimeEnvironment.getApplication();
        connected = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // The config is parsed fresh for each test, so edits made by set() never leak into the
        // next test.
        config = new JSONObject(new String(Files.readAllBytes(EXAMPLE.resolve("config.json")), StandardCharsets.UTF_8));
        Path gifs = Files.createDirectories(folder.getRoot().toPath().resolve("app/headergif"));
        // The header index is copied into the served folder so its GET succeeds. config.json
        // itself is written later, by launch().
        Files.copy(EXAMPLE.resolve("app/headergif/index.json"), gifs.resolve("index.json"));
        server = new ConfigServer(folder.getRoot().toPath());
        // Port 0 lets the server pick a free port. The real port is kept so a test can restart the
        // server on it and the client's URL stays valid.
        port = server.start(0);
        ADS_SplashActivity.baseUrl = "http://127.0.0.1:" + port + "/config.json";
        // Plain-HTTP requests to any host go through this server acting as a proxy. tearDown
        // clears both properties so they do not outlive the test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        AdManager.splashFlag = 0;
        AdManager.exitFlag = 0;
        AdManager.animUrls = null;
        // Cleared so a test can tell whether this run's config filled it; the unreachable-server
        // test expects it to stay empty.
        AdManager.bannerAdUnitIds[0] = "";
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Edits only the in-memory config; nothing is served until the next launch() writes it.
     */
    private void set(String key, String value) throws Exception {
        config.getJSONObject("APP_SETTINGS").put(key, value);
    }

    private Z_LaunchActivity launch() throws Exception {
        Files.write(folder.getRoot().toPath().resolve("config.json"), config.toString().getBytes(StandardCharsets.UTF_8));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Z_LaunchActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(Z_LaunchActivity.class, intent).setup();
        return controller.get();
    }

    private static Intent next(Activity activity) {
        // Waits up to 15 seconds, then consumes the intent so the next call sees only later
        // starts.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000);
        return shadowOf(activity).getNextStartedActivity();
    }

    private List<ConfigServer.Received> posts() {
        return server.received.stream().filter(r -> r.method.equals("POST")).collect(Collectors.toList());
    }

    private void online(boolean on) {
        // A null active network makes the app see no connection; the saved network turns it back
        // on.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? connected : null);
    }

    private static Dialog shownDialog() {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        return ShadowDialog.getLatestDialog();
    }

    private static int imageOf(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchPostsIdentityLoadsConfigAndOpensHome() throws Exception {
        set("app_needInternet", "1");
        Z_LaunchActivity launcher = launch();

        assertEquals(Main_FirstActivity.class.getName(), next(launcher).getComponent().getClassName());
        ConfigServer.Received post = posts().get(0);
        assertEquals("/config.json", post.path);
        // The form carries this package name, a non-empty value, and the code that the date test
        // shows for a first launch.
        assertEquals(app.getPackageName(), post.form.get("PHSUGSG6783019KG"));
        assertFalse(post.form.get("AFHJNTGDGD563200K").isEmpty());
        assertEquals("13421", post.form.get("DTNHGNH7843DFGHBSA"));
        assertEquals("YOUR_APP_ID", post.form.get("DBMNBXRY4500991G"));
        // These values come from the example config, so a change to that file must be matched
        // here.
        assertEquals("example-banner-1", AdManager.bannerAdUnitIds[0]);
        assertEquals("example-appopen-1", AdManager.splashAdUnitIds[0]);
        assertEquals(1, AdManager.adsEnabled);
        assertEquals(1, AdManager.interstitialEnabled);
        assertEquals("1a73e8", AdManager.primaryColor);
        assertEquals(2, AdManager.moreApps.size());
        assertEquals(2, AdManager.qurekaAds.size());
        assertEquals(2, AdManager.moreAppSplashes.size());
        // app_needInternet from the config is persisted into the ad_pref preferences for later
        // launches.
        assertEquals(1, app.getSharedPreferences("ad_pref", 0).getInt("app_needInternet", -1));
    }

    @Test
    public void launchScreenPicksThePathAndStartScreenTheNextPage() throws Exception {
        Z_LaunchActivity paused = launch();
        // Once handler is set, idling the looper for 2400 ms starts nothing and 100 ms more starts
        // home. So the default wait ends after 2400 ms and by 2500 ms.
        TestSupport.waitUntil(() -> paused.handler != null, 15000);
        TestSupport.idleFor(2400);
        assertNull(shadowOf(paused).peekNextStartedActivity());
        TestSupport.idleFor(100);
        assertEquals(Main_FirstActivity.class.getName(), next(paused).getComponent().getClassName());

        set("launchScreen", "1");
        set("startScreen", "1");
        // launchScreen and startScreen together choose the next page: 1 and 1 lead to the start
        // page, while 2 and 0 go straight home.
        assertEquals(Z_SplashActivity.class.getName(), next(launch()).getComponent().getClassName());

        set("launchScreen", "2");
        set("startScreen", "0");
        assertEquals(Main_FirstActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void aPauseDuringTheWaitHoldsTheLaunchUntilTheUserIsBack() throws Exception {
        Z_LaunchActivity launcher = launch();
        TestSupport.waitUntil(() -> launcher.handler != null, 15000);
        // A pause and stop during the wait hold the launch, even across 5 seconds of idling;
        // resuming releases it.
        controller.pause().stop();
        TestSupport.idleFor(5000);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        controller.restart().resume();
        assertEquals(Main_FirstActivity.class.getName(), next(launcher).getComponent().getClassName());
    }

    @Test
    public void splashInterstitialLoadedAfterTheWaitEndedOpensHomeOnceAndStaysHeld() throws Exception {
        AdManagerTest.reset();
        set("launchScreen", "2");
        set("secondsRemaining", "0");
        Z_LaunchActivity launcher = launch();
        assertEquals(Main_FirstActivity.class.getName(), next(launcher).getComponent().getClassName());
        TestSupport.waitUntil(() -> AdManager.interstitialState.equals("loaded"), 15000);
        // Once the interstitial has loaded, three more seconds start nothing else, and the ad
        // stays held in AdManager.instance.
        TestSupport.idleFor(3000);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertNotNull(AdManager.instance.interstitialAd);
    }

    @Test
    public void aConfigWithAMissingOrUnreadableValueStillOpensHome() throws Exception {
        // The edits pile up over the three launches: first a missing key, then an empty number,
        // then a missing banner placement. Each launch still reaches home.
        config.getJSONObject("APP_SETTINGS").remove("exitScreen");
        assertEquals(Main_FirstActivity.class.getName(), next(launch()).getComponent().getClassName());

        set("exitScreen", "1");
        set("interstitial", "");
        assertEquals(Main_FirstActivity.class.getName(), next(launch()).getComponent().getClassName());

        set("interstitial", "1");
        config.getJSONObject("PLACEMENT").getJSONObject("Admob").remove("Banner1");
        assertEquals(Main_FirstActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void startPageOpensHomeAndBackOpensExit() throws Exception {
        set("startScreen", "1");
        set("app_adShowStatus", "0");
        // With startScreen 1 the launch yields the start page's intent, which is then used to
        // build that page.
        Intent page = next(launch());
        Z_SplashActivity splash = Robolectric.buildActivity(Z_SplashActivity.class, page).setup().get();

        splash.findViewById(R.id.start).performClick();
        assertEquals(Main_FirstActivity.class.getName(), next(splash).getComponent().getClassName());
        splash.onBackPressed();
        assertEquals(Z_ExitActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void redirectDialogComesBeforeUpdateAndOpensTheNewApp() throws Exception {
        set("app_redirectOtherAppStatus", "1");
        set("app_updateAppDialogStatus", "1");
        set("app_versionCode", "999999");
        Z_LaunchActivity launcher = launch();

        // Both dialogs are switched on and the version is far above the installed one, yet the
        // dialog shown carries the redirect images.
        Dialog dialog = shownDialog();
        assertEquals(R.drawable.sdk_redirect_btn, imageOf(dialog, R.id.update));
        assertEquals(R.drawable.sdk_redirect_text, imageOf(dialog, R.id.update_redirect_text));
        dialog.findViewById(R.id.update).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The new app is opened by parsing app_newPackageName from the config as a URI.
        assertEquals(Uri.parse(config.getJSONObject("APP_SETTINGS").getString("app_newPackageName")), open.getData());
        assertNull(launcher.handler);
    }

    @Test
    public void updateDialogOnlyForAHigherVersion() throws Exception {
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        set("app_updateAppDialogStatus", "1");
        set("app_versionCode", String.valueOf(installed + 1));
        Z_LaunchActivity outdated = launch();
        Dialog dialog = shownDialog();
        assertEquals(R.drawable.sdk_update_now_btn, imageOf(dialog, R.id.update));
        dialog.findViewById(R.id.update).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                shadowOf(outdated).getNextStartedActivity().getData());

        set("app_versionCode", String.valueOf(installed));
        // The dialog count is taken before the equal-version launch, so any new dialog would show
        // up as growth.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(Main_FirstActivity.class.getName(), next(launch()).getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unreachableServerContinuesAfterOneAndAHalfSeconds() throws Exception {
        server.stop();
        long start = SystemClock.uptimeMillis();
        Z_LaunchActivity launcher = launch();

        assertEquals(Main_FirstActivity.class.getName(), next(launcher).getComponent().getClassName());
        // A stopped server makes the fetch fail, yet home still opens, no sooner than 1500 ms
        // after launch and with the banner id left empty.
        assertTrue(SystemClock.uptimeMillis() - start >= 1500);
        assertEquals("", AdManager.bannerAdUnitIds[0]);
    }

    @Test
    public void offlineRetryDialogGoesThroughSettingsAndRetries() throws Exception {
        // Stored before launch, app_needInternet set to 1 makes a missing network show the retry
        // dialog instead of going on, and no request reaches the server.
        app.getSharedPreferences("ad_pref", 0).edit().putInt("app_needInternet", 1).commit();
        online(false);
        Z_LaunchActivity launcher = launch();
        Dialog retry = shownDialog();
        assertTrue(server.received.isEmpty());

        retry.findViewById(R.id.retry_buttton).performClick();
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        // Settings returns nothing, so the result is fed back by hand. The connection is checked
        // again on return: while still offline, the app shows a toast and keeps the dialog.
        shadowOf(launcher).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Check Again internet still not connected..", ShadowToast.getTextOfLatestToast());
        assertTrue(retry.isShowing());

        retry.findViewById(R.id.retry_buttton).performClick();
        settings = shadowOf(launcher).getNextStartedActivity();
        // Coming back online before the result dismisses the dialog and fetches exactly once.
        online(true);
        shadowOf(launcher).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(retry.isShowing());
        assertEquals(Main_FirstActivity.class.getName(), next(launcher).getComponent().getClassName());
        assertEquals(1, posts().size());
    }

    @Test
    public void failedFetchWhileGoneOfflineShowsRetryWhoseButtonRefetches() throws Exception {
        app.getSharedPreferences("ad_pref", 0).edit().putInt("app_needInternet", 1).commit();
        server.stop();
        Z_LaunchActivity launcher = launch();
        // Going offline after the fetch has started means its failure happens offline, so the
        // retry dialog appears.
        online(false);
        Dialog retry = shownDialog();

        online(true);
        // Restarting on the same port keeps the base URL valid, so the retry button's refetch
        // succeeds with a single POST.
        server.start(port);
        retry.findViewById(R.id.retry_buttton).performClick();
        assertFalse(retry.isShowing());
        assertEquals(Main_FirstActivity.class.getName(), next(launcher).getComponent().getClassName());
        assertEquals(1, posts().size());
    }

    @Test
    public void offlineFailureAfterTheLaunchScreenIsGoneShowsNoRetryDialog() throws Exception {
        app.getSharedPreferences("ad_pref", 0).edit().putInt("app_needInternet", 1).commit();
        server.stop();
        launch();
        // The activity is destroyed before the failed fetch finishes, and about 4 seconds of wall
        // time later no dialog has been created.
        controller.pause().stop().destroy();
        online(false);
        long end = System.currentTimeMillis() + 4000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end, 6000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void headerAnimationListArrivesThroughTheProxy() throws Exception {
        launch();
        TestSupport.waitUntil(() -> AdManager.animUrls != null && !AdManager.animUrls.isEmpty(), 15000);

        assertEquals(Collections.singletonList(HEADER_GIF), AdManager.animUrls);
        // The GET for the header index reaches the local server through the proxy properties, even
        // though the address names another host.
        assertTrue(server.received.stream().anyMatch(r -> r.method.equals("GET") && r.path.equals("/app/headergif/")));
    }

    @Test
    public void dateCodeTellsFirstLaunchLaterLaunchAndNewDay() throws Exception {
        launch();
        // Each launch waits for its POST before the next one starts, so the three codes arrive in
        // launch order.
        TestSupport.waitUntil(() -> posts().size() == 1, 15000);
        launch();
        TestSupport.waitUntil(() -> posts().size() == 2, 15000);
        // Setting the stored date in the package-named preferences to an old day makes the third
        // launch a new day.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("date", "01-Jan-2000").commit();
        launch();
        TestSupport.waitUntil(() -> posts().size() == 3, 15000);

        List<String> codes = posts().stream().map(p -> p.form.get("DTNHGNH7843DFGHBSA")).collect(Collectors.toList());
        // A first launch, a repeat on the same day and a launch on a new day must each send a
        // different code, in this order.
        assertEquals(List.of("13421", "87332", "26894"), codes);
    }
}
