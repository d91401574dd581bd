/*
 * Maps a "data" array of bounty records, each with an integer bounty, a createTime string and an
 * ip string.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BountyListResp {

    @SerializedName("data")
    private List<BountyRecord> data;

    public List<BountyRecord> getData() {
        return data;
    }

    /**
     * Gson fills these private fields by reflection, so the class needs only getters.
     */
    public static class BountyRecord {
        @SerializedName("bounty")
        private int bounty;

        @SerializedName("createTime")
        private String createTime;

        @SerializedName("ip")
        private String ip;

        public int getBounty() {
            return bounty;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIp() {
            return ip;
        }
    }

}
