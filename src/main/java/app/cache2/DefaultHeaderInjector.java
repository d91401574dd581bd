/*
 * Gives the cache proxy the same static header map for every URL.
 */
package app.cache2;

import videocacheheaders.HeaderInjector;

import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.Map;

public class DefaultHeaderInjector implements HeaderInjector {
    /**
     * Filled by ProxyCacheManager.doCacheLogic before each playback.
     */
    public static final Map<String, String> headers = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String url) {
        Debuger.printfLog("****** proxy addHeaders ****** " + headers.size());
        return headers;
    }
}
