/*
 * Maps a search response with an integer code and a "data" array of VodItem entries. Each item
 * carries text, ids, a float rating with its count, a year, a type and a long createTime, all
 * read-only. getCateType2 is the only getter that changes a value on the way out.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VodSearchResp {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private List<VodItem> data;

    public int getCode() {
        return code;
    }

    public List<VodItem> getData() {
        return data;
    }

    public static class VodItem {
        @SerializedName("actor")
        private String actor;

        @SerializedName("area")
        private String area;

        /**
         * Boxed Integer, so a missing or null cateType2 stays null rather than 0.
         */
        @SerializedName("cateType2")
        private Integer cateType2;

        @SerializedName("coverUrl")
        private String coverUrl;

        @SerializedName("createTime")
        private long createTime;

        @SerializedName("id")
        private int id;

        /**
         * Float rating; a missing key reads as 0.0.
         */
        @SerializedName("stars")
        private float stars;

        @SerializedName("starsCount")
        private int starsCount;

        @SerializedName("type")
        private int type;

        @SerializedName("vodId")
        private int vodId;

        @SerializedName("vodName")
        private String vodName;

        @SerializedName("year")
        private int year;

        public float getStars() {
            return this.stars;
        }

        public String getActor() {
            return this.actor;
        }

        public String getArea() {
            return this.area;
        }

        /**
         * A null field yields 0, and any other value is returned unchanged. For example, no
         * cateType2 in the JSON gives 0, while "cateType2": 3 gives 3, so callers never see null.
         */
        public Integer getCateType2() {
            Integer num = this.cateType2;
            return num == null ? 0 : num.intValue();
        }

        public String getCoverUrl() {
            return this.coverUrl;
        }

        public int getVodId() {
            return this.vodId;
        }

        public long getCreateTime() {
            return this.createTime;
        }

        public String getVodName() {
            return this.vodName;
        }

        public int getId() {
            return this.id;
        }

        public int getStarsCount() {
            return this.starsCount;
        }

        public int getType() {
            return this.type;
        }

        public int getYear() {
            return this.year;
        }
    }
}
