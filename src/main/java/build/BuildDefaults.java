package build;

/**
 * Values fixed when the app is built; a remote config may override them.
 */
public class BuildDefaults {
    /** The home style when config.app.style is unset: 1 is the new style, anything else the old one. */
    public static final int appStyle = 0;
}
