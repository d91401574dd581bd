/*
 * Reads a crash flag from the global config under "config.app.base". A new instance, whose flag is
 * false, is passed as the fallback.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import app.config.GlobalConfigManager;

public class NetworkState {
    /**
     * Gson fills this field from the JSON name "crashEnable".
     */
    @SerializedName("crashEnable")
    private boolean crashEnabled = false;

    public static NetworkState load() {
        return GlobalConfigManager.getInstance()
                .getConfig("config.app.base", NetworkState.class, new NetworkState());
    }

    public boolean getCrashEnabled() {
        return crashEnabled;
    }
}
