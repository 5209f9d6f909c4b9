// Stand-in for the Play in-app review library's review manager interface (generated name u7.c_2);
// the library is not served here, so this is a plain stand-in.
package u7;

import android.app.Activity;

public interface c_2 {
    /** Launches the review flow; the task completes when the flow is over. */
    o6.i_2<Void> a(Activity activity, b_2 reviewInfo);
}
