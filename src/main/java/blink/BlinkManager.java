/*
 * A lazily created singleton posts one Runnable to a main-looper Handler. Each run flips lit,
 * notifies a copy of the listener list, and reposts itself while BlinkState.stopped is false and
 * currentDelay stays positive. execute() starts the loop, and because it first stops any earlier
 * loop, calling it again restarts rather than doubling the loop. stop() only sets the flag and
 * removes pending posts.
 */
package blink;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the strobe: every currentDelay ms, while not paused or stopped, it tells its listeners
 * to turn the torch on, then off, and so on. Listeners are called on the main thread.
 */
public class BlinkManager {
    private static BlinkManager instance;

    /** Time between two steps in ms; 0 or less means nothing to blink, which ends the loop. */
    public static int currentDelay = 0;

    public final List<BlinkListener> listeners = new ArrayList<>();
    private Handler handler;
    private boolean lit;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (BlinkState.stopped || currentDelay <= 0) {
                return;
            }
            if (!BlinkState.paused) {
                lit = !lit;
                TorchEvent.State state = lit ? TorchEvent.State.TURN_ON : TorchEvent.State.TURN_OFF;
                // Iterating over a copy lets a listener add or remove listeners during the
                // callback without a ConcurrentModificationException.
                for (BlinkListener listener : new ArrayList<>(listeners)) {
                    listener.onStateChanged(state);
                }
            }
            // While paused, the loop keeps reposting without flashing, so resuming needs no new
            // execute(). currentDelay is read again on every post, so a speed change applies from
            // the next step.
            handler.postDelayed(this, currentDelay);
        }
    };

    public static synchronized BlinkManager getInstance() {
        if (instance == null) {
            instance = new BlinkManager();
        }
        return instance;
    }

    /**
     * (Re)starts the loop; the first step, a TURN_ON, comes currentDelay ms from now.
     */
    public void execute() {
        stop();
        handler = new Handler(Looper.getMainLooper());
        lit = false;
        BlinkState.stopped = false;
        handler.postDelayed(step, currentDelay);
    }

    public void stop() {
        BlinkState.stopped = true;
        if (handler != null) {
            handler.removeCallbacks(step);
        }
    }
}
