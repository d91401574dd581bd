package worker;

import androidx.annotation.WorkerThread;

/**
 * 在工作线程中同步执行任务的执行器。
 */
@WorkerThread
public interface SyncRunner {
    /**
     * 执行任务并同步等待返回结果。
     *
     * @param task 任务
     * @param <T>  结果类型
     * @return 执行的结果
     */
    <T> T runOnWorker(ResultTask<T> task);

    /**
     * 含返回值的任务。
     */
    interface ResultTask<T> {
        /**
         * 执行任务。
         *
         * @return 执行结果
         */
        T execute();
    }
}
