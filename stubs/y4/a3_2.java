// Stand-in for the ads SDK's native ad loader (SDK not served; plain stand-in). d3(request)
// loads: with an empty ad unit id the ad listener hears c (no fill), else the native-ad listener
// gets a test ad (b6.n70); the result is posted to the main thread.
package y4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class a3_2 {
    private final b3_2 setup;

    public a3_2(b3_2 setup) {
        this.setup = setup;
    }

    public void d3(j2_2 request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (setup.a == null || setup.a.isEmpty()) {
                    if (setup.c != null && setup.c.a != null) {
                        setup.c.a.c(new r4.m_2(3, "No fill."));
                    }
                } else if (setup.b != null) {
                    setup.b.a.a(new b6.n70());
                }
            }
        });
    }
}
