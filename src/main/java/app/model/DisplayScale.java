/*
 * Global mutable factor that starts at 1 (no scaling); the class is never instantiated.
 */
package app.model;

/**
 * The factor between the size of the screen the danmaku are shown on and the reference player.
 */
public final class DisplayScale {
    public static float scale = 1f;

    private DisplayScale() {
    }
}
