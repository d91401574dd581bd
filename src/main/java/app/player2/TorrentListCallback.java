/*
 * Callback that receives the list of playable video entries found in a torrent.
 */
package app.player2;

import app.video.model.VideoParseBean;

import java.util.ArrayList;

public interface TorrentListCallback {

    void onFilesLoaded(ArrayList<VideoParseBean> playableFiles);
}
