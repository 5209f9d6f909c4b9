/*
 * Two separate view helpers: one starts a Lottie animation from an asset file, the other inflates
 * a tab's layout after checking that the previous tab exists.
 */
package utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class StringUtils {

    /**
     * Sets the Lottie file from assets on the view and plays it, repeating forever when loop is set.
     */
    public static void loadAnimation(LottieAnimationView view, String asset, boolean loop) {
        view.setAnimation(asset);
        // A repeat count of 0 plays the animation once; INFINITE repeats it until it is stopped.
        view.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        view.playAnimation();
    }

    /**
     * Inflates the view for the tab after previous. The tabs are built in index order, so the tab
     * before this one must exist.
     */
    public static View inflateTabView(TabLayout.Tab previous, Activity activity, int layout, ViewGroup root) {
        // A null previous throws NullPointerException before anything is inflated.
        Objects.requireNonNull(previous);
        // With a non-null root, the layout is attached to root and root itself is returned, not
        // the layout's top view.
        return activity.getLayoutInflater().inflate(layout, root);
    }
}
