// Stand-in for one of the ads SDK's feature flags (SDK not served; plain stand-in): c.e() is its
// value, false, so loads run on the calling thread.
package b6;

public class iv {
    public static final iv c = new iv();

    public Object e() {
        return Boolean.FALSE;
    }
}
