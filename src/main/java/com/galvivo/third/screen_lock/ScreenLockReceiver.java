/*
 * Sorts incoming broadcasts by action. Each branch either starts the lock activity through
 * ScreenLockService or posts a ScreenConfig on the default EventBus; any other action is ignored.
 */
package com.galvivo.third.screen_lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.greenrobot.eventbus.EventBus;

import app.screen.ScreenConfig;
import app.screen.ScreenLockHelper;

/**
 * The screen events the screen lock follows: the screen going off brings up the lock activity;
 * a battery change becomes ScreenLockHelper.config (the battery views read it) and is posted as
 * ScreenConfig(1); a clock tick or change is posted as ScreenConfig(2).
 */
public class ScreenLockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            ScreenLockService.launchLockActivity();
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // A missing level defaults to 0 and a missing scale to 100, so a broadcast without
            // these extras reads as 0%.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            ScreenConfig config = new ScreenConfig(1);
            // scale holds a fraction from 0 to 1: level 45 of scale 50 gives 0.9, shown as the
            // title "90%".
            config.scale = scale > 0 ? (float) level / scale : 0;
            // 1 while charging: the battery view then draws its charging icon
            config.mode = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
            config.title = Math.round(config.scale * 100) + "%";
            // Stored before posting, so a view created later can read the latest state without
            // waiting for the next broadcast.
            ScreenLockHelper.config = config;
            EventBus.getDefault().post(config);
        } else if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
            EventBus.getDefault().post(new ScreenConfig(2));
        }
    }
}
