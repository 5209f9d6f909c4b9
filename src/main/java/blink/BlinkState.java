/*
 * Global static flags. stopped starts true, so no loop runs before BlinkManager.execute().
 */
package blink;

/**
 * Flags read by the BlinkManager loop: paused skips the flashes, stopped ends the loop.
 */
public class BlinkState {
    public static boolean paused = false;
    public static boolean stopped = true;
}
