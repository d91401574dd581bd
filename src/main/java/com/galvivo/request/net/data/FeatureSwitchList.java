/*
 * Maps an "enable" switch and a "list" of feature items. Each item takes name and cover from JSON
 * and also has state, count and selected, which are changed through setters after parsing.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeatureSwitchList {
    @SerializedName("enable")
    private boolean enabled;
    @SerializedName("list")
    private List<FeatureItem> items;

    public List<FeatureItem> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * state, count and selected carry no SerializedName, so Gson matches them by their Java field
     * names.
     */
    public static class FeatureItem {
        @SerializedName("name")
        private String name;
        @SerializedName("cover")
        private String cover;
        private int state;
        /**
         * count starts at 0 and selected at false when the JSON lacks these keys, because Gson
         * runs the default constructor first.
         */
        private int count=0;
        private boolean selected=false;

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
