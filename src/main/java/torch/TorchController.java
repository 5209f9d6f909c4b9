/*
 * Wraps the system CameraManager and sets the torch mode of the first id in its camera list.
 */
package torch;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * Switches the torch of the first camera, as the flashlight screens do.
 */
public class TorchController {
    public CameraManager cameraManager;

    public TorchController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * "on" lights the torch, anything else turns it off. Returns the torch state it leaves.
     */
    public boolean setState(String state) throws CameraAccessException {
        // Comparing from the literal means a null state turns the torch off instead of throwing.
        boolean on = "on".equals(state);
        // Needs at least one camera id; with an empty list the [0] index throws
        // ArrayIndexOutOfBoundsException.
        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
        return on;
    }
}
