/*
 * Contract for a video cache: check whether a URL is already cached, route a player's data source
 * through the cache, clear cached entries, report cache state and release listeners.
 */
package app.cache2;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface CacheManager {

    boolean cachePreview(Context context, File cacheDir, String url);

    void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> header, File cacheDir);

    void clearCache(Context context, File cacheDir, String url);

    boolean hadCached();

    void release();

    void setCacheAvailableListener(CacheAvailableListener cacheListener);

    interface CacheAvailableListener {
        /**
         * Called as caching progresses for a URL, with the part available in percent.
         */
        void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
    }
}
