/*
 * Carries the clear-cache settings: an on/off flag and the list of page groups, both settable.
 * cacheItem starts as an empty string, so it is not null when the data leaves it out.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * Config entry config.system.clearCache: which page caches (index, rankList, …) are cleared once per version.
 */
public class PageClearCacheConfig implements Serializable {
    private boolean enabled;
    private String cacheItem = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCacheItem() {
        return cacheItem;
    }

    public void setCacheItem(String cacheItem) {
        this.cacheItem = cacheItem;
    }
}
