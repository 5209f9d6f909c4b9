/*
 * Differs from NativeShowListener only in the shared state its failure marks: bannerState instead
 * of nativeState. The fallback to the custom card or a hidden slot is the same.
 */
package ads;

import android.util.Log;
import android.view.ViewGroup;

/**
 * Ad listener of a native-banner load made for a slot on screen (AdManager.showBannerAds). A
 * failure marks bannerState "fail" and falls back as NativeShowListener does.
 */
public class BannerShowListener extends NativeShowListener {

    public BannerShowListener(AdManager adManager, int nativeType, ViewGroup view) {
        super(adManager, nativeType, view);
    }

    @Override
    public void c(r4.m_2 error) {
        Log.e("admobBanner", "fail: " + error.b);
        AdManager.bannerState = "fail";
        fallBack();
    }
}
