/*
 * Drives the LED text screen under Robolectric and checks that the typed text, the colours, the
 * size, the speed and the direction reach two places: the screen's own scrolling pair of text
 * views, and the preview activity it starts. setUp builds the activity through its whole start-up
 * once per test, then puts the Choreographer in paused mode. The helpers tap seek bars at a
 * fraction of their width and read how far the two text views have slid. Each test clicks buttons,
 * then compares activity fields, the started intent's extras, and a preview activity built from
 * that intent.
 */
package com.sc.flashlight.callerscreen.discolight.Lighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import support.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class WNTRPSPLORANWS_LEDActivityTest {

    /**
     * Kept so a test can drive the activity's later lifecycle steps, as the forward test does when
     * it pauses, stops and destroys it.
     */
    private ActivityController<WNTRPSPLORANWS_LEDActivity> controller;
    private WNTRPSPLORANWS_LEDActivity led;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        // Set before buildActivity, because setup() runs create, start and resume right away and
        // anything read at start-up would already have been read.
        AdManager.adsEnabled = 0;
        controller = Robolectric.buildActivity(WNTRPSPLORANWS_LEDActivity.class).setup();
        led = controller.get();
        // From here frames come at the display's pace, so a running scroll can be watched part-way.
        ShadowChoreographer.setPaused(true);
    }

    /** A tap at a fraction of the view's width. */
    private static void tap(View view, float fraction) {
        long t = SystemClock.uptimeMillis();
        // The tap lands at the given share of the width, halfway down. For example, a fraction of
        // 0.3 on a 1000 px bar gives x = 300.
        float x = view.getWidth() * fraction;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same point, so the view sees a tap rather than
        // a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int background(View view) {
        // This assumes the background is a plain ColorDrawable. Any other drawable throws
        // ClassCastException and fails the test.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** How far along its width the first text has slid; the second always sits one width to its left. */
    private static float slid(TextView first, TextView second) {
        float width = first.getWidth();
        // The second view must trail the first by one width, within half a pixel. With a 1000 px
        // width, the first view at 750 puts the second at -250.
        assertEquals(first.getTranslationX() - width, second.getTranslationX(), 0.5f);
        // The result is the first view's offset as a share of its width, so 750 / 1000 gives 0.75.
        return first.getTranslationX() / width;
    }

    /** Where the texts stand ms into a pass of the screen's scroll, in widths. */
    private static float slidAt(ValueAnimator scroll, long ms, TextView first, TextView second) {
        // setCurrentPlayTime jumps the animator to that time and applies the value at once. The
        // text views therefore move without waiting for a frame.
        scroll.setCurrentPlayTime(ms);
        return slid(first, second);
    }

    @Test
    public void textColoursSizeSpeedAndDirectionReachThePreview() {
        led.textInput.setText("HELLO");
        // Typing into the input must be mirrored into both scrolling views, since they show the
        // same text one width apart.
        assertEquals("HELLO", led.textView.getText().toString());
        assertEquals("HELLO", led.secondTextView.getText().toString());

        assertEquals(Color.BLACK, background(led.bgLayout));
        tap(led.colorSb, 0.3f);
        // Only "not black, and shown as the background" is checked, because the exact colour under
        // 30 % of the strip is not fixed here.
        assertNotEquals(Color.BLACK, led.bgColor);
        assertEquals(led.bgColor, background(led.bgLayout));
        tap(led.textColorSeek, 0.6f);
        assertNotEquals(0, led.textColor);
        assertEquals(led.textColor, led.textView.getCurrentTextColor());
        assertEquals(led.textColor, led.secondTextView.getCurrentTextColor());

        tap(led.sizeSeek, 0.8f);
        // The expected size is the bar's progress read as sp and converted to pixels with the
        // device metrics. With a scaledDensity of 2, a progress of 60 gives 120 px.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, led.sizeSeek.getProgress(),
                led.getResources().getDisplayMetrics());
        // This proves the tap moved the bar off 40, so the size check below tests a changed value.
        assertNotEquals(40, led.sizeSeek.getProgress());
        assertEquals(size, led.textView.getTextSize(), 0.01f);
        assertEquals(size, led.secondTextView.getTextSize(), 0.01f);

        tap(led.speedSeek, 0.5f);
        assertNotEquals(200, led.speedSeek.getProgress());
        // The scroll duration is progress times 10 ms, so a progress of 100 gives a 1000 ms pass.
        assertEquals(led.speedSeek.getProgress() * 10L, led.animator.getDuration());

        // Backward: one width each 2000 ms, right to left, so a quarter in it stands 3/4 along.
        led.backwordButton.performClick();
        // Backward sets 2000 ms even though the speed bar was moved just before, so direction
        // buttons override the bar's duration.
        assertEquals(2000, led.animator.getDuration());
        assertEquals(0.75f, slidAt(led.animator, 500, led.textView, led.secondTextView), 0.01f);

        // The pause button toggles the animator and swaps its icon between the play and pause
        // drawables, checked by resource id.
        led.pauseButton.performClick();
        assertFalse(led.animator.isRunning());
        assertEquals(R.drawable.play_txt, shadowOf(led.pauseButton.getDrawable()).getCreatedFromResId());
        led.pauseButton.performClick();
        assertTrue(led.animator.isRunning());
        assertEquals(R.drawable.pause_txt, shadowOf(led.pauseButton.getDrawable()).getCreatedFromResId());

        led.previewButton.performClick();
        // getNextStartedActivity removes the intent it returns, so each launch can be read only
        // once.
        Intent next = shadowOf(led).getNextStartedActivity();
        assertEquals(WNTRPSPLORANWS_PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("backword", false));

        WNTRPSPLORANWS_PreviewActivity preview = Robolectric.buildActivity(WNTRPSPLORANWS_PreviewActivity.class, next)
                .setup().get();
        TestSupport.idleFor(100); // a frame, to lay the preview out
        assertEquals("HELLO", preview.firstText.getText().toString());
        assertEquals("HELLO", preview.secondText.getText().toString());
        // The preview must show the same pixel size, the same colours and the same 2000 ms
        // duration. At 500 ms it must reach the same 0.75, which proves the direction came through
        // too.
        assertEquals(led.textView.getTextSize(), preview.firstText.getTextSize(), 0.01f);
        assertEquals(led.textColor, preview.secondText.getCurrentTextColor());
        assertEquals(led.bgColor, background(preview.rootLayout));
        assertEquals(2000, preview.animator.getDuration());
        assertEquals(0.75f, slidAt(preview.animator, 500, preview.firstText, preview.secondText), 0.01f);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void untouchedStripsAndTheTextSizeReachThePreviewAsShown() {
        led.previewButton.performClick();
        Intent next = shadowOf(led).getNextStartedActivity();
        // The default of 0 is not Color.BLACK (which is opaque), so a missing extra fails this
        // check instead of passing by accident.
        assertEquals(Color.BLACK, next.getIntExtra("bg_color", 0));
        assertEquals(Color.WHITE, next.getIntExtra("text_color", 0));

        WNTRPSPLORANWS_PreviewActivity preview = Robolectric.buildActivity(WNTRPSPLORANWS_PreviewActivity.class, next)
                .setup().get();
        assertEquals(Color.BLACK, background(preview.rootLayout));
        assertEquals(Color.WHITE, preview.firstText.getCurrentTextColor());
        // The sizes are compared without touching the size bar, so the untouched starting size
        // must survive the trip to the preview.
        assertEquals(led.textView.getTextSize(), preview.firstText.getTextSize(), 0.01f);
        assertEquals(led.textView.getTextSize(), preview.secondText.getTextSize(), 0.01f);
    }

    @Test
    public void forwardRunsLeftToRightAndKeepsItsDirectionWhenTheSpeedChanges() {
        // Backward is clicked first, so forward must undo the backward state rather than simply
        // keep the default.
        led.backwordButton.performClick();
        led.forwardButton.performClick();
        // Forward runs 500 ms into a 2000 ms pass and stands a quarter along. That mirrors the
        // 0.75 the backward run reaches at the same time.
        assertEquals(0.25f, slidAt(led.animator, 500, led.textView, led.secondTextView), 0.01f);

        // A speed change rebuilds the timing, but the direction flag must stay forward, and half
        // the new duration must still give 0.5.
        tap(led.speedSeek, 0.2f);
        assertFalse(led.backwards);
        assertEquals(0.5f, slidAt(led.animator, led.animator.getDuration() / 2, led.textView, led.secondTextView),
                0.01f);

        led.previewButton.performClick();
        Intent next = shadowOf(led).getNextStartedActivity();
        assertFalse(next.getBooleanExtra("backword", true));
        // The "speed" extra carries the animator's duration in milliseconds, not the bar's
        // progress.
        assertEquals(led.animator.getDuration(), next.getLongExtra("speed", 0));

        // leaving either screen stops its scroll
        ActivityController<WNTRPSPLORANWS_PreviewActivity> preview =
                Robolectric.buildActivity(WNTRPSPLORANWS_PreviewActivity.class, next).setup();
        // Each screen's scroll is checked after its own pause, stop and destroy, so the animators
        // must be stopped somewhere in that sequence.
        preview.pause().stop().destroy();
        assertFalse(preview.get().animator.isRunning());
        controller.pause().stop().destroy();
        assertFalse(led.animator.isRunning());
    }
}
