/*
 * Wraps a "data" array of ShareLinkInfo; getData returns null when the key is missing.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareLinkListResp {

    @SerializedName("data")
    private List<ShareLinkInfo> data;

    public List<ShareLinkInfo> getData() {
        return data;
    }
}
