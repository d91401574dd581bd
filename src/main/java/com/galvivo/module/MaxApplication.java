package com.galvivo.module;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import ad.cache.AdClickHandler;
import ad.cache.AdListenerHolder;
import ads.AdsManager;
import app.config.GlobalConfigManager;
import app.format.ColorPlaceholder;
import app.format.JsonHelper;
import app.format.JsonProvider;
import app.format.ActivityLifecycleTracker;
import app.format.ProcessUtils;
import app.lifecycle.ActivityClipboardListener;
import app.module.ModuleRegistry;
import app.player.DanmuSettings;
import app.player2.ApkDownloader;
import app.player2.AdEventReporter;
import app.player2.AppContext;
import app.player2.GlobalState;
import app.player2.LayoutConfig;
import app.player2.PlayDownloadQuota;

import app.ports.PortConfig;
import app.url.UrlManager;
import app.device2.VersionHelper;
import app.skin.SkinViewInflater;
import app.hash.HashUtils;
import feature.FeatureFlags;
import hardware.MmkvStore;
import http.interceptors.HttpLogger;
import app.log.Logger;
import app.gif.SslHelper;
import skin.SkinManager;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.sdk.GsManager;
import com.galvivo.MainTabActivity;
import com.galvivo.SplashActivity;
import com.galvivo.adv.model.AdvItemModel;
import com.galvivo.base.BaseActivity;
import com.galvivo.base.BaseApplication;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.engineer.EngineerConfig;
import com.galvivo.engineer.LogUtil;
import com.galvivo.module.crash.CrashActivity;
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.module.theme.ThemeManager;
import com.galvivo.net.resp.VersionInfoResp;
import com.galvivo.player.kernel.PlayerSupportManager;
import com.galvivo.plugin.provider.ICastProvider;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.plugin.provider.IP2pProvider;
import com.galvivo.plugin.provider.IPlayerProvider;
import com.galvivo.request.net.data.PageClearCacheConfig;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.request.utils.CacheKeys;
import com.galvivo.request.utils.DecryptUtils;
import com.galvivo.request.utils.KeyConfig;
import com.galvivo.request.utils.PageCacheSettings;
import com.galvivo.request.utils.SecurityManager;
import com.galvivo.user.UserProvider;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class MaxApplication extends BaseApplication implements AdClickHandler.AdReportListener {

    private void initActivityMonitor() {
        if (LayoutConfig.isSystemNightMode()) {
            ColorPlaceholder.setColors(new int[]{0xFF2A2C33});
        } else {
            ColorPlaceholder.setColors(new int[]{0xFFEBEBEB});
        }
        ActivityLifecycleTracker.create()
                .register(this, new ActivityLifecycleTracker.ForegroundListener() {
                    @Override
                    public void onForeground(Activity activity) {
                        Logger.log("inout", "----------进入APP:" + activity.getClass().getName() + "----------");
                        if (activity instanceof SplashActivity || activity instanceof HorizontalPlayerActivity) {
                            return;
                        }

                        if (activity instanceof BaseActivity) {
                            AdsManager.getInstance().onAppResume(activity);
                        }

                        UrlManager urlManager = UrlManager.getInstance();
                        boolean hasServerUrl = urlManager.hasServerUrl();
                        if (hasServerUrl) {
                            GlobalConfigManager.getInstance().requestCacheConfig(globalConfig -> {
                                try {
                                    Log.d("GlobalConfig", "config=" + globalConfig.getKeyValue());
                                    PageClearCacheConfig clearPageConfig = JsonHelper.getInstance().fromJson(globalConfig.getKeyValue(), PageClearCacheConfig.class);
                                    if (clearPageConfig.isEnabled()) {
                                        String version = MmkvStore.getInstance().getString("clear_cache_version", "");
                                        boolean flag;
                                        if (!version.equals(globalConfig.getExt())) {
                                            MmkvStore.getInstance().putStringAsync("clear_cache_version", globalConfig.getExt());
                                            flag = true;
                                        } else {
                                            flag = false;
                                        }
                                        if (flag) {
                                            PageCacheSettings.INSTANCE.applyClearFlags(clearPageConfig);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                                return 0;
                            });
                        }
                    }

                    @Override
                    public void onBackground(Activity activity) {
                        Logger.log("inout", "----------退出APP----------");
                    }
                });

        registerAriaListener();
    }

    private void initAria() {
        Aria.init(this);
        ModuleRegistry.getInstance().loadModule("com.galvivo.download.AriaDownloadProvider");
    }

    private void initP2p() {
        List<Short> ports = GlobalConfigManager.getInstance().getConfigList("config.p2p.ports", Short.class, AppConfig.getPorts());
        if (!ports.isEmpty()) {
            if (ports.size() > 0) {
                PortConfig.serverPort = ports.get(0);
            }
            if (ports.size() > 1) {
                PortConfig.pushPort = ports.get(1);
            }
            if (ports.size() > 2) {
                PortConfig.heartbeatPort = ports.get(2);
            }
        }
        ModuleRegistry.getInstance().loadModule("cn.dolit.utils.P2pProvider");
        IP2pProvider p2pProvider = ModuleRegistry.getInstance().findModule(IP2pProvider.class);
        if (p2pProvider != null) {
            p2pProvider.setTrackerUrl(GlobalConfigManager.getInstance().getString("config.p2p.tracker", AppConfig.trackerUrls));
        }
    }

    private void initDanmu() {
        ModuleRegistry.getInstance().loadModule("com.galvivo.danmu.DanmuManagerProvider");
        IDanmuManagerProvider danmuManagerProvider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
        if (danmuManagerProvider == null) {
            return;
        }
        DanmuSettings danmuSettings = new DanmuSettings();
        danmuSettings.maxItems = 13;
        danmuSettings.maxCount = 10000;
        danmuSettings.timeoutMs = 10 * 60 * 1000;
        danmuManagerProvider.setConfig(danmuSettings);
    }

    private void initBaiduStat() {
        // 初始化百度统计
        com.baidu.mobstat.o000oOoO_2.OooO0Oo(DecryptUtils.decryptWithDefaultKeys(""));
        com.baidu.mobstat.o000oOoO_2.OooO0OO(this, VersionHelper.getChannel(), true);
    }

    private void initPlugins() {
        ModuleRegistry.getInstance().loadModule("com.galvivo.chat.ChatProvider");
        if (CacheKeys.cachedFalse) {
            ModuleRegistry.getInstance().loadModule("com.galvivo.thunder.ThunderProvider");
        }
        if (FeatureFlags.castEnabled) {
            ModuleRegistry.getInstance().loadModule("com.galvivo.cast.CastProvider");
            ICastProvider cast = ModuleRegistry.getInstance().findModule(ICastProvider.class);
            // 投屏端口由包名哈希的首字节推导
            byte[] bytes = HashUtils.hash(AppContext.getContext().getPackageName()).getBytes();
            int port = bytes[0] % 100 + 9001;
            if (cast != null) {
                cast.setPort(port);
            }
        }
        AdClickHandler.setReportListener(this);
    }

    private void initPush() {
        PushManager.getInstance().preInit(this);
        PushManager.getInstance().initialize(this);
        //渠道
        GsConfig.setInstallChannel("pandapp");
        //设置调试模式
        GsConfig.setDebugEnable(false);
        GsManager.getInstance().preInit(this);
        GsManager.getInstance().init(this);
    }

    private void initUmeng() {
        LogUtil.logWithTag("MaxApp", "initUmeng switch=" + true);
        GlobalState.flag = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }
        LogUtil.logWithTag("MaxApp", "initUmeng channel=" + true);
        UMConfigure.setLogEnabled(false);
        //关闭统计sdk的错误捕获功能
        MobclickAgent.setCatchUncaughtExceptions(false);

        String APP_KEY = DecryptUtils.decryptWithDefaultKeys("");
        String APP_SECRET = DecryptUtils.decryptWithDefaultKeys("");
        LogUtil.logWithTag("MaxApp", "initUmeng APP_KEY=" + APP_KEY);
        LogUtil.logWithTag("MaxApp", "initUmeng APP_SECRET set=" + !TextUtils.isEmpty(APP_SECRET));

        if (!TextUtils.isEmpty(APP_SECRET)) {
            UMConfigure.init(this, APP_KEY, GlobalState.stringA, UMConfigure.DEVICE_TYPE_PHONE, APP_SECRET);
        } else {
            UMConfigure.init(this, APP_KEY, GlobalState.stringA, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    private void initPlayer() {
        ModuleRegistry.getInstance().loadModule("com.galvivo.player.PlayerProvider");
        IPlayerProvider provider = ModuleRegistry.getInstance().findModule(IPlayerProvider.class);
        if (provider != null) {
            String vo = DecryptUtils.decryptWithDefaultKeys("");
            String md = DecryptUtils.decryptWithDefaultKeys("");
            provider.setLicenceInfo(vo, md);
            provider.init(this);
        }
    }

    private void initUserToken() {
        UserProvider.getInstance().initToken();
    }

    private void initModules() {
        LogUtil.setEnableFileLog(EngineerConfig.getInstance().fileLogEnabled);
        initUserToken();
        initActivityMonitor();
        initBaiduStat();
        initPush();
        initPlayer();
        initDanmu();
        initPlugins();
        initVideoCache();
    }

    private void initVideoCache() {
        ModuleRegistry.getInstance().loadModule("com.galvivo.videocache.VideoCacheProvider");
    }

    private void initInBackground() {
        initUmeng();
        initP2p();
        registerLifecycleCallbacks();
        AppContext.setAnalyticsEnabled(false);
        PlayDownloadQuota.resetDailyCounts();
    }

    private static void dispatchAriaTask(AriaDownloadHandler.AriaTaskStatus action, DownloadTask task) {
        ApkDownloader.getInstance().onTaskStatusChanged(action, task);
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityClipboardListener());
    }

    @Override
    public boolean isKnownKey(@Nullable String currentKey) {
        return SecurityManager.INSTANCE.isSecurityApi(currentKey);
    }

    @Override
    public String lookupValue(@Nullable String key) {
        return SecurityManager.INSTANCE.encryptQuery(key);
    }

    /**
     * 获取当前渠道号
     *
     * @return 渠道号
     */
    @Override
    public String getLabel() {
        return GlobalState.stringA;
    }

    @Override
    public void report(AdvItemModel advItem) {
        TaskHelper.getInstance().runTask(TaskHelper.TaskType.CLICK_ADV);
    }

    @Override
    protected PendingIntent getContentIntent() {
        Intent intent = new Intent(getApplicationContext(), MainTabActivity.class);
        return PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    protected void onMainProcess() {
        super.onMainProcess();
        // 主进程在后台线程初始化所有业务模块
        new Thread(this::initModules).start();
    }

    @Override
    public void onProcessStart(String processName) {
        initAria();
        new Thread(this::initInBackground).start();
    }

    @Override
    protected boolean interceptUpdate(int flag, VersionInfoResp response) {
        BirdUpdateDialog.start(getApplicationContext(), flag, response);
        return true;
    }

    public void registerAriaListener() {
        AriaDownloadHandler.getInstance().addListener((action, task) -> {
            dispatchAriaTask(action, task);
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        if (ProcessUtils.isMainProcess(base)) {
            AppContext.init(base);
            KeyConfig.INSTANCE.setKeys(
                    "ggjas9vezN93RXQIjV3Ndg==",
                    "LPN8qLmWvDLEPunQJyCBendCVf8cDh2ixRx1ewqs261kfcLWog/jMx12SmAZT7Mc/G3zD9c+TJP4trFs0p1qh3Th2mIG6K0nXbgujKSzcP944Pf9JHxLfiBbzGn0iUX6zSOzwl+CulfH9ZN2EtUVSA==",
                    "R6tUK3k5ZIUmH8OGJ2ocIttX41NL1JjunaNixz0tCyo=",
                    "YT7MFs7DrSmwAwmTKbAK47GUyZpcPaaBswKoP9ex7XMCz8trus8GdDpBt80GqAk2",
                    "IZqqsqXdVNmR9N/QzBr3mYxNdgMF8R3xj5y9zlyRPDcUO5k9dxnY3OXSxX1vRvH6mMTeOA7JFlkPA1I+ZlfEzLA5xknBP4AvUs3R4hQ6axvJIUief0sx4TR/3cxHlZdGHUHKX/ISqzuRP97T271Eu10FL6cFzAvxt28Rw5DIZ0si5X3GlPjiI68JwMlSi5f7bs8htWQlzatRhhu7wnclQW5+gMiZmw/ydRaaw5eotXkQdIGiXUY6Y6g60Qapw8Rdq25fIIK4SS6kwJJYk20e83zTLafR9GOAK27EpY74G/Y=",
                    "6FOsDIJoxuN6XN8dvDAUbQ==",
                    "星河剧场",
                    "AWSS@E",
                    "11GK2w",
                    "e32144",
                    "AAA112",
                    "LO&hil",
                    "U*Yjgt",
                    "UITB)F",
                    "ZvI6w0NIKsPj/kWahc2z9ktPabuTJJ4L0t3aRGPDIgV+vQzVkfcFkjP5KDZgIgNKl4OaPHNk+LGrScLlRt+bnUNLfurR/Ym+MoAz9UVSwz4GXGEtLk2NZZJL0ACvhN5Cx81gZTObNAcpgATclw5b2A=="
            );
            JsonProvider.init(AppContext.getContext());
            HttpLogger.setEnabled(false);
            com.galvivo.request.utils.SecurityManagerSwitch.setEnabled(false);
            SslHelper.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            UrlManager.getInstance().init();//最后执行初始化请求域名,步骤不能打乱
            AdListenerHolder.setListener(new AdEventReporter());
            String channel = ChannelReaderUtil.getChannel(base);
            LogUtil.logWithTag("MaxApp", "um channel=" + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = "10000";
            }
            GlobalState.stringA = channel;
            VersionHelper.setChannel(channel);
            GlobalState.stringB = "com.ddantxjia.android.fileprovider";
            GlobalState.flag = true;
            GlobalState.timestamp = 1001L;
            AppContext.isDebugMode = true;
            PlayerSupportManager.getInstance().init("3#4#");
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().addInflater(new SkinViewInflater());
        ThemeManager.getInstance().applyCurrentTheme(this);
        CaocConfig.Builder.create()
                .backgroundMode(1)
                .enabled(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .restartActivity(SplashActivity.class)
                .errorActivity(CrashActivity.class)
                .apply();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        IP2pProvider p2pProvider = ModuleRegistry.getInstance().findModule(IP2pProvider.class);
        if (p2pProvider != null) {
            p2pProvider.shutdown();
        }
        AriaDownloadHandler.getInstance().unregister();
    }


}
