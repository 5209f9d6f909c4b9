/*
 * Callback that receives each strobe step's new torch state, on the main thread.
 */
package blink;

public interface BlinkListener {
    void onStateChanged(TorchEvent.State state);
}
