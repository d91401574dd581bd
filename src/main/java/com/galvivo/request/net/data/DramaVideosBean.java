/*
 * Describes one playable episode: where it plays from (path, format, source), its place in the
 * drama (season, episode), its size and length, and a stored position. Server fields are filled by
 * parsing or the setters. The two transient flags are set only on the client. VideoSourceData
 * groups these beans per source and reads the group's source key from the first bean of its list.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * One episode of a drama in one play source, as the server lists it in a drama's videos.
 */
public class DramaVideosBean implements Serializable {
    private int id;
    private int dramaId;
    private String path;
    private int type;
    private String title;
    private String titleOld;
    /**
     * Held as long, so values beyond the int range still fit.
     */
    private long size;
    private long time;
    private String format;
    private String source;
    private String sourceCn;
    /**
     * Both read 0 when the server leaves them out, as int fields default to 0.
     */
    private int season;
    private int episode;
    /**
     * Gson maps the JSON key isVip straight onto this field name, so renaming the field changes
     * the key it expects; the accessors are isVip and setIsVip.
     */
    private boolean isVip;
    private long curTime;
    /** Client-side: whether this episode is already downloaded; not sent by the server. */
    private transient boolean hasDownload;
    /** Client-side: whether this source is the one playing; not sent by the server. */
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleOld() {
        return titleOld;
    }

    public void setTitleOld(String titleOld) {
        this.titleOld = titleOld;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceCn() {
        return sourceCn;
    }

    public void setSourceCn(String sourceCn) {
        this.sourceCn = sourceCn;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }
    /**
     * Because both flags are transient, Java serialization drops them too, so a bean passed on as
     * Serializable arrives with hasDownload and selected false and needs them set again.
     */
    public boolean isHasDownload() {
        return hasDownload;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }
}
