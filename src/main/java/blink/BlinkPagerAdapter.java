/*
 * Pages are built on demand. instantiateItem inflates flash_blink_page, labels it through getLabel
 * and adds it to the container, and destroyItem removes it. The view itself serves as the page
 * key. The page count is speedCount times repeatCount, and the label depends only on the position
 * modulo speedCount.
 */
package blink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sc.flashlight.callerscreen.discolight.R;

/**
 * The horizontal strip of strobe speeds: speedCount speeds, the whole row repeated repeatCount
 * times so it can be scrolled far both ways. Page p shows speed (p % speedCount + 2) wrapped into
 * 0..speedCount-1, the index the strobe screen picks for it: 0 is "OFF", the last is the steady
 * "ON", and the others are levels 1..speedCount-2, faster as they grow.
 */
public class BlinkPagerAdapter extends PagerAdapter {
    public Context context;
    public int speedCount;
    public int repeatCount;

    public BlinkPagerAdapter(Context context, int speedCount, int repeatCount) {
        this.context = context;
        this.speedCount = speedCount;
        this.repeatCount = repeatCount;
    }

    public String getLabel(int position) {
        // For example, with speedCount 12: position 0 gives (0+2)%12 = 2; position 9 gives 11,
        // which is "ON"; position 10 gives 12%12 = 0, which is "OFF"; position 25 gives (1+2)%12 =
        // 3.
        int index = (position % speedCount + 2) % speedCount;
        if (index == 0) {
            return "OFF";
        }
        if (index == speedCount - 1) {
            return "ON";
        }
        return String.valueOf(index);
    }

    @Override
    public int getCount() {
        return speedCount * repeatCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.flash_blink_page, container, false);
        ((TextView) page.findViewById(R.id.speed_label)).setText(getLabel(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so reference identity is the match.
        return view == object;
    }
}
