// Stand-in for the ads SDK's ad loader (SDK not served; plain stand-in): a the request mapper,
// b the context, c the loader that runs a request (c.d3(a.a(b, request))).
package r4;

import android.content.Context;

public class e_2 {
    public final y4.y3_2 a;
    public final Context b;
    public final y4.a3_2 c;

    public e_2(Context context, y4.a3_2 loader, y4.y3_2 mapper) {
        this.a = mapper;
        this.b = context;
        this.c = loader;
    }
}
