/*
 * Holds the category list as an ArrayList of CateBean, so callers index, iterate and size it like
 * any list. No CateBean field has a setter, so its values come only from the parsed data. The
 * boolean flags each switch one filter group of a category's page on or off, while mode,
 * columnCount and coverAlignment describe how that page is laid out. Banners reuse
 * ConfigIndexCarousel.ListBean, so a category's banners have the same shape as the home carousel's
 * items.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The category tabs of the home and filter screens (security tag list), in server order.
 */
public class ConfigCateList extends ArrayList<ConfigCateList.CateBean> {

    /**
     * One category: its type id for list queries, how its page is laid out and which filters it offers.
     */
    public static class CateBean implements Serializable {
        private int id;
        /**
         * Kept apart from id; both read 0 when the data leaves them out, as int fields default to
         * 0.
         */
        private int typeId;
        private String name;
        private int mode;
        private int columnCount;
        private boolean themeColor;
        private boolean year;
        private boolean remarks;
        private boolean orderBy;
        private boolean category;
        private boolean decade;
        private boolean director;
        private boolean language;
        private boolean region;
        private boolean star;
        private boolean state;
        private boolean version;
        /**
         * Read through defaultDecadeDisplay, separately from decade, which showDecade returns; the
         * two flags are stored and read independently.
         */
        private boolean defaultDecade;
        private String coverAlignment;
        /**
         * Starts true, so an entry without this flag counts as enabled, as long as the parser runs
         * field initializers, which the implicit no-argument constructor allows.
         */
        private boolean enable = true;
        /**
         * Has no default, so this is null when a category carries no banner list; check it before
         * iterating.
         */
        private List<ConfigIndexCarousel.ListBean> bannerList;

        public int getId() {
            return id;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        public int getMode() {
            return mode;
        }

        public int getColumnCount() {
            return columnCount;
        }

        public boolean enableThemeColor() {
            return themeColor;
        }

        public boolean showYear() {
            return year;
        }

        public boolean showRemarks() {
            return remarks;
        }

        public boolean showOrderBy() {
            return orderBy;
        }

        public boolean showCategory() {
            return category;
        }

        public boolean showDecade() {
            return decade;
        }

        public boolean showDirector() {
            return director;
        }

        public boolean showLanguage() {
            return language;
        }

        public boolean showRegion() {
            return region;
        }

        public boolean showStar() {
            return star;
        }

        public boolean showState() {
            return state;
        }

        public boolean showVersion() {
            return version;
        }

        public boolean defaultDecadeDisplay() {
            return defaultDecade;
        }

        public String getCoverAlignment() {
            return coverAlignment;
        }

        public boolean enable() {
            return enable;
        }

        public List<ConfigIndexCarousel.ListBean> getBannerList() {
            return bannerList;
        }
    }
}
