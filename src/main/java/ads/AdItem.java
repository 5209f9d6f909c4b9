/*
 * Plain holder with public mutable strings, all null until set; CustomIntAds_Activity parses
 * rating as a float.
 */
package ads;

/**
 * One entry of the config's Advertise_List (filled by AdManager.parseMoreApps), shown as the
 * custom native card and the custom full-screen ad. A packageName containing "http" is a web link.
 */
public class AdItem {
    public String appName;
    public String packageName;
    public String logo;
    public String banner;
    public String description;
    public String rating;
    public String downloads;
}
