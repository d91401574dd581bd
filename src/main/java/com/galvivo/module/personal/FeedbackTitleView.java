/*
 * Draws one pager tab title that asks for half of the measured width. When its page is selected or
 * deselected, the title's text colour is blended between grey and red, and the scroll factor is
 * passed to the base class.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

public class FeedbackTitleView extends PagerTitleView {

    private TitleViewHolder mViewHolder;
    private boolean mLastItemFlag = false;

    public FeedbackTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mViewHolder = new TitleViewHolder(this);
    }

    @Override
    public float getMeasureWidthPercent() {
        return 0.5f;
    }

    @Override
    public void onPageSelected(Boolean selected, PagerTag tag) {
        // A selected tab passes factor 1 and an unselected tab passes 0; onTabClicked turns these
        // into a colour.
        if (selected) {
            onTabClicked(1.0f);
        } else {
            onTabClicked(0.0f);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_title_view;
    }

    @Override
    protected void onSetPagerTag(PagerTag tag) {
        // Called with each PagerTag; mViewHolder must already exist, which initView provides.
        mViewHolder.titleView.setText(tag.name);
    }

    /**
     * The blend weight is 1 - factor, so factor 1 passes weight 0 and factor 0 passes weight 1;
     * which colour each weight gives depends on mixColors.
     */
    public void onTabClicked(float factor) {
        super.onScrolling(factor);
        mViewHolder.titleView.setTextColor(mixColors(0xff999999, 0xffe9463c, 1 - factor));
    }

    public void setLastItemFlag(boolean lastItemFlag) {
        mLastItemFlag = lastItemFlag;
    }

    static class TitleViewHolder {
        TextView titleView;

        TitleViewHolder(View view) {
            titleView = view.findViewById(R.id.tv_title);
        }
    }
}
