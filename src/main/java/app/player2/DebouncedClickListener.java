/*
 * Drops any click that comes within the interval of the last accepted click, and passes each
 * accepted click on to the subclass's onDebouncedClick.
 */
package app.player2;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private long clickIntervalMillis = 200;

    public final long getClickInterval() {
        return clickIntervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks update lastClickTime. So after a click accepted at 1000 ms, a click
        // at 1150 ms is dropped because 150 < 200, and a click at 1250 ms is then accepted.
        if (currentTime - lastClickTime < getClickInterval()) {
            return;
        }

        lastClickTime = currentTime;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
