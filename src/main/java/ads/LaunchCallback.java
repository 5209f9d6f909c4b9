/*
 * Single-method callback, with no arguments, signalling that the launch may proceed.
 */
package ads;

/**
 * Told by ADS_SplashActivity when the launch may leave the splash for the app's first screen.
 */
public interface LaunchCallback {
    void onComplete();
}
