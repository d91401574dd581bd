/*
 * Loads a list of SignItem entries from GlobalConfigManager under "config.main.sign". Each entry
 * holds a title, a description, a URL, and a button's text and URL.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignConfig {

    /**
     * The JSON keys carry a cld prefix that the field names drop. A field can be renamed freely,
     * but the annotation strings must match the payload.
     */
    @SerializedName ("cldList")
    private List <SignItem> items;

    public static SignConfig loadSignConfig () {
        // null is the fallback here, so no default instance is supplied and callers should allow
        // for null.
        return GlobalConfigManager.getInstance().getConfig("config.main.sign", SignConfig.class, null);
    }

    public List <SignItem> getItems () {
        return items;
    }

    public static class SignItem {
        @SerializedName ("cldBtnText")
        private String btnText;

        @SerializedName ("cldBtnUrl")
        private String btnUrl;

        @SerializedName ("cldDes")
        private String des;

        @SerializedName ("cldTitle")
        private String title;

        @SerializedName ("cldUrl")
        private String url;

        public String getBtnText () {
            return btnText;
        }

        public String getBtnUrl () {
            return btnUrl;
        }

        public String getDes () {
            return des;
        }

        public String getTitle () {
            return title;
        }

        public String getUrl () {
            return url;
        }
    }
}
