// Stand-in for Volley's com.android.volley.Response: its two listeners, each also a real Volley
// listener.
package y2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class p_2 {

    public interface b_2<T> extends Response.Listener<T> {
        void a(T response);

        @Override
        default void onResponse(T response) {
            a(response);
        }
    }

    public interface a_2 extends Response.ErrorListener {
        void a(t_2 error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(error instanceof t_2 ? (t_2) error : new t_2(error));
        }
    }
}
