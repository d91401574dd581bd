/*
 * Wraps a "data" array of Comment objects; getData returns null when the key is missing.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultListResp {
    @SerializedName("data")
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }
}
