// Stand-in for Glide's entry class under its generated name: hands on to com.bumptech.glide.Glide.
package a3;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public class b_2 {
    public static k_2 d(Activity activity) {
        return new k_2(Glide.with(activity));
    }

    public static k_2 f(Context context) {
        return new k_2(Glide.with(context));
    }
}
