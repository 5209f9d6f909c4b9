// Stand-in for the Play in-app review library's review manager (generated name u7.g_2); the library
// is not served here, so this is a plain stand-in: launching the flow completes at once.
package u7;

import android.app.Activity;

public class g_2 implements c_2 {
    public final k_2 a;

    public g_2(k_2 service) {
        a = service;
    }

    @Override
    public o6.i_2<Void> a(Activity activity, b_2 reviewInfo) {
        o6.j_2<Void> flow = new o6.j_2<>();
        // Completes at once, where Play's review flow shows a dialog first.
        flow.c(null);
        return flow.a;
    }
}
