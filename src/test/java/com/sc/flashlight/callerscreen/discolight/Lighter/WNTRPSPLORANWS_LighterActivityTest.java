/*
 * Exercises the lighter screen. A vertical fling on the lid opens or closes it, and a downward
 * fling on the flint wheel strikes it; each step plays a sound, animates views and switches the
 * camera torch. setUp records every MediaPlayer Robolectric creates and opens the activity for
 * position 3 through its intent. Tests send touch sequences and advance the clock with
 * TestSupport.idleFor before reading rotations, the flame animation, sounds and the torch.
 */
package com.sc.flashlight.callerscreen.discolight.Lighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import support.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WNTRPSPLORANWS_LighterActivityTest {

    /**
     * Holds the shadows in creation order, so the last entry is the newest sound. An empty list
     * means no player was ever made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<WNTRPSPLORANWS_LighterActivity> controller;
    private WNTRPSPLORANWS_LighterActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        // Every media source reports a 10000 ms duration and no preparation delay, so players can
        // be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The listener fires for each new MediaPlayer, whatever code creates it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WNTRPSPLORANWS_LighterActivity.class)
                .putExtra("position", 3);
        controller = Robolectric.buildActivity(WNTRPSPLORANWS_LighterActivity.class, intent).setup();
        activity = controller.get();
    }

    /** A finger drag of (dx, dy) pixels over 50 ms, fast enough to be a fling. */
    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at (20, 20) and sends five events 10 ms apart; only the fifth is an UP.
        // Each step covers a fifth of the drag, so dy = -300 passes y = -40, -100, -160, -220 and
        // ends at -280, which is 300 px in 50 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i < 5 ? MotionEvent.ACTION_MOVE
                    : MotionEvent.ACTION_UP, 20 + dx * i / 5, 20 + dy * i / 5, 0));
        }
    }

    /** Asserts that the last sound made is the given raw resource and that it plays. */
    private void assertLastSound(int rawId) {
        // This throws IndexOutOfBoundsException when no sound was made, so callers need at least
        // one player.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(rawId, last.getSourceResId());
        // STARTED shows the sound actually plays, not just that a player was created.
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    private void openAndStrike() {
        drag(activity.lighterTop, 0, -300);
        drag(activity.flintWheel, 0, 300);
        // 600 ms passes the half-second flame delay and the lid animation, so the torch is checked
        // in its settled state.
        TestSupport.idleFor(600);
        assertTrue(TestSupport.torchOn());
    }

    private void assertClosedAndDark(AnimationDrawable flame) {
        // 600 ms lets the closing animation finish before the rotations are read.
        TestSupport.idleFor(600);
        assertEquals(0f, activity.lighterTop.getRotation(), 0.01f);
        assertEquals(0f, activity.blocker.getRotation(), 0.01f);
        assertLastSound(R.raw.zippo_close2);
        // Closing must stop the flame's frame animation as well as hide the light.
        assertFalse(flame.isRunning());
        assertFalse(TestSupport.torchOn());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void lidOpensWheelLightsFlameAndTorchAndLidClosesIt() {
        drag(activity.lighterTop, 0, -300);
        // 400 ms lets the opening rotation finish.
        TestSupport.idleFor(400);
        // 43 degrees on any screen
        assertEquals(-43f, activity.lighterTop.getRotation(), 0.01f);
        // The blocker must rotate together with the lid.
        assertEquals(-43f, activity.blocker.getRotation(), 0.01f);
        assertLastSound(R.raw.zippo_open2);

        drag(activity.flintWheel, 0, 300);
        // A strike gives the wheel a view Animation, and that starts the flame drawable, the light
        // sound and the torch at the moment of the strike.
        assertNotNull(activity.flintWheel.getAnimation());
        AnimationDrawable flame = (AnimationDrawable) activity.flameView.getBackground();
        assertTrue(flame.isRunning());
        assertLastSound(R.raw.zippo_light);
        assertTrue(TestSupport.torchOn());
        // The flame catches half a second after the strike.
        assertEquals(View.INVISIBLE, activity.flameView.getVisibility());
        TestSupport.idleFor(500);
        assertEquals(View.VISIBLE, activity.flameView.getVisibility());

        drag(activity.lighterTop, 0, 300);
        assertClosedAndDark(flame);
    }

    @Test
    public void pauseAndLeavingCloseTheLighterAndTurnTheTorchOff() {
        openAndStrike();
        // flameAnimation is the same AnimationDrawable the flame view shows, read here so its
        // state can be checked after the pause.
        AnimationDrawable flame = activity.flameAnimation;
        // A pause alone must close the lid, silence the flame and turn the torch off.
        controller.pause();
        assertClosedAndDark(flame);

        // After resume the lighter must work again from closed, which proves the pause left it
        // reusable.
        controller.resume();
        openAndStrike();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // The torch must be off once the finished activity is paused, stopped and destroyed.
        controller.pause().stop().destroy();
        assertFalse(TestSupport.torchOn());
    }

    @Test
    public void onlyLongVerticalFlingsMoveTheLidAndClosingUnlitIsQuiet() {
        // These gestures must move nothing: mostly horizontal flings both ways, a 60 px upward
        // fling, and an upward fling on the wheel.
        drag(activity.lighterTop, -300, -40);
        drag(activity.lighterTop, 300, 40);
        drag(activity.lighterTop, 0, -60);
        drag(activity.flintWheel, 0, -300);
        TestSupport.idleFor(600);
        assertEquals(0f, activity.lighterTop.getRotation(), 0.01f);
        // An empty list proves none of these gestures even created a player.
        assertTrue(players.isEmpty());
        assertFalse(TestSupport.torchOn());

        // Closing before any strike: no flame to stop, the sound still plays and the torch stays off.
        drag(activity.lighterTop, 0, 300);
        assertLastSound(R.raw.zippo_close2);
        assertFalse(TestSupport.torchOn());
    }
}
