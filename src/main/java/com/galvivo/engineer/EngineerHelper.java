/*
 * Replaces the view's click listener with a tap counter whose state lives in one-element arrays
 * captured by the lambda, so each attached view counts on its own.
 */
package com.galvivo.engineer;

import android.os.SystemClock;
import android.view.View;

/**
 * The way into the engineer screen: five taps on a view (the settings page's version text), each
 * within a second of the one before, open EngineerActivity.
 */
public class EngineerHelper {
    private static final int TAPS = 5;
    private static final long TAP_INTERVAL_MS = 1000;

    public static void attach(View view) {
        final long[] lastTap = {0};
        final int[] taps = {0};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            // A gap of more than 1000 ms restarts the count at 1; for example, taps at 0, 800 and
            // 1900 ms give counts 1, 2, 1.
            taps[0] = now - lastTap[0] <= TAP_INTERVAL_MS ? taps[0] + 1 : 1;
            lastTap[0] = now;
            if (taps[0] >= TAPS) {
                // Reset, so a sixth quick tap starts a new count.
                taps[0] = 0;
                EngineerActivity.start(v.getContext());
            }
        });
    }
}
