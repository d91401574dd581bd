/*
 * Abstract task carrying a priority that PriorityThreadFactory uses in place of its default.
 */
package app.thread;

/**
 * 定义有优先级的任务
 */
public abstract class PriorityRunnable implements Runnable {

    private int priority;

    public int getPriority() {
        return priority;
    }
}
