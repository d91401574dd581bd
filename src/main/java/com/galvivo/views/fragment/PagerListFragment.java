/*
 * Base list fragment for one pager page. It stores its PagerTag in the fragment arguments under
 * the key pageTag, so the tag can be read back after the fragment is recreated.
 */
package com.galvivo.views.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvivo.base.BaseListFragment;

/**
 * 用于 viewpager 的 list fragment
 */
public abstract class PagerListFragment extends BaseListFragment
    implements PagerTagOwner {
    protected PagerTag pagerTag;

    @Override public PagerTag getPagerTag() {
        if (this.pagerTag != null) {
            return this.pagerTag;
        }

        if (getArguments() != null) {
            // Falls back to the arguments when the field is still null, for example after the
            // system recreates the fragment.
            this.pagerTag = (PagerTag) getArguments().getSerializable("pageTag");
        }
        return this.pagerTag;
    }

    @Override public void setPagerTag(PagerTag pagerTag) {
        this.pagerTag = pagerTag;
        // Replaces any earlier arguments with a new Bundle that holds only the tag.
        Bundle bundle = new Bundle();
        bundle.putSerializable("pageTag", pagerTag);
        setArguments(bundle);
    }

    public void onContentVisible() {
    }

    @Override public void clearData() {
        loadContent();
    }

    /**
     * 加载当前页内容
     */
    public abstract void loadContent();

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
