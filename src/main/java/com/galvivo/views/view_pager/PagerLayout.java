/*
 * A page for the pager host that is not a list. The host gives it a PagerTag through setPagerTag
 * and reads it back through the PagerTagHost method getLayoutTag. BaseLayout's onLayoutInflated is
 * routed to onContentViewCreated, and the visibility hint is ignored unless a subclass overrides
 * it.
 */
package com.galvivo.views.view_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.base.BaseLayout;
import com.galvivo.views.fragment.PagerTag;

import pager.PagerTagHost;

/**
 * A page of a {@link PagerHostLayout}: a BaseLayout that carries its PagerTag and is told when it
 * becomes the shown page. Subclasses set up their views in onContentViewCreated.
 */
public abstract class PagerLayout extends BaseLayout implements PagerTagHost {
    private PagerTag pagerTag;

    public PagerLayout(Context context) {
        super(context);
    }

    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayoutInflated(View view) {
        // Only this forwarding happens here, so subclasses hook into onContentViewCreated rather
        // than onLayoutInflated.
        onContentViewCreated(view);
    }

    protected void onContentViewCreated(View contentView) {
    }

    public void setPagerTag(PagerTag tag) {
        this.pagerTag = tag;
    }

    @Override
    public PagerTag getLayoutTag() {
        // Null until setPagerTag has been called.
        return pagerTag;
    }

    /**
     * Called by the pager adapter when this page becomes (or stops being) the shown one.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
    }
}
