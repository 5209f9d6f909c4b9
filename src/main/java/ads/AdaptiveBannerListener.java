/*
 * One listener serves one load. It acts on the view snapshot taken at construction and on the
 * static AdManager.bannerState. The loaded view is added only while it has no parent. bannerAdView
 * is cleared only if it still holds that same view. The ll_space placeholder is hidden only when
 * the inflated layout contains one.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sc.flashlight.callerscreen.discolight.R;

/**
 * Ad listener of the adaptive banner that AdManager.showBannerAds loads for a slot on screen (the
 * view it has just put in bannerAdView). On load that view goes into the container and is shown,
 * as a held banner is; it is not kept for reuse, and the next preload starts. On failure the state
 * is "fail" and the view is dropped.
 */
public class AdaptiveBannerListener extends r4.c_2 {

    public final AdManager adManager;
    public final ViewGroup view;
    public final View inflateView;
    public final FrameLayout bannerContainer;
    public final Activity activity;
    public final r4.i_2 bannerView;

    public AdaptiveBannerListener(AdManager adManager, ViewGroup view, View inflateView,
                                  FrameLayout bannerContainer, Activity activity) {
        this.adManager = adManager;
        this.view = view;
        this.inflateView = inflateView;
        this.bannerContainer = bannerContainer;
        this.activity = activity;
        // The view is captured here, so the listener must be built right after showBannerAds puts
        // the new view in bannerAdView. A later replacement of bannerAdView does not change which
        // view this listener places.
        this.bannerView = adManager.bannerAdView;
    }

    @Override
    public void e() {
        Log.e("admobBanner", "adaptive loaded");
        if (bannerView.getParent() != null) {
            return; // already moved into another slot by a later showBannerAds
        }
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
        // Comparing by identity keeps a newer view that a later request put in bannerAdView.
        if (adManager.bannerAdView == bannerView) {
            adManager.bannerAdView = null;
        }
        View space = inflateView.findViewById(R.id.ll_space);
        if (space != null) {
            space.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
        AdManager.bannerState = "show";
        // The next preload starts only after a successful show. The failure path starts none.
        adManager.preloadBannerAd(activity);
    }

    @Override
    public void c(r4.m_2 error) {
        Log.e("admobBanner", "adaptive fail: " + error.b);
        AdManager.bannerState = "fail";
        if (adManager.bannerAdView == bannerView) {
            adManager.bannerAdView = null;
        }
    }
}
