/*
 * Models one drama from the backend: Gson-named fields for metadata, episode videos, downloads,
 * likes and favorites, plus a few local fields. Three derived views sit on top: getConfigDrama
 * parses the raw config string into a DramaConfig on each call, parseVideoSource or parseVideoTree
 * groups videos by source through DramaUtils into videoSourceData, and clone copies the bean by
 * writing it to JSON and reading it back. Within this class videoSourceData is assigned only by
 * the two parse methods, so getVideoSourceData returns null on a fresh bean until one of them
 * runs.
 */
package com.galvivo.request.net.data;

import android.text.TextUtils;

import app.format.JsonHelper;

import com.google.gson.annotations.SerializedName;
import com.galvivo.request.utils.DramaUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, but clone does not rely on that; it copies through a JSON round trip
 * instead.
 */
public class DramaBean implements Serializable {

    @SerializedName("actor")
    private String actor;
    @SerializedName("area")
    private String area;
    /**
     * cateType1 and cateType2 are plain ints with no mapping to names in this class.
     */
    @SerializedName("cateType1")
    private int cateType1;
    @SerializedName("cateType2")
    private int cateType2;
    /**
     * Raw JSON text kept as a string; getConfigDrama turns it into a DramaConfig when asked.
     */
    @SerializedName("config")
    private String config;
    @SerializedName("coverImage")
    private DramaCoverImageBean coverImage;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("director")
    private String director;
    /**
     * Same element type as videos but a separate list; the grouping in parseVideoSource and
     * parseVideoTree reads only videos.
     */
    @SerializedName("downloads")
    private List<DramaVideosBean> downloads;
    /**
     * A single int from the key favoriteId, separate from the favorite list in userFavorite.
     */
    @SerializedName("favoriteId")
    private int favoriteId;

    @SerializedName("id")
    private int id;
    @SerializedName("intro")
    private String intro;
    /**
     * Starts as an empty string, so getBrief returns "" rather than null when the key is absent.
     */
    @SerializedName("brief")
    private String brief = "";
    @SerializedName("isHot")
    private boolean isHot;
    @SerializedName("isSeason")
    private boolean isSeason;
    @SerializedName("isSerial")
    private boolean isSerial;
    /**
     * Backed by the JSON key vip, exposed through isVip and setVip.
     */
    @SerializedName("vip")
    private boolean isVip;
    @SerializedName("like")
    private int like;
    @SerializedName("name")
    private String name;
    @SerializedName("stars")
    private float stars;
    @SerializedName("starsCount")
    private int starsCount;
    @Deprecated
    @SerializedName("type")
    private int type;

    @SerializedName("updateTime")
    private long updateTime;

    /**
     * Kept as a string, while createTime and updateTime are longs.
     */
    @SerializedName("vodPubdate")
    private String vodPubdate;
    @SerializedName("year")
    private int year;
    @SerializedName("keyword")
    private String keyword;
    @SerializedName("tag")
    private String tag;
    @SerializedName("remark")
    private String remark;
    @SerializedName("isEnd")
    private boolean isEnd;

    /**
     * Source for the grouped videoSourceData; it may be null when the key is absent, and that null
     * is passed straight to DramaUtils.groupBySource.
     */
    @SerializedName("videos")
    private List<DramaVideosBean> videos;


    /**
     * Filled from the key userLikes; null when the key is absent.
     */
    @SerializedName("userLikes")
    private List<DramaUserLikesBean> userLikes;


    /**
     * Filled from the JSON key favorite, read through getUserFavorite.
     */
    @SerializedName("favorite")
    private List<DramaUserFavoriteBean> userFavorite;

    /**
     * Carries no SerializedName and is only assigned through setFavoriteAddTime in this class.
     */
    private long favoriteAddTime;

    public String getActor() {
        return actor;
    }

    public String getArea() {
        return area;
    }

    public String getBrief() {
        return brief;
    }

    public int getCateType1() {
        return cateType1;
    }

    public int getCateType2() {
        return cateType2;
    }

    public String getConfig() {
        return config;
    }

