/*
 * Single-method callback that lets a caller's flow resume after an ad step.
 */
package ads;

/**
 * Called once the ad step in front of a navigation is over (shown, skipped or failed), so the
 * caller's flow goes on.
 */
public interface AdCallback {
    void callbackCall();
}
