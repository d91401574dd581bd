package com.galvivo.module.feed;

import com.galvivo.module.home.FragmentMoviePager;

/**
 * Home tab page of a regular tag (a category bean whose mode is not PAGE_TYPE_CATEGORY): the drama
 * list with its filter bar, as FragmentMoviePager builds it from the page's HomePageData.
 */
public class FragmentRegularTag extends FragmentMoviePager {
}
