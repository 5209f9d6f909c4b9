// Stand-in for Glide's Target under its generated name.
package x3;

import com.bumptech.glide.request.target.Target;

public class h_2 {
    public final Target<?> target;

    public h_2(Target<?> target) {
        this.target = target;
    }
}
