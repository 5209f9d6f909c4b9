// Stand-in for the Play in-app review library's service connection (generated name v7.r_2); the
// library is not served here, so this is a plain stand-in: requests run on its own thread, which
// ends when no request is left.
package v7;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class r_2 {
    public final h_2 c;
    /** The task sources of the requests still open. */
    public final List<o6.j_2> f = new ArrayList<>();
    /** Guards f and l. */
    public final Object g = new Object();
    /** The number of requests using the connection. */
    public final AtomicInteger l = new AtomicInteger();
    private final String name;
    private HandlerThread thread;

    public r_2(h_2 logger, String name) {
        c = logger;
        this.name = name;
    }

    /** The handler of the connection's own thread. */
    public Handler a() {
        synchronized (g) {
            if (thread == null) {
                thread = new HandlerThread(name);
                thread.start();
            }
            return new Handler(thread.getLooper());
        }
    }

    /** Called when a request is over; the thread ends with the last one. */
    void release() {
        synchronized (g) {
            if (l.decrementAndGet() <= 0 && thread != null) {
                thread.quitSafely();
                thread = null;
            }
        }
    }
}
