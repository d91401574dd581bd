// Stand-in for AndroidVideoCache's cache listener (the library is not served): told how much of a
// url's file the proxy has cached.
package videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
