/*
 * A plain Serializable holder. data and colorfulHeader are transient, so once the object has been
 * serialized, for example inside a Bundle, only pageType and typeId come back and the other two
 * are null.
 */
package com.galvivo.module.home;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * What a home tab page is built from: the page type (a category bean's mode), its type id, the
 * category bean itself and, for pages with theme colour on, the header drawn behind the tab bar.
 * It travels inside the page's PagerTag.
 */
public class HomePageData implements Serializable {
    /** A regular tag page (FragmentRegularTag). */
    public static final int PAGE_TYPE_NORMAL = 0;
    /** A category page with its filter header (FragmentMoviesCategory); its requests filter by typeId1. */
    public static final int PAGE_TYPE_CATEGORY = 1;

    public int pageType;
    public int typeId;
    public transient Object data;
    /**
     * Must stay transient, since Drawable does not implement Serializable.
     */
    public transient Drawable colorfulHeader;

    public HomePageData(int pageType, int typeId) {
        this.pageType = pageType;
        this.typeId = typeId;
    }
}
