/*
 * Holder class for the two-value State enum passed to BlinkListener.
 */
package blink;

/**
 * What a blink step asks the torch to do.
 */
public class TorchEvent {
    public enum State {
        TURN_ON,
        TURN_OFF
    }
}
