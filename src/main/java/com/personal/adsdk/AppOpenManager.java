/*
 * Holds at most one loaded ad in appOpenAd. loadAd fills it through the anonymous listener's
 * success method. fetchAd calls loadAd only when the static MyApplication.appOpenAdStatus is
 * neither "loading" nor "loaded". showAdIfAvailable takes the ad out before showing it, so each ad
 * is shown at most once. That static status string is the only guard against overlapping loads,
 * and every instance shares it.
 */
package com.personal.adsdk;

import android.app.Activity;
import android.util.Log;

import ads.AdManager;
import ads.AppOpenCallback;

/**
 * Loads and shows the app-open ad (unit AdManager.splashAdUnitIds[0]) through the SDK's full-screen
 * ad, and keeps MyApplication.appOpenAdStatus in step with it.
 */
public class AppOpenManager {

    public c5.a_2 appOpenAd = null;

    /**
     * Loads an ad; callback hears onResult(1) when it is loaded, onResult(0) when not.
     */
    public void loadAd(Activity activity, AppOpenCallback callback) {
        Log.e("aksappopenads", "load");
        MyApplication.appOpenAdStatus = "loading";
        // The result comes back later through the anonymous listener. callback may be null, as it
        // is when fetchAd calls.
        c5.a_2.a(activity, AdManager.splashAdUnitIds[0], new r4.f_2(new r4.f_2.a_2()), new c5.b_2() {
            public void a(r4.m_2 error) {
                Log.e("aksappopenads", "load fail: " + error.b);
                appOpenAd = null;
                MyApplication.appOpenAdStatus = "fail";
                if (callback != null) {
                    callback.onResult(0);
                }
            }

            public void b(Object ad) {
                appOpenAd = (c5.a_2) ad;
                MyApplication.appOpenAdStatus = "loaded";
                if (callback != null) {
                    callback.onResult(1);
                }
            }
        });
    }

    /**
     * Loads an ad for later, unless one is loading or held already.
     */
    public void fetchAd(Activity activity) {
        if (MyApplication.appOpenAdStatus.equals("loading") || MyApplication.appOpenAdStatus.equals("loaded")) {
            return;
        }
        loadAd(activity, null);
    }

    /**
     * Shows the held ad once; listener runs when it is dismissed or fails to show, or at once when
     * no ad is held.
     */
    public void showAdIfAvailable(Activity activity, MyApplication.OnShowAdCompleteListener listener) {
        if (appOpenAd == null) {
            listener.onShowAdComplete();
            return;
        }
        c5.a_2 ad = appOpenAd;
        // Because the field is cleared before the show, a second call while this ad is on screen
        // runs its listener at once. The status "show" then lets fetchAd load again.
        appOpenAd = null;
        MyApplication.appOpenAdStatus = "show";
        ad.b(new r4.l_2() {
            public void b(r4.a_2 adError) {
                Log.e("aksappopenads", "show fail: " + adError.b);
                listener.onShowAdComplete();
            }

            public void a() {
                listener.onShowAdComplete();
            }

            public void c() {
                Log.e("aksappopenads", "shown");
            }
        });
        ad.d(activity);
    }
}
