/*
 * ViewPager whose animated page changes run through a SlowScroller with a linear-out-slow-in curve
 * and a set duration, 700 ms unless changed. Its swiping can be turned off while setCurrentItem
 * keeps working.
 */
package com.galvivo.views.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.scroll.SlowScroller;

public class SpeedViewPager extends ViewPager {
    private boolean touchScrollable = true;

    public SpeedViewPager(@NonNull Context context) {
        super(context);
        initScroller();
    }

    private void initScroller() {
        setScrollDuration(700);
    }

    public void setScrollDuration(int duration) {
        // Replaces the pager's private mScroller field by reflection; if that fails, the error is
        // printed and the previous scroller stays.
        try {
            Class<?> viewPager = Class.forName("androidx.viewpager.widget.ViewPager");
            Field scroller = viewPager.getDeclaredField("mScroller");
            SlowScroller slowScroller =
                new SlowScroller(getContext(), new LinearOutSlowInInterpolator());
            slowScroller.setDuration(duration);
            scroller.setAccessible(true);
            scroller.set(this, slowScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SpeedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, this returns false without calling super, so the pager neither intercepts
        // nor consumes touches.
        return touchScrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchScrollable && super.onTouchEvent(event);
    }

    public void setTouchScrollable(boolean scrollable) {
        this.touchScrollable = scrollable;
    }
}
