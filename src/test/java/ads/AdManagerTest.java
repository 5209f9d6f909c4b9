/*
 * Robolectric tests that set AdManager's static switches directly, build real screens, and check
 * which ad view, custom card, dialog or next activity results. Screens read the switches while
 * they are built, so each test sets them before calling screen. setUp reads the example config
 * from disk, clears all static state and turns ads on; tearDown clears it again. AdManager keeps
 * everything in statics, which would otherwise carry over between tests. A non-empty unit id gives
 * a "Test Ad", and an empty id makes that load fail, which is how the tests reach the fallback
 * paths.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.personal.adsdk.CustomIntAds_Activity;
import com.sc.flashlight.callerscreen.discolight.CF_Main_Page;
import com.sc.flashlight.callerscreen.discolight.CF_SOS_Police;
import com.sc.flashlight.callerscreen.discolight.Main_FirstActivity;
import com.sc.flashlight.callerscreen.discolight.R;
import com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity.Z_MoreAppDataActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import support.TestSupport;

/** The ad slots, the interstitial gate, the exit dialog and the headers, on real screens. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The class name that a completed SOS navigation must target.
     */
    private static final String SOS = CF_SOS_Police.class.getName();
    /**
     * The first web entry in the example config; the second is derived by turning its only '1'
     * into '2'.
     */
    private static final String QUIZ1 = "http://adserver.example/app/play/quiz1.html";
    private JSONObject config;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpPhone();
        // Read fresh for each test, so tests that remove entries from it do not affect later
        // tests.
        config = new JSONObject(Files.readString(Paths.get("stubs/adserver/example/config.json")));
        reset();
        // Only the master switch is turned on; each test enables the particular slots it checks.
        AdManager.adsEnabled = 1;
    }

    @After
    public void tearDown() {
        // Clearing again keeps this class's static state out of whatever test class runs next.
        reset();
    }

    /** Ads off, nothing loaded or held: the state a fresh process has. */
    public static void reset() {
        AdManager.instance = null;
        AdManager.adsEnabled = AdManager.nativeType = AdManager.bannerType = AdManager.bannerEnabled = 0;
        AdManager.customNativeEnabled = AdManager.nativeSpaceEnabled = AdManager.exitNativeEnabled = 0;
        AdManager.interstitialEnabled = AdManager.interstitialSecondaryEnabled = AdManager.moreAppAdFrequency = 0;
        AdManager.beforeInterstitialDialogEnabled = AdManager.animHeaderEnabled = AdManager.splashFlag = 0;
        AdManager.rewardFlag = AdManager.bannerRefreshFlag = AdManager.interstitialRefreshFlag = 0;
        // The state strings return to "show", their value in a fresh process.
        AdManager.interstitialState = AdManager.nativeState = AdManager.bannerState = "show";
        AdManager.moreAppIndex = AdManager.qurekaIndex = AdManager.animIndex = 0;
        AdManager.moreApps.clear();
        AdManager.moreAppSplashes.clear();
        AdManager.qurekaAds.clear();
        AdManager.animUrls = null;
        AdManager.primaryColor = AdManager.headlineColor = AdManager.bodyColor = "000000";
        AdManager.cardBackgroundColor = AdManager.spaceCardColor = "00ffffff";
        // Only index 0 of each unit-id array is cleared, because that is the only index these
        // tests write.
        for (String[] units : Arrays.asList(AdManager.nativeAdUnitIds, AdManager.bannerAdUnitIds,
                AdManager.interstitialAdUnitIds, AdManager.splashAdUnitIds)) {
            units[0] = "";
        }
    }

    private static <T extends Activity> T screen(Class<T> type) {
        // setup() runs the activity through resume, so the slots a screen fills while it is
        // created are filled when this returns.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String next(Activity activity) {
        // The started intent is consumed, so a second call right after returns null unless another
        // activity was started in between.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Advertise_List of the example config, its images served from the app's own resources. */
    private void moreApps() throws Exception {
        JSONArray list = config.getJSONArray("Advertise_List");
        // The images point at a drawable inside the app, so showing the cards needs no network.
        String image = "android.resource://com.sc.flashlight.callerscreen.discolight/drawable/ads_native_space";
        for (int i = 0; i < list.length(); i++) {
            list.getJSONObject(i).put("app_banner", image).put("app_logo", image);
        }
        // Parsed through the singleton, so the lists are the ones the screens read.
        AdManager.getInstance(null).parseMoreApps(list);
    }

    @Test
    public void nativeSlotIsFilledFromTheNetworkInConfigColoursAndTheNextScreenTakesThePreload() {
        // Colour strings carry no '#': six hex digits become opaque (1a73e8 gives 0xff1a73e8), and
        // eight keep their own alpha (80ff0000 stays 0x80ff0000), as the asserts below show.
        AdManager.nativeType = 1;
        AdManager.nativeAdUnitIds[0] = "native-unit";
        AdManager.primaryColor = "1a73e8";
        AdManager.headlineColor = "80ff0000";
        AdManager.cardBackgroundColor = "ffffff";
        ViewGroup slot = screen(CF_Main_Page.class).findViewById(R.id.native_container);

        NativeAdView ad = slot.findViewById(R.id.adview);
        assertEquals("Test Ad", text(ad, R.id.ad_headline));
        assertEquals(0x80ff0000, ((TextView) ad.getHeadlineView()).getCurrentTextColor());
        assertEquals(0xff1a73e8, ((ColorDrawable) ad.findViewById(R.id.adText).getBackground()).getColor());
        assertEquals(0xffffffff, ((CardView) slot.findViewById(R.id.adview_card)).getCardBackgroundColor().getDefaultColor());
        // After a successful load the state reads "loaded", and the second screen sees that state.
        assertEquals("loaded", AdManager.nativeState);

        // The unit is gone now, yet the next screen shows the preloaded ad; the next preload fails.
        AdManager.nativeAdUnitIds[0] = "";
        // With the space box also enabled, the asserts show that a preloaded ad still takes the
        // slot.
        AdManager.nativeSpaceEnabled = 1;
        ViewGroup again = screen(CF_Main_Page.class).findViewById(R.id.native_container);
        assertEquals("Test Ad", text(again, R.id.ad_headline));
        assertEquals("fail", AdManager.nativeState);
    }

    @Test
    public void adsArrivingAfterTheScreenWasLeftDoNotHoldUpTheNextScreensSlots() {
        AdManager.nativeType = 1;
        AdManager.bannerEnabled = 1;
        AdManager.bannerType = 1;
        AdManager.nativeAdUnitIds[0] = "native-unit";
        ActivityController<CF_Main_Page> left = Robolectric.buildActivity(CF_Main_Page.class);
        // finish() before setup marks the screen as finishing while it builds, so whatever it
        // requested arrives for a screen that is gone.
        left.get().finish();
        left.setup();

        CF_Main_Page page = screen(CF_Main_Page.class);
        assertEquals("Test Ad", text(page.findViewById(R.id.native_container), R.id.ad_headline));
        // The native banner's own request is not held back by bannerState.
        assertEquals("Test Ad", text(page.findViewById(R.id.banner_container), R.id.ad_headline));
    }

    @Test
    public void withNoFillTheCustomCardsTakeTheSlotInTurn() throws Exception {
        AdManager.nativeType = 1;
        AdManager.customNativeEnabled = 1;
        moreApps();
        CF_Main_Page page = screen(CF_Main_Page.class);
        View card = page.findViewById(R.id.native_container);
        assertEquals("Example Notes", text(card, R.id.tv_appname));
        card.findViewById(R.id.btn_install).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes"),
                shadowOf(page).getNextStartedActivity().getData());

        CF_Main_Page second = screen(CF_Main_Page.class);
        View web = second.findViewById(R.id.native_container);
        assertEquals("Play & Win Coins Daily.", text(web, R.id.tv_appname));
        web.findViewById(R.id.btn_install).performClick();
        Intent tab = shadowOf(second).getNextStartedActivity();
        assertEquals(Uri.parse(QUIZ1), tab.getData());
        // The session extra marks the intent as a Custom Tabs launch rather than a plain view
        // intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void withoutFillOrCardsTheSlotHidesOrKeepsItsSpaceBox() {
        AdManager.nativeType = 1;
        CF_Main_Page noUnit = screen(CF_Main_Page.class);
        assertEquals(View.GONE, noUnit.findViewById(R.id.native_container).getVisibility());
        assertEquals(View.VISIBLE, noUnit.findViewById(R.id.native_space_img).getVisibility());

        AdManager.customNativeEnabled = 1;
        assertEquals(View.GONE, screen(CF_Main_Page.class).findViewById(R.id.native_container).getVisibility());

        AdManager.customNativeEnabled = 0;
        AdManager.nativeSpaceEnabled = 1;
        AdManager.spaceCardColor = "f2f2f2";
        View spaced = screen(CF_Main_Page.class).findViewById(R.id.native_container);
        assertEquals(View.VISIBLE, spaced.getVisibility());
        assertEquals(View.VISIBLE, spaced.findViewById(R.id.ll_space).getVisibility());
        assertEquals(0xfff2f2f2, ((CardView) spaced.findViewById(R.id.ll_space_card)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void bannerSlotTakesTheAdaptiveBannerThenThePreloadedOneOrANativeBanner() {
        AdManager.bannerEnabled = 1;
        AdManager.bannerType = 2;
        AdManager.bannerAdUnitIds[0] = "banner-unit";
        ViewGroup slot = screen(CF_Main_Page.class).findViewById(R.id.banner_container);
        // The slot's first child has its own banner_container, so the lookup runs on that child to
        // reach the inner frame rather than the slot.
        ViewGroup frame = slot.getChildAt(0).findViewById(R.id.banner_container);
        assertTrue(frame.getChildAt(0) instanceof r4.i_2);
        assertEquals(View.GONE, slot.findViewById(R.id.ll_space).getVisibility());

        assertEquals("loaded", AdManager.bannerState);
        r4.i_2 preloaded = AdManager.instance.bannerAdView;
        ViewGroup second = screen(CF_Main_Page.class).findViewById(R.id.banner_container);
        assertSame(preloaded, ((ViewGroup) second.getChildAt(0).findViewById(R.id.banner_container)).getChildAt(0));

        AdManager.bannerType = 1;
        AdManager.nativeAdUnitIds[0] = "native-unit";
        View nativeBanner = screen(CF_Main_Page.class).findViewById(R.id.banner_container);
        assertEquals("Test Ad", text(nativeBanner, R.id.ad_headline));
        assertEquals(View.GONE, nativeBanner.findViewById(R.id.ad_stars).getVisibility());
    }

    @Test
    public void interstitialShowsEveryThirdTimeAndNavigationAlwaysGoesOn() {
        AdManager.interstitialEnabled = 1;
        AdManager.interstitialAdUnitIds[0] = "interstitial-unit";
        AdManager.moreAppAdFrequency = 3;
        CF_Main_Page page = screen(CF_Main_Page.class);
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            page.findViewById(R.id.sospolice).performClick();
            // If the SOS screen started before idling, no ad stood in the way; otherwise
            // navigation comes only after idling, and it must still reach SOS.
            boolean atOnce = next(page) != null;
            // Idling runs the work the ad path posted to the main looper, including any deferred
            // navigation.
            ShadowLooper.idleMainLooper();
            if (!atOnce) {
                assertEquals(SOS, next(page));
            }
            shown.add(!atOnce);
        }
        // The first tap finds no ad loaded yet: it starts the load and goes on at once.
        assertEquals(Arrays.asList(false, true, false, false, true, false), shown);
        assertEquals(5, AdManager.instance.interstitialCounter);
    }

    @Test
    public void withoutANetworkInterstitialTheCustomFullScreenAdStandsInAndClosingGoesOn() throws Exception {
        AdManager.interstitialEnabled = 1;
        AdManager.customNativeEnabled = 1;
        moreApps();
        CF_Main_Page page = screen(CF_Main_Page.class);
        page.findViewById(R.id.sospolice).performClick();
        Intent custom = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomIntAds_Activity.class.getName(), custom.getComponent().getClassName());

        CustomIntAds_Activity ad = Robolectric.buildActivity(CustomIntAds_Activity.class, custom).setup().get();
        assertEquals("Example Notes", text(ad.getWindow().getDecorView(), R.id.tv_appname));
        // Nothing has been started yet: the page goes on only once the ad is closed.
        assertNull(next(page));
        ad.findViewById(R.id.iv_close).performClick();
        assertTrue(ad.isFinishing());
        assertEquals(SOS, next(page));

        page.findViewById(R.id.sospolice).performClick();
        // The second tap shows the next entry, a web entry whose button reads "Play Now".
        CustomIntAds_Activity web = Robolectric.buildActivity(CustomIntAds_Activity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("Play Now", text(web.getWindow().getDecorView(), R.id.btn_install));
        web.onBackPressed();
        assertEquals(SOS, next(page));
    }

    @Test
    public void preAdDialogShowsForASecondBeforeTheInterstitial() {
        AdManager.interstitialEnabled = 1;
        AdManager.interstitialAdUnitIds[0] = "interstitial-unit";
        AdManager.beforeInterstitialDialogEnabled = 1;
        CF_Main_Page page = screen(CF_Main_Page.class);
        page.findViewById(R.id.sospolice).performClick();
        assertEquals(SOS, next(page));
        ShadowLooper.idleMainLooper();

        page.findViewById(R.id.sospolice).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // At 900 ms the dialog is still up and nothing has started; by 1100 ms it has closed and
        // navigation happened, so the wait ends between the two.
        TestSupport.idleFor(900);
        assertNull(next(page));
        TestSupport.idleFor(200);
        assertFalse(progress.isShowing());
        assertEquals(SOS, next(page));
    }

    @Test
    public void exitDialogCarriesANativeAdAndExitClosesTheTaskWhileNoStays() {
        AdManager.nativeType = 1;
        AdManager.exitNativeEnabled = 1;
        AdManager.nativeAdUnitIds[0] = "native-unit";
        Main_FirstActivity home = screen(Main_FirstActivity.class);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Test Ad", text(exit.findViewById(R.id.native_container), R.id.ad_headline));

        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void animatedHeaderLoadsTheNextUrlPerScreenAndTapsOpenQurekaUrlsInTurn() {
        AdManager.animHeaderEnabled = 1;
        AdManager.animUrls = new ArrayList<>(Arrays.asList("a1.json", "a2.json"));
        AdManager.parseQurekaAds(config);
        Main_FirstActivity home = screen(Main_FirstActivity.class);
        View header = home.findViewById(R.id.rl_anim_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(1, AdManager.animIndex);

        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three taps open the first URL, the second, then the first again.
            header.findViewById(R.id.iv_anim).performClick();
            Intent tab = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            opened.add(tab.getDataString());
        }
        assertEquals(Arrays.asList(QUIZ1, QUIZ1.replace('1', '2'), QUIZ1), opened);

        screen(Main_FirstActivity.class);
        assertEquals(2, AdManager.animIndex);
        screen(Main_FirstActivity.class);
        assertEquals(1, AdManager.animIndex);
        // Without a URL list the header becomes INVISIBLE rather than GONE, so it keeps its place
        // in the layout.
        AdManager.animUrls = null;
        assertEquals(View.INVISIBLE, screen(Main_FirstActivity.class).findViewById(R.id.rl_anim_header).getVisibility());
    }

    @Test
    public void animatedHeaderTapsFollowANewShorterOrEmptyQurekaList() throws Exception {
        AdManager.animHeaderEnabled = 1;
        AdManager.parseQurekaAds(config);
        Main_FirstActivity home = screen(Main_FirstActivity.class);
        View anim = home.findViewById(R.id.rl_anim_header).findViewById(R.id.iv_anim);
        anim.performClick();
        assertEquals(QUIZ1, shadowOf(home).getNextStartedActivity().getDataString());

        config.getJSONObject("EXTRA_DATA").getJSONArray("qurekapredmglurl").remove(1);
        AdManager.parseQurekaAds(config);
        anim.performClick();
        assertEquals(QUIZ1, shadowOf(home).getNextStartedActivity().getDataString());

        config.remove("EXTRA_DATA");
        AdManager.parseQurekaAds(config);
        anim.performClick();
        assertNull(next(home));
    }

    @Test
    public void gifHeaderPassesTheGateToTheMoreAppsScreenOnlyWhenThereAreApps() {
        AdManager.interstitialEnabled = 1;
        AdManager.moreAppSplashes.add(new MoreAppSplashItem("1", "Notes", "com.example.notes", "", "1", "4.5", "7.2 MB", false));
        CF_Main_Page page = screen(CF_Main_Page.class);
        View header = page.findViewById(R.id.rl_anim_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        header.findViewById(R.id.iv_anim).performClick();
        assertEquals(Z_MoreAppDataActivity.class.getName(), next(page));

        AdManager.moreAppSplashes.clear();
        assertEquals(View.INVISIBLE, screen(CF_Main_Page.class).findViewById(R.id.rl_anim_header).getVisibility());
    }
}
