/*
 * Caches the latest battery state in static fields that any screen can read through the static
 * getters. The values change only when a battery-changed broadcast reaches onReceive.
 */
package com.galvivo.third.screen_lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Registered by the player screens for ACTION_BATTERY_CHANGED: keeps the battery percentage and
 * whether it is charging, for the full-screen player to show.
 */
public class BatteryChangeReceiver extends BroadcastReceiver {
    /**
     * Stays -1 until a broadcast with a usable level arrives.
     */
    private static int batteryPercent = -1;
    private static boolean charging;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level or a zero scale keeps the previous percentage; level 45 of scale 50
        // gives 90.
        if (level >= 0 && scale > 0) {
            batteryPercent = level * 100 / scale;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging too.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static int getBatteryPercent() {
        return batteryPercent;
    }

    public static boolean isCharging() {
        return charging;
    }
}
