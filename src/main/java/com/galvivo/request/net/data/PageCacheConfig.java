/*
 * Carries the page-cache settings read from config. The flag and the lifetime in seconds have
 * setters, while cacheItem can only be read.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * Config entry config.system.cache: whether pages are cached, for how many seconds, and which page groups (index, rankList, …).
 */
public class PageCacheConfig implements Serializable {
    private boolean enabled;
    private long cacheTime;
    /**
     * Starts as an empty string rather than null, so a config without this field still yields a
     * string when the parser keeps initializers.
     */
    private String cacheItem = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
    public String getCacheItem() {
        return cacheItem;
    }
}
