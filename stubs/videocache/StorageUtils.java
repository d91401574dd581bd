// Stand-in for AndroidVideoCache's storage helper (the library is not served): where the proxy
// keeps its files when no directory is given.
package videocache;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getIndividualCacheDirectory(Context context) {
        // Always internal storage; the library prefers external cache when available.
        return new File(context.getCacheDir(), "video-cache");
    }
}
