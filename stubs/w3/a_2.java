// Stand-in for Glide's request options under its generated name: hands on to the real RequestBuilder.
package w3;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

public abstract class a_2 {
    protected RequestBuilder<Drawable> builder;

    protected a_2(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public a_2 d(g3.k_2 strategy) {
        builder = builder.diskCacheStrategy(strategy.strategy);
        return this;
    }
}
