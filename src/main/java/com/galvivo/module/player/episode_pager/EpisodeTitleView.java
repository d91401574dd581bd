/*
 * Title tab for the episode pager. It shows the tag's name and switches its text between the black
 * colour resource when its page is selected and another colour resource otherwise; the last tab
 * can get extra right padding.
 */
package com.galvivo.module.player.episode_pager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import app.device2.DensityUtils;

public class EpisodeTitleView extends PagerTitleView {

    private ViewHolder    mViewHolder;
    private boolean mLastItemFlag = false;

    public EpisodeTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // onPageSelected, onSetPagerTag and setLastItemFlag all use mViewHolder, so they depend on
        // initView having run.
        mViewHolder = new ViewHolder(this);
    }

    @Override
    public void onPageSelected(Boolean selected, PagerTag tag) {
        if(selected) {
            mViewHolder.titleText.setTextColor(getResources().getColor(R.color.color_black));
        } else {
            mViewHolder.titleText.setTextColor(getResources().getColor(R.color.color_ff666666));
        }
    }

    @Override
    protected void onSetPagerTag(PagerTag tag) {
        mViewHolder.titleText.setText(tag.name);
    }

    public void setLastItemFlag(boolean last) {
        mLastItemFlag = last;
        // Adds 43 dp of right padding to the last tab; passing false leaves any padding already
        // set.
        if(mLastItemFlag) {
            mViewHolder.titleText.setPadding(0, 0, DensityUtils.dp2px(getContext(), 43), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.episode_title_view;
    }

    static class ViewHolder {
        TextView titleText;

        ViewHolder(View rootView) {
            titleText = rootView.findViewById(R.id.tv_title);
        }
    }
}
