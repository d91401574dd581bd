/*
 * Reusable RxJava 2 transformers for network calls: thread switching that subscribes on the IO
 * scheduler and delivers on the Android main thread, unwrapping of result envelopes, conversion of
 * response bodies to text, and a pass-through that announces special result codes over EventBus.
 * unwrapResult, handleResult, resultHandler and bodyToString apply their map first and then
 * compose the shared ioToMainFlowable, so the mapping runs on the IO thread and only the mapped
 * value moves to the main thread.
 */
package app.http;

import com.base.model.proto.ApiResultProto;
import com.galvivo.exception.BaseException;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

import app.event.SpecialCodeEvent;

public class RxTransformers {

    public static final ObservableTransformer ioToMainObservable = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * 切换线程
     */
    public static <T> FlowableTransformer<T, T> ioToMain() {
        // Hands out the one shared raw instance under a generic signature, so every element type
        // reuses the same object through an unchecked conversion.
        return ioToMainFlowable;
    }

    public static final FlowableTransformer ioToMainFlowable = new FlowableTransformer() {
        @Override
        public Publisher apply(Flowable upstream) {
            // subscribeOn affects the whole upstream chain wherever it sits, while observeOn only
            // moves the signals after it, so upstream work stays on the IO pool.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    // 切换线程
    public static final FlowableTransformer ioToMainFlowableWithMap = new FlowableTransformer() {
        @Override
        public Publisher apply(Flowable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return null;
                        }
                    });
        }
    };

    /**
     * 解封包
     */
    public static <T> FlowableTransformer<BaseResult<T>, T> unwrapResult() {
        return new FlowableTransformer<BaseResult<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<BaseResult<T>> upstream) {
                // Takes the data field as is, without looking at the result's success flag as
                // handleResult does.
                return upstream.map(new Function<BaseResult<T>, T>() {
                    @Override
                    public T apply(@NonNull BaseResult<T> tBaseResult) throws Exception {
                        return tBaseResult.getData();
                    }
                }).compose(ioToMainFlowable);
            }
        };
    }


    /**
     * Unwraps a result: the data of a code-200 result goes on, any other code ends the stream with
     * a BaseException carrying the result's message.
     */
    public static <T> FlowableTransformer<BaseResult<T>, T> handleResult() {
        return upstream -> upstream.map(result -> {
            // RxJava turns a throw inside map into onError, so a failed result ends the stream
            // instead of emitting. For example, a result whose isSuccess is false with message m
            // reaches the subscriber on the main thread as BaseException(m).
            if (!result.isSuccess()) {
                throw new BaseException(result.getMsg());
            }
            return result.getData();
        }).compose(ioToMainFlowable);
    }

    /**
     * The body as text, read on the IO pool and delivered on the main thread.
     */
    public static FlowableTransformer<ResponseBody, String> stringResult() {
        return bodyToString();
    }

    // 特殊返回码时发送事件通知
    private static ApiResultProto.ApiResult handleResultCode(ApiResultProto.ApiResult apiResult) throws Exception{
        // The code is narrowed to int before the check, and a matching code posts a
        // SpecialCodeEvent on the default EventBus. The result is returned unchanged either way,
        // so subscribers still receive it.
        if (UrlUtils.isSpecialCode((int) apiResult.getCode())) {
            EventBus.getDefault().post(new SpecialCodeEvent());
        }
        return apiResult;
    }

    public static FlowableTransformer<ApiResultProto.ApiResult, ApiResultProto.ApiResult> resultHandler() {
        return upstream -> handleResults(upstream);
    }

    private static Publisher handleResults(Flowable<ApiResultProto.ApiResult> upstream) {
        return upstream.map(apiResult -> handleResultCode(apiResult)).compose(ioToMainFlowable);
    }

    /**
     * 把ResponseBody转换为String
     */
    public static FlowableTransformer<ResponseBody, String> bodyToString() {
        return new FlowableTransformer<ResponseBody, String>() {

            @Override
            public Publisher<String> apply(Flowable<ResponseBody> upstream) {
                return upstream.map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(@NonNull ResponseBody responseBody) throws Exception {
                        // The whole body is read here, upstream of observeOn, so this blocking
                        // read stays off the main thread. string() consumes the body, so it can
                        // only be read once.
                        return responseBody.string();
                    }
                }).compose(ioToMainFlowable);
            }
        };
    }
}
