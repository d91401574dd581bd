/*
 * Handles the config list response. On a valid reply it saves the model on a pool thread, then
 * notifies the callback on the main thread and starts native init. On an error it reports failure
 * to the callback.
 */
package app.config;

import android.os.Looper;
import android.util.Log;

import app.http.BaseSubscriber;

import app.thread.MainHandler;
import app.thread.ThreadPoolManager;

class ConfigSubscriber extends BaseSubscriber<GlobalConfigModel> {
    final GlobalConfigManager manager;
    final GlobalConfigCallback callback;

    ConfigSubscriber(GlobalConfigManager manager, GlobalConfigCallback listener) {
        super();
        this.manager = manager;
        callback = listener;
    }

    @Override
    public boolean onCustomError(Throwable e) {
        if (callback != null) {
            callback.onFailure();
        }
        return super.onCustomError(e);
    }

    @Override
    public void onResult(final GlobalConfigModel model) {
        Log.d("GlobalConfig", "on global config=" + (Looper.myLooper() == Looper.getMainLooper()));
        // A reply that is null, has a code other than 200, or has no items triggers neither
        // onSuccess nor onFailure.
        if (model != null && model.getCode() == 200 && model.getItems() != null) {
            // 后台保存配置，再回到主线程通知
            ThreadPoolManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // Saving first makes the model the shared instance before the callback runs,
                    // so readers inside onSuccess see the new values.
                    model.save();
                    MainHandler.getInstance().runOrPost(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(model);
                            }
                        }
                    });

                    // Runs on the pool thread right after posting the callback, without waiting
                    // for it to finish.
                    manager.startNativeInit();
                }
            });
        }
    }
}
