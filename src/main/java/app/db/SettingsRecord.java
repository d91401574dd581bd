/*
 * Holds one settings row as a DBFlow BaseModel: nine text fields, six int fields, a boolean flag,
 * an integer id and a last-update Date. All of them are exposed only through plain getters and
 * setters, with no validation, derived values or links between fields. Unset fields keep Java
 * defaults: null for the strings and updateTime, 0 for the ints, false for enabled. Any caller can
 * change any field independently, so no combination of values is enforced here.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class SettingsRecord extends BaseModel {

    /**
     * Stays 0 until it is assigned, because nothing in this class generates or checks it.
     */
    private int id;

    private String title;

    private String subtitle;

    private String cover;

    private String album;

    private String summary;

    private String artist;

    private String path;

    private String note;

    private String url;

    /**
     * level, rank, order, duration, priority and status are unrelated ints here, and no range is
     * checked for any of them.
     */
    private int level;

    private int rank;

    private int order;

    private int duration;

    private int priority;

    private int status;

    /**
     * Its getter follows the JavaBean boolean form isEnabled rather than getEnabled.
     */
    private boolean enabled;

    /**
     * Stays null until setUpdateTime is called. Changing other fields never refreshes it.
     */
    private Date updateTime;

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public String getNote() {
        return note;
    }

    public int getPriority() {
        return priority;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public int getStatus() {
        return status;
    }

    public int getRank() {
        return rank;
    }

    public int getOrder() {
        return order;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
