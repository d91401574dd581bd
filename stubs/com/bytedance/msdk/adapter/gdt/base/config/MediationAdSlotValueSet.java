/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.gdt.base.config;

import java.util.HashMap;
import java.util.Map;

/** The ad slot the mediation hands to an adapter. */
public class MediationAdSlotValueSet {
    private String adnId;
    private int adCount = 1;
    private int width;
    private int height;
    private float expressWidth;
    private boolean express = true;
    private boolean muted;
    private String userId;
    private int rewardAmount;
    private String rewardName;
    private final Map<String, Object> extraObject = new HashMap<>();

    public MediationAdSlotValueSet(String adnId) {
        this.adnId = adnId;
    }

    public String getADNId() {
        return adnId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public void setExpressWidth(float expressWidth) {
        this.expressWidth = expressWidth;
    }

    public boolean isExpress() {
        return express;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setReward(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }
}
