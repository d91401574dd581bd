/*
 * Two static executors for the adapter, shared process-wide and never shut down.
 */
package telritec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Where the reward adapter's work runs: a background pool for loads, bid reports and the bounded
 * readiness checks, and the main thread for showing.
 */
public final class ThreadHelper {
    /**
     * A cached pool makes threads on demand and reuses idle ones, so concurrent loads don't queue
     * behind each other.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    /**
     * The returned Future lets a caller wait with a timeout, which is what keeps the readiness
     * checks bounded.
     */
    public static <T> Future<T> submit(Callable<T> task) {
        return BACKGROUND.submit(task);
    }

    public static void runOnBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once, before this returns; from any other thread it
        // is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Logs which adapter started a load, and in which package. */
    public static void recordLoad(String adapterName, Context context) {
        MediationApiLog.i("TelriTec", "load " + adapterName + " in " + context.getPackageName());
    }
}
