/*
 * Tab title for a search pager. It shows the tag's name and, while pages scroll, enlarges the text
 * and blends its color by the scroll factor.
 */
package com.galvivo.module.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

/**
 * 搜索页面的pager title
 *
 */

public class SearchTitleView extends PagerTitleView {

    private TitleViewHolder mViewHolder;
    static class TitleViewHolder {
        TextView title;
        TitleViewHolder(View view) {
            title = view.findViewById(R.id.tv_title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_title_view;
    }

    @Override
    protected void initView() {
        // The holder is built over this view itself and must exist before onSetPagerTag or
        // onScrolling run, since both use it.
        mViewHolder = new TitleViewHolder(this);
    }

    @Override
    protected void onSetPagerTag(PagerTag item) {

        mViewHolder.title.setText(item.name);
    }

    @Override
    public void onPageSelected(Boolean selected, PagerTag item) {
    }

    private boolean mLastItemFlag = false;

    public SearchTitleView(Context context) {
        super(context);
    }


    @Override
    public void onScrolling(float factor) {
        super.onScrolling(factor);
         // Factor 0 keeps scale 1.0 and factor 1 gives 1.3; the mixColors weight is 1 - factor, so
         // it falls from 1 to 0 as the factor rises.
         mViewHolder.title.setScaleX(1 + 0.3f * factor);
        mViewHolder.title.setScaleY(1 + 0.3f * factor);
        int color = mixColors(0xff999999, 0xffe9463c,   1 - factor);
        mViewHolder.title.setTextColor(color);
    }
}
