/*
 * Subscriber that can be tied weakly to a target. With the target constructor, results and errors
 * are dropped once the target is collected, while the no-argument constructor always delivers.
 * Errors are converted to NetworkException and passed to onCustomError, falling back to
 * handleNetworkError when it returns false. Exceptions thrown by onResult also go to
 * onCustomError.
 */
package app.player2;

import com.galvivo.net.exception.NetworkException;

import java.lang.ref.WeakReference;

import app.http.BaseSubscriber;

public abstract class WeakSubscriber<T> extends BaseSubscriber<T> {

    private WeakReference<Object> targetRef;

    private int currentMode;
    public final int idleMode = 0;
    public final int activeMode = 1;

    public WeakSubscriber() {
        currentMode = idleMode;
    }

    public WeakSubscriber(Object target) {
        targetRef = new WeakReference<>(target);
        currentMode = activeMode;
    }

    @Override
    public void onError(Throwable throwable) {
        if (currentMode == activeMode && (targetRef == null || targetRef.get() == null)) {
            return;
        }
        throwable.printStackTrace();
        NetworkException exception = NetworkException.parseThrowable(throwable);
        if (!onCustomError(exception)) handleNetworkError(exception);
    }

    @Override
    public void onNext(T result) {
        if (currentMode == activeMode && (targetRef == null || targetRef.get() == null)) {
            return;
        }
        try {
            onResult(result);
        } catch (Throwable err) {
            onCustomError(err);
        }
    }


}