    /**
     * Returns null for a null or empty config string; otherwise parses a new DramaConfig on every
     * call with no caching, and returns null after printing the trace if parsing throws.
     */
    public DramaConfig getConfigDrama() {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return JsonHelper.getInstance().fromJson(config, DramaConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public DramaCoverImageBean getCoverImage() {
        return coverImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDirector() {
        return director;
    }

    public List<DramaVideosBean> getDownloads() {
        return downloads;
    }

    public long getFavoriteAddTime() {
        return favoriteAddTime;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLike() {
        return like;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public float getStars() {
        return stars;
    }

    public int getStarsCount() {
        return starsCount;
    }

    public String getTag() {
        return tag;
    }

    @Deprecated
    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<DramaUserFavoriteBean> getUserFavorite() {
        return userFavorite;
    }

    public List<DramaUserLikesBean> getUserLikes() {
        return userLikes;
    }

    /**
     * Null until parseVideoSource or parseVideoTree has filled it.
     */
    public ArrayList<VideoSourceData> getVideoSourceData() {
        return videoSourceData;
    }

    public List<DramaVideosBean> getVideos() {
        return videos;
    }

    public String getVodPubdate() {
        return vodPubdate;
    }

    public int getYear() {
        return year;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isSeason() {
        return isSeason;
    }

    public boolean isSerial() {
        return isSerial;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * Rebuilds videoSourceData from the current videos list, replacing any earlier grouping.
     */
    public void parseVideoSource() {
        videoSourceData = DramaUtils.groupBySource(getVideos(), false);
    }

    public List<DramaVideosBean> parseVideoListForEpisode(String episode) {
        return null;
    }


    /**
     * Makes the same grouping call as parseVideoSource, with the same effect on videoSourceData.
     */
    public void parseVideoTree() {
        videoSourceData = DramaUtils.groupBySource(getVideos(), false);
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCateType1(int cateType1) {
        this.cateType1 = cateType1;
    }

    public void setCateType2(int cateType2) {
        this.cateType2 = cateType2;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCoverImage(DramaCoverImageBean coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDownloads(List<DramaVideosBean> downloads) {
        this.downloads = downloads;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setFavoriteAddTime(long favoriteAddTime) {
        this.favoriteAddTime = favoriteAddTime;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    /**
     * setHot and setIsHot both write the same isHot field.
     */
    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsHot(boolean hot) {
        isHot = hot;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeason(boolean season) {
        isSeason = season;
    }

    public void setSerial(boolean serial) {
        isSerial = serial;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public void setStarsCount(int starsCount) {
        this.starsCount = starsCount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserFavorite(List<DramaUserFavoriteBean> userFavorite) {
        this.userFavorite = userFavorite;
    }

    public void setUserLikes(List<DramaUserLikesBean> userLikes) {
        this.userLikes = userLikes;
    }

    /**
     * Does not regroup; videoSourceData keeps the old grouping until a parse method runs again.
     */
    public void setVideos(List<DramaVideosBean> videos) {
        this.videos = videos;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVodPubdate(String vodPubdate) {
        this.vodPubdate = vodPubdate;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Debug text of most fields; the grouped sources appear under the label mVideoTree.
     */
    @Override
    public String toString() {
        return "DramaBean{" +
                "area='" + area + '\'' +
                ", coverImage=" + coverImage +
                ", createTime=" + createTime +
                ", id=" + id +
                ", favoriteId=" + favoriteId +
                ", intro='" + intro + '\'' +
                ", brief='" + brief + '\'' +
                ", isHot=" + isHot +
                ", isSeason=" + isSeason +
                ", isSerial=" + isSerial +
                ", isVip=" + isVip +
                ", like=" + like +
                ", name='" + name + '\'' +
                ", stars=" + stars +
                ", starsCount=" + starsCount +
                ", type=" + type +
                ", cateType1=" + cateType1 +
                ", cateType2=" + cateType2 +
                ", updateTime=" + vodPubdate +
                ", year=" + year +
                ", keyword='" + keyword + '\'' +
                ", actor='" + actor + '\'' +
                ", tag='" + tag + '\'' +
                ", director='" + director + '\'' +
                ", remark='" + remark + '\'' +
                ", isEnd=" + isEnd +
                ", config='" + config + '\'' +
                ", videos=" + videos +
                ", downloads=" + downloads +
                ", userLikes=" + userLikes +
                ", userFavorite=" + userFavorite +
                ", favoriteAddTime=" + favoriteAddTime +
                ", mVideoTree=" + videoSourceData +
                '}';
    }

    /**
     * Public field with no accessor and no JSON name, so any use goes through the field itself.
     */
    public int tempIndex;

    /**
     * Holds the per-source grouping built by DramaUtils.groupBySource; it has no setter, and only
     * the two parse methods assign it.
     */
    private ArrayList<VideoSourceData> videoSourceData;


    /**
     * Copies by serializing to JSON and parsing back, so the result is a separate object built
     * from that JSON, and any field the JSON helper leaves out is not copied. Returns null after
     * printing the trace if either step throws.
     */
    @Override
    public DramaBean clone() {
        try {
            String stringJson = JsonHelper.getInstance().toJson(this);
            return JsonHelper.getInstance().fromJson(stringJson, DramaBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
