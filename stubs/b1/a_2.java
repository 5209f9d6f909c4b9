// Stand-in for Volley's request-queue factory (com.android.volley.toolbox.Volley.newRequestQueue):
// one started real Volley queue per application, built as that factory builds it (disk cache, HurlStack)
// without the Volley class itself, whose legacy Apache HTTP branch the host lacks.
package b1;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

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
            RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
            queue = new o_2(requestQueue);
            queueContext = app;
        }
        return queue;
    }
}
