/*
 * Mutable bean with a getter and setter for each field except lock, which has only a setter, so
 * this class gives no way to read the flag.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.graphics.drawable.Drawable;

/**
 * One launchable app in the notification list: its label, package, icon and whether its
 * notifications flash ("Lock" stored under its package name).
 */
public class AppInfo {
    /**
     * All fields start null and are stored as given, with no checks.
     */
    private String appName;
    private String packageName;
    private Drawable appIcon;
    /**
     * Stays false until setLock is called.
     */
    private boolean lock;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
