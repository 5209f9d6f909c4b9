// Stand-in for the ads SDK's flag set (SDK not served; plain stand-in): I7 (false: no background
// load), c(context) its set-up, a(flag) reads a flag.
package b6;

import android.content.Context;

public class xt {
    public static final pt I7 = new pt(Boolean.FALSE);

    public static void c(Context context) {
        // the stand-in's flags are fixed values: nothing to read from the context
    }

    public Object a(pt flag) {
        return flag.value;
    }
}
