/*
 * Holds one menu entry with icon, name, open and url, filled by Gson from JSON or built in code.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class MenuEntry {
    @SerializedName("icon")
    private String icon;

    @SerializedName("name")
    private String name;

    @SerializedName("open")
    private int open;

    @SerializedName("url")
    private String url;

    /**
     * Needed because declaring the four-argument constructor removes Java's implicit no-arg one,
     * which Gson calls when parsing.
     */
    public MenuEntry() {
    }

    /**
     * icon
     * @return 图标
     */
    public String getIcon() {
        return this.icon;
    }

    /**
     * name
     * @return 名字
     */
    public String getName() {
        return this.name;
    }

    /**
     * open
     * @return 打开方式
     */
    public int getOpen() {
        return this.open;
    }

    /**
     * url
     * @return url字符串
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Parameter order is name, url, icon, open.
     */
    public MenuEntry(String name, String url, String icon, int open) {
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.open = open;
    }
}
