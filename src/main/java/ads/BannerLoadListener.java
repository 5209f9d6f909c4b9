/*
 * Overrides only the failure callback, which writes the static AdManager.bannerState. The stored
 * adManager is not read here, and no fallback is shown.
 */
package ads;

import android.util.Log;

/**
 * Ad listener of the native-banner preload (AdManager.showBannerAdWithPreload). A failed preload
 * marks bannerState "fail", so the next request may start.
 */
public class BannerLoadListener extends r4.c_2 {

    public final AdManager adManager;

    public BannerLoadListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void c(r4.m_2 error) {
        Log.e("admobBanner", "preload fail: " + error.b);
        AdManager.bannerState = "fail";
    }
}
