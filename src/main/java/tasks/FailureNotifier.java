/*
 * Runnable posted by FailureListener. Under the wrapper's lock, it passes the task's exception,
 * routed through Preconditions.checkNotNull, to the wrapped listener if one is set.
 */
package tasks;

import app.provider.Preconditions;

final class FailureNotifier implements Runnable {

    final FailureListener wrapper;

    final Task task;

    FailureNotifier(FailureListener wrapper, Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (FailureListener.getLock(wrapper)) {
            if (FailureListener.getListener(wrapper) != null) {
                FailureListener.getListener(wrapper).onFailure(Preconditions.checkNotNull(task.getException()));
            }
        }
    }
}
