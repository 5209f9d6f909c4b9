// Stand-in for the Play in-app review library's logger (generated name v7.h_2); the library is not
// served here, so this is a plain stand-in.
package v7;

import android.util.Log;

import java.util.Locale;

public class h_2 {
    /** The tag put before each message. */
    public final String a;

    public h_2(String tag) {
        a = tag;
    }

    public void b(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", c(a, format, args));
        }
    }

    public static String c(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}
