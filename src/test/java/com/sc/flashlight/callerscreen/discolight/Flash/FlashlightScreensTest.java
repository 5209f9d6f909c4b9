/*
 * Covers Flash_Function and the screens it opens: the torch toggle and 200 ms tap pulse, the
 * countdown timer dialog, saving a camera thumbnail, the battery icon, the navigation buttons, the
 * shake service, Bulb_Screen and voice control through SpeakToFlash. setUp builds the
 * Flash_Function screen once per test with ads off, and started() consumes the next activity that
 * screen started. Torch state is read through TestSupport.torchOn, and time is moved on with
 * idleFor.
 */
package com.sc.flashlight.callerscreen.discolight.Flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.idleFor;
import static support.TestSupport.torchOn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.flashlight.callerscreen.discolight.Flash.Blink.Blink_Activity;
import com.sc.flashlight.callerscreen.discolight.R;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import ads.AdManager;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FlashlightScreensTest {
    private Flash_Function hub;

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
        hub = Robolectric.buildActivity(Flash_Function.class).setup().get();
    }

    private String started() {
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void torchToggleWithIconAndTapPulse() {
        ImageView flash = hub.findViewById(R.id.flash_o);
        // Two taps turn the torch on and then off, and each tap swaps the icon drawable to match.
        for (boolean on : new boolean[]{true, false}) {
            flash.performClick();
            assertEquals(on, torchOn());
            assertEquals(on ? R.drawable.flash_on_m : R.drawable.flash_off_m,
                    shadowOf(flash.getDrawable()).getCreatedFromResId());
        }

        // The pulse lights the torch at once and turns it off after 200 ms.
        hub.findViewById(R.id.touch_fls).performClick();
        assertTrue(torchOn());
        idleFor(200);
        assertFalse(torchOn());
    }

    private void setTimer(int min, int sec) {
        // Opens the timer dialog, sets minutes and seconds on its two pickers and confirms, which
        // starts the torch and the countdown.
        hub.findViewById(R.id.timer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.min)).setValue(min);
        ((NumberPicker) dialog.findViewById(R.id.sec)).setValue(sec);
        dialog.findViewById(R.id.done_timer).performClick();
    }

    @Test
    public void timerKeepsTorchOnForPickedTimeCountingDown() {
        // 1:05 is 65 s, so after 30 s the countdown reads 00:35.
        setTimer(1, 5);
        TextView countdown = hub.findViewById(R.id.textView);
        assertTrue(torchOn());
        idleFor(30_000);
        assertEquals("00:35", countdown.getText().toString());
        assertTrue(torchOn());
        // set again, the new time replaces the running one
        setTimer(0, 50);
        idleFor(40_000);
        assertEquals("00:10", countdown.getText().toString());
        assertTrue(torchOn());
        idleFor(11_000);
        assertFalse(torchOn());
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void cameraThumbnailIsSavedAsJpeg() throws Exception {
        hub.findViewById(R.id.camera_fls).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The capture result carries an 8x8 bitmap in the "data" extra, in the form of the
        // camera's thumbnail reply.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(hub).receiveResult(capture.intent, Activity.RESULT_OK, data);

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Color Flashlight").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // The saved file begins with the JPEG start-of-image marker, and the toast quotes the full
        // path it was saved to.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals("Photo Saved To \"" + saved[0].getPath() + "\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraThumbnailThatCannotBeWrittenSaysSo() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A plain file at the folder's path makes the save fail, so the screen shows its failure
        // toast instead of writing a photo.
        new File(dcim, "Color Flashlight").createNewFile(); // a file where the folder would go
        hub.findViewById(R.id.camera_fls).performClick();
        shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals("Photo Not Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryIconFollowsLevel() {
        // With a scale of 100 the level is a percentage; the pairs put bty_3 above 70, bty_2 from
        // 26 to 70 and bty_1 at 25 and below.
        int[][] levelToIcon = {{100, R.drawable.bty_3}, {71, R.drawable.bty_3}, {70, R.drawable.bty_2},
                {26, R.drawable.bty_2}, {25, R.drawable.bty_1}, {5, R.drawable.bty_1}};
        for (int[] c : levelToIcon) {
            hub.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, c[0]).putExtra(BatteryManager.EXTRA_SCALE, 100));
            // Idling the main looper delivers the broadcast to the screen's receiver before its
            // icon is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("level " + c[0], c[1], shadowOf(hub.findViewById(R.id.img_battery).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void buttonsOpenTheirScreensShakeRunsServiceAndLeavingTurnsTorchOff() {
        hub.findViewById(R.id.shake_fls).performClick();
        // The shake button starts ShakeDetectionService rather than an activity, so its start is
        // read from the application's record.
        assertEquals(ShakeDetectionService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        hub.findViewById(R.id.bulb_fls).performClick();
        assertEquals(Bulb_Screen.class.getName(), started());
        hub.findViewById(R.id.blink_fls).performClick();
        assertEquals(Blink_Activity.class.getName(), started());
        hub.findViewById(R.id.clap_fls).performClick();
        assertEquals(SpeakToFlash.class.getName(), started());

        // The torch is turned on before back, so back is shown turning it off as well as finishing
        // the screen.
        hub.findViewById(R.id.flash_o).performClick();
        hub.findViewById(R.id.iv_back).performClick();
        assertFalse(torchOn());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void shakeTogglesTorchAboveThresholdAtMostOncePerSecond() throws InterruptedException {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The accelerometer has to be added before the service is created so the service has a
        // sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Robolectric.buildService(ShakeDetectionService.class).create();

        // A y reading of 19.5 leaves the torch alone and 20 switches it on; a further 30 within
        // the same second is ignored.
        shake(sensors, 19.5f);
        assertFalse(torchOn());
        shake(sensors, 20f);
        assertTrue(torchOn());
        shake(sensors, 30f);
        assertTrue(torchOn());
        Thread.sleep(1001); // the debounce reads the wall clock
        shake(sensors, 30f);
        assertFalse(torchOn());
    }

    private static void shake(SensorManager sensors, float y) {
        // Only the y axis carries the shake; x and z stay at zero.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, y, 0f}).build());
    }

    @Test
    public void bulbScreenLeavesOnTap() {
        Bulb_Screen bulb = Robolectric.buildActivity(Bulb_Screen.class).setup().get();
        bulb.findViewById(R.id.bu_screen).performClick();
        assertTrue(bulb.isFinishing());
    }

    @Test
    public void speakToFlashSwitchesTorchOnItsTwoPhrasesOnly() {
        SpeakToFlash speak = Robolectric.buildActivity(SpeakToFlash.class).setup().get();
        // The button asks for a permission; granting it (0 is PERMISSION_GRANTED) starts speech
        // recognition for a result.
        speak.findViewById(R.id.buttonSpeck).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(speak).getLastRequestedPermission();
        speak.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        Intent recognizer = shadowOf(speak).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());

        // Each result lists the phrase and then "torch on". "lights out" leaves the torch as it
        // was, "torch off" turns it off, and "Torch on" leaves it off, which shows matching is
        // case-sensitive and only the first entry counts.
        String[] heard = {"torch on", "lights out", "torch off", "Torch on"};
        for (int i = 0; i < heard.length; i++) {
            shadowOf(speak).receiveResult(recognizer, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard[i], "torch on"))));
            assertEquals(heard[i], i < 2, torchOn());
        }
    }
}
