/*
 * A holder of danmu settings that has getters only: no constructor or setter here assigns the
 * fields, so each getter returns the Java default (false, null or 0) until something else fills
 * them.
 */
package com.galvivo.danmu.model;

import java.util.ArrayList;

/**
 * The danmu settings of the app config ("app.config.danmu"): where third-party danmu is fetched
 * (url, cached cacheTime seconds, by the server when serverFetch), the source groups that show it
 * (playGroup), the colours given to uncoloured items (colorList), and which columns of a fetched row
 * hold the time, content and colour.
 */
public class DanmuNetConfig {
    private boolean serverFetch;
    private String url;
    private int cacheTime;
    private ArrayList<String> playGroup;
    private ArrayList<String> colorList;
    /**
     * The three index fields are column positions within a fetched row; 0 is both the first column
     * and the unset default.
     */
    private int danmuTimeIndex;
    private int danmuContentIndex;
    private int danmuColorIndex;

    public boolean getServerFetch() {
        return serverFetch;
    }

    public String getUrl() {
        return url;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this config.
     */
    public ArrayList<String> getPlayGroup() {
        return playGroup;
    }

    public ArrayList<String> getColorList() {
        return colorList;
    }

    public int getDanmuTimeIndex() {
        return danmuTimeIndex;
    }

    public int getDanmuContentIndex() {
        return danmuContentIndex;
    }

    public int getDanmuColorIndex() {
        return danmuColorIndex;
    }
}
