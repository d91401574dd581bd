/*
 * Routes video URLs through a local HTTP caching proxy owned by one shared ProxyCacheManager, so
 * players can read downloaded data. getProxy builds the proxy lazily and rebuilds it when a
 * different cache folder is requested. doCacheLogic loads request headers into the shared
 * injector, rewrites the URL to the proxy's form and hands it to the player, marking it cached
 * when the proxy returns a non-http path. Progress reaches one optional listener through
 * onCacheAvailable, and release unregisters from the proxy. clearCache removes files by the name
 * the generator gives a URL, or empties a whole folder.
 */
package app.cache2;

import videocache.CacheListener;
import videocache.HttpProxyCacheServer;
import videocache.StorageUtils;

import videocachefile.FileNameGenerator;
import videocachefile.Md5FileNameGenerator;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ProxyCacheManager implements CacheManager, CacheListener {
    /**
     * One injector shared by every proxy built here; it serves the static map in
     * DefaultHeaderInjector.
     */
    protected DefaultHeaderInjector headerInjector = new DefaultHeaderInjector();
    /**
     * Folder the current proxy was built for; only createProxy sets it, so it stays null while
     * only the default proxy exists.
     */
    protected File cacheDir;
    protected HttpProxyCacheServer proxy;
    /**
     * Set by doCacheLogic; URLs that fit neither of its branches, such as .m3u8 links, leave the
     * previous value in place.
     */
    protected boolean cached;
    /**
     * 1024 * 1024 * 512 = 536,870,912 bytes, applied only when maxCount is not above zero.
     */
    public static long maxSize = 1024 * 1024 * 512;//512m
    /**
     * A value above zero switches the proxy to a file-count limit instead of the size limit.
     */
    public static int maxCount = -1;//优先按count
    private CacheAvailableListener cacheListener;
    private HostnameVerifier hostnameVerifier;
    private TrustManager[] trustManagers;
    private static ProxyCacheManager instance;

    /**
     * When set, used by both createProxy and clearCache, so deleted names match the names the
     * proxy wrote.
     */
    private static FileNameGenerator fileNameGenerator;

    /**
     * Lazily builds a proxy in the builder's default folder; if a folder-bound proxy already
     * exists, that one is returned instead.
     */
    protected static HttpProxyCacheServer getDefaultProxy(Context context) {
        return getInstance().proxy == null ? getInstance().proxy = getInstance().createDefaultProxy(context) :
                getInstance().proxy;
    }

    /**
     * Example: first call with folder A builds a proxy for A; a later call with B shuts down A's
     * proxy and builds one for B; a call with null returns whatever proxy exists.
     */
    public static HttpProxyCacheServer getProxy(Context context, File cacheDir) {
        if (null == cacheDir) {
            return getDefaultProxy(context);
        }
        // The folder check runs only once a folder-bound proxy exists; while cacheDir is null, an
        // existing default proxy is returned as it is.
        if (getInstance().cacheDir != null && !getInstance().cacheDir.getAbsolutePath().equals(cacheDir.getAbsolutePath())) {
            if (getInstance().proxy != null) {
                getInstance().proxy.shutdown();
            }
            return getInstance().proxy = getInstance().createProxy(context, cacheDir);
        }
        return getInstance().proxy == null ? getInstance().proxy = getInstance().createProxy(context, cacheDir) :
                getInstance().proxy;
    }

    /**
     * Synchronized lazy singleton; all static helpers above read and write this instance's proxy
     * and cacheDir.
     */
    public static synchronized ProxyCacheManager getInstance() {
        if (instance == null) {
            instance = new ProxyCacheManager();
        }
        return instance;
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (cacheListener != null) {
            cacheListener.onCacheAvailable(cacheFile, url, percentsAvailable);
        }
    }

    /**
     * The caller must shut down any previous proxy itself, as getProxy does.
     */
    public HttpProxyCacheServer createProxy(Context context, File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context)
                .cacheDirectory(cacheDir);

        if (maxCount > 0) {
            builder.maxCacheFilesCount(maxCount);
        } else {
            builder.maxCacheSize(maxSize);
        }
        builder.headerInjector(headerInjector);
        builder.hostnameVerifier(hostnameVerifier);
        builder.trustManagers(trustManagers);
        if (null != fileNameGenerator)
            builder.fileNameGenerator(fileNameGenerator);
        // Recorded so that getProxy can detect a later request for a different folder.
        this.cacheDir = cacheDir;
        return builder.build();
    }

    /**
     * Uses the application context, applies no custom file name generator and leaves cacheDir
     * unchanged.
     */
    public HttpProxyCacheServer createDefaultProxy(Context context) {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .headerInjector(headerInjector);

        if (maxCount > 0) {
            builder.maxCacheFilesCount(maxCount);
        } else {
            builder.maxCacheSize(maxSize);
        }
        builder.hostnameVerifier(hostnameVerifier);
        builder.trustManagers(trustManagers);
        return builder.build();
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        // May rebuild the proxy as a side effect; a non-http result from getProxyUrl is treated as
        // served from disk.
        HttpProxyCacheServer httpProxyCacheServer = getProxy(context.getApplicationContext(), cacheDir);
        String proxyPath = httpProxyCacheServer != null ? httpProxyCacheServer.getProxyUrl(url) : url;
        return !proxyPath.startsWith("http");
    }

    @Override
    public void clearCache(Context context, File cacheDir, String url) {
        //url为空时清空整个缓存文件夹
        if (TextUtils.isEmpty(url)) {
            //缓存文件夹为空，使用默认的代理文件夹
            if (null == cacheDir) {
                // Default proxy folder, the same place createDefaultProxy caches into.
                String videoPath = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath();
                FileUtils.deleteFiles(new File(videoPath));
            } else {
                FileUtils.deleteFiles(cacheDir);
            }
        } else {
            // Must match the generator the proxy used, otherwise the computed names miss the real
            // files.
            FileNameGenerator defaultFileNameGenerator = new Md5FileNameGenerator();
            FileNameGenerator fileNameGenerator = null != ProxyCacheManager.fileNameGenerator ?
                    ProxyCacheManager.fileNameGenerator : defaultFileNameGenerator;
            if (null != cacheDir) {
                String fileName = fileNameGenerator.generate(url);
                // Deletes both the partial ".download" file and the completed file for the URL.
                String fileTmpPath = cacheDir.getAbsolutePath() + File.separator + fileName + ".download";
                String filePath = cacheDir.getAbsolutePath() + File.separator + fileName;
                CommonUtil.deleteFile(fileTmpPath);
                CommonUtil.deleteFile(filePath);
            } else {
                String fileName = fileNameGenerator.generate(url);
                String fileTmpPath = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath()
                        + File.separator + fileName + ".download";
                String filePath = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath()
                        + File.separator + fileName;
                CommonUtil.deleteFile(fileTmpPath);
                CommonUtil.deleteFile(filePath);
            }
        }
    }

    @Override
    public void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String originUrl, Map<String, String> header, File cachePath) {
        // Cleared first so headers from the previous video do not carry over to requests for this
        // one.
        DefaultHeaderInjector.headers.clear();
        if (header != null) {
            DefaultHeaderInjector.headers.putAll(header);
        }
        String url = originUrl;
        if (url.startsWith("http") && !url.contains("127.0.0.1") && !url.contains(".m3u8")) {
            HttpProxyCacheServer proxy = getProxy(context.getApplicationContext(), cachePath);
            if (proxy != null) {
                url = proxy.getProxyUrl(url);
                cached = !url.startsWith("http");
                if (!cached) {
                    // Registered under the original URL, which is the key the proxy reports
                    // progress for.
                    proxy.registerCacheListener(this, originUrl);
                }
            }
        } else if (!url.startsWith("http") && !url.startsWith("rtmp") && !url.startsWith("rtsp") && !url.contains(".m3u8")) {
            cached = true;
        }
        try {
            // The player also receives the headers directly; an IOException is only printed,
            // leaving the player without a source.
            mediaPlayer.setDataSource(context, Uri.parse(url), header);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hadCached() {
        return cached;
    }

    @Override
    public void release() {
        // Only detaches this listener; the shared proxy keeps running and the cached flag is not
        // reset.
        HttpProxyCacheServer httpProxyCacheServer = proxy;
        if (httpProxyCacheServer != null) {
            try {
                httpProxyCacheServer.unregisterCacheListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCacheAvailableListener(CacheAvailableListener cacheAvailableListener) {
        // Holds a single listener, so a new one replaces the old and null stops forwarding.
        this.cacheListener = cacheAvailableListener;
    }
}
