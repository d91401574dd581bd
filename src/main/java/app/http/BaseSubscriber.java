/*
 * Reactive Streams subscriber base that requests one item, passes it to onResult and routes
 * failures to onCustomError. Stream errors are first converted to NetworkException; if
 * onCustomError returns false, a 401 code is posted on the default EventBus as a CodeEvent.
 * Completion cancels the stored subscription.
 */
package app.http;

import app.event.CodeEvent;

import com.galvivo.net.exception.NetworkException;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BaseSubscriber<T> implements Subscriber<T> {

    private Subscription subscription = null;

    @Override
    public void onSubscribe(Subscription s) {

        subscription = s;
        // Requests a single element and nothing requests more, so a multi-item Flowable delivers
        // only its first item.
        s.request(1);
    }

    public abstract void onResult(T data) throws Throwable;

    @Override
    public void onNext(T t) {
        try {
            onResult(t);
        } catch (Throwable throwable) {
            // A throw from onResult goes to onCustomError directly, skipping NetworkException
            // parsing and the 401 event.
            onCustomError(throwable);
        }
    }


    protected void handleNetworkError(NetworkException networkException) {
        if (networkException.getCode() == 401) {
            EventBus.getDefault().post(new CodeEvent(networkException.getCode()));
        }
    }

    /**
     * 想要处理解析错误的请自行处理
     * 这里一般是自定义错误再处理
     *
     * @return true 表明自己处理
     */
    public boolean onCustomError(Throwable t) {
        Logger.log(t.getMessage());
        return false;
    }


    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        final NetworkException networkException = NetworkException.parseThrowable(t);
        if (!onCustomError(networkException)) {
            handleNetworkError(networkException);
        }
    }

    @Override
    public void onComplete() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

}
