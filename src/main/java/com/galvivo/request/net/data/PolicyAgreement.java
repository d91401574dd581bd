/*
 * Gives the relative paths of the user agreement and privacy pages, read through
 * GlobalConfigManager under "config.policy.agreement".
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

public class PolicyAgreement {

    @SerializedName ("agreement")
    private String agreement = "/static/agreement_user.html";
    @SerializedName ("privacy")
    private String privacy = "/static/agreement_privacy.html";

    public static PolicyAgreement loadPolicyAgreement () {
        // A new instance carrying the built-in paths above is passed as the fallback for this key.
        return GlobalConfigManager.getInstance().getConfig("config.policy.agreement", PolicyAgreement.class, new PolicyAgreement());
    }

    public String getAgreement () {
        return agreement;
    }

    public String getPrivacy () {
        return privacy;
    }
}
