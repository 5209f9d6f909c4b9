/*
 * Checks that Blink_Activity's paging strip selects the blink speed: changing page updates
 * BlinkManager.currentDelay and the torch toggles at that delay, with one page for steady on and
 * one for off, and pausing the screen stops the blinking. The second test checks the page count
 * and pairs sample pages with their delay and label; the pairs fit labels repeating every 12
 * pages, since 0 and 12 both read "2" and 23 and 119, each 11 past a multiple of 12, both read
 * "1".
 */
package com.sc.flashlight.callerscreen.discolight.Flash.Blink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.idleFor;
import static support.TestSupport.torchOn;

import com.sc.flashlight.callerscreen.discolight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.AdManager;
import blink.BlinkManager;
import blink.BlinkPagerAdapter;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class Blink_ActivityTest {
    private ActivityController<Blink_Activity> controller;
    private CustomViewPager strip;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        controller = Robolectric.buildActivity(Blink_Activity.class).setup();
        strip = controller.get().findViewById(R.id.viewPagerMain);
    }

    @Test
    public void strobeBlinksAtChosenSpeedKeepsSteadyTurnsOffAndStopsOnLeaving() {
        assertFalse(torchOn());
        // Page 23 has a 1000 ms delay, so the torch flips on each 1000 ms idle: on, off, on, off.
        strip.setCurrentItem(23, false);
        boolean lit = false;
        for (int step = 0; step < 4; step++) {
            idleFor(1000);
            lit = !lit;
            assertEquals(lit, torchOn());
        }

        // Page 21 holds the torch steady on, even though its delay reads 62, and page 22 turns it
        // off; the 3000 ms idles would show any toggling.
        strip.setCurrentItem(21, false);
        idleFor(3000);
        assertTrue(torchOn());

        strip.setCurrentItem(22, false);
        idleFor(3000);
        assertFalse(torchOn());

        // Page 30 lights the torch within 300 ms; after the pause it stays off through 3000 ms, so
        // the blinking has stopped.
        strip.setCurrentItem(30, false);
        idleFor(300);
        assertTrue(torchOn());
        controller.pause();
        idleFor(3000);
        assertFalse(torchOn());
    }

    @Test
    public void eachPageLabelsTheSpeedItSelects() {
        BlinkPagerAdapter adapter = (BlinkPagerAdapter) strip.getAdapter();
        // 120 pages let the strip be swiped a long way in either direction while showing the same
        // cycle of speeds.
        assertEquals(120, adapter.getCount());
        Object[][] pageDelayLabel = {{22, 0, "OFF"}, {23, 1000, "1"}, {0, 800, "2"}, {12, 800, "2"},
                {19, 40, "9"}, {20, 31, "10"}, {21, 62, "ON"}, {119, 1000, "1"}};
        for (Object[] c : pageDelayLabel) {
            int page = (Integer) c[0];
            strip.setCurrentItem(page, false);
            // The delay is read from the static BlinkManager.currentDelay, which a page change
            // updates without any clock advance.
            assertEquals("page " + page, c[1], BlinkManager.currentDelay);
            assertEquals("page " + page, c[2], adapter.getLabel(page));
        }
    }
}
