// Stand-in for Volley's request-queue factory (com.android.volley.toolbox.Volley): hands on to the
// real Volley, one queue per application.
package b1;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import y2.o_2;

public class a_2 {
    private static o_2 queue;
    private static Context queueContext;

    public static synchronized o_2 E(Context context) {
        Context app = context.getApplicationContext();
        if (queue == null || queueContext != app) {
            if (queue != null) {
                queue.queue.stop();
            }
            queue = new o_2(Volley.newRequestQueue(app));
            queueContext = app;
        }
        return queue;
    }
}
