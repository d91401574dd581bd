/*
 * Holds app-wide switches read from GlobalConfigManager under "config.system.common", with a fresh
 * default instance passed as the fallback.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

public class SystemConfig {

    /**
     * These initializers set the values the fallback instance carries: pad compatibility on,
     * search on, and download play type 0.
     */
    @SerializedName("isCompatPad")
    private boolean compatPad = true;

    @SerializedName("searchEnable")
    private boolean searchEnabled = true;

    @SerializedName("downloadPlayType")
    private int downloadPlayType = 0;

    public static SystemConfig loadSystemConfig() {
        return GlobalConfigManager.getInstance().getConfig("config.system.common", SystemConfig.class, new SystemConfig());
    }

    @SerializedName("freeWatch")
    private FreeWatchConfig freeWatch;

    /**
     * Has no fields, so whatever the freeWatch object holds is dropped during parsing.
     */
    public static class FreeWatchConfig {
    }

    public FreeWatchConfig getFreeWatch() {
        return freeWatch;
    }

    public boolean isCompatPad() {
        return compatPad;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }
}
