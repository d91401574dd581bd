/*
 * A placeholder for the engine's torrent description, whose one method always reports that nothing
 * was started.
 */
package task;

/**
 * A torrent's description as the download engine plugin returns it (IThunderProvider.getTorrentInfo);
 * the app reads none of its fields itself.
 */
public class TorrentInfo {

    /**
     * Asks the download engine to start fetching the torrent ahead of playing it; true when it
     * could. No engine plugin is loaded here, so nothing is fetched and the answer is false.
     */
    public boolean preDownload() {
        return false;
    }
}
