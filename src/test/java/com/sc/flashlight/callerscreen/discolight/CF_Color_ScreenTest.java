/*
 * Checks that CF_Color_Screen recolours its backcolor view from two inputs: the ten swatches
 * color_1 to color_10, each of which sets the matching colors_i resource, and a touch on
 * color_seek_bar whose x position picks the colour, white at the right edge and black at the left.
 */
package com.sc.flashlight.callerscreen.discolight;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class CF_Color_ScreenTest {

    @Test
    public void swatchesAndStripSetTheBackground() {
        AdManager.adsEnabled = 0;
        CF_Color_Screen screen = Robolectric.buildActivity(CF_Color_Screen.class).setup().get();
        View background = screen.findViewById(R.id.backcolor);
        for (int i = 1; i <= 10; i++) {
            // The ids and colours are looked up by name through getIdentifier, so swatch i is
            // always compared against colour resource i without listing all twenty constants.
            screen.findViewById(screen.getResources().getIdentifier("color_" + i, "id", screen.getPackageName()))
                    .performClick();
            int expected = screen.getColor(screen.getResources().getIdentifier("colors_" + i, "color",
                    screen.getPackageName()));
            assertEquals("swatch " + i, expected, ((ColorDrawable) background.getBackground()).getColor());
        }

        View strip = screen.findViewById(R.id.color_seek_bar);
        // Touching at the strip's full width and then at 0 checks both ends of its range.
        touch(strip, strip.getWidth());
        assertEquals(Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
        touch(strip, 0);
        assertEquals(Color.BLACK, ((ColorDrawable) background.getBackground()).getColor());
    }

    private static void touch(View view, float x) {
        // Only an ACTION_DOWN at the vertical middle is sent, so the strip has to change the
        // colour on touch-down alone.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
    }
}
