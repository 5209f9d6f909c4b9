// Stand-in for Volley's com.android.volley.RequestQueue: hands on to the real queue.
package y2;

import com.android.volley.RequestQueue;

public class o_2 {
    public final RequestQueue queue;

    public o_2(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(n_2<?> request) {
        request.setShouldCache(request.k);
        queue.add(request);
    }
}
