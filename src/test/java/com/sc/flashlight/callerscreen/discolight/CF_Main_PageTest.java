/*
 * Checks CF_Main_Page's navigation: each of eight entries starts its own screen, and back finishes
 * the page. It also checks the permission path of the LED entry, which first asks for permissions
 * and, once they are granted, sends the user to the notification policy access settings when that
 * access is missing.
 */
package com.sc.flashlight.callerscreen.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_MainHome.CF_MainHome_Activity;
import com.sc.flashlight.callerscreen.discolight.Flash.Blink.Blink_Activity;
import com.sc.flashlight.callerscreen.discolight.Flash.Flash_Function;
import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_LEDActivity;
import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_MainActivity;
import com.sc.flashlight.callerscreen.discolight.Setting.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ads.AdManager;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CF_Main_PageTest {

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
    }

    @Test
    public void eachEntryOpensItsScreenAndBackFinishes() {
        CF_Main_Page page = Robolectric.buildActivity(CF_Main_Page.class).setup().get();
        // Pairs each entry view id with the activity class it is expected to start.
        Object[][] entries = {{R.id.flash_open, Flash_Function.class}, {R.id.ledflashlight, Blink_Activity.class},
                {R.id.discoball, CF_MainHome_Activity.class}, {R.id.sospolice, CF_SOS_Police.class},
                {R.id.colorscreen, CF_Color_Screen.class}, {R.id.flashsetting1, Main.class},
                {R.id.lighter, WNTRPSPLORANWS_MainActivity.class}, {R.id.led_text, WNTRPSPLORANWS_LEDActivity.class}};
        for (Object[] entry : entries) {
            // Each click's start is consumed straight away, so the next getNextStartedActivity
            // returns the start made by the following click.
            page.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void gatedEntryAsksForPermissionsThenForPolicyAccess() {
        // With the camera denied and policy access off, the LED entry cannot open directly and
        // takes the gated path.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationPolicyAccessGranted(false);
        CF_Main_Page page = Robolectric.buildActivity(CF_Main_Page.class).setup().get();

        page.findViewById(R.id.ledflashlight).performClick();
        // The request uses code 100 and asks for four permissions at once.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        // Clearing the recorded starts makes sure the next start read comes from the permission
        // result alone.
        shadowOf(page).clearNextStartedActivities();

        // Reporting all four as granted (0 is PERMISSION_GRANTED) leaves only the missing policy
        // access, so the result handler opens that settings screen.
        page.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{0, 0, 0, 0});
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, next.getAction());
    }
}
