/*
 * Collects playable media links found in request URLs and in page HTML. It keeps them unique and
 * in insertion order, tags each with the current page title and URL, and tells a weakly held
 * listener about each new one. A single lazily created instance is shared. The fragment sets the
 * page URL and title, passes URLs to recordVideo and HTML to processHTML, and calls clearVideos on
 * navigation. HTML is extracted on a ThreadPoolManager worker, while dedupe and recording run
 * under this object's lock.
 */
package com.galvivo.module.web;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.galvivo.plugin.provider.IThunderProvider;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.module.ModuleRegistry;
import format.UrlParamParser;
import app.thread.ThreadPoolManager;

public class VideoSniffer implements ValueCallback<String> {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VideoSniffer instance;
    /**
     * Keyed by link. Because it is a LinkedHashMap, the first entry returned by the iterator is
     * the oldest one.
     */
    private LinkedHashMap<String, PageInfo> videos;
    /**
     * Held weakly so the sniffer does not keep the listener alive; once the referent is gone,
     * notifications are skipped without error.
     */
    private WeakReference<VideoListener> listenerRef;
    /**
     * lastHtml is the last HTML accepted for scanning. It lets an unchanged page from a timer tick
     * be skipped, and clearVideos resets it.
     */
    private String pageUrl, pageTitle, lastHtml;
    private final IThunderProvider thunderProvider;

    public static VideoSniffer getInstance() {
        if (instance == null) {
            instance = new VideoSniffer();
        }
        return instance;
    }

    public VideoSniffer() {
        videos = new LinkedHashMap<>();
        this.thunderProvider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    /**
     * Returns true only when a playable link not already in the map is added. The size check runs
     * before the put, so a map holding 101 entries drops its oldest and stays at 101. The listener
     * is called while this lock is held, possibly on a worker thread.
     */
    public synchronized boolean recordVideo(String res) {
        String link = findVideoUrl(res);
        if (MediaLinkUtils.checkPlayable(link) >= 0 && videos.get(link) == null) {
            if (videos.size() > 100) {
                // evict the oldest entry
                Iterator<Map.Entry<String, PageInfo>> iter = videos.entrySet().iterator();
                iter.next();
                iter.remove();
            }
            PageInfo info = new PageInfo();
            info.name = thunderProvider.getUrlName(link);
            info.pageTitle = this.pageTitle;
            info.pageUrl = this.pageUrl;
            videos.put(link, info);
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onVideoFound(link, videos.get(link));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first query parameter value that checkPlayable accepts, so a player page URL
     * carrying the media link as a parameter yields that embedded link. Otherwise it returns the
     * whole URL.
     */
    private String findVideoUrl(String url) {
        Map<String, String> map = UrlParamParser.parseQuery(url);
        if (map == null || map.size() == 0) {
            return url;
        }
        for (Map.Entry<String, String> item : map.entrySet()) {
            if (MediaLinkUtils.checkPlayable(item.getValue()) >= 0) {
                return item.getValue();
            }
        }
        return url;
    }

    @Override
    public void onReceiveValue(String s) {
        processHTML(s);
    }

    /**
     * Resetting lastHtml makes the same HTML be scanned again after navigation, since the map it
     * filled is now empty.
     */
    public synchronized void clearVideos() {
        videos.clear();
        lastHtml = null;
    }

    public interface VideoListener {
        void onVideoFound(String link, PageInfo title);
    }

    public void setListener(VideoListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    @JavascriptInterface
    public void processHTML(String html) {
        try {
            // A cheap unlocked early exit. The check is repeated under the lock, because another
            // worker may have accepted the same HTML while this one was extracting.
            if (lastHtml != null && lastHtml.equals(html)) {
                return;
            }
            ThreadPoolManager.getInstance().submit(() -> {
                List<String> hrefUrls = MediaLinkUtils.extractHrefLinks(html);
                List<String> srcUrls = MediaLinkUtils.extractLinksByRule(html);
                // hrefUrls must be a mutable list for this addAll. Both extraction passes run
                // outside the lock, so only the recording step blocks other callers.
                hrefUrls.addAll(srcUrls);
                synchronized (VideoSniffer.this) {
                    if (lastHtml != null && lastHtml.equals(html)) {
                        return;
                    }
                    lastHtml = html;
                    for (int x = 0; x < hrefUrls.size(); x++) {
                        recordVideo(hrefUrls.get(x));
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
