/*
 * Describes one plugin entry parsed from JSON by Gson, with read-only string fields and two flags.
 * It implements Serializable, so an instance can be written through Java serialization. That needs
 * every field type here to be serializable too, as String and boolean are.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PluginEntry implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("tag")
    private String tag;
    @SerializedName("view")
    private String view;
    @SerializedName("des")
    private String des;
    @SerializedName("obj")
    private String obj;
    @SerializedName("plugin")
    private String plugin;
    /**
     * A missing enable or open key leaves the flag false.
     */
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("open")
    private boolean open;

    public String getDes() {
        return des;
    }

    public String getName() {
        return name;
    }

    public String getObj() {
        return obj;
    }

    public String getPlugin() {
        return plugin;
    }

    public String getView() {
        return view;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isOpen() {
        return open;
    }
}
