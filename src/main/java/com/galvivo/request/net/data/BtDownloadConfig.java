/*
 * Holds the BT download settings read with Gson from the config entry config.download.bt. load
 * asks GlobalConfigManager for that key and passes AppConfig's default as the fallback. Each field
 * is matched to its JSON key by SerializedName and exposed through a getter, and all except
 * forceThunder also have a setter.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;
import com.galvivo.request.utils.AppConfig;

public class BtDownloadConfig {

    /**
     * Unlike the other loaders here, this one falls back to AppConfig.createDefaultBtDownloadConfig().
     */
    public static BtDownloadConfig load() {
        GlobalConfigManager manager = GlobalConfigManager.getInstance();
        return manager.getConfig("config.download.bt"
                , BtDownloadConfig.class, AppConfig.createDefaultBtDownloadConfig());
    }

    /**
     * Fields the JSON omits keep their Java defaults: 0 for the ints and false for thunderEnable.
     */
    @SerializedName("minSize")
    private int minSize;

    @SerializedName("playTime")
    private int playTime;

    @SerializedName("priorityPlay")
    private int priorityPlay;

    @SerializedName("thunderEnable")
    private boolean thunderEnable;

    /**
     * Defaults to true, which applies when the JSON omits the key; an explicit false still
     * overrides it.
     */
    @SerializedName("forceThunder")
    private boolean forceThunder = true;

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getMinSize() {
        return minSize;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getPriorityPlay() {
        return priorityPlay;
    }

    /**
     * Declared among the getters; where it sits has no effect on how Gson maps it.
     */
    @SerializedName("torrentTime")
    private int torrentTime;

    public int getTorrentTime() {
        return torrentTime;
    }

    public boolean isThunderEnable() {
        return thunderEnable;
    }

    public boolean isForceThunder() {
        return forceThunder;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public void setPriorityPlay(int priorityPlay) {
        this.priorityPlay = priorityPlay;
    }

    public void setThunderEnable(boolean thunderEnable) {
        this.thunderEnable = thunderEnable;
    }

    public void setTorrentTime(int torrentTime) {
        this.torrentTime = torrentTime;
    }
}
