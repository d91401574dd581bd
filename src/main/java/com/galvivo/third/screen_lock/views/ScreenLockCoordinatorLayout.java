/*
 * Drops any gesture that starts in the bottom strip, whose height is screen_lock_bottom_height:
 * such a down event returns false before children or CoordinatorLayout see it, so nothing here
 * receives that gesture. All other events take the normal dispatch path.
 */
package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galvivo.third.R;

/**
 * 底部区域内的按下事件不再分发
 */
public class ScreenLockCoordinatorLayout extends CoordinatorLayout {
    public ScreenLockCoordinatorLayout(Context context) {
        super(context);
    }

    public ScreenLockCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenLockCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // For example, with a height of 1920 px and a 200 px strip, downs below y = 1720 are
            // dropped.
            if (ev.getY() > getHeight() - getResources().getDimension(R.dimen.screen_lock_bottom_height)) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
