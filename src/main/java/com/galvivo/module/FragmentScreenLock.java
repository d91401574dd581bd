/*
 * loadData finds the clock, date, battery and bottom views, hands this fragment to the bottom view
 * and draws the battery from ScreenLockHelper.config. It then registers for ScreenConfig events on
 * the main thread, guarded so that a repeated loadData doesn't register twice. onScreenEvent sends
 * type 1 to the battery view and type 2 to the clock and date, and ignores any other type. The
 * ScreenStateListener callbacks refresh the clock when the screen turns on and finish the activity
 * when the lock is released.
 */
package com.galvivo.module;

import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.third.screen_lock.views.ScreenLockBottomView;
import com.galvivo.third.screen_lock.views.ScreenLockItemBatteryView;
import com.galvivo.third.screen_lock.views.ScreenLockItemDateView;
import com.galvivo.third.screen_lock.views.ScreenLockItemTimeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.screen.ScreenConfig;
import app.screen.ScreenLockHelper;
import app.screen.ScreenStateListener;

/**
 * The screen lock's page: clock, date and battery over the wallpaper, the menu that turns the lock
 * off, and the bottom bar. It follows ScreenLockReceiver's events: ScreenConfig(1) a battery change,
 * ScreenConfig(2) a clock tick.
 */
public class FragmentScreenLock extends BaseFragment implements ScreenStateListener {
    private ScreenLockItemTimeView timeView;
    private ScreenLockItemDateView dateView;
    private ScreenLockItemBatteryView batteryView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_lock;
    }

    @Override
    protected void loadData() {
        View root = getRootView();
        timeView = root.findViewById(R.id.m_lock_time);
        dateView = root.findViewById(R.id.m_lock_date);
        batteryView = root.findViewById(R.id.m_lock_battery);
        ScreenLockBottomView bottomView = root.findViewById(R.id.m_lock_bottom);
        bottomView.setScreenFragment(this);
        // Seeds the battery view before any event arrives, so it isn't blank until the first
        // battery change.
        batteryView.updateBattery(ScreenLockHelper.config);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenEvent(ScreenConfig event) {
        if (event.type == 1) {
            batteryView.updateBattery(event);
        } else if (event.type == 2) {
            timeView.refreshTime();
            dateView.refreshDate();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown, so no event reaches views that are being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onScreenOn() {
        timeView.refreshTime();
        dateView.refreshDate();
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void onLockStateChanged(boolean isLock) {
        // Only an unlock acts; with no activity attached there is nothing to finish.
        if (!isLock && getActivity() != null) {
            getActivity().finish();
        }
    }
}
