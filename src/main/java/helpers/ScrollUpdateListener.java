/*
 * Update listener for the preview animation: on each frame it reads the animator's current value
 * and the first text's width, then sets both texts' horizontal offsets from them.
 */
package helpers;

import android.animation.ValueAnimator;

import com.sc.flashlight.callerscreen.discolight.Lighter.WNTRPSPLORANWS_PreviewActivity;

/**
 * Slides the preview's two texts as the animated value runs: the first moves by value * width and
 * the second follows one width to its left, so one slides in as the other slides out.
 */
public class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final WNTRPSPLORANWS_PreviewActivity activity;

    public ScrollUpdateListener(WNTRPSPLORANWS_PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float width = activity.firstText.getWidth();
        // The animator must produce Float values, or this cast fails on the first frame.
        float shift = width * (float) animation.getAnimatedValue();
        activity.firstText.setTranslationX(shift);
        // Example: width 400 and value 0.25 put the first text at 100 and the second at -300.
        activity.secondText.setTranslationX(shift - width);
    }
}
