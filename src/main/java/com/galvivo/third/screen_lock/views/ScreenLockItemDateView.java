/*
 * Lock-screen item that shows the time and the date. Both texts are filled from DateUtil by
 * refreshDate, once in bindViews; in the code here, nothing calls it again. The target ItemState
 * comes from dpToPx values and the gap between the base and small item dimensions. interpolate
 * extends the base animation by fading the date text out as percent rises.
 */
package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvivo.third.R;

import app.format.DensityUtil;
import screen.DateUtil;

/**
 * 锁屏小时日期展示
 */
public class ScreenLockItemDateView extends ScreenLockBaseItemView {

    protected ItemState targetModel;
    private float dimenBase;
    private float smallDimen;
    private float offset;
    protected DateViews viewHolder;

    public static class DateViews {
        TextView timeText;
        TextView dateText;

        public DateViews(View view) {
            timeText = view.findViewById(R.id.tv_time);
            dateText = view.findViewById(R.id.tv_date);
        }
    }

    @Override
    protected void bindViews(View rootView) {
        // The holder looks up its text views in this view itself, not in rootView.
        viewHolder = new DateViews(this);
        dimenBase = getResources().getDimension(R.dimen.screen_lock_item_base);
        smallDimen = getResources().getDimension(R.dimen.screen_lock_item_small);
        // The gap between the base and small item dimensions, added to dpToPx(10) for the target
        // state's second value.
        offset = dimenBase - smallDimen;
        targetModel = new ItemState(DensityUtil.dpToPx(90.0f), offset + DensityUtil.dpToPx(10.0f));
        refreshDate();
    }

    @Override
    public void interpolate(float percent) {
        super.interpolate(percent);
        if (viewHolder == null)
            return;
        // The date fades from 0.5 at percent 0 through 0.25 at 0.5 to 0 at 1.
        viewHolder.dateText.setAlpha(0.5f - percent * 0.5f);
    }

    public void refreshDate() {
        // Does nothing before bindViews; a caller must call it again to keep the time current.
        if (viewHolder == null)
            return;
        viewHolder.timeText.setText(DateUtil.getTime());
        viewHolder.dateText.setText(DateUtil.getDate());
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_lock_item_date;
    }

    @Override
    protected ItemState getTargetModel() {
        return targetModel;
    }

    public ScreenLockItemDateView(Context context) {
        super(context);
    }

    public ScreenLockItemDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenLockItemDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
