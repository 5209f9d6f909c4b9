// Stand-in for androidx's ActivityCompat under its generated name.
package g0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
