/*
 * Reads VIP carousel entries, each with a title, description, cover and string id, from
 * GlobalConfigManager under "config.vip.carousel".
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipCarousel {

    @SerializedName ("list")
    private List <VipCarouselItem> items;

    public static VipCarousel loadVipCarousel () {
        // null is passed as the fallback, so no default instance is supplied here and callers
        // should allow for a null result.
        return GlobalConfigManager.getInstance().getConfig("config.vip.carousel", VipCarousel.class, null);
    }

    public List <VipCarouselItem> getItems () {
        return items;
    }

    public static class VipCarouselItem {
        /**
         * All four fields are strings, id included, and have no setters, so items stay exactly as
         * parsed.
         */
        @SerializedName ("cover")
        private String cover;

        @SerializedName ("des")
        private String des;

        @SerializedName ("id")
        private String id;

        @SerializedName ("title")
        private String title;

        public String getCover () {
            return cover;
        }

        public String getDes () {
            return des;
        }

        public String getId () {
            return id;
        }

        public String getTitle () {
            return title;
        }
    }
}
