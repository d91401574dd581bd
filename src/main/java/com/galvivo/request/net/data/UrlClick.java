/*
 * Holds the urlClick string from the JSON, read through getClickUrl.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class UrlClick {

    @SerializedName("urlClick")
    private String clickUrl;

    public String getClickUrl() {
        return clickUrl;
    }
}
