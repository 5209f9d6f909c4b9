/*
 * Plain holder of one mutable URL string, which is null until assigned.
 */
package ads;

/**
 * One URL of the config's qurekapredmglurl list, opened by the animated header.
 */
public class QurekaAd {
    public String url;
}
