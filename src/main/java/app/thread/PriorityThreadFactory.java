/*
 * Thread factory that gives every thread the same name and sets its Android thread priority inside
 * the thread before the task runs. The priority comes from the runnable when it is a
 * PriorityRunnable, and otherwise from the constructor value.
 */
package app.thread;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

import app.log.Logger;

/**
 * 创建有优先级的线程
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final String threadName;

    private final int priority;

    public PriorityThreadFactory(int priority, String threadName) {
        this.priority = priority;
        // A null or empty name falls back to kgThread.
        this.threadName = TextUtils.isEmpty(threadName) ? "kgThread" : threadName;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {

        final int priority = runnable instanceof PriorityRunnable ?
                ((PriorityRunnable) runnable).getPriority() : this.priority;

        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Set inside run because Process.setThreadPriority applies to the calling
                    // thread; larger values mean lower priority.
                    android.os.Process.setThreadPriority(priority);
                    runnable.run();
                } catch (Throwable exception) {
                    exception.printStackTrace();

                    // Failures are always printed, but they reach the default uncaught handler
                    // only when Logger.isDebug() is true; otherwise the thread ends normally.
                    if (Logger.isDebug()) {
                        Thread.UncaughtExceptionHandler uncatchExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                        uncatchExceptionHandler.uncaughtException(Thread.currentThread(), exception);
                    }
                }
            }
        };
        return new Thread(wrapperRunnable, threadName);
    }
}
