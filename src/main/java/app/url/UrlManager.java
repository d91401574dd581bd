/*
 * Finds the server domain at startup by fetching every OSS config URL in parallel and taking the
 * first reply marked enabled, and also loads plugin settings. init picks the OSS list, which is
 * the UrlConfig override or else the decrypted KeyConfig value, queues the requests, then applies
 * plugin URLs cached in MMKV. Each reply either copies domain and domain2 into GlobalState and
 * UrlDefaults and records the server URL, or counts as a failure. Once every URL has failed,
 * onFallback fires, and resultReturned lets a listener set later still receive it.
 */
package app.url;

import android.text.TextUtils;
import android.util.Log;

import com.galvivo.engineer.LogUtil;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.ConfigPointsServicePluginInfo;
import com.galvivo.request.net.data.ConfigRoomPluginInfo;
import com.galvivo.request.utils.DecryptUtils;
import com.galvivo.request.utils.KeyConfig;

import java.util.HashMap;

import app.http.ApiServiceProvider;
import app.http.OkHttpManager;
import app.http.RxTransformers;
import app.http.UrlConfig;
import app.http.UrlDefaults;
import app.player2.GlobalState;
import app.player2.WeakSubscriber;
import app.format.JsonHelper;
import app.format.SafeJson;
import hardware.MmkvStore;

import app.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UrlManager - 域名管理器
 * 从OSS地址获取可用域名，支持单例模式
 */
public class UrlManager {

    private static UrlManager instance;
    private String ossUrls;         // OSS地址列表
    private String serverUrl;       // 获取到的服务器地址
    /**
     * Failures are counted only while no server URL is known; the count is compared with
     * ossUrlCount to tell when the last outstanding URL has failed.
     */
    private int retryCount = 0;     // 已失败的OSS地址数
    private int ossUrlCount = 0;    // OSS地址数量
    private UrlListener listener;   // 地址回调
    /**
     * Set once all OSS URLs have failed, so that setListener can deliver the fallback to a
     * listener registered afterwards.
     */
    private boolean resultReturned; // 是否已返回结果

    public interface UrlListener {
        void onServerUrlReady();    // 服务器地址就绪
        void onFallback();          // 所有OSS地址均失败
    }

    private UrlManager() {}

    public static UrlManager getInstance() {
        synchronized (UrlManager.class) {
            if (instance == null) {
                instance = new UrlManager();
            }
        }
        return instance;
    }

