/*
 * Holds one ad item as Gson reads it from the fields marked @Expose and @SerializedName, plus a
 * few fields that code fills in later through setters. The ad views read it after their presenter
 * supplies it. When adSource is above 0, the item goes to ThirdAdvAdapter. When adSource is 0, the
 * view loads adPic into its own ImageView.
 */
package com.galvivo.adv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ad.slot.AdSlot;

public class AdvItemModel implements Serializable {

    @Expose
    @SerializedName(value = "adContent")
    private String adContent;

    @Expose
    @SerializedName(value = "adDevice")
    private int adDevice;

    private String adKey;

    @Expose
    @SerializedName(value = "adOpen")
    private boolean adOpen;

    @Expose
    @SerializedName(value = "adPic")
    private String adPic;

    private int adPosition;

    @Expose
    @SerializedName(value = "adReward")
    private int adReward;

    /**
     * Values above 0 make AdvCardView, AdvFloatView and AdvPauseView hand the item to
     * ThirdAdvAdapter. A value of 0 keeps the item on the local image path.
     */
    @Expose
    @SerializedName(value = "adSource")
    private int adSource;

    /**
     * Stays 0 when the JSON lacks the key, because Gson runs the implicit no-arg constructor and
     * the initializer with it. AdvCardView checks it for exactly 1 before calling scrollToNext.
     */
    @Expose
    @SerializedName(value = "adStyle")
    private int adStyle = 0;

    @Expose
    @SerializedName(value = "adTitle")
    private String adTitle;

    @Expose
    @SerializedName(value = "adType")
    private int adType;

    @Expose
    @SerializedName(value = "adTypeStyle")
    private int adTypeStyle;

    @Expose
    @SerializedName(value = "adUrl")
    private String adUrl;

    /**
     * Back-reference to the owning AdSlot, kept out of the JSON like adKey.
     */
    private AdSlot parentData;

    public String getAdContent() {
        return this.adContent;
    }

    public int getAdDevice() {
        return this.adDevice;
    }

    public String getAdKey() {
        return this.adKey;
    }

    public String getAdPic() {
        return this.adPic;
    }

    public int getAdPosition() {
        return this.adPosition;
    }

    public int getAdReward() {
        return this.adReward;
    }

    public int getAdSource() {
        return this.adSource;
    }

    public int getAdStyle() {
        return this.adStyle;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public int getAdType() {
        return this.adType;
    }

    public int getAdTypeStyle() {
        return this.adTypeStyle;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    public AdSlot getParentData() {
        return this.parentData;
    }

    public boolean isAdOpen() {
        return this.adOpen;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public void setAdDevice(int adDevice) {
        this.adDevice = adDevice;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdOpen(boolean adOpen) {
        this.adOpen = adOpen;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdReward(int adReward) {
        this.adReward = adReward;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdTypeStyle(int adTypeStyle) {
        this.adTypeStyle = adTypeStyle;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setParentData(AdSlot parentData) {
        this.parentData = parentData;
    }
}
