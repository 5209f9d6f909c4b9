// Stand-in for the ads SDK's logger (SDK not served; plain stand-in): e error, h warning.
package b6;

import android.util.Log;

public class ke0 {
    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
