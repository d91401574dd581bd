/*
 * Runs background work on one shared, lazily created executor and posts work to the main thread
 * through a shared Handler. submit and execute both create the executor on first use, then queue
 * the task. Tasks run one at a time in arrival order. saveSample occasionally persists a string to
 * private preferences.
 */
package ads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    /**
     * Bound to the main looper when the class loads.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile ThreadPoolExecutor executor;
    private static final Random random = new Random();

    public static <T> Future<T> submit(Callable<T> task) {
        if (executor == null) {
            createExecutor();
        }

        return executor.submit(task);
    }

    /**
     * 创建线程池
     */
    private static void createExecutor() {
        // Core and maximum size are both 1 and the queue is unbounded, so there is never more than
        // one thread and capacity never rejects a task. The 30-second keep-alive does not apply to
        // the core thread.
        executor = new ThreadPoolExecutor(
                1,
                1,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
    }

    public static void execute(Runnable runnable) {
        if (executor == null) {
            createExecutor();
        }

        executor.execute(runnable);
    }

    // Stores the value in about 5% of calls
    public static void saveSample(String kuaishouClientBiddingResponse, Context context) {
        if (context == null) return;
        // nextInt(100) yields 0 to 99, and only 0 to 4 pass, so 5 in 100 calls.
        if (random.nextInt(100) < 5) {
            try {
                SharedPreferences sp = context.getSharedPreferences("cb_test", Context.MODE_PRIVATE);
                // apply writes asynchronously, and each sampled call overwrites the previous "ks"
                // value.
                sp.edit().putString("ks", kuaishouClientBiddingResponse).apply();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void runOnMainThread(Runnable action) {
        // The action is always queued, even when the caller is already on the main thread.
        mainHandler.post(action);
    }

}
