/*
 * Deletes app data or the cache directory off the main thread, and creates the on-disk OkHttp
 * cache. Each clear method wraps FileUtils.deleteFile in an Observable and moves it through
 * RxTransformers.ioToMainObservable. It then calls the optional ClearCallback with -1, not an
 * actual byte count.
 */
package app.http;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.Cache;

import app.fileutil.FileUtils;
import app.player2.AppContext;

/**
 * 清除数据相关代码 CacheHelper
 */
public class CacheHelper {

    /**
     * 清除app 缓存+内部存储
     */
    public static void clearAppData(Context context, final ClearCallback callback) {
        // Both clear methods subscribe with only an onNext consumer. An exception from deleteFile
        // therefore goes to RxJava's global error handler, and the callback is not called.
        Observable.create(
                new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> e) throws Exception {
                        // The path is built from the package name under /data/data, so the whole
                        // app directory is deleted, including its cache.
                        File dir = new File("/data/data/" + context.getPackageName() + "/");
                        FileUtils.deleteFile(dir);
                        e.onNext(-1L);
                        e.onComplete();
                    }
                }
        ).compose(RxTransformers.ioToMainObservable).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (callback != null) {
                    callback.onCleared(aLong);
                }
            }
        });
    }

    /**
     * 清理缓存文件
     */
    public static void clearCache(final ClearCallback callback) {
        Observable.create(
                new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> e) throws Exception {
                        File dir = new File(AppContext.appContext.getCacheDir().toString());
                        FileUtils.deleteFile(dir);
                        e.onNext(-1L);
                        e.onComplete();
                    }
                }
        ).compose(RxTransformers.ioToMainObservable).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (callback != null) {
                    callback.onCleared(aLong);
                }
            }
        });
    }


    public static Cache createHttpCache() {
        File cacheFile = new File(AppContext.appContext.getCacheDir().toString(), "http_cache");
        // 100 * 1024 * 1024 = 104,857,600 bytes, the size OkHttp lets http_cache reach before it
        // evicts entries.
        int maxsize = 100 * 1024 * 1024;
        return new Cache(cacheFile, maxsize);
    }


    public interface ClearCallback {

        void onCleared(long bytesCleared);
    }
}
