/*
 * Wraps a "data" array of PointGoods; getData returns null when the response lacks that key.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointGoodsListResp {

    @SerializedName("data")
    private List<PointGoods> data;

    public List<PointGoods> getData() {
        return data;
    }
}
