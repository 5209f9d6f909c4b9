/*
 * Checks that CF_SOS_Police plays its looping video, a looping siren through the static
 * sirenPlayer and a 500 ms torch blink while it is in front, and that pause, back and the ad gate
 * on back all leave the torch off. The blink runs on the virtual clock, so the tests move time
 * forward with idleFor and read the torch through TestSupport.torchOn. setUp clears sirenPlayer
 * and registers the siren resource so ShadowMediaPlayer can prepare it without delay.
 */
package com.sc.flashlight.callerscreen.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.idleFor;
import static support.TestSupport.torchOn;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import ads.AdItem;
import ads.AdManager;
import ads.AdManagerTest;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CF_SOS_PoliceTest {

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        CF_SOS_Police.sirenPlayer = null;
        // The URI is built from R's package name, so it matches the resource URI the screen itself
        // builds for the siren.
        Uri siren = Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + R.raw.police_soundafapps);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), siren),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void videoSirenAndBlinkRunWhileInFrontAndStopOnPauseAndBack() {
        ActivityController<CF_SOS_Police> controller = Robolectric.buildActivity(CF_SOS_Police.class).setup();
        CF_SOS_Police sos = controller.get();
        VideoView video = sos.findViewById(R.id.sosvideo);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.sos_police));
        MediaPlayer videoPlayer = new MediaPlayer();
        // The prepared callback is fired by hand with a fresh player, which shows that the
        // listener itself turns on looping for the video.
        shadowOf(video).getOnPreparedListener().onPrepared(videoPlayer);
        assertTrue(videoPlayer.isLooping());
        assertTrue(CF_SOS_Police.sirenPlayer.isPlaying());
        assertTrue(CF_SOS_Police.sirenPlayer.isLooping());

        // left while lit, then while dark: the queued run leaves the torch off
        for (boolean[] blinks : new boolean[][]{{true, false, true}, {true, false}}) {
            for (boolean lit : blinks) {
                idleFor(500);
                assertEquals(lit, torchOn());
            }
            controller.pause();
            assertFalse(torchOn());
            assertFalse(CF_SOS_Police.sirenPlayer.isPlaying());
            idleFor(2000);
            assertFalse(torchOn());
            controller.resume();
        }

        // Back turns the torch and siren off at once; the pause and 2000 ms of idling that follow
        // confirm nothing relights before the activity finishes.
        idleFor(1000);
        sos.findViewById(R.id.iv_back).performClick();
        assertFalse(torchOn());
        assertFalse(CF_SOS_Police.sirenPlayer.isPlaying());
        controller.pause();
        idleFor(2000);
        assertFalse(torchOn());
        assertTrue(sos.isFinishing());
    }

    @Test
    public void backWhileTheAdScreenHoldsTheCallbackLeavesTheTorchOff() {
        CF_SOS_Police sos = Robolectric.buildActivity(CF_SOS_Police.class).setup().get();
        // The ad flags are switched on after setup, so the screen starts without ads but its back
        // press meets the enabled interstitial and more-apps path.
        AdManagerTest.reset();
        AdManager.adsEnabled = AdManager.interstitialEnabled = AdManager.interstitialSecondaryEnabled = 1;
        AdManager.customNativeEnabled = 1;
        AdManager.moreApps.add(new AdItem());
        idleFor(500);
        sos.onBackPressed();
        // Back is held by the ad flow instead of finishing, yet the torch stays off through three
        // blink periods while the callback is pending.
        assertFalse(sos.isFinishing());
        for (int blink = 0; blink < 3; blink++) {
            idleFor(500);
            assertFalse(torchOn());
        }
        // Resets again because these ad flags are static and would otherwise carry into later
        // tests.
        AdManagerTest.reset();
    }
}
