/*
 * Draws one ranking tab title whose scale, side margins and text color follow a 0 to 1 progress
 * value from the pager. onScrolling sets all three from that value, and setSelectColor reapplies
 * the last progress so new skin colors show at once. updateStatus then picks the selected or
 * unselected color by whether the title is scaled up. onMeasure can size the view as a fraction of
 * its grandparent.
 */
package com.galvivo.module.rank;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import app.device2.DensityUtils;
import app.player2.AppContext;

public class RankTitleView extends PagerTitleView {
    public PagerTag mPagerTag;
    private boolean mLastItemFlag = false;
    private int mSelectColor = 0xFFFFFFFF;
    private int mUnselectColor = 0xCCFFFFFF;
    /**
     * Starts at 1, so a color change before any scroll renders the title at full scale.
     */
    private float mProgress = 1.0F;
    private TitleViewHolder mViewHolder;

    public RankTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mViewHolder = new TitleViewHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_tab_item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widthPercent = getMeasureWidthPercent();
        // A non-positive percent leaves measuring to the base class.
        if (widthPercent <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Width is that fraction of the grandparent, e.g. 1080 px at 0.25 gives exactly 270; the
        // height gets the same fraction but as an unspecified spec.
        int maxWidth = (int) (((View) getParent().getParent()).getMeasuredWidth() * getMeasureWidthPercent());
        int maxHeight = (int) (((View) getParent().getParent()).getMeasuredHeight() * getMeasureWidthPercent());
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void onPageSelected(Boolean isSelected, PagerTag pagerTag) {

    }

    @Override
    public void onScrolling(float progress) {
        mProgress = progress;
        // Progress 0 keeps scale 1, progress 1 gives 1.5; margins go from 8 dp each side to 16 dp.
        mViewHolder.titleText.setScaleX(1.0f + 0.5f * progress);
        mViewHolder.titleText.setScaleY(1.0f + 0.5f * progress);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewHolder.titleText
                .getLayoutParams();
        params.rightMargin = (int) (DensityUtils.dpToPx(AppContext.getContext(), 8) * progress)
                + DensityUtils.dpToPx(AppContext.getContext(), 8);
        params.leftMargin = (int) (DensityUtils.dpToPx(AppContext.getContext(), 8) * progress)
                + DensityUtils.dpToPx(AppContext.getContext(), 8);
        mViewHolder.titleText.setLayoutParams(params);
        // The two colors are blended with weight 1 - progress, so the color changes together with
        // the scale.
        mViewHolder.titleText.setTextColor(mixColors(mUnselectColor, mSelectColor, 1 - progress));
    }

    @Override
    protected void onSetPagerTag(PagerTag pagerTag) {
        mPagerTag = pagerTag;
        mViewHolder.titleText.setText(pagerTag.name);
    }

    public void setLastItemFlag(boolean flag) {
        mLastItemFlag = flag;
    }

    public void setSelectColor(@ColorInt int selectColor, @ColorInt int unselectColor) {
        mSelectColor = selectColor;
        mUnselectColor = unselectColor;
        // Reapplies the stored progress so scale, margins and the new colors are all current.
        onScrolling(mProgress);
    }

    /**
     * 更新选中状态：标题放大（scaleX>1.0）即视为选中，并据此设置文字颜色。
     */
    @Override
    public void updateStatus() {
        super.updateStatus();
        if (mViewHolder.titleText.getScaleX() > 1.0f) {
            mViewHolder.titleText.setTextColor(mSelectColor);
        } else {
            mViewHolder.titleText.setTextColor(mUnselectColor);
        }
    }

    static class TitleViewHolder {

        TextView titleText;

        TitleViewHolder(View view) {
            titleText = view.findViewById(R.id.tv_title);
        }

    }

}
