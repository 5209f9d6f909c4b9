/*
 * Shared Robolectric helpers. setUpPhone is called from a test's setup to give the emulated device
 * a back camera "0" with flash, the camera and flash features, runtime permissions,
 * notification-policy access and a signature for the app package. It also clears static state left
 * by earlier tests: FileProvider's root cache and RepeatetReciver.incomingReceiver. waitUntil and
 * idleFor advance the main looper so that posted work runs, and torchOn reads the shadow torch
 * state of camera "0".
 */
package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sc.flashlight.callerscreen.discolight.Setting.reciver.RepeatetReciver;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Sets up what a phone has (camera with flash, permissions, network) and waits for background work. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void setUpPhone() { try { setUpPhone0(); } catch (Exception e) { throw new RuntimeException(e); } }
    private static void setUpPhone0() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        // The check keeps a second call within one test from adding camera "0" again.
        if (cameraManager.getCameraIdList().length == 0) {
            shadowOf(cameraManager).addCamera("0", characteristics);
        }
        // Code that asks hasSystemFeature for the camera or the flash gets true.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Granted up front, so permission checks pass without a runtime prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        // Grants notification policy access, so code that checks for it finds it granted.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // an installed app is signed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2a0030201020204")};
        forgetShareRoots();
        // the receivers it registers die with the process, which each test begins anew
        ReflectionHelpers.setStaticField(RepeatetReciver.class, "incomingReceiver", null);
    }

    /** FileProvider caches its roots statically, while each test has its own external cache folder. */
    private static void forgetShareRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            // sCache is a private static map inside androidx FileProvider. If the field is not
            // found, setup fails with IllegalStateException rather than leaving stale roots.
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean torchOn() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // Camera "0" is the id that setUpPhone adds. Any exception, such as no camera having
            // been added, reads as the torch being off.
            return shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0");
        } catch (Exception e) {
            return false;
        }
    }

    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        // A condition that already holds returns at once, without advancing the looper.
        long deadline = System.currentTimeMillis() + timeoutMs;
        // Each pass sleeps 20 ms of real time and then advances the main looper by 20 ms. A 5000
        // ms timeout therefore allows about 250 passes; fail throws an AssertionError that ends
        // the loop.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Later sleeps then throw at once, so the loop keeps
                // polling without pausing until the condition holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
            // the main looper's clock follows the real time spent waiting
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    public static void idleFor(long ms) {
        // Runs the main-looper tasks due within the next ms of looper time, with no real-time
        // wait, unlike waitUntil.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
