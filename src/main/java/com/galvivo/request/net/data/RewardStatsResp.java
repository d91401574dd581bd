/*
 * Holds the failed, processing and success counts as integers and a total reward as a float, each
 * read from its own JSON key.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class RewardStatsResp {

    @SerializedName("failedCount")
    private int failedCount;

    @SerializedName("processingCount")
    private int processingCount;

    @SerializedName("successCount")
    private int successCount;

    /**
     * A float keeps about seven significant digits, so large totals lose their low digits.
     */
    @SerializedName("totalReward")
    private float totalReward;

    public int getFailedCount() {
        return this.failedCount;
    }

    public int getProcessingCount() {
        return this.processingCount;
    }

    public int getSuccessCount() {
        return this.successCount;
    }

    public float getTotalReward() {
        return this.totalReward;
    }
}
