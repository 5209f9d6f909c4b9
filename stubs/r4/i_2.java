// Stand-in for the ads SDK's banner view (SDK not served; plain stand-in). a(request) loads: with
// an empty ad unit id the listener hears c (no fill), else e (loaded); the result is posted to the
// main thread and goes to the listener set by then.
package r4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    private String adUnitId = "";
    private c_2 listener;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        // the stand-in's banner draws nothing, so it needs no size
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Nothing is fetched here, and an empty id reports no fill, while the SDK's banner
                // throws IllegalStateException when loaded without an ad unit id.
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.c(new m_2(3, "No fill."));
                } else {
                    listener.e();
                }
            }
        });
    }
}
