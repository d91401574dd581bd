/*
 * Holds a single balance number read from the JSON key "balance".
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class BalanceResp {

    @SerializedName("balance")
    private double balance;

    public double getBalance() {
        return balance;
    }
}
