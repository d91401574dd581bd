/*
 * Reads two string lists, "urls" and "ids", from the global config under
 * "config.web.blocks.config". The fallback is null.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.config.GlobalConfigManager;

public class WebBlocksConfig {

    @SerializedName("urls")
    private List<String> urls;
    @SerializedName("ids")
    private List<String> ids;

    /**
     * Gson leaves either list null if its key is missing from the JSON.
     */
    public static WebBlocksConfig load() {
        return GlobalConfigManager.getInstance()
                .getConfig("config.web.blocks.config", WebBlocksConfig.class, null);
    }

    public List<String> getIds() {
        return ids;
    }

    public List<String> getUrls() {
        return urls;
    }
}
