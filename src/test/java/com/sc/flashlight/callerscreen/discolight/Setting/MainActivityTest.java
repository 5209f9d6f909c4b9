/*
 * Checks that the list of apps for notification flashes shows only launchable apps, minus the home
 * app and this package itself, sorted by label, with each switch drawn from its stored preference.
 * The fake apps are registered with the shadow package manager and the preference is committed
 * before the activity is built, because the screen reads both when it starts. The test then flips
 * every switch and the header image and reads back what they wrote.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

/** The list of apps whose notifications flash. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake activity that answers a MAIN intent of the given category only. An app must
     * be registered under LAUNCHER to be listable, which is why the home app is registered under
     * both categories.
     */
    private void install(String category, String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Start";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(category), info);
    }

    @Test
    public void listsLaunchableAppsSortedWithTheirSwitches() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        install(Intent.CATEGORY_HOME, "com.home", "Home");
        String[][] apps = {{"com.zoo.chat", "Zoo Chat"}, {"com.home", "Home"}, {app.getPackageName(), "Self"}, {"com.alpha.mail", "Alpha Mail"}};
        for (String[] a : apps) {
            install(Intent.CATEGORY_LAUNCHER, a[0], a[1]);
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // commit() writes at once, so the activity sees Zoo Chat as already switched on.
        sp.edit().putString("com.zoo.chat", "Lock").commit();

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.installed_app_list);
        // The adapter is attached some time after setup returns, so the test waits up to 5 seconds
        // for it.
        TestSupport.waitUntil(() -> list.getAdapter() != null, 5000);
        // Measuring and laying out in a phone-sized box binds the visible rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Four launcher apps go in and two come out: the home app and this package are dropped.
        assertEquals(2, list.getAdapter().getItemCount());
        String[] rows = {"Alpha Mail false", "Zoo Chat true"};
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            SwitchCompat lock = row.findViewById(R.id.checkBoxEdit);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.app_name_tv)).getText() + " " + lock.isChecked());
            lock.performClick();
        }
        // Turning a switch on stores "Lock" under the package. Turning one off stores the package
        // name itself rather than removing the key.
        assertEquals("Lock", sp.getString("com.alpha.mail", ""));
        assertEquals("com.zoo.chat", sp.getString("com.zoo.chat", ""));
        screen.findViewById(R.id.ri_img).performClick();
        // The default of true means only a written false passes.
        assertFalse(sp.getBoolean("notifcationenable", true));
    }
}
