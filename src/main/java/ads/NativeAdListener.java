/*
 * Holds the slot, its inflated layout and the native type, and hands them unchanged with each
 * loaded ad to AdManager.populateNativeAdView. All fields are final, so one listener serves one
 * slot, and it writes no shared state such as nativeState.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Native-ad-loaded listener of the load Setting.Main makes for its second slot: fills the slot with
 * the ad through AdManager.populateNativeAdView.
 */
public class NativeAdListener implements g5.b_2.c_2 {

    public final AdManager adManager;
    public final ViewGroup view;
    public final View inflateView;
    public final int nativeType;

    public NativeAdListener(AdManager adManager, ViewGroup view, View inflateView, int nativeType) {
        this.adManager = adManager;
        this.view = view;
        this.inflateView = inflateView;
        this.nativeType = nativeType;
    }

    @Override
    public void a(g5.b_2 nativeAd) {
        adManager.populateNativeAdView(view, nativeAd, inflateView, nativeType);
    }
}
