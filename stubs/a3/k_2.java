// Stand-in for Glide's RequestManager: hands on to the real one.
package a3;

import com.bumptech.glide.RequestManager;

public class k_2 {
    private final RequestManager manager;

    k_2(RequestManager manager) {
        this.manager = manager;
    }

    public h_2 m(String url) {
        return new h_2(manager.load(url));
    }

    public h_2 l(int resourceId) {
        return new h_2(manager.load(resourceId));
    }
}
