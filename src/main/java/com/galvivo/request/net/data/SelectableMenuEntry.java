/*
 * Holds a menu entry with icon, name, open and url, plus a defaultFlag that is read from isDefault
 * and can be changed after parsing.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class SelectableMenuEntry {
    @SerializedName("icon")
    private String icon;

    /**
     * Starts at 0 when isDefault is absent, since Gson runs the no-arg constructor.
     */
    @SerializedName("isDefault")
    private int defaultFlag = 0;

    @SerializedName("name")
    private String name;

    @SerializedName("open")
    private int open;

    @SerializedName("url")
    private String url;

    public SelectableMenuEntry() {
    }

    public int getDefaultFlag() {
        return this.defaultFlag;
    }

    /**
     * name
     * @return 名字
     */
    public String getName() {
        return this.name;
    }

    /**
     * url
     * @return url字符串
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Overwrites the parsed value; any int is accepted.
     */
    public void setDefaultFlag(int flag) {
        defaultFlag = flag;
    }

    /**
     * Leaves defaultFlag at its initial 0.
     */
    public SelectableMenuEntry(String name, String url, String icon, int open) {
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.open = open;
    }
}
