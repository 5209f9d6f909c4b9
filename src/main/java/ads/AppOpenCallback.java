/*
 * Single-method callback telling whether an app-open ad load succeeded.
 */
package ads;

/**
 * Result of an app-open ad load: 1 when an ad is loaded and can be shown, 0 when the load failed.
 */
public interface AppOpenCallback {
    void onResult(int isShow);
}
