/*
 * Volley error listener that only logs the VolleyError. It writes no shared state and does not
 * retry.
 */
package ads;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of the header-animation request: logged only, animUrls stays empty and the header stays
 * hidden.
 */
public class ImageRequestErrorHandler implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ImageRequestErrorHandler", "header animation list failed: " + error);
    }
}
