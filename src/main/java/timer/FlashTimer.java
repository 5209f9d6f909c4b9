/*
 * Countdown that switches the torch on every tick through the activity's torch methods, records
 * the state it requested in torchOn, and forces the torch off when the countdown ends.
 */
package timer;

import android.os.CountDownTimer;

import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_MainHome.CF_MainHome_Activity;

/**
 * The disco strobe: every tick flips the torch, and the torch is left off when the time runs out.
 */
public class FlashTimer extends CountDownTimer {
    public final CF_MainHome_Activity activity;
    public boolean torchOn = false;

    public FlashTimer(CF_MainHome_Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (torchOn) {
            activity.turnTorchOff(activity);
        } else {
            CF_MainHome_Activity.turnTorchOn(activity, activity);
        }
        // torchOn mirrors the last request, so ticks alternate on, off, on, starting with on.
        torchOn = !torchOn;
    }

    @Override
    public void onFinish() {
        // Resetting the flag means a restarted timer begins by switching the torch on again.
        torchOn = false;
        activity.turnTorchOff(activity);
    }
}
