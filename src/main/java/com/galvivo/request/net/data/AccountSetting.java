/*
 * Loads the account setting stored under config.account.setting from the global config manager,
 * passing a new empty instance as the default, and exposes its float rate.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

public class AccountSetting {

    public static AccountSetting load() {
        return GlobalConfigManager.getInstance()
                .getConfig("config.account.setting", AccountSetting.class, new AccountSetting());
    }

    @SerializedName("rate")
    private float rate;

    public float getRate() {
        return rate;
    }
}
