/*
 * Base fragment for pager pages that carry a PagerTag. loadData throws until the tag has been set.
 * The tag is written to the saved state under "pageTag" and read back in onCreate, so it survives
 * recreation of the fragment.
 */
package com.galvivo.views.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvivo.base.BaseFragment;

public abstract class PagerFragment extends BaseFragment implements PagerTagOwner {

    protected PagerTag pagerTag;

    @Override
    public PagerTag getPagerTag() {
        return pagerTag;
    }

    @Override
    public void setPagerTag(PagerTag pagerTag) {
        this.pagerTag = pagerTag;
    }

    @Override
    public void loadData() {
        // An override of loadData that calls super first gets this check before loading anything.
        if (this.pagerTag == null) {
            throw new RuntimeException("PagerFragment must call setPagerTag method first!");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            pagerTag = (PagerTag) savedInstanceState.getSerializable("pageTag");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("pageTag", pagerTag);
    }

}
