/*
 * Loads the ad settings JSON from the global config store and turns it into one object whose
 * sections are the flow, reward and interstitial classes. The section getters substitute an empty
 * section object when the JSON lacked that section.
 */
package ads;

import com.google.gson.annotations.SerializedName;

import app.format.JsonHelper;

import app.config.GlobalConfigManager;

/**
 * Ad settings parsed from the remote config entry "config.ad.setting"; the section getters never
 * return null.
 */
public class RemoteAdConfig {

    @SerializedName("appId")
    public String appId;
    @SerializedName("splashId")
    public String splashId;

    @SerializedName("infoFlow")
    private FlowConfig infoFlow; // 信息流位置
    @SerializedName("reward")
    private RewardConfig reward;
    @SerializedName("interstitial")
    private InterstitialConfig interstitial;

    /**
     * Never returns null. A parse exception leaves the blank object created first, and a null
     * parse result is replaced by a new blank one. The exception is dropped without logging.
     */
    public static RemoteAdConfig load() {
        RemoteAdConfig config = new RemoteAdConfig();
        try {
            String jsonStr = GlobalConfigManager.getInstance().getString("config.ad.setting", "");
            config = JsonHelper.getInstance().fromJson(jsonStr, RemoteAdConfig.class);
            if (config == null) {
                return new RemoteAdConfig();
            }
        } catch (Exception ignored) {
        }

        return config;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * A missing section yields a new empty object on every call, so changes made to it are not
     * kept on this config.
     */
    public FlowConfig getInfoFlow() {
        return infoFlow == null ? new FlowConfig() : infoFlow;
    }

    public InterstitialConfig getInterstitial() {
        return interstitial == null ? new InterstitialConfig() : interstitial;
    }

    public RewardConfig getReward() {
        return reward == null ? new RewardConfig() : reward;
    }

    public String getSplashId() {
        return splashId;
    }

    @Override
    public String toString() {
        return "RemoteAdConfig{" +
                "appId='" + appId + '\'' +
                ", splashId='" + splashId + '\'' +
                ", infoFlow=" + infoFlow +
                ", reward=" + reward +
                ", interstitial=" + interstitial +
                '}';
    }
}
