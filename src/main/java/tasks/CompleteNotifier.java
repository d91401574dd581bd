/*
 * Runnable posted by CompleteListener onto its executor. When run, it takes the wrapper's lock
 * and, if the wrapped listener is set, passes it the finished task.
 */
package tasks;

final class CompleteNotifier implements Runnable {

    final CompleteListener wrapper;

    final Task task;

    CompleteNotifier(CompleteListener wrapper, Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CompleteListener.getLock(wrapper)) {
            if (CompleteListener.getListener(wrapper) != null) {
                CompleteListener.getListener(wrapper).onComplete(task);
            }
        }
    }
}
