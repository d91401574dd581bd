/*
 * Keeps page text in an in-memory map placed in front of PageCacheManager's store, keyed by a
 * numeric string id; clear empties only the map.
 */
package com.galvivo.request.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class PageTextCache {
    private static PageTextCache instance;
    private HashMap<String, String> cache = new HashMap<>();

    private PageTextCache() {
    }

    public static PageTextCache getInstance() {
        synchronized (PageTextCache.class) {
            if (instance == null) {
                instance = new PageTextCache();
            }
        }
        return instance;
    }

    public void clear() {
        this.cache.clear();
    }

    public String getPage(String key) {
        String page;
        try {
            // A non-numeric key makes parseInt throw, so getPage returns "" and caches nothing. An
            // empty cached value counts as missing, so the store is asked again.
            int id = Integer.parseInt(key);
            String cached = this.cache.get(key);
            if (TextUtils.isEmpty(cached)) {
                page = PageCacheManager.INSTANCE.getDetailPageData(id);
                this.cache.put(key, page);
            } else {
                page = cached;
            }
            return page;
        } catch (Exception unused) {
            return "";
        }
    }

    public void putPage(String key, String page) {
        try {
            PageCacheManager.INSTANCE.saveDetailPageData(Integer.parseInt(key), page);
        } catch (Exception unused) {
        }
        // A non-numeric key is still stored in memory here, though getPage can never read it back.
        this.cache.put(key, page);
    }
}
