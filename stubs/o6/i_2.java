// Stand-in for the Play services task (generated name o6.i_2); the library is not served here,
// so this is a plain stand-in: a result or a failure set once, listeners told on the main thread.
package o6;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class i_2<T> {
    private final Object lock = new Object();
    private final List<d_2> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception failure;

    /** Adds a completion listener; it runs on the main thread, at once if already complete. */
    public i_2<T> b(d_2 listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        post(listener);
        return this;
    }

    /** Whether the task has completed. */
    public boolean m() {
        synchronized (lock) {
            return complete;
        }
    }

    /** Whether the task has completed with a result. */
    public boolean n() {
        synchronized (lock) {
            return complete && failure == null;
        }
    }

    /** The result; fails when the task is not complete or has failed. */
    public T j() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (failure != null) throw new RuntimeException(failure);
            return result;
        }
    }

    void finish(T value, Exception error) {
        List<d_2> toTell;
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            failure = error;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2 listener : toTell) post(listener);
    }

    private void post(final d_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(i_2.this);
            }
        });
    }
}
