// Stand-in for Volley's com.android.volley.VolleyError: wraps the real error as its cause.
package y2;

import com.android.volley.VolleyError;

public class t_2 extends VolleyError {

    public t_2(VolleyError cause) {
        super(cause);
    }
}
