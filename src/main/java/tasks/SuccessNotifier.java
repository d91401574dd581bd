/*
 * Runnable posted by SuccessListener. Under the wrapper's lock, it passes task.getResult() to the
 * wrapped listener if one is set.
 */
package tasks;

final class SuccessNotifier implements Runnable {

    final SuccessListener wrapper;

    final Task task;

    SuccessNotifier(SuccessListener wrapper, Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (SuccessListener.getLock(wrapper)) {
            if (SuccessListener.getListener(wrapper) != null) {
                SuccessListener.getListener(wrapper).onSuccess(task.getResult());
            }
        }
    }
}
