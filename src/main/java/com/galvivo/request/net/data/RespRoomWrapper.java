/*
 * Maps a "data" array of room entries into DataBean objects. Each DataBean carries ids, text
 * fields, image and link strings, counts, an income amount and two long timestamps. Every field
 * has a plain getter and a setter that only assigns it. DataBean is Serializable, so its instances
 * can be written out and read back through Java object serialization as long as the class shape
 * stays the same.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RespRoomWrapper {
    /**
     * Null when the response has no data key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    private List<DataBean> rooms;

    /**
     * Returns the parsed list itself, so a change made by one caller is seen by every other holder
     * of this wrapper.
     */
    public List<DataBean> getRooms() {
        return rooms;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
     * removing or retyping a field changes it, and copies serialized earlier then fail to load.
     */
    public static class DataBean implements Serializable {
        /**
         * addTime and updateTime are longs, so values beyond int range still parse.
         */
        @SerializedName("addTime")
        private long addTime;
        @SerializedName("cid")
        private int cid;
        @SerializedName("des")
        private String des;
        @SerializedName("ext")
        private String ext;
        @SerializedName("id")
        private int id;
        @SerializedName("imgBg")
        private String imgBg;
        @SerializedName("imgCover")
        private String imgCover;
        /**
         * A double, so decimal amounts such as 0.1 are stored approximately.
         */
        @SerializedName("income")
        private double income;
        /**
         * Counts are ints and read as 0 when their key is missing.
         */
        @SerializedName("likeCount")
        private int likeCount;
        @SerializedName("name")
        private String name;
        @SerializedName("playCount")
        private int playCount;
        /**
         * status and type are raw ints; this class gives them no named values.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("tag")
        private String tag;
        @SerializedName("type")
        private int type;
        @SerializedName("uicon")
        private String uicon;
        @SerializedName("uid")
        private int uid;
        @SerializedName("uintro")
        private String uintro;
        @SerializedName("uname")
        private String uname;
        @SerializedName("updateTime")
        private long updateTime;
        @SerializedName("url1")
        private String url1;
        @SerializedName("url2")
        private String url2;
        @SerializedName("userCount")
        private int userCount;

        /**
         * Getters return fields as parsed or as last set; nothing is computed.
         */
        public long getAddTime() {
            return this.addTime;
        }

        public int getCid() {
            return this.cid;
        }

        public String getDes() {
            return this.des;
        }

        public String getExt() {
            return this.ext;
        }

        public int getId() {
            return this.id;
        }

        public String getImgBg() {
            return this.imgBg;
        }

        public String getImgCover() {
            return this.imgCover;
        }

        public double getIncome() {
            return this.income;
        }

        public int getLikeCount() {
            return this.likeCount;
        }

        public String getName() {
            return this.name;
        }

        public int getPlayCount() {
            return this.playCount;
        }

        public int getStatus() {
            return this.status;
        }

        public String getTag() {
            return this.tag;
        }

        public int getType() {
            return this.type;
        }

        public String getUicon() {
            return this.uicon;
        }

        public int getUid() {
            return this.uid;
        }

        public String getUintro() {
            return this.uintro;
        }

        public String getUname() {
            return this.uname;
        }

        public long getUpdateTime() {
            return this.updateTime;
        }

        public String getUrl1() {
            return this.url1;
        }

        public String getUrl2() {
            return this.url2;
        }

        public int getUserCount() {
            return this.userCount;
        }

        /**
         * Each setter overwrites one field and performs no checks, so negative counts or null
         * strings are kept as given.
         */
        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgBg(String imgBg) {
            this.imgBg = imgBg;
        }

        public void setImgCover(String imgCover) {
            this.imgCover = imgCover;
        }

        /**
         * No rounding happens here; the double passed in is kept exactly.
         */
        public void setIncome(double income) {
            this.income = income;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * Passing null is allowed and makes getName return null.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUicon(String uicon) {
            this.uicon = uicon;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUintro(String uintro) {
            this.uintro = uintro;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl1(String url1) {
            this.url1 = url1;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

        /**
         * Changing a value here affects only this object in memory.
         */
        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }
    }
}
