package com.sc.flashlight.callerscreen.discolight.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import support.TestSupport;

/** The list of apps whose notifications flash. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static ResolveInfo app(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Start";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        return info;
    }

    @Test
    public void listsLaunchableAppsSortedWithTheirSwitches() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                app("com.home.launcher", "Home"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addResolveInfoForIntent(launcher, app("com.zoo.chat", "Zoo Chat"));
        pm.addResolveInfoForIntent(launcher, app("com.home.launcher", "Home"));
        pm.addResolveInfoForIntent(launcher, app(app.getPackageName(), "Self"));
        pm.addResolveInfoForIntent(launcher, app("com.alpha.mail", "Alpha Mail"));
        sp.edit().putString("com.zoo.chat", "Lock").commit();

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.installed_app_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        String[] names = {"Alpha Mail", "Zoo Chat"};
        boolean[] locked = {false, true};
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(names[i], ((TextView) row.itemView.findViewById(R.id.app_name_tv)).getText().toString());
            assertEquals(locked[i], ((SwitchCompat) row.itemView.findViewById(R.id.checkBoxEdit)).isChecked());
        }
        ((SwitchCompat) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBoxEdit)).performClick();
        assertEquals("Lock", sp.getString("com.alpha.mail", ""));
        ((SwitchCompat) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBoxEdit)).performClick();
        assertEquals("com.zoo.chat", sp.getString("com.zoo.chat", ""));

        screen.findViewById(R.id.ri_img).performClick();
        assertFalse(sp.getBoolean("notifcationenable", true));
        screen.findViewById(R.id.ri_img).performClick();
        assertTrue(sp.getBoolean("notifcationenable", false));
    }
}
