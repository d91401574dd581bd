/*
 * Holds one url string read from the JSON key "url".
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class UrlResp {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
