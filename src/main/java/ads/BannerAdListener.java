/*
 * Overrides only the failure callback, which skips NativeShowListener's nativeState write, so a
 * failure of this slot leaves the shared preload state untouched.
 */
package ads;

import android.util.Log;
import android.view.ViewGroup;

/**
 * Ad listener of the native load that Setting.Main makes for its second slot, next to
 * NativeAdListener. That load keeps no state in AdManager, so a failure only falls back as
 * NativeShowListener does (custom card or hidden slot).
 */
public class BannerAdListener extends NativeShowListener {

    public BannerAdListener(AdManager adManager, int nativeType, ViewGroup view) {
        super(adManager, nativeType, view);
    }

    @Override
    public void c(r4.m_2 error) {
        Log.e("admobNative", "slot load fail: " + error.b);
        fallBack();
    }
}
