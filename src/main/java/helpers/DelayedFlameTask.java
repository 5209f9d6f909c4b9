/*
 * Runnable whose only step makes the lighter activity's flameView visible; it holds no timing of
 * its own, so any delay comes from whoever posts it.
 */
package helpers;

import android.view.View;

import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_LighterActivity;

/**
 * Posted when the flint wheel is struck: once the spark has had its 500 ms, the flame catches and
 * its view, hidden until the first strike, shows the running flame animation.
 */
public class DelayedFlameTask implements Runnable {

    private final WNTRPSPLORANWS_LighterActivity activity;

    public DelayedFlameTask(WNTRPSPLORANWS_LighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.flameView.setVisibility(View.VISIBLE);
    }
}
