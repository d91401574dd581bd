/*
 * Reads room carousel entries, each a cover and a string id, from GlobalConfigManager under
 * "config.room.carousel".
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomCarousel {

    @SerializedName ("list")
    private List <RoomCarouselItem> items;

    public static RoomCarousel loadRoomCarousel () {
        // null is passed as the fallback, so nothing here supplies a default instance and callers
        // should allow for a null result.
        return GlobalConfigManager.getInstance().getConfig("config.room.carousel", RoomCarousel.class, null);
    }

    public List <RoomCarouselItem> getItems () {
        return items;
    }

    public static class RoomCarouselItem {
        @SerializedName ("cover")
        private String cover;

        @SerializedName ("id")
        private String id;

        public String getCover () {
            return cover;
        }

        public String getId () {
            return id;
        }
    }
}
