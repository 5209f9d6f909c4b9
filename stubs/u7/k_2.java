// Stand-in for the Play in-app review library's review service (generated name u7.k_2); the library
// is not served here, so this is a plain stand-in: the service connection exists only where the
// store app is installed.
package u7;

import android.content.Context;
import android.content.pm.PackageManager;

public class k_2 {
    public static final v7.h_2 a = new v7.h_2("ReviewService");
    /** The connection to the store's review service, or null without the store app. */
    public final v7.r_2 b;
    /** The package asking for a review. */
    public final String c;

    public k_2(Context context) {
        c = context.getPackageName();
        v7.r_2 connection = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connection = new v7.r_2(a, "ReviewService");
        } catch (PackageManager.NameNotFoundException e) {
            // No store app: no service to connect to.
        }
        b = connection;
    }
}
