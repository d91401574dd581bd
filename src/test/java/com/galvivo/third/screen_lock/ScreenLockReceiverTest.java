/*
 * Calls ScreenLockReceiver.onReceive directly in a plain Application. The activity to open is set
 * through ScreenLockService.startWithActivity, and the lock is switched on and off through
 * ScreenLockHelper. The first screen-off must start ActivityScreenLock, and the second, with the
 * lock off, must start nothing.
 */
package com.galvivo.third.screen_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galvivo.module.ActivityScreenLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player2.AppContext;
import app.screen.ScreenLockHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenLockReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // This sets which activity the receiver starts on screen-off.
        ScreenLockService.startWithActivity(ActivityScreenLock.class);
        // isVisible is a static field, so it is reset before each test to keep one test from
        // affecting the next.
        ScreenLockActivity.isVisible = false;
    }

    @Test
    public void screenOffBringsUpTheLockScreenOnlyWhileTheLockIsOn() {
        ScreenLockHelper.setLockEnabled(true);
        new ScreenLockReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityScreenLock.class.getName(), started.getComponent().getClassName());

        ScreenLockHelper.setLockEnabled(false);
        new ScreenLockReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        // The earlier start was already consumed by getNextStartedActivity, so null means the
        // second screen-off started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