    /**
     * 加载插件配置信息
     */
    public static void loadPluginInfo(String pluginKey) {
        // The plugin key is sent as the only parameter, with no extra headers; the reply's data is
        // a JSON object whose kValue string holds the plugin's own JSON.
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", pluginKey);

        ApiServiceProvider.getPlainService()
                .post("/api/plugin/getPlugin.do", headers, params)
                .compose(RxTransformers.bodyToString())
                .subscribe(new WeakSubscriber<String>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.logWithTag("UrlManager", "getRoomPluginInfo error e=" + e.getMessage());
                        return true;
                    }

                    @Override
                    public void onResult(String data) throws Throwable {
                        ApiResponse apiResult = new ApiResponse(data);
                        LogUtil.logWithTag("UrlManager", "getRoomPluginInfo success data=" + apiResult.getData());
                        // A non-success reply changes nothing, so any values init loaded from MMKV
                        // stay in use.
                        if (apiResult.isSuccess()) {
                            JSONObject jsonData = new JSONObject(apiResult.getData());
                            String pluginValue = jsonData.getString("kValue");

                            // 保存watchTogether插件配置
                            if (pluginKey.equals("watchTogether")) {
                                // The config is saved under the same key that init reads back, so
                                // on the next start it is applied before this request completes.
                                ConfigRoomPluginInfo info = JsonHelper.getInstance().fromJson(pluginValue, ConfigRoomPluginInfo.class);
                                MmkvStore.getInstance().saveObject(info, "watchTogether");

                                UrlDefaults.cdnUrl = info.getWatchSearchHttpUrl();
                                UrlDefaults.extraUrl = info.getWatchSearchSocketUrl();
                            } else if (pluginKey.equals("pointService")) {
                                // 保存pointService插件配置
                                ConfigPointsServicePluginInfo pointInfo = JsonHelper.getInstance().fromJson(pluginValue, ConfigPointsServicePluginInfo.class);
                                MmkvStore.getInstance().saveObject(pointInfo, "pointService");
                                // Unlike init, which applies a cached pointService URL only when
                                // enable() is true, this sets wsUrl regardless of that flag.
                                UrlDefaults.wsUrl = pointInfo.getServiceUrl();
                            }
                        }
                    }
                });
    }

    /**
     * 解密URL
     */
    public String processUrl(String encoded) {
        return DecryptUtils.decryptWithDefaultKeys(encoded);
    }

    /**
     * 获取服务器地址
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * 初始化
     */
    public void init() {
        // 解密OSS地址列表
        ossUrls = !TextUtils.isEmpty(UrlConfig.ossUrls) ? UrlConfig.ossUrls : processUrl(KeyConfig.INSTANCE.getOssUrls());
        // Each OSS URL is queued here and answered through the callbacks in parseOssUrls; the
        // cached plugin URLs below are applied independently of those replies.
        parseOssUrls();

        // 从MMKV加载插件配置
        ConfigRoomPluginInfo watchTogether = MmkvStore.getInstance().getObject(ConfigRoomPluginInfo.class, "watchTogether");
        if (watchTogether != null) {
            UrlDefaults.cdnUrl = watchTogether.getWatchSearchHttpUrl();
            UrlDefaults.extraUrl = watchTogether.getWatchSearchSocketUrl();
        }

        ConfigPointsServicePluginInfo pointInfo = MmkvStore.getInstance().getObject(ConfigPointsServicePluginInfo.class, "pointService");
        if (pointInfo != null && pointInfo.enable()) {
            UrlDefaults.wsUrl = pointInfo.getServiceUrl();
        }
    }

    /**
     * 清除监听器
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * 设置监听器
     */
    public void setListener(UrlListener l) {
        this.listener = l;
        // 如果已经返回结果，立即回调
        if (resultReturned) {
            // Only the fallback is replayed; a listener set after the server URL was found gets no
            // onServerUrlReady call.
            l.onFallback();
        }
    }

    /**
     * 解析OSS地址列表并请求
     */
    private void parseOssUrls() {
        logDebug("parserUrlsFromOss mOSSUrls:" + ossUrls);
        // With an empty list nothing is queued and ossUrlCount stays 0, so neither onFallback nor
        // onServerUrlReady is ever called.
        if (!TextUtils.isEmpty(ossUrls)) {
            try {
                JSONArray urlArray = new JSONArray();
                String urlStr = ossUrls.trim();
                try {
                    // Brackets and quotes are stripped instead of parsing the text as JSON; for
                    // example ["a","b"] becomes a,b and yields two entries. Text after a comma is
                    // not trimmed.
                    urlStr = urlStr.replace("[", "");
                    urlStr = urlStr.replace("]", "");
                    urlStr = urlStr.replace("\"", "");
                    if (urlStr.contains(",")) {
                        String[] urls = urlStr.split(",");
                        if (urls != null && urls.length > 0) {
                            for (String url : urls) {
                                urlArray.put(url);
                            }
                        }
                    } else {
                        urlArray.put(urlStr);
                    }
                } catch (Exception e) {
                    urlArray.put(urlStr);
                    logDebug("e:" + e.getMessage());
                }
                logDebug("ossUrls:" + urlArray);
                final int length = urlArray.length();
                // Set before any request is queued, so that failure counting in handleUrlFailure
                // sees the full total.
                ossUrlCount = length;
                for (int i = 0; i < length; i++) {
                    final String ossUrl = urlArray.getString(i);
                    logDebug("oss_url:" + ossUrl);
                    OkHttpManager.getInstance().enqueue(ossUrl, new OkHttpManager.ResponseCallback() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            logDebug("onFailure:" + throwable);
                            handleUrlFailure(ossUrl);
                        }

                        @Override
                        public void onSuccess(String data) throws Throwable {
                            logDebug("resp data:" + data);
                            JSONObject jsonData = SafeJson.parseObject(data);
                            // A reply that does not parse, or that lacks enabled set to true,
                            // counts as a failure for this URL.
                            if (jsonData != null && SafeJson.getBooleanSafe(jsonData, "enabled")) {
                                String domain = SafeJson.getStringSafe(jsonData, "domain");
                                String domain2 = SafeJson.getStringSafe(jsonData, "domain2");

                                // 设置地址
                                applyUrls(domain, domain2);
                                // Only the first enabled reply is recorded here and notifies the
                                // listener, while applyUrls above runs for every enabled reply, so
                                // later replies overwrite the GlobalState and UrlDefaults values.
                                setServerUrl(domain);
                            } else {
                                handleUrlFailure(ossUrl);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * OSS请求失败处理
     */
    private synchronized void handleUrlFailure(String ossUrl) {
        Logger.logInfo("UrlManager", "onUrlUpdateFailed url=" + ossUrl);
        // Once a server URL is known, further failures are ignored; with ossUrlCount at 0 nothing
        // is counted.
        if (ossUrlCount > 0 && !hasServerUrl()) {
            // isLastUrl is computed before the increment. With 3 URLs the failures see retryCount
            // 0, 1 and 2, and only the third (2 >= 2) triggers the fallback.
            boolean isLastUrl = retryCount >= ossUrlCount - 1;
            retryCount++;
            if (isLastUrl) {
                Logger.logInfo("UrlManager", "onUrlUpdateFailed return result");
                // Recorded before notifying, so a listener set later through setListener still
                // receives onFallback.
                resultReturned = true;
                if (listener != null) {
                    listener.onFallback();
                }
            }
        }
    }

    private void logDebug(String msg) {
        // Every message is logged at error level under the UrlManager tag, whatever its severity.
        Log.e("UrlManager", msg);
    }

    /**
     * 设置服务器地址并通知就绪
     */
    private void setServerUrl(String url) {
        // The first URL wins; later calls are ignored, so this notifies the listener at most once.
        if (serverUrl == null) {
            logDebug("setServerUrl: " + url);
            serverUrl = url;
            if (listener != null) {
                listener.onServerUrlReady();
            }
        }
    }

    /**
     * 应用域名到各个URL常量
     */
    private void applyUrls(String domain, String domain2) {
        // domain goes to every slot except GlobalState.stringC and UrlDefaults.imageUrl, which
        // take domain2.
        GlobalState.stringD = domain;
        GlobalState.stringC = domain2;
        GlobalState.stringE = domain;
        GlobalState.stringF = domain;
        GlobalState.tempString = domain;

        // 设置到UrlDefaults
        UrlDefaults.apiUrl = domain;
        UrlDefaults.shareUrl = domain;
        UrlDefaults.h5Url = domain;
        UrlDefaults.fileUrl = domain;
        UrlDefaults.imageUrl = domain2;
    }

    /**
     * 是否已获取服务器地址
     */
    public boolean hasServerUrl() {
        return !TextUtils.isEmpty(serverUrl);
    }
}
