/*
 * Reads remote config values from the shared GlobalConfigModel and fetches fresh ones over HTTP.
 * requestConfig hands the response to ConfigSubscriber, which saves the model and then calls
 * startNativeInit. The typed getters all go through readString, which prefers a package-specific
 * key and falls back to the plain key. They return their default when the value is missing, and
 * getInt and the JSON getters also return it when parsing throws.
 */
package app.config;

import android.text.TextUtils;
import android.util.Log;

import com.galvivo.nativec.BaseNativeJNI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.context.NetworkUtils;

import app.format.JsonHelper;

import app.http.ApiServiceProvider;
import app.http.BaseResult;
import app.http.BaseSubscriber;
import app.http.RxTransformers;
import app.http.UrlConfig;

import app.player2.AppContext;
import app.http.UrlConfig;

import okhttp3.ResponseBody;

/**
 * 通过网络更新配置，存储在本地。<br>
 * 阅读配置的接口。<br>
 */
public class GlobalConfigManager {
    private static GlobalConfigManager instance;

    /**
     * Lazy singleton using double-checked locking on the class.
     */
    public static GlobalConfigManager getInstance() {
        if (instance == null) {
            synchronized (GlobalConfigManager.class) {
                if (instance == null) {
                    instance = new GlobalConfigManager();
                }
            }
        }
        return instance;
    }

    private String getConfigListUrl() {
        return UrlConfig.getApiUrl() + "/api/v2/config/getConfigList.do?brief=true";
    }

    private String getClearCacheUrl() {
        return UrlConfig.getApiUrl() + "/api/config/clearCacheConfig";
    }

    /**
     * Runs only while the network is connected, and starts a new thread on each call, so every
     * successful fetch starts it again.
     */
    final void startNativeInit() {
        //初始化native
        if (NetworkUtils.isConnected(AppContext.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BaseNativeJNI.getInstance().method04();
                }
            }).start();


        }
    }

    /**
     * A missing or empty value gives defaultValues. JSON that fails to parse is logged and also
     * gives defaultValues, but if fromJson returns null, that null is returned.
     */
    public <T> T getConfig(String key, Class<T> clsz, T defaultValues) {
        try {
            String jsonStr = readString(key, null);
            if (TextUtils.isEmpty(jsonStr)) {
                return defaultValues;
            } else {
                return JsonHelper.getInstance().fromJson(jsonStr, clsz);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return defaultValues;
    }

    /**
     * Boolean.parseBoolean does not throw: only "true" in any case yields true, so a stored "1" or
     * "yes" returns false rather than defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (GlobalConfigModel.getInstance() == null) {
            return defaultValue;
        }
        String val = readString(key, String.valueOf(defaultValue));
        try {
            return Boolean.parseBoolean(val);
        } catch (Exception ignored) {

        }
        return defaultValue;
    }

    /**
     * Returns the whole entry, including ext, or null when the key is absent. Unlike readString,
     * it looks only at the plain key, not the package-suffixed one.
     */
    public GlobalConfigModel.ConfigEntry getConfigItem(String key) {
        if (GlobalConfigModel.getInstance() == null) {
            return null;
        }
        return GlobalConfigModel.getInstance().getItem(key);
    }

    /**
     * A stored "15" returns 15; a stored "abc" or "1.5" makes parseInt throw, and defaultValue is
     * returned.
     */
    public int getInt(String key, int defaultValue) {
        if (GlobalConfigModel.getInstance() == null) {
            return defaultValue;
        }
        String val = readString(key, String.valueOf(defaultValue));
        try {
            return Integer.parseInt(val);
        } catch (Exception ignored) {

        }
        return defaultValue;
    }

    public <T> List<T> getList(String key, Class<T> clsz, List<T> defaultValues) {
        return getConfigList(key, clsz, defaultValues);
    }

    /**
     * Parses the stored value as a JSON array of clsz; missing, empty or failing input gives
     * defaultValues.
     */
    public <T> List<T> getConfigList(String key, Class<T> clsz, List<T> defaultValues) {
        try {
            String jsonStr = readString(key, null);
            if (TextUtils.isEmpty(jsonStr)) {
                return defaultValues;
            } else {
                return JsonHelper.getInstance().fromJsonList(jsonStr, clsz);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return defaultValues;
    }

    public String getString(String key, String defaultVal) {
        return readString(key, defaultVal);
    }

    /**
     * For key "a" and package "p.q" it first looks up "a_p.q", then "a". An empty value at either
     * step counts as absent, and defaultVal is returned when both are empty.
     */
    public String readString(String key, String defaultVal) {
        String jsonStr = "";
        if (GlobalConfigModel.getInstance() == null) {
            return defaultVal;
        }
        String packageName = AppContext.getContext().getPackageName();
        String uniqueKey = key + "_" + packageName;
        jsonStr = GlobalConfigModel.getInstance().getValue(uniqueKey);
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = GlobalConfigModel.getInstance().getValue(key);
        }
        if (!TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }
        return defaultVal;
    }


    //获取远程配置信息
    public void requestConfig(final GlobalConfigCallback listener) {

        Log.d("GlobalConfig", "初始化云配置 .....");
        ApiServiceProvider.getPlainService().getConfigList(getConfigListUrl())
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(new ConfigSubscriber(this, listener));


    }

    /**
     * The listener gets the single entry from the clear-cache endpoint only when the reply parses
     * with code 200 and non-null data. Its Integer result is ignored, and read or parse failures
     * are only logged.
     */
    public void requestCacheConfig(final Function1<GlobalConfigModel.ConfigEntry, Integer> listener) {
        Log.d("GlobalConfig", "requestCacheConfig .....");
        ApiServiceProvider.getPlainService().getClearCacheConfig(getClearCacheUrl())
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public boolean onCustomError(Throwable e) {

                        return super.onCustomError(e);
                    }

                    @Override
                    public void onResult(ResponseBody data) {
                        try {
                            String string = data.string();
                            Log.d("GlobalConfig", "requestCacheConfig=" + string);
                            BaseResult<GlobalConfigModel.ConfigEntry> result = JsonHelper.getInstance().fromJsonType(string,
                                    new TypeToken<BaseResult<GlobalConfigModel.ConfigEntry>>() {
                                    }.getType());

                            if (result.getCode() != 200 || result.getData() == null) {
                                return;
                            }
                            if (listener != null) {
                                listener.invoke(result.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * GlobalConfigModel.getInstance() stores and returns an empty model when nothing is saved, so
     * this is true while no stored model has any items.
     */
    public boolean isConfigEmpty() {
        return GlobalConfigModel.getInstance().isEmpty();
    }

}
