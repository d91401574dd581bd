/*
 * Reuses the screen-lock date view with its own layout. bindViews builds a DateViews holder from
 * this view, draws the current date once and clears targetModel. interpolate does nothing and
 * getTargetModel returns null, so this view has no animation target and shows a static date.
 */
package com.galvivo.module.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.third.screen_lock.views.ScreenLockBaseItemView;
import com.galvivo.third.screen_lock.views.ScreenLockItemDateView;

public class CustomDateView extends ScreenLockItemDateView {

    public CustomDateView(Context context) {
        super(context);
    }

    public CustomDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_date_view;
    }

    @Override
    protected void bindViews(View parentView) {
        this.viewHolder = new DateViews(this);
        this.refreshDate();
        this.targetModel = null;
    }

    @Override
    public void interpolate(float input) {

    }

    @Override
    protected ScreenLockBaseItemView.ItemState getTargetModel() {
        return null;
    }
}
