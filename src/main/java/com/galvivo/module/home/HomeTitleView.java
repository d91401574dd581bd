/*
 * Renders one home pager tab title whose text scale and colour follow scroll progress. The start
 * and end colours are read from the skin in initView and can be replaced by the three colour
 * setters. onScrolling stores the progress and sets the scale and the blended colour from it.
 * updateStatus picks between the two colours by looking at the scale that onScrolling left behind,
 * so the colour it chooses depends on the last progress applied. Selection itself changes only the
 * typeface.
 */
package com.galvivo.module.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import app.player2.AppContext;

import skin.SkinManager;

public class HomeTitleView extends PagerTitleView {
    static class TitleViewHolder {
        TextView titleText;

        TitleViewHolder(View root) {
            this.titleText = root.findViewById(R.id.tv_title);
        }
    }
    private TitleViewHolder mViewHolder;
    private int mSelectColor, mUnselectColor;
    private boolean mLastItemFlag = false;
    /**
     * Last progress passed to onScrolling, starting at 1, so setSelectColor can repaint with new
     * colours at the same scroll position.
     */
    private float mProgress = 1f;
    public PagerTag mPagerTag;
    public boolean colorfulMode;

    public HomeTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mViewHolder = new TitleViewHolder(this);
        // Skin colours are only the initial values; setSelectColor, setTitleColor and
        // setTitleViewColor overwrite both fields.
        mSelectColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_head_tab_select_text_color);
        mUnselectColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_head_tab_normal_text_color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.channel_tab_item;
    }

    @Override
    protected void onSetPagerTag(PagerTag tag) {
        this.mPagerTag = tag;
        final String text;
        text = tag.name;
        mViewHolder.titleText.setText(text);
    }

    @Override
    public void onPageSelected(Boolean isSelected, PagerTag data) {
        // Only the weight changes here; scale and colour come from onScrolling and updateStatus.
        mViewHolder.titleText.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onScrolling(float progress) {
        mProgress = progress;
        float baseScale = 1f;
        // Scale grows linearly from 1 at progress 0 to 1.25 at progress 1; e.g. progress 0.4 gives
        // 1 + 0.4 * 0.25 = 1.1.
        float scale = baseScale + progress * 0.25f;
        mViewHolder.titleText.setScaleX(scale);
        mViewHolder.titleText.setScaleY(scale);
        // The blend weight passed is 1 - progress, so progress 0.4 gives 0.6.
        mViewHolder.titleText.setTextColor(mixColors(mUnselectColor, mSelectColor, 1f - progress));
    }

    public void setLastItemFlag(boolean flag) {
        mLastItemFlag = flag;
    }

    /**
     * @param color 选中状态的颜色
     * @param unselectColor 普通状态的颜色
     */
    public void setSelectColor(int color, int unselectColor) {
        // Both colours are replaced before the repaint so the replayed onScrolling blends the new
        // pair.
        mSelectColor = color;
        mUnselectColor = unselectColor;
        // 触发 onScrolling
        onScrolling(mProgress);
    }

    public void setTitleColor(int selectColor, int unSelectColor) {
        // Stores the colours without repainting; they show on the next onScrolling or updateStatus
        // call.
        mSelectColor = selectColor;
        mUnselectColor = unSelectColor;
    }

    public void setTitleViewColor(int selectColor, int unSelectColor) {
        mSelectColor = selectColor;
        mUnselectColor = unSelectColor;
        updateStatus();
    }

    @Override
    public void updateStatus() {
        super.updateStatus();
        // Any scale strictly above 1 means progress above 0 was last applied; a scale of exactly 1
        // gets the unselected colour.
        if (mViewHolder.titleText.getScaleX() > 1) {
            mViewHolder.titleText.setTextColor(mSelectColor);
        } else {
            mViewHolder.titleText.setTextColor(mUnselectColor);
        }
    }
}
