// Stand-in for Volley's com.android.volley.Request: a real Volley request whose cache flag is the
// field k and whose POST form fields come from j().
package y2;

import com.android.volley.Request;

import java.util.Map;

public abstract class n_2<T> extends Request<T> {
    public boolean k = true;

    public n_2(int method, String url, p_2.a_2 errorListener) {
        super(method, url, errorListener);
    }

    public Map<String, String> j() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return j();
    }
}
