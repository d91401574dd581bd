/*
 * Base for the views that make up a pager's tab strip. Each title inflates its own layout into
 * itself at construction and is given its PagerTag and page object by the host. It also keeps the
 * last scroll progress it was told. Most hooks are empty defaults, so a subclass overrides only
 * what its look needs; mixColors is the shared helper for colouring a title by that progress.
 */
package com.galvivo.views.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * One tab of a {@link PagerTitleScroller}: inflates getLayoutId into itself, then initView; the
 * scroller calls onTabClicked, the host calls onPageSelected and onScrolling (0 = away, 1 = on).
 */
public abstract class PagerTitleView extends RelativeLayout {
    private PagerTag pagerTag;
    private Object pager;
    private float scrollProgress;

    public PagerTitleView(Context context) {
        super(context);
        // attachToRoot true makes this RelativeLayout the parent of the inflated layout, so
        // initView can find its children right after.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onSetPagerTag(PagerTag pagerTag);

    public abstract void onPageSelected(Boolean isCheck, PagerTag checkedTab);

    public void setPagerTag(PagerTag pagerTag) {
        // The tag is stored before onSetPagerTag runs, so the subclass can also read it back
        // through getPagerTag inside that hook.
        this.pagerTag = pagerTag;
        onSetPagerTag(pagerTag);
    }

    /**
     * The page (fragment or view) this title stands for.
     */
    public void setPager(Object pager) {
        this.pager = pager;
    }

    public Object getPager() {
        return pager;
    }

    public PagerTag getPagerTag() {
        return pagerTag;
    }

    public void onScrolling(float progress) {
        scrollProgress = progress;
    }

    public float getScrollProgress() {
        return scrollProgress;
    }

    public void onTabClicked() {
    }

    /**
     * Called when the host page shows again, so the title can re-read its state.
     */
    public void updateStatus() {
    }

    public void applySkin() {
    }

    /**
     * The share of the strip's width a title takes; 0, unless a title says otherwise, lets it
     * measure itself.
     */
    public float getMeasureWidthPercent() {
        return 0f;
    }

    public void setLastItemFlag(boolean flag) {
    }

    /**
     * Blends each ARGB channel, weighting from by factor (as the title views call it with
     * 1 - progress): factor 1 gives from, 0 gives to.
     */
    public static int mixColors(int from, int to, float factor) {
        // Example: factor 0.25 between channels 200 (from) and 100 (to) gives 200 * 0.25 + 100 *
        // 0.75 = 125; the int casts truncate toward zero.
        float inverse = 1 - factor;
        // Alpha is read with >>> so it stays within 0..255; shifting it back by 24 restores the
        // sign bit for opaque colours.
        int a = (int) (((from >>> 24) & 0xFF) * factor + ((to >>> 24) & 0xFF) * inverse);
        int r = (int) (((from >> 16) & 0xFF) * factor + ((to >> 16) & 0xFF) * inverse);
        int g = (int) (((from >> 8) & 0xFF) * factor + ((to >> 8) & 0xFF) * inverse);
        int b = (int) ((from & 0xFF) * factor + (to & 0xFF) * inverse);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
