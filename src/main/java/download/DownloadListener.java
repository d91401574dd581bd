package download;

/**
 * Listener for the download plugin provider's task events.
 */
public interface DownloadListener {
}
