package app.config;

/**
 * App-wide switches read at run time.
 */
public class AppConfig {

    /** Watch the clipboard for copied video links and offer to download them. */
    public static boolean clipboardEnabled = true;
}
