package feature;

/**
 * Features switched on or off for this build.
 */
public class FeatureFlags {

    /** Casting to TVs (the cast module is loaded at start). */
    public static boolean castEnabled = true;
}
