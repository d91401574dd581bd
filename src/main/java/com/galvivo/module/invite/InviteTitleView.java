/*
 * Tab title for the invite pager, showing a page name and a count with the suffix 人. When
 * selected, both texts turn red; otherwise both turn gray. The count comes from index 1 of the
 * tag's String[] payload.
 */
package com.galvivo.module.invite;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import app.format.TimeFormatter;

public class InviteTitleView extends PagerTitleView {
    static class InviteTitleViewHolder {
        TextView infoText;
        TextView nameText;

        InviteTitleViewHolder(View root) {
            this.infoText = root.findViewById(R.id.tv_info);
            this.nameText = root.findViewById(R.id.tv_name);
        }
    }
    private InviteTitleViewHolder mViewHolder;

    public InviteTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mViewHolder = new InviteTitleViewHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invite_title_view;
    }

    @Override
    public void onPageSelected(Boolean isSelected, PagerTag data) {
        if(isSelected)
        {
            mViewHolder.nameText.setTextColor(getResources().getColor(R.color.colorRed));
            mViewHolder.infoText.setTextColor(getResources().getColor(R.color.colorRed));
        }
        else
        {
            mViewHolder.infoText.setTextColor(getResources().getColor(R.color.color_ff666666));
            mViewHolder.nameText.setTextColor(getResources().getColor(R.color.color_ff666666));
        }
    }

    @Override
    public float getMeasureWidthPercent() {
        // Returns 0.5 as this title's measure width percent.
        return 0.5f;
    }

    @Override
    protected void onSetPagerTag(PagerTag tag) {
        mViewHolder.nameText.setText(tag.name);
        String[] obj = (String[]) tag.obj;
        // parseInt throws NumberFormatException on non-numeric text; FragmentInviteHost builds
        // this entry from an int, so its tags parse. For example, "12" becomes 12 before
        // formatCount.
        int count = Integer.parseInt(obj[1]);
        String countInfo = TimeFormatter.formatCount(count);
        mViewHolder.infoText.setText(countInfo + "人");
    }
}
