package com.galvivo.third.screen_lock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

import app.screen.ScreenLockHelper;

import app.player2.AppContext;

import app.log.Logger;

import app.device2.ShellUtils;

/**
 * Foreground lock-screen service: watches keyguard state and launches the target activity whenever
 * the keyguard becomes locked.
 */
public class ScreenLockService extends Service {

    private static IntentFilter screenFilter;
    private static ScreenLockReceiver receiver;
    private HandlerThread handlerThread;
    private Handler handler;
    private boolean screenOn;
    private static Class targetActivity = ScreenLockActivity.class;
    private Timer timer;
    // Polls the lock state once a second and asks the handler to bring up the lock screen on a change
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!ScreenLockHelper.isLockEnabled()) {
                return;
            }
            // screenOn mirrors the last seen keyguard state, so only a change is acted on, and
            // only the change to locked posts a launch.
            if (screenOn != ScreenLockHelper.isKeyguardLocked()) {
                screenOn = !screenOn;
                if (screenOn) {
                    if (!isLockAllowed()) {
                        return;
                    }
                    // Dropping any pending message first keeps repeated changes from queuing more
                    // than one launch.
                    handler.removeMessages(-1);
                    handler.sendEmptyMessage(-1);
                }
            }
        }
    };

    /**
     * Below API 19 no service is started; the static receiver is registered on the app context
     * instead.
     */
    public static void startWithActivity(Class activityClz) {
        try {
            targetActivity = activityClz;
            if (Build.VERSION.SDK_INT < 19) {
                registerScreenReceiver();
                return;
            }
            Intent intent = new Intent(AppContext.context, ScreenLockService.class);
            AppContext.context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Launches the activity through the shell as user 0; the activity must be exported for this to
     * succeed.
     */
    private String buildAmStartCommand() {
        return "am start --user '0' " + getBaseContext().getPackageName() + "/" + targetActivity.getName();
    }

    /**
     * Each call replaces the static filter and receiver, so a second call leaves the earlier
     * receiver registered with nothing holding it.
     */
    public static void registerScreenReceiver() {
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        receiver = new ScreenLockReceiver();
        AppContext.context.registerReceiver(receiver, screenFilter);
    }

    /**
     * Blocks a launch while the lock activity is already showing or the lock feature is off.
     */
    private static boolean isLockAllowed() {
        return !ScreenLockActivity.isVisible && ScreenLockHelper.isLockEnabled();
    }

    public static void launchLockActivity() {
        if (!isLockAllowed()) {
            return;
        }
        Intent intent = new Intent(AppContext.context, targetActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service must be created before the handler field is set, because the timer task
        // reads it; the timer starts after one second, which leaves time for the handler
        // assignment below.
        ScreenLockHelper.disableKeyguard();
        handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        registerScreenReceiver();
        // Seeded with the current state so an already locked keyguard does not trigger a launch on
        // the first tick.
        screenOn = ScreenLockHelper.isKeyguardLocked();
        timer = new Timer();
        timer.schedule(timerTask, 1000, 1000);
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == -1) {
                    if (ScreenLockActivity.isVisible) {
                        return;
                    }
                    try {
                        // Runs on the handler thread because the shell command blocks; on any
                        // failure it falls back to a normal startActivity.
                        ShellUtils.CommandResult result = ShellUtils.execCmd(buildAmStartCommand(), false);
                        Logger.debug("ScreenLockService", "thread=" + Thread.currentThread().getName() + " result=" + result.result + " successMsg=" + result.successMsg + " errorMsg=" + result.errorMsg);
                        if (result.result != 0) {
                            ScreenLockService.launchLockActivity();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ScreenLockService.launchLockActivity();
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest static receiver is unregistered here.
        AppContext.context.unregisterReceiver(receiver);
        if (timer != null) {
            timer.cancel();
        }
        handlerThread.quit();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
