/*
 * Holds one product read from JSON: an integer id, a name, an intro text and an actual price kept
 * as a double, so a value such as 0.1 is stored only approximately.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class ProductInfo {

    @SerializedName("actualPrice")
    private double actualPrice;

    @SerializedName("id")
    private int id;

    @SerializedName("intro")
    private String intro;

    @SerializedName("productName")
    private String productName;

    public double getActualPrice() {
        return actualPrice;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getProductName() {
        return productName;
    }
}
