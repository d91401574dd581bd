/*
 * Page for a PagerLayout that only names its layout, movie_comment_view, and keeps no state of its
 * own.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.views.view_pager.PagerLayout;

public class MovieCommentView extends PagerLayout {
    public MovieCommentView(Context context) {
        super(context);
    }

    /**
     * Left empty: no child views are looked up or bound once the layout is inflated.
     */
    @Override
    protected void onLayoutInflated(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_comment_view;
    }

    public MovieCommentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MovieCommentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
