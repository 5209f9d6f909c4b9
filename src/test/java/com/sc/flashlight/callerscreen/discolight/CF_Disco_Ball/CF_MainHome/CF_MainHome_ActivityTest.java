/*
 * Exercises CF_MainHome_Activity under Robolectric on a virtual clock. It checks the timed
 * background recolouring, the music started through CF_BackgroundSoundService, the flash strobe,
 * the fourteen animated tabs, the on/off switch, the theme picker and what pause, back and destroy
 * stop. setUp resets the static player and soundOn, registers the raw cool track with
 * ShadowMediaPlayer and builds an uncreated controller. Each test then either runs the full setup
 * through open or only create, when it needs to see what happens before the music starts. Torch
 * state is read through TestSupport.torchOn, and timing is advanced with TestSupport.idleFor.
 */
package com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_MainHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;

import ads.AdManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.model.KeyPath;
import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_Services.CF_BackgroundSoundService;
import com.sc.flashlight.callerscreen.discolight.R;

import dialogs.MusicDialog;
import support.TestSupport;
import timer.FlashTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CF_MainHome_ActivityTest {
    /**
     * Painted over bckk so that any change made by the screen becomes visible; the waits count
     * every value other than this one as a recolouring.
     */
    private static final int SENTINEL = 0xFF123456;
    /**
     * The name of the single Lottie layer in each page's animation, in tab order; fourteen entries
     * to match the tab count.
     */
    private static final String[] PAGES = {"d", "b", "c", "dddd", "a", "bb", "cc", "dd", "aaa", "bbb", "ccc",
            "aa", "aaaa", "bbbb"};

    private ActivityController<CF_MainHome_Activity> controller;
    private CF_MainHome_Activity activity;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        CF_MainHome_Activity.soundOn = true;
        // Cleared so that a player left over from an earlier test cannot satisfy playing() or the
        // null check taken at 199 ms.
        CF_BackgroundSoundService.mediaPlayer = null;
        Application app = RuntimeEnvironment.getApplication();
        // The zero preparation delay lets the track prepare at once, and the hour-long duration
        // keeps it from running out during any test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.cool)),
                new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Left uncreated so each test can choose between full setup and create only.
        controller = Robolectric.buildActivity(CF_MainHome_Activity.class);
    }

    /** Opens the screen as the app does; its Lottie runs move the clock on, so the music is on by then. */
    private void open() {
        activity = controller.setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private int background() {
        return ((ColorDrawable) view(R.id.bckk).getBackground()).getColor();
    }

    private boolean isDiscoColour(int colour) {
        // Linear scan of R.array.androidcolors, the palette that recolouring is expected to draw
        // from.
        for (int c : activity.getResources().getIntArray(R.array.androidcolors)) {
            if (c == colour) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the next recolouring, then checks that the one after comes exactly intervalMs later. */
    private void assertRecolouredEvery(long intervalMs) {
        view(R.id.bckk).setBackgroundColor(SENTINEL);
        // A zero-length idle runs whatever is already due before the first comparison.
        TestSupport.idleFor(0);
        for (long waited = 0; background() == SENTINEL; waited++) {
            assertTrue(waited < intervalMs);
            TestSupport.idleFor(1);
        }
        view(R.id.bckk).setBackgroundColor(SENTINEL);
        TestSupport.idleFor(intervalMs - 1);
        assertEquals(SENTINEL, background());
        TestSupport.idleFor(1);
        assertTrue(isDiscoColour(background()));
    }

    private boolean playing() {
        return CF_BackgroundSoundService.mediaPlayer != null && CF_BackgroundSoundService.mediaPlayer.isPlaying();
    }

    /** Each page's Lottie file names its one layer after the file. */
    private boolean shows(LottieAnimationView view, String page) {
        return !view.resolveKeyPath(new KeyPath(page)).isEmpty();
    }

    @Test
    public void opening_recoloursEvery100ms_startsMusicAt200ms_andShowsFourteenAnimatedTabs() {
        // Only create is run here, so the clock counts from creation: no player exists at 199 ms,
        // and the music is playing and looping at 200 ms.
        activity = controller.create().get();
        TestSupport.idleFor(199);
        assertNull(CF_BackgroundSoundService.mediaPlayer);
        TestSupport.idleFor(1);
        assertTrue(playing());
        assertTrue(CF_BackgroundSoundService.mediaPlayer.isLooping());
        // The remaining lifecycle steps are run by hand because setup cannot follow a create that
        // has already been done.
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        assertRecolouredEvery(100);

        assertEquals(14, activity.tabLayout.getTabCount());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        for (int i = 0; i < PAGES.length; i++) {
            LottieAnimationView tabAnim = activity.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_number);
            activity.tabLayout.getTabAt(i).select();
            // A zero idle lets the selection reach the view pager before its current item is read.
            TestSupport.idleFor(0);
            assertEquals(i, activity.viewPager.getCurrentItem());
            LottieAnimationView pageAnim = adapter.getItem(i).requireView().findViewById(R.id.disco_anim);
            // played: each animation has left its first frame
            TestSupport.waitUntil(() -> tabAnim.getFrame() > 0 && pageAnim.getFrame() > 0, 5000);
            assertTrue(shows(tabAnim, PAGES[i]) && shows(pageAnim, PAGES[i]));
        }
    }

    @Test
    public void speedBar_onRelease_usesItsValueAsTheColourInterval() {
        open();
        // a release without a move keeps the bar's value (100 as laid out)
        shadowOf(activity.speedSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.speedSeekBar);
        assertEquals(100, shadowOf(activity.colorTimer).getCountDownInterval());
        assertRecolouredEvery(100);
        // After progress is set to 300 and released, the interval is checked twice in a row to
        // show that it stays at 300 and does not fall back to the old value.
        activity.speedSeekBar.setProgress(300);
        shadowOf(activity.speedSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.speedSeekBar);
        assertRecolouredEvery(300);
        assertRecolouredEvery(300);
    }

    @Test
    public void flashButton_strobesEvery200ms_andSecondTapStopsWithTorchOff() {
        open();
        // The strobe lights the torch at once and then flips it every 200 ms: on at 0, off at 200,
        // on at 400.
        view(R.id.imgflash).performClick();
        TestSupport.idleFor(0);
        assertTrue(TestSupport.torchOn());
        TestSupport.idleFor(200);
        assertFalse(TestSupport.torchOn());
        TestSupport.idleFor(200);
        assertTrue(TestSupport.torchOn());

        // The second tap turns the torch off immediately; the following 600 ms of idling show that
        // no strobe step relights it, and flashState returns to 0.
        view(R.id.imgflash).performClick();
        assertFalse(TestSupport.torchOn());
        TestSupport.idleFor(600);
        assertFalse(TestSupport.torchOn());
        assertEquals(0, activity.flashState);
    }

    @Test
    public void flashTimer_leavesTheTorchOffWhenItEnds() {
        open();
        // FlashTimer is run on its own, away from the button, so the final off at 500 ms can only
        // come from the timer's own ending.
        new FlashTimer(activity, 500, 200).start();
        TestSupport.idleFor(400);
        assertTrue(TestSupport.torchOn());
        TestSupport.idleFor(100);
        assertFalse(TestSupport.torchOn());
    }

    @Test
    public void mute_togglesTheMusic_andTheDialogSwitchesTracks() {
        open();
        MediaPlayer first = CF_BackgroundSoundService.mediaPlayer;
        // Muting pauses the same player instance, clears the static soundOn and asks for the
        // service to be stopped.
        view(R.id.imgmute).performClick();
        assertFalse(first.isPlaying());
        assertFalse(CF_MainHome_Activity.soundOn);
        assertEquals(CF_BackgroundSoundService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());

        view(R.id.imgmute).performClick();
        assertTrue(first.isPlaying());
        assertTrue(CF_MainHome_Activity.soundOn);
        // the service, started without a "raw" extra, leaves the resumed player alone
        Intent resume = shadowOf(activity).getNextStartedService();
        // Running the service from the recorded intent shows that its start command keeps the
        // existing player when no track extra is given.
        Robolectric.buildService(CF_BackgroundSoundService.class, resume).create().startCommand(0, 1);
        assertSame(first, CF_BackgroundSoundService.mediaPlayer);

        view(R.id.musicbtn).performClick();
        MusicDialog dialog = (MusicDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView tracks = dialog.findViewById(R.id.disco_tracks);
        // Choosing a track closes the dialog, pauses the old player and starts the service with
        // the track's resource id as a string in "raw"; running that start builds a new player,
        // which plays.
        shadowOf(tracks).clickFirstItemContainingText("cool");
        assertFalse(dialog.isShowing());
        assertFalse(first.isPlaying());
        Intent pick = shadowOf(activity).getNextStartedService();
        assertEquals(String.valueOf(R.raw.cool), pick.getStringExtra("raw"));
        Robolectric.buildService(CF_BackgroundSoundService.class, pick).create().startCommand(0, 1);
        assertNotSame(first, CF_BackgroundSoundService.mediaPlayer);
        assertTrue(playing());
    }

    @Test
    public void onOff_offStopsEverythingAndDisablesControls_onBringsColoursBackAt100ms() {
        open();
        // The strobe is started first so the switch is shown stopping the torch as well as the
        // colours and the music.
        view(R.id.imgflash).performClick();
        TestSupport.idleFor(0);
        view(R.id.onoff).performClick();
        TestSupport.idleFor(500);
        // 500 ms after the switch is turned off, the background is plain opaque white, the torch
        // and music are off, the three controls are disabled and the seek bar is hidden.
        assertEquals(0xFFFFFFFF, background());
        assertFalse(TestSupport.torchOn());
        assertFalse(playing());
        assertFalse(view(R.id.imgmute).isEnabled());
        assertFalse(view(R.id.musicbtn).isEnabled());
        assertFalse(view(R.id.imgflash).isEnabled());
        assertEquals(View.GONE, view(R.id.seekBar).getVisibility());

        // Turning it back on re-enables the controls and restarts recolouring at the default 100
        // ms, but the music stays off.
        view(R.id.onoff).performClick();
        assertTrue(view(R.id.imgmute).isEnabled() && view(R.id.musicbtn).isEnabled() && view(R.id.imgflash).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.seekBar).getVisibility());
        assertRecolouredEvery(100);
        assertFalse(playing());
    }

    @Test
    public void onOff_beforeTheMusicStarted_leavesTheControlsEnabled() {
        // Only create runs, so the switch is pressed before the music starts at 200 ms; the bar
        // still hides, but the controls stay enabled.
        activity = controller.create().get();
        view(R.id.onoff).performClick();
        assertEquals(View.GONE, view(R.id.seekBar).getVisibility());
        assertTrue(view(R.id.imgmute).isEnabled() && view(R.id.musicbtn).isEnabled() && view(R.id.imgflash).isEnabled());
    }

    @Test
    public void theme_showsTheThreeChoices_eachSetsItsGradientAndHidesThem() {
        open();
        int[] texts = {R.id.text_1, R.id.text_2, R.id.text_3};
        int[] gradients = {R.drawable.gradienthorzontal, R.drawable.gradientcercle, R.drawable.gradientvertical};
        // Each round opens the picker again, because picking a choice hides all three; round i
        // checks that choice i gives mainlyt the gradient at the same index.
        for (int i = 0; i < texts.length; i++) {
            view(R.id.disco_theme).performClick();
            for (int text : texts) {
                assertEquals(View.VISIBLE, view(text).getVisibility());
            }
            view(texts[i]).performClick();
            assertEquals(gradients[i], shadowOf(view(R.id.mainlyt).getBackground()).getCreatedFromResId());
            for (int text : texts) {
                assertEquals(View.GONE, view(text).getVisibility());
            }
        }
    }

    @Test
    public void pauseAndBack_stopStrobeTorchAndMusic_backPassesTheGate() {
        open();
        view(R.id.imgflash).performClick();
        TestSupport.idleFor(0);
        // Pausing mid-strobe stops the torch, the music and soundOn; the 400 ms idle covers two
        // strobe steps, which shows the strobe has stopped too.
        controller.pause();
        TestSupport.idleFor(400);
        assertFalse(TestSupport.torchOn());
        assertFalse(playing());
        assertFalse(CF_MainHome_Activity.soundOn);

        controller.resume();
        // Because pause cleared soundOn, this tap turns the music back on.
        view(R.id.imgmute).performClick();
        view(R.id.imgflash).performClick(); // pause left flashState at 1: this tap only resets it
        view(R.id.imgflash).performClick();
        TestSupport.idleFor(0);
        assertTrue(TestSupport.torchOn() && playing());
        // Back stops the torch and the music before the activity finishes, so none of them outlive
        // the screen.
        view(R.id.iv_back).performClick();
        TestSupport.idleFor(400);
        assertFalse(TestSupport.torchOn());
        assertFalse(playing());
        assertTrue(activity.isFinishing());
        // once destroyed, the colours stop
        controller.pause().stop().destroy();
        view(R.id.bckk).setBackgroundColor(SENTINEL);
        TestSupport.idleFor(1000);
        assertEquals(SENTINEL, background());
    }
}
