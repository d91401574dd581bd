/*
 * Holds one withdrawal entry read from JSON: a long addTime, an amount as the double cash, the
 * strings addrMark, addrName, addrNumber and addrType, a reason text, and two integer codes,
 * status and retStatus.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class WithdrawRecord {

    @SerializedName("addTime")
    private long addTime;

    @SerializedName("addrMark")
    private String addrMark;

    @SerializedName("addrName")
    private String addrName;

    @SerializedName("addrNumber")
    private String addrNumber;

    @SerializedName("addrType")
    private String addrType;

    /**
     * A double, so amounts are binary floating point rather than exact decimals.
     */
    @SerializedName("cash")
    private double cash;

    @SerializedName("reason")
    private String reason;

    /**
     * retStatus and status come from separate keys; each is 0 when the JSON leaves it out.
     */
    @SerializedName("retStatus")
    private int retStatus;

    @SerializedName("status")
    private int status;


    public int getStatus() {
        return status;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAddrMark() {
        return addrMark;
    }

    public String getAddrName() {
        return addrName;
    }

    public String getAddrNumber() {
        return addrNumber;
    }

    public double getCash() {
        return cash;
    }

    public String getAddrType() {
        return addrType;
    }

    public String getReason() {
        return reason;
    }

    public int getRetStatus() {
        return retStatus;
    }
}
