/*
 * Reads a registerReward integer from the global config under the key config.points.reward.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

public class RegisterRewardConfig {

    @SerializedName("registerReward")
    private int registerReward;

    /**
     * The fallback passed in is a new instance whose registerReward is 0.
     */
    public static RegisterRewardConfig fetchConfig() {
        return GlobalConfigManager.getInstance().getConfig("config.points.reward", RegisterRewardConfig.class, new RegisterRewardConfig());
    }

    public int getRegisterReward() {
        return registerReward;
    }
}
