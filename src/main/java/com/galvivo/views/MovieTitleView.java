/*
 * A pager tab title whose text color is a blend of the skin's selected and unselected colors,
 * driven by scroll progress, and whose width is half that of its grandparent. initView builds the
 * holder and reads the skin colors, applySkin reads them again and recolors, onPageSelected and
 * onScrolling recolor on selection and scrolling, and onSetPagerTag sets the label, adding
 * formatted time when the tag's object is non-zero.
 */
package com.galvivo.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import app.player2.AppContext;

import skin.SkinManager;

import app.format.TimeFormatter;

public class MovieTitleView extends PagerTitleView {

    static class TitleViewHolder {
        TextView titleText;

        TitleViewHolder(View view) {
            titleText = view.findViewById(R.id.tv_title);
        }
    }

    private int mSelectColor;
    private int mUnselectColor;
    private TitleViewHolder mViewHolder;
    private boolean mLastItemFlag = false;

    public MovieTitleView(Context context) {
        super(context);
    }

    @Override
    public void applySkin() {
        super.applySkin();
        mSelectColor = SkinManager.getInstance().getColor(AppContext.getContext(),
                R.color.skin_detail_focous_text_color);
        mUnselectColor = SkinManager.getInstance().getColor(
                AppContext.getContext(), R.color.skin_detail_sub_text_color);
        // Uses factor 1, the same value onScrolling passes at progress 0.
        mViewHolder.titleText.setTextColor(PagerTitleView.mixColors(mUnselectColor, mSelectColor, 1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_title_view;
    }

    @Override
    protected void initView() {
        // The holder is created here; applySkin, onScrolling and onSetPagerTag all read it.
        mViewHolder = new TitleViewHolder(this);
        mSelectColor = SkinManager.getInstance().getColor(AppContext.getContext(),
                R.color.skin_detail_focous_text_color);
        mUnselectColor = SkinManager.getInstance().getColor(
                AppContext.getContext(), R.color.skin_detail_sub_text_color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs the view to sit two levels below the tab container; the width is forced to half of
        // it, e.g. 720 px gives exactly 360 px, and the height spec passes through.
        View tabContainer = (View) getParent().getParent();
        int tabWidth = tabContainer.getMeasuredWidth() / 2;

        int width = MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY);
        super.onMeasure(width, heightMeasureSpec);
    }

    @Override
    public void onPageSelected(Boolean isCheck, PagerTag checkedTab) {
        // Selected maps to progress 1, unselected to 0.
        if (isCheck) {
            onScrolling(1);
        } else {
            onScrolling(0);
        }
    }

    @Override
    public void onScrolling(float progress) {
        super.onScrolling(progress);
        // mixColors gets 1 - progress, so progress 1 passes 0 and progress 0 passes 1.
        mViewHolder.titleText.setTextColor(PagerTitleView.mixColors(mUnselectColor, mSelectColor, 1 - progress));
    }

    @Override
    protected void onSetPagerTag(PagerTag pagerTag) {
        // pagerTag.obj must be an Integer; 0 shows the name only, otherwise the name, a space and
        // TimeFormatter's text for that value.
        if ((Integer) pagerTag.obj == 0) {
            mViewHolder.titleText.setText(pagerTag.name);
        } else {
            mViewHolder.titleText.setText(pagerTag.name + " " + TimeFormatter.format((Integer) pagerTag.obj));
        }
    }

}
