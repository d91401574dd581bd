/*
 * Shared static thread pools and a main-thread Handler, all built once in the static initializer.
 * Pool sizes scale with the CPU count: with 4 processors the CPU pool keeps 5 core threads and can
 * grow to 9, and the IO pool keeps 8 and can grow to 16. executeAsync hands work to the CPU pool
 * only when it is called from the main thread.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用线程池版
 */
public class AppExecutors {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();   // 获取当前手机CPU数目

    private static final int cpuCorePoolSize = cpuCount + 1;  // CPU密集型 核心线程数，根据CPU数目进行动态构建

    private static final int cpuMaxPoolSize = cpuCount * 2 + 1;  // CPU密集型 最大线程数

    private static final int ioCorePoolSize = cpuCount * 2;  // IO密集型 核心线程数

    private static final int ioMaxPoolSize = ioCorePoolSize * 2;  // IO密集型 最大线程数

    /**
     * Holds at most 1024 waiting tasks; when it is full, the discard-oldest policy drops the head
     * of the queue and retries the new task.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(1024);   // 等待执行的任务队列

    private static final ThreadFactory cpuThreadFactory = new NamedThreadFactory("CPUIntensiveThread");  // 线程工场

    private static final ThreadFactory ioThreadFactory = new NamedThreadFactory("IOIntensiveThread");

    private static final RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();  // 丢弃队列中最老的一个请求，并执行当前任务

    /**
     * Threads above the core count exit after one idle second.
     */
    private static final ThreadPoolExecutor cpuExecutor;

    private static final ThreadPoolExecutor ioExecutor;

    /**
     * 主线程的Handler
     */
    public static Handler mainHandler;

    static {
        // cpu密集型的核心线程数，设置为核心数+1，超时时间设置为1s
        cpuExecutor = new ThreadPoolExecutor(cpuCorePoolSize, cpuMaxPoolSize, 1, TimeUnit.SECONDS, taskQueue, cpuThreadFactory, rejectedHandler);

        // io密集型的核心线程数，设置为核心数的2倍，超时时间设置为1s
        ioExecutor = new ThreadPoolExecutor(ioCorePoolSize, ioMaxPoolSize, 1, TimeUnit.SECONDS, taskQueue, ioThreadFactory, rejectedHandler);

        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
    }

    /**
     * 执行线程
     *
     * @param runnable
     */
    public static void executeAsync(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Calls made on the main looper's thread go to cpuExecutor; calls from any other thread
        // run synchronously here and block the caller until the task finishes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) { //当前线程在主线程中
            cpuExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void execute(Runnable runnable) {
        executeAsync(runnable);
    }


    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Always posts to the main looper, even from the main thread, and does no null check.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 执行主线程任务
     *
     * @param runnable
     */
    public static void runOnMain(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) { //当前线程在主线程中
            runnable.run();
        } else {
            // Off the main thread the task is only queued, so callers must not expect it to have
            // run when this returns.
            mainHandler.post(runnable);
        }
    }

    // 实现一次指定名称前缀的线程工场
    static class NamedThreadFactory implements ThreadFactory {

        private String namePrefix;
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter is per factory and atomic, so names such as CPUIntensiveThread Current
            // ID = 1, 2 and so on stay distinct when threads are created concurrently.
            return new Thread(r, namePrefix + " Current ID = " + threadCounter.getAndIncrement());
        }
    }
}
