package ads;

import android.util.Log;

import y2.p_2;
import y2.t_2;

/**
 * Failure of the header-animation request: logged only, animUrls stays empty and the header stays
 * hidden.
 */
public class ImageRequestErrorHandler implements p_2.a_2 {

    @Override
    public void a(t_2 error) {
        Log.e("ImageRequestErrorHandler", "header animation list failed: " + error);
    }
}
