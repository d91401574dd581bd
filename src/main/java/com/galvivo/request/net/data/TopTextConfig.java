/*
 * Loads the top texts stored under config.detail.top.text, with null as the default so the result
 * may be null; each TopText pairs a display text with a click action string.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopTextConfig {

    /**
     * Boxed, so a missing key leaves null rather than false.
     */
    @SerializedName("switchOn")
    private Boolean switchOn;

    @SerializedName("txts")
    private List<TopText> texts;

    public static TopTextConfig load() {
        return GlobalConfigManager.getInstance()
                .getConfig("config.detail.top.text", TopTextConfig.class, null);
    }

    /**
     * Also boxed; getInterval can return null, so unbox it only after a null check.
     */
    @SerializedName("interval")
    private Integer interval;

    public Integer getInterval() {
        return interval;
    }

    public Boolean getSwitchOn() {
        return switchOn;
    }

    /**
     * Null-safe: null or false both give false, unlike getSwitchOn, which may return null.
     */
    public boolean isSwitchOn() {
        return Boolean.TRUE.equals(switchOn);
    }

    public List<TopText> getTexts() {
        return texts;
    }

    public static class TopText {
        @SerializedName("txt")
        private String text;// 文字
        @SerializedName("click")
        private String click;// 点击后功能

        public String getClick() {
            return click;
        }

        public String getText() {
            return text;
        }
    }
}
