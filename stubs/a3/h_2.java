// Stand-in for Glide's RequestBuilder under its generated name: hands on to the real one.
package a3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class h_2 extends w3.a_2 {

    h_2(RequestBuilder<Drawable> builder) {
        super(builder);
    }

    public void x(ImageView view) {
        builder.into(view);
    }

    public h_2 y(w3.f_2 listener) {
        builder = builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return listener.b(new g3.r_2(e), model, new x3.h_2(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return listener.a(resource, model, new x3.h_2(target), new d3.a_2(dataSource), isFirstResource);
            }
        });
        return this;
    }
}
