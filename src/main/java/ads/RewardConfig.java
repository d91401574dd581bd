/*
 * Holds reward ad ids and their intervals from the "reward" section of the remote ad settings,
 * filled by Gson through the serialized names; absent keys leave fields null.
 */
package ads;

import com.google.gson.annotations.SerializedName;

public class RewardConfig {
    @SerializedName("preReward")
    public String preRewardId;
    @SerializedName("indexReward")
    public String indexRewardId;
    /**
     * The JSON key "preDownloadReward" maps to downloadRewardId, while its interval field keeps
     * the "preDownload" prefix.
     */
    @SerializedName("preDownloadReward")
    public String downloadRewardId; // 预下载激励
    /**
     * Intervals are raw strings; nothing here parses them.
     */
    @SerializedName("preReward_interval")
    public String preRewardInterval;
    @SerializedName("preDownloadReward_interval")
    public String preDownloadRewardInterval; // 预下载间隔
    @SerializedName("indexReward_interval")
    public String indexRewardInterval;
    @SerializedName("pointsReward")
    public String pointsRewardId;
    @SerializedName("pointsReward_interval")
    public String pointsRewardInterval;

    @Override
    public String toString() {
        // Prints all eight fields under their JSON key names.
        return "RemoteAdConfigRewardItem{" +
                "preReward='" + preRewardId + '\'' +
                ", indexReward='" + indexRewardId + '\'' +
                ", preDownloadReward='" + downloadRewardId + '\'' +
                ", preReward_interval='" + preRewardInterval + '\'' +
                ", indexReward_interval='" + indexRewardInterval + '\'' +
                ", preDownloadReward_interval='" + preDownloadRewardInterval + '\'' +
                ", pointsReward='" + pointsRewardId + '\'' +
                ", pointsReward_interval='" + pointsRewardInterval + '\'' +
                '}';
    }
}
