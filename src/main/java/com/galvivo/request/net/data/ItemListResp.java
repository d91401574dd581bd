/*
 * Wraps a "data" array parsed into PointRecord objects; getData returns null if the key is absent.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemListResp {

    @SerializedName("data")
    private List<PointRecord> data;

    public List<PointRecord> getData() {
        return data;
    }
}
