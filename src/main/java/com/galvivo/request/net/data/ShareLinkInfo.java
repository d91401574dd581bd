/*
 * Holds one share entry: link, name, picLink and sign strings, each read from the JSON key of the
 * same name and null when that key is absent.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class ShareLinkInfo {

    @SerializedName("link")
    private String link;

    @SerializedName("name")
    private String name;

    @SerializedName("picLink")
    private String picLink;

    @SerializedName("sign")
    private String sign;

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPicLink() {
        return picLink;
    }

    public String getSign() {
        return sign;
    }
}
