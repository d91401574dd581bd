package download;

/**
 * A download task as the download plugin provider starts, queries and lists it.
 */
public class DownloadTask {
}
