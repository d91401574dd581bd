/*
 * Serializable holder for a pager page's title, index and data; the two-argument constructor
 * leaves position at 0, and obj must be serializable for serialization to succeed.
 */
package com.galvivo.views.fragment;

import java.io.Serializable;

/**
 * One page of a pager: the title shown on its tab, its index, and the data the page is built from.
 */
public class PagerTag implements Serializable {
    public String name;
    public int position;
    public Object obj;

    public PagerTag(String name, Object obj) {
        this.name = name;
        this.obj = obj;
    }

    public PagerTag(String name, int position, Object obj) {
        this.name = name;
        this.position = position;
        this.obj = obj;
    }
}
