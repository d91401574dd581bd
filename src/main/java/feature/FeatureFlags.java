package feature;

/**
 * Switches for optional parts of the app.
 */
public class FeatureFlags {

    /** Casting to TVs (the cast module is loaded at start while this is on). */
    public static boolean castEnabled = true;
}
