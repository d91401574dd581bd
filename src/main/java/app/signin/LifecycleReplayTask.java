/*
 * Brings a callback added after the fragment's onCreate up to date by calling, in order, the
 * lifecycle methods it missed.
 */
package app.signin;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class LifecycleReplayTask implements Runnable {

    final LifecycleFragment fragment;
    final LifecycleCallback callback;
    final String tag;

    @Override
    public final void run() {
        LifecycleFragment lifecycleFragment = this.fragment;
        // The state is read when the task runs, not when it was posted, so events that happen in
        // between are covered. The checks are cumulative: at state 3 (resumed) the callback gets
        // onCreate, onStart and onResume, and at state 4 it also gets onStop.
        if (LifecycleFragment.getState(lifecycleFragment) > 0) {
            // Passes the sub-bundle saved under this callback's tag, or null when nothing was
            // saved.
            callback.onCreate((LifecycleFragment.getSavedState(lifecycleFragment) != null ? LifecycleFragment.getSavedState(lifecycleFragment).getBundle(tag) : null));
        }
        if (LifecycleFragment.getState(lifecycleFragment) >= 2) {
            callback.onStart();
        }
        if (LifecycleFragment.getState(lifecycleFragment) >= 3) {
            callback.onResume();
        }
        if (LifecycleFragment.getState(lifecycleFragment) >= 4) {
            callback.onStop();
        }
        if (LifecycleFragment.getState(lifecycleFragment) >= 5) {
            callback.onDestroy();
        }
    }

    LifecycleReplayTask(LifecycleFragment fragment, LifecycleCallback callback, String tag) {
        this.fragment = fragment;
        this.callback = callback;
        this.tag = tag;
    }

}
