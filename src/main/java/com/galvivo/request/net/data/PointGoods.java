/*
 * Maps one goods entry, binding the snake_case JSON keys goods_id and goods_name to camelCase
 * fields, plus a describe text and an integer point value.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class PointGoods {

    @SerializedName("describe")
    private String describe;

    @SerializedName("goods_id")
    private int goodsId;

    @SerializedName("goods_name")
    private String goodsName;

    @SerializedName("point")
    private int point;

    public String getDescribe() {
        return describe;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getPoint() {
        return point;
    }
}
