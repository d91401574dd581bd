/*
 * Holds one block of extra mine-page entries: an on/off flag, a heading and a list of PageItem,
 * each with a label, an image address and a link. None of the fields has a setter, so the values
 * come only from parsing, and pageItems is null when the data has no list.
 */
package com.galvivo.request.net.data;

import java.util.ArrayList;

/**
 * The "config.app.mine.more" family of configs: the extra entries shown on the mine page.
 */
public class MyPageConfig {

    private boolean enabled;
    private String title;
    private ArrayList<PageItem> pageItems;

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<PageItem> getPageItems() {
        return pageItems;
    }

    public static class PageItem {
        private String name;
        private String picUrl;
        /** A deep link opened on a tap. */
        private String param;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getParam() {
            return param;
        }
    }
}
