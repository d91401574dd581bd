/*
 * Static helpers for the lock-screen feature. They store and read the on/off setting in the shared
 * preference store under a string-resource key, and read the status bar height. They also turn off
 * the system keyguard and register one receiver for screen, unlock, battery, system-dialog and
 * time broadcasts. Every method uses the global application context, so none may run before that
 * context is set.
 */
package app.screen;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.galvivo.third.R;
import com.galvivo.third.screen_lock.ScreenLockReceiver;

import app.prefs.PreferenceStore;
import app.player2.AppContext;
import app.device2.ScreenMetrics;

public class ScreenLockHelper {

    public static void setLockEnabled(boolean valueOf) {
        PreferenceStore.getInstance().putBoolean(AppContext.getStringRes(R.string.screen_lock_key),valueOf);
    }

    /**
     * Prefers the measured height from ScreenMetrics. Only when that is zero or negative does it
     * fall back to the platform's status_bar_height dimension, and it returns 0 when neither is
     * found.
     */
    public static float getStatusBarHeight() {
        float height = ScreenMetrics.getStatusBarHeight(AppContext.appContext);
        if(height > 0){
            return height;
        }
        int resourceId = AppContext.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = AppContext.appContext.getResources().getDimension(resourceId);
        }
        return height;
    }

    public static void disableKeyguard() {
        // Any failure, including a missing system service, is printed and swallowed, so callers
        // never see an exception.
        try {
            PowerManager pm = (PowerManager) AppContext.appContext.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            KeyguardManager km = (KeyguardManager) AppContext.appContext.getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
            kl.disableKeyguard();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // Each call registers a fresh ScreenLockReceiver instance with the application context.
        AppContext.appContext.registerReceiver(new ScreenLockReceiver(),intentFilter);
    }

    /**
     * Defaults to true, so locking stays on until setLockEnabled(false) has been stored.
     */
    public static boolean isLockEnabled() {
        //锁屏
        return PreferenceStore.getInstance().getBoolean(AppContext.getStringRes(R.string.screen_lock_key),true);
    }

    public static boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) AppContext.appContext.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    public static String userPresentAction = Intent.ACTION_USER_PRESENT;
    public static ScreenConfig config;

}
