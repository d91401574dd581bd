/*
 * Loads a list of carousel items from config.index.carousel; load is deprecated and passes null as
 * the default, so both the result and its list may be null. Each ListBean carries id, link, cover,
 * title, description, score and themeColor from the JSON and implements Serializable for Java
 * serialization.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigIndexCarousel {

    @Deprecated
    public static ConfigIndexCarousel load() {
        return GlobalConfigManager.getInstance()
                .getConfig("config.index.carousel", ConfigIndexCarousel.class, null);
    }

    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("link")
        private String link;// 链接
        @SerializedName("cover")
        private String cover;// 图片
        @SerializedName("title")
        private String title;
        /**
         * The JSON key description lands in the field des, read and written through getDes and
         * setDes.
         */
        @SerializedName("description")
        private String des;
        /**
         * A double that stays 0 when the key is missing.
         */
        @SerializedName("score")
        private double score;
        @SerializedName("themeColor")
        private String themeColor;


        public String getCover() {
            return cover;
        }

        public String getDes() {
            return des;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public double getScore() {
            return score;
        }

        public String getThemeColor() {
            return themeColor;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters exist only for cover, des, id, score and title; link and themeColor keep
         * whatever the JSON gave them.
         */
        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @SerializedName("liveType")
        private int liveType;
    }
}
