/*
 * Holds one role's settings read from JSON: a name and a role type, the text fields des and
 * limitDes, an adEnable flag, download and watch counts, and a sign reward, all exposed through
 * getters only.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class RoleSignInfo {
    /**
     * False when the key is missing.
     */
    @SerializedName("adEnable")
    private boolean adEnable;

    @SerializedName("des")
    private String des;

    @SerializedName("downCount")
    private int downCount;

    @SerializedName("limitDes")
    private String limitDes;

    @SerializedName("name")
    private String name;

    /**
     * A missing key gives 0, which callers cannot tell apart from a real role type 0.
     */
    @SerializedName("roleType")
    private int roleType;

    @SerializedName("signReward")
    private int signReward;

    @SerializedName("watchCount")
    private int watchCount;

    public String getDes() {
        return des;
    }

    public int getDownCount() {
        return downCount;
    }

    public String getLimitDes() {
        return limitDes;
    }

    public String getName() {
        return name;
    }

    public int getSignReward() {
        return signReward;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isAdEnable() {
        return adEnable;
    }
}
