/*
 * Extends the screen-lock time view only to inflate custom_time_view. The three constructors pass
 * their arguments straight to the parent, so all time behaviour comes from ScreenLockItemTimeView.
 */
package com.galvivo.module.web;

import android.content.Context;
import android.util.AttributeSet;

import com.ddantxjia.android.R;
import com.galvivo.third.screen_lock.views.ScreenLockItemTimeView;

public class CustomTimerView extends ScreenLockItemTimeView {

    public CustomTimerView(Context context) {

        super(context);
    }
    public CustomTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public int getLayoutId() {
        return R.layout.custom_time_view;
    }
}
