/*
 * onCreate fills both static fields, and Android creates the Application before the app's other
 * components, so they can rely on appContext and appOpenManager being set. appOpenAdStatus starts
 * at "show", so the first fetchAd loads.
 */
package com.personal.adsdk;

import android.app.Application;
import android.content.Context;

/**
 * The application class: keeps the application context for the receivers and the app-open ad
 * manager the splash uses. appOpenAdStatus follows the app-open ad: "show" (none held), "loading",
 * "loaded" or "fail".
 */
public class MyApplication extends Application {

    public static Context appContext;
    public static AppOpenManager appOpenManager;
    public static String appOpenAdStatus = "show";

    /**
     * Called once a shown app-open ad is dismissed or failed to show, or at once when none is
     * loaded.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appOpenManager = new AppOpenManager();
    }
}
