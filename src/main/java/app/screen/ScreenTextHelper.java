/*
 * Builds the battery text on each call from static state in BatteryChangeReceiver; nothing is
 * cached here.
 */
package app.screen;

import com.galvivo.third.screen_lock.BatteryChangeReceiver;

/**
 * The battery line under the player on the screen lock, from what BatteryChangeReceiver last heard.
 */
public class ScreenTextHelper {

    /** "85%", with "Charging " in front while charging; empty before the first battery broadcast. */
    public static String getBatteryText() {
        int percent = BatteryChangeReceiver.getBatteryPercent();
        // Any negative percent counts as no reading, not one particular sentinel.
        if (percent < 0) {
            return "";
        }
        return (BatteryChangeReceiver.isCharging() ? "Charging " : "") + percent + "%";
    }
}
