/*
 * Volley string listener that parses the whole body as a JSON array and appends each element to
 * the static AdManager.animUrls.
 */
package ads;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Answer of the header-animation request: a JSON array of animation URLs, added to
 * AdManager.animUrls for showQurekaAnimHeader.
 */
public class ImageResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        try {
            JSONArray urls = new JSONArray(response);
            for (int i = 0; i < urls.length(); i++) {
                // Entries are appended without clearing the list, so each response adds to what
                // earlier ones left.
                AdManager.animUrls.add(urls.getString(i));
            }
        } catch (JSONException e) {
            // A body that is not a JSON array leaves animUrls as it was.
            Log.e("ImageResponseListener", "header animation list unreadable: " + e);
        }
    }
}
