/*
 * Base of the slot listeners. Subclasses override the failure callback to change which shared
 * state is marked and then call fallBack. fallBack is final, so the fallback rule is the same for
 * all of them.
 */
package ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad listener of a native load made for a slot on screen (AdManager.showNativeAds). A failure marks
 * nativeState "fail" and falls back as showNativeAds does when it cannot request: the custom native
 * card when customNativeEnabled (not for layout 3), else the slot is hidden unless the space box is
 * on.
 */
public class NativeShowListener extends r4.c_2 {

    public final AdManager adManager;
    public final int nativeType;
    public final ViewGroup view;

    public NativeShowListener(AdManager adManager, int nativeType, ViewGroup view) {
        this.adManager = adManager;
        this.nativeType = nativeType;
        this.view = view;
    }

    @Override
    public void c(r4.m_2 error) {
        Log.e("admobNative", "fail: " + error.b);
        AdManager.nativeState = "fail";
        fallBack();
    }

    public final void fallBack() {
        // Layout 3 never gets the custom card. For other types the card is shown only when
        // customNativeEnabled is exactly 1.
        if (nativeType != 3 && AdManager.customNativeEnabled == 1) {
            adManager.showCustomNativeAd(AdManager.activity, view, nativeType);
            return;
        }
        // With nativeSpaceEnabled non-zero, the slot stays visible, so its reserved space remains
        // on screen.
        if (AdManager.nativeSpaceEnabled == 0) {
            view.setVisibility(View.GONE);
        }
    }
}
