package app.factory;

/**
 * The store settings that OptionsProvider hands to Options.
 */
public interface DownloadNotification {
}
