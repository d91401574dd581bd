/*
 * Implemented by pages that carry a PagerTag, which pager adapters and host fragments read and
 * set.
 */
package com.galvivo.views.fragment;

public interface PagerTagOwner {
    PagerTag getPagerTag();

    void setPagerTag(PagerTag pagerTag);
}
