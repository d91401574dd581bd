/*
 * Loads the search site list and the superRegex string list stored under config.btweb.setting.v2.
 * Null is passed as the default, so load may return null, and either list stays null when its key
 * is absent. Each BtSearchSite carries a title, a URL and the enable and keyEncode flags.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BtSearchConfig {

    public static BtSearchConfig load() {
        return GlobalConfigManager.getInstance()
                .getConfig("config.btweb.setting.v2", BtSearchConfig.class, null);
    }


    @SerializedName("btSearch")
    private List<BtSearchSite> btSearch;

    @SerializedName("superRegex")
    private List<String> superRegex;

    public List<BtSearchSite> getBtSearch() {
        return btSearch;
    }

    public List<String> getSuperRegex() {
        return superRegex;
    }

    /**
     * Both boolean flags stay false when their keys are missing from the JSON.
     */
    public static class BtSearchSite {

        @SerializedName("enable")
        private boolean enable;
        @SerializedName("webTitle")
        private String webTitle;
        @SerializedName("keyEncode")
        private boolean keyEncode;
        @SerializedName("webUrl")
        private String webUrl;

        public String getWebTitle() {
            return webTitle;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isKeyEncode() {
            return keyEncode;
        }

    }
}
