/*
 * Describes one pager page by its fragment class and PagerTag. createFragment makes a new instance
 * through the class's no-argument constructor and gives the tag to PagerTagOwner fragments. It
 * also stores the tag in the fragment's arguments under "page_tag". On a reflection failure it
 * prints the stack trace and returns null.
 */
package com.galvivo.views.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PagerFragmentInfo {
    public final String pageTagKey = "page_tag";
    public PagerTag pagerTag;
    public Class fragmentClass;

    public PagerFragmentInfo(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Fragment createFragment() {
        try {
            // newInstance needs an accessible no-argument constructor; a class that is not a
            // Fragment throws ClassCastException here.
            Fragment f = (Fragment) this.fragmentClass.newInstance();
            if (f instanceof PagerTagOwner) {
                ((PagerTagOwner) f).setPagerTag(pagerTag);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(pageTagKey, pagerTag);
            f.setArguments(bundle);
            return f;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
