package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * Config entry that tells whether page caches are cleared.
 */
public class PageClearCacheConfig implements Serializable {
    private boolean enabled;
    private int version;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
