/*
 * Tab title for the dynamic card pager: shows the tag's name and restyles it on selection, red at
 * full size when selected and grey at 0.875 scale otherwise, with child clipping disabled
 * throughout its view tree.
 */
package com.galvivo.views.dynamic_card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import app.format.ViewTreeWalker;

public class DynamicCardTitleView extends PagerTitleView {

    private TitleViewHolder mViewHolder;


    static class TitleViewHolder {
        TextView nameText;

        TitleViewHolder(View rootView) {
            this.nameText = rootView.findViewById(R.id.tv_name);
        }
    }


    public DynamicCardTitleView(Context context) {
        super(context);
    }


    @Override
    protected void initView() {
        this.mViewHolder = new TitleViewHolder(this);
        ViewTreeWalker.walk(this, v -> {
            if (v instanceof ViewGroup) {
                ViewGroup.class.cast(v).setClipChildren(false);
                ViewGroup.class.cast(v).setClipChildren(false);
            }
        });
    }


    @Override
    public void onPageSelected(Boolean isSelected, PagerTag tag) {
        // isSelected is a boxed Boolean, so a null value throws on unboxing here.
        if (isSelected) {
            mViewHolder.nameText.setTextColor(getResources().getColor(R.color.colorRed));
            mViewHolder.nameText.setScaleX(1f);
            mViewHolder.nameText.setScaleY(1f);
        } else {
            mViewHolder.nameText.setTextColor(getResources().getColor(R.color.color_ff999999));
            // 0.875 makes 16 sp text look like 14 sp; scaling is a draw-time transform, so the
            // view's layout size stays the same.
            mViewHolder.nameText.setScaleX(0.875f);
            mViewHolder.nameText.setScaleY(0.875f);
        }
    }


    @Override
    protected void onSetPagerTag(PagerTag pagerTag) {
        // Shows the tag name, which the host sets from each topic's getName().
        mViewHolder.nameText.setText(pagerTag.name);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_card_title_view;
    }
}
