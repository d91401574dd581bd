/*
 * Holds listeners added to a task, then hands the task to each queued listener once, in insertion
 * order. add appends under the lock and creates the deque on first use. drain removes listeners
 * one at a time and calls them outside the lock, so a listener may queue more listeners while a
 * drain is running.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class ListenerQueue<TResult> {

    private final Object lock = new Object();
    @GuardedBy("mLock")
    private Queue<TaskListener<TResult>> pending;
    @GuardedBy("mLock")
    private boolean running;

    public final void add(@NonNull TaskListener<TResult> listener) {
        synchronized (lock) {
            if (pending == null) {
                pending = new ArrayDeque<>();
            }
            pending.add(listener);
        }
    }

    public final void drain(@NonNull Task<TResult> task) {
        // Only one caller drains at a time; listeners are invoked outside the lock.
        synchronized (lock) {
            if (pending == null || running) {
                return;
            }
            // While this flag is set, any other drain, whether concurrent or reentrant from a
            // listener, returns at once. The active loop then polls whatever that caller added.
            running = true;
        }
        while (true) {
            TaskListener<TResult> listener;
            synchronized (lock) {
                listener = pending.poll();
                if (listener == null) {
                    // The flag is cleared in the same locked block that finds the queue empty, so
                    // a later add followed by a drain is not skipped.
                    running = false;
                    return;
                }
            }
            listener.onComplete(task);
        }
    }
}
