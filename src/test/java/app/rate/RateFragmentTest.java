/*
 * Robolectric tests that open the rating sheet the way home does, with a back press, then drive
 * its star and button taps. They check the star drawables, the started store intent, the toast or
 * snackbar, and the "exit" flag in the MyPrefFileExit preferences. setUp resets home's static
 * state before building home.
 */
package app.rate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.Main_FirstActivity;
import com.sc.flashlight.callerscreen.discolight.Main_FirstActivityTest;
import com.sc.flashlight.callerscreen.discolight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** The rate sheet, opened as home opens it on back. */
@RunWith(RobolectricTestRunner.class)
public class RateFragmentTest {
    private Main_FirstActivity home;
    private RateFragment sheet;
    private ImageView[] stars;

    @Before
    public void setUp() {
        Main_FirstActivityTest.resetHome();
        AdManager.bannerRefreshFlag = 1;
        home = Robolectric.buildActivity(Main_FirstActivity.class).setup().get();
        home.onBackPressed();
        // The sheet is added through a posted fragment transaction; without idling, the tag lookup
        // would return null.
        ShadowLooper.idleMainLooper();
        sheet = (RateFragment) home.getSupportFragmentManager().findFragmentByTag("Z_RateFragment");
        // Stars in screen order, so index 0 is the first star.
        stars = new ImageView[]{sheet.starImage1, sheet.starImage2, sheet.starImage3, sheet.starImage4, sheet.starImage5};
    }

    private void tap(int id) {
        // Each tap idles the main looper, so work posted by the click, such as removing the sheet,
        // has run before the asserts.
        sheet.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int star(int index) {
        // Returns the drawable resource the image was set from, so stars can be compared by
        // resource id.
        return shadowOf(stars[index].getDrawable()).getCreatedFromResId();
    }

    private boolean exitFlag() {
        return home.getSharedPreferences("MyPrefFileExit", 0).getBoolean("exit", false);
    }

    @Test
    public void lowRatingLightsItsStarsAndKeepsTheUserInTheApp() {
        tap(R.id.img_start_3);
        assertEquals(R.drawable.z_star_enable01, star(0));
        assertEquals(R.drawable.z_star_enable03, star(2));
        assertEquals(R.drawable.z_starpn, star(3));

        tap(R.id.btn_rate_yes);
        assertEquals("We Are Working Hard For Better User Experience", ShadowToast.getTextOfLatestToast());
        assertTrue(exitFlag());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void fourOrFiveStarsOpenTheStore() {
        tap(R.id.img_start_5);
        assertEquals(R.drawable.z_star_enable05, star(4));
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), shadowOf(home).getNextStartedActivity().getData());
        assertTrue(exitFlag());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void rateWithoutAStarShowsTheSnackbar() {
        tap(R.id.btn_rate_yes);
        TestSupport.idleFor(500);
        TextView snack = ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please select at least one star to rate.", snack.getText().toString());
        assertTrue(sheet.isAdded());
        assertFalse(exitFlag());
    }

    @Test
    public void notNowDismissesItForTheProcess() {
        tap(R.id.btn_rate_not);
        assertTrue(RateFragment.rateDismissed);
        assertFalse(sheet.isAdded());

        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Z_RateFragment"));
    }
}
