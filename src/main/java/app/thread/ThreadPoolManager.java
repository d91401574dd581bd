/*
 * Process-wide pool configured with 4 core and 8 maximum threads over an unbounded queue, using
 * threads from PriorityThreadFactory. A task can run now, run behind a Future, or run after a
 * delay that is timed on the main-thread MainHandler before the task is submitted.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static class SingletonHolder {
        static ThreadPoolManager instance = new ThreadPoolManager();
    }

    private ExecutorService executor;

    public static ThreadPoolManager getInstance() {
        if (SingletonHolder.instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (SingletonHolder.instance == null) {
                    SingletonHolder.instance = new ThreadPoolManager();
                }
            }
        }
        return SingletonHolder.instance;
    }

    private ThreadPoolManager() {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(10, "kg_t_pools");
        executor = new ThreadPoolExecutor(4, 8,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public Future<?> submit(Runnable task) {
        // submit wraps the task, so its exceptions are held in the returned Future instead of
        // reaching the thread.
        return executor.submit(task);
    }

    public void executeDelayed(final Runnable task, long delay) {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay is timed on the main looper; only after it expires is the task
                // submitted to the pool.
                ThreadPoolManager.getInstance().submit(task);
            }
        }, delay);
    }

    public void removeTask(Runnable task) {
        // Removes a task only while it still waits in the queue and only if it is the same object
        // that was queued, which holds for execute; submit queues a wrapping Future instead.
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).remove(task);
        }
    }


    public void executeOnNewThread(Runnable runnable) {
        // Starts a new unnamed thread outside the pool on every call.
        new Thread(runnable).start();
    }
}
