/*
 * Draws one tab title in the live pager. The selected tab's text is bold. While the pager scrolls,
 * the title grows with the scroll progress and its colour is recomputed. The tab name comes from
 * the PagerTag set on it, and initView must run before the other callbacks because they use the
 * view holder it creates.
 */
package com.galvivo.module.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import app.log.Logger;

public class LiveTitleView extends PagerTitleView {

    static class TitleViewHolder {

        TextView title;

        TitleViewHolder(View v) {
            title = v.findViewById(R.id.tv_title);
        }
    }

    private TitleViewHolder mViewHolder;

    private boolean mLastItemFlag = false;

    public LiveTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mViewHolder = new TitleViewHolder(this);
    }

    @Override
    public void onPageSelected(Boolean selected, PagerTag pagerTag) {
        // Only the typeface changes with selection; scale and colour are left to onScrolling.
        mViewHolder.title.setTypeface(selected?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
    }

    @Override
    public void onScrolling(float progress) {
        super.onScrolling(progress);
        // Scale rises linearly from 1.0 at progress 0 to 1.6 at progress 1, so progress 0.5 gives
        // 1.3.
        mViewHolder.title.setScaleX(1.0f+0.6f*progress);
        mViewHolder.title.setScaleY(1.0f+0.6f*progress);
        // Both mix inputs are Color.BLACK, so the weight 1 - progress is applied between two equal
        // colours.
        mViewHolder.title.setTextColor(mixColors(Color.BLACK,Color.BLACK,1.0f - progress));
        if(getPagerTag()!= null){
            Logger.debug("LiveTitleView "+getPagerTag().name+" progress="+progress);
        }
    }

    @Override
    protected void onSetPagerTag(PagerTag pagerTag) {
        // The title shows the tag's name exactly as given.
        mViewHolder.title.setText(pagerTag.name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_title_view;
    }
}
