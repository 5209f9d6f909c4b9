package ads;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import y2.p_2;

/**
 * Answer of the header-animation request: a JSON array of animation URLs, added to
 * AdManager.animUrls for showQurekaAnimHeader.
 */
public class ImageResponseListener implements p_2.b_2<String> {

    @Override
    public void a(String response) {
        try {
            JSONArray urls = new JSONArray(response);
            for (int i = 0; i < urls.length(); i++) {
                AdManager.animUrls.add(urls.getString(i));
            }
        } catch (JSONException e) {
            Log.e("ImageResponseListener", "header animation list unreadable: " + e);
        }
    }
}
