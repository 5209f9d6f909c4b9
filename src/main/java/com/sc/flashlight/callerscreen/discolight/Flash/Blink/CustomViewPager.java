/*
 * Overrides only onMeasure. After the normal pass creates the pages, a height that is not EXACTLY
 * is replaced by the tallest child's unconstrained height plus vertical padding. The pager is then
 * measured again with that as an exact height.
 */
package com.sc.flashlight.callerscreen.discolight.Flash.Blink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The strobe's speed strip. A plain ViewPager fills all the height it is given; this one, when
 * its height is wrap_content, takes the height of its tallest page.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the first pass lets the ViewPager add its pages
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with the pager's width spec and an UNSPECIFIED height, so
                // it reports its natural height. For example, pages of 40 and 56 px with 8 px
                // padding top and bottom give 72; with no pages, only the padding counts.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }
}
