package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * Config entry config.system.cache: whether pages are cached, and for how many seconds.
 */
public class PageCacheConfig implements Serializable {
    private boolean enabled;
    private long cacheTime;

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
}
