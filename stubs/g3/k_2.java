// Stand-in for Glide's DiskCacheStrategy under its generated name.
package g3;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class k_2 {
    public static final k_2 a = new k_2(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    private k_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
