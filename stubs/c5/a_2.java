// Stand-in for the ads SDK's full-screen ad (interstitial / app-open; SDK not served; plain
// stand-in). a(...) loads: an empty ad unit id fails with no fill, any other succeeds; d(activity)
// "shows" it: the callback set with b hears c (shown), then a (dismissed). Every result is posted
// to the main thread.
package c5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private final String adUnitId;
    private r4.l_2 callback;

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, final String adUnitId, r4.f_2 request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.a(new r4.m_2(3, "No fill."));
                } else {
                    loadCallback.b(new a_2(adUnitId));
                }
            }
        });
    }

    public void b(r4.l_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.c();
                    callback.a();
                }
            }
        });
    }
}
