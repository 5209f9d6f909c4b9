/*
 * Overrides only the failure callback, which writes the static AdManager.nativeState. The stored
 * adManager is not read here. No fallback is shown, since a preload has no slot to fill.
 */
package ads;

import android.util.Log;

/**
 * Ad listener of the native preload (AdManager.loadNativeAd). A failed preload marks nativeState
 * "fail", so the next request may start.
 */
public class NativeLoadListener extends r4.c_2 {

    public final AdManager adManager;

    public NativeLoadListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void c(r4.m_2 error) {
        Log.e("admobNative", "preload fail: " + error.b);
        AdManager.nativeState = "fail";
    }
}
