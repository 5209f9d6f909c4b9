/*
 * Builds the exit activity with ads off and a privacy address in AdManager.ctaText, then presses
 * each of its buttons and checks what it finishes, starts or toasts. The privacy test also builds
 * the web activity from the intent the exit screen started, so the address must survive that
 * hand-off into the WebView.
 */
package com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.Main_FirstActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** The exit screen and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class Z_ExitActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Z_ExitActivity exit;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        AdManager.ctaText = "https://privacy.example/policy.html";
        exit = Robolectric.buildActivity(Z_ExitActivity.class).setup().get();
    }

    @Test
    public void yesClosesTheTaskNoReturnsBackDoesNothingAndRateOpensTheStore() {
        // Back is swallowed, so the activity stays open.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.rateButton.performClick();
        // Rating opens a market URI that carries this package name.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());
        exit.noButton.performClick();
        assertTrue(exit.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        Z_ExitActivity again = Robolectric.buildActivity(Z_ExitActivity.class).setup().get();
        again.yesButton.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void privacyOpensThePolicyPageWhenOnlineElseToasts() {
        exit.privacyButton.performClick();
        Intent page = shadowOf(exit).getNextStartedActivity();
        assertEquals(Z_WebActivity.class.getName(), page.getComponent().getClassName());
        Z_WebActivity web = Robolectric.buildActivity(Z_WebActivity.class, page).setup().get();
        assertEquals(AdManager.ctaText, shadowOf(web.webView).getLastLoadedUrl());

        // A null active network makes the screen offline; the button then starts nothing and only
        // shows a toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        exit.privacyButton.performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheBannerAndStoreLink() throws Exception {
        exit.shareButton.performClick();
        // The shared intent is checked by the same helper as the home screen's share, so both must
        // send the same content.
        Main_FirstActivityTest.assertShared(shadowOf(exit).getNextStartedActivity());
    }
}
