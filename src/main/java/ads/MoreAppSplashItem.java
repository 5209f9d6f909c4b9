/*
 * Immutable holder of one app's display strings plus an installed flag. MoreAppAdapter reads the
 * logo, name, rating, size and packageName, and uses installed to choose launching the app over
 * opening the store.
 */
package ads;

/**
 * One app of the config's MORE_APP_SPLASH list (AdManager.parseMoreAppSplash), shown on the
 * more-apps screen.
 */
public class MoreAppSplashItem {
    public final String appId;
    public final String appName;
    public final String packageName;
    public final String logo;
    public final String status;
    /** e.g. "4.7" */
    public final String rating;
    /** e.g. "7.2 MB" */
    public final String size;
    /** Whether the app is installed on this device. */
    public final boolean installed;

    /**
     * Arguments are stored as given, with no null checks. rating and size are display text, not
     * numbers.
     */
    public MoreAppSplashItem(String appId, String appName, String packageName, String logo, String status,
                             String rating, String size, boolean installed) {
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.logo = logo;
        this.status = status;
        this.rating = rating;
        this.size = size;
        this.installed = installed;
    }
}
