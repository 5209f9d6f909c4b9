// Stand-in for the ads SDK's request mapper (SDK not served; plain stand-in): a(context, request)
// gives what the loader runs; the stand-in's loader takes the request as it is.
package y4;

import android.content.Context;

public class y3_2 {
    public static final y3_2 a = new y3_2();

    public j2_2 a(Context context, j2_2 request) {
        return request;
    }
}
