// Stand-in for Volley's com.android.volley.toolbox.StringRequest: the body as a string, decoded with
// the charset the answer names, cached per Volley's HttpHeaderParser.
package z2;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import y2.n_2;
import y2.p_2;

public class i_2 extends n_2<String> {
    private final p_2.b_2<String> listener;

    public i_2(int method, String url, p_2.b_2<String> listener, p_2.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.a(response);
    }
}
