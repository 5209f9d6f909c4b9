// Stand-in for the ads SDK's ad loader builder factory (SDK not served; plain stand-in):
// d(context, flag) gives the builder for the ad unit id.
package y4;

import android.content.Context;

public class l_2 {
    private final String adUnitId;

    public l_2(q_2 client, Context context, String adUnitId, b6.q40 adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public j0_2 d(Context context, boolean flag) {
        return new j0_2(adUnitId);
    }
}
