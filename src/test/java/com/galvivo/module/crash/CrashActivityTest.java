/*
 * Starts the app, throws from a task run through AppExecutors, and polls until CrashActivity is on
 * top as the only activity. It then checks that the details dialog carries the exception text. The
 * restart button ends the process, which the EndingProcess shadow turns into a thrown
 * AppRun.ProcessEnded, and the app returns to MainTabActivity. A bare intent to CrashActivity,
 * lacking the handler's config, just closes and leaves the main tab on top.
 */
package com.galvivo.module.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.thread.AppExecutors;

/**
 * A crash on one of the app's threads ends its process through the crash handlers and opens
 * the crash screen, with the error details; its restart goes back to the launcher and the tabs.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = AppRun.EndingProcess.class)
public class CrashActivityTest {

    @Test
    public void aCrashShowsTheCrashScreenThatRestartsTheApp() throws Exception {
        AppRun run = AppRun.start();
        run.launch(AppRun.launcherIntent());
        assertEquals(MainTabActivity.class, run.settle(20_000).getClass());

        AppExecutors.executeAsync(() -> {
            throw new IllegalStateException("boom");
        });
        // Bugly's handler takes a few seconds (its upload fails) before it hands the crash on
        Activity top = run.settle(5_000);
        // Polls in 1 s steps for up to 30 s more and stops as soon as the crash screen is on top;
        // if it never appears, the class check below fails against whatever activity was last on
        // top.
        for (long end = System.currentTimeMillis() + 30_000; !(top instanceof CrashActivity) && System.currentTimeMillis() < end; ) {
            top = run.settle(1_000);
        }
        Activity crash = top;
        assertEquals(CrashActivity.class, crash.getClass());
        // The crashed process took the main tab with it, so only the crash screen remains.
        assertEquals(1, run.activities().size());
        crash.findViewById(R.id.btn_error_details).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String details = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(details, details.contains("IllegalStateException: boom"));
        dialog.dismiss();

        // The restart ends the process; the configured shadow raises ProcessEnded instead, so the
        // test goes on and can settle the relaunched app.
        assertThrows(AppRun.ProcessEnded.class, () -> crash.findViewById(R.id.btn_restart).performClick());
        assertEquals(MainTabActivity.class, run.settle(20_000).getClass());
        // Again a single activity: the crash screen is gone after the restart.
        assertEquals(1, run.activities().size());

        // opened without the crash handler's config, the screen has nothing to restart with and closes
        run.launch(new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class));
        assertEquals(MainTabActivity.class, run.settle(5_000).getClass());
    }
}
