package task;

/**
 * A torrent's description as the download engine plugin returns it (IThunderProvider.getTorrentInfo);
 * the app reads none of its fields itself.
 */
public class TorrentInfo {
}
