/*
 * Finishes an activity after 60 seconds without a restart. The constructor arms the timer, restart
 * cancels it and reschedules an ActivityFinisher on a single daemon-thread scheduler, and stop
 * cancels it and shuts the scheduler down. Because of that shutdown, stop must be the last call.
 */
package app.timeout;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class IdleTimer {

    private final Activity activity;
    private final ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    public IdleTimer(Activity activity) {
        this.activity = activity;
        this.executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        this.future = null;
        restart();
    }


    private void cancelPending() {
        if (future != null) {
            // Passing true interrupts the task if it has already started running.
            future.cancel(true);
            future = null;
        }
    }

    /**
     * schedule a runnable task to finish the target activity in some time. If it is called each time
     * when the user interacts with the app, it will reset the idle timer.
     */
    public void restart() {
        cancelPending();
        ActivityFinisher task = new ActivityFinisher(activity);
        future = executor.schedule(task, 60l, TimeUnit.SECONDS);
    }

    public void stop() {
        cancelPending();
        executor.shutdown();
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Daemon threads keep a pending timer from holding the process alive.
            thread.setDaemon(true);
            return thread;
        }
    }
}
