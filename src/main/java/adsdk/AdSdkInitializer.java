/*
 * Sets up and starts the TTAdSdk ad SDK in mediation mode, then reports the start result to an
 * optional listener. init first stores the context and key in shared helpers and takes a user id
 * from DeviceIdUtil. It then builds the user segment, parses the optional local config JSON and
 * passes the app id and token through AdInfoEncryptor. buildConfig and createController turn these
 * into a TTAdConfig before init and start are called. The start result arrives later through a
 * callback, but the splash manager gets the app id and token as soon as start is requested.
 */
package adsdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import ads.util2.AdInfoEncryptor;
import ads.util2.AdsLogger;
import ads.util2.AppContext;
import ads.util2.DeviceIdUtil;

import ads.feed.SplashAdManager;

import ads.callback.AdVisibilityListener;

import org.json.JSONObject;

public class AdSdkInitializer {

    /**
     * Puts the segment and the optional local config into a MediationConfig, then wraps it in a
     * TTAdConfig with mediation on and multi-process off. When localConfig is null,
     * setCustomLocalConfig is skipped and the builder keeps its own default.
     */
    private static TTAdConfig buildConfig(Context context, String appId, MediationConfigUserInfoForSegment segment
            , JSONObject localConfig) {
        MediationConfig.Builder builder = new MediationConfig.Builder();
        if (localConfig != null) {
            builder.setCustomLocalConfig(localConfig);
        }
        MediationConfig config = builder
                // 设置自定义的用户信息
                .setMediationConfigUserInfoForSegment(segment)
                .build();
        return new TTAdConfig.Builder()
                // 设置穿山甲 appid
                .appId(appId)
                // 是否使用穿山甲mediation功能
                .useMediation(true)
                // 设置是否多进程
                .supportMultiProcess(false)
                // 设置自定义参数的对象
                .setMediationConfig(config)
                // 个性化设置
                .customController(createController())
                .build();
    }

    /**
     * Each override returns the base TTCustomController result, except the privacy config, so OAID
     * use is the only setting changed from the defaults.
     */
    private static TTCustomController createController() {
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                //是否允许sdk主动使用ACCESS_WIFI_STATE权限
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                //是否可用麦克风权限
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // Each call builds a new privacy config, and only isCanUseOaid departs from the
                // base class, by always returning true.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        //是否允许SDK使用OAID
                        return true;
                    }
                };
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUseAndroidId() {
                //是否可用AndroidId
                return super.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                //是否可用写权限
                return super.isCanUseWriteExternal();
            }
        };
    }

    /**
     * 初始化广告sdk
     */
    public static void init(Context context, AdVisibilityListener visibilityListener,
                            String key, String configJsonStr, String adAppId, String channelId, String adToken) {

        // The shared context is stored before anything below runs.
        AppContext.setContext(context);
        // The key must be set before the encryptAdInfo calls further down.
        AdInfoEncryptor.setKey(key);
        String userId = DeviceIdUtil.getDeviceId(context);
        // A null or empty channelId falls back to the device id. For example, channelId "" with
        // device id "abc" gives channel "abc" and sub-channel "abc".
        if (TextUtils.isEmpty(channelId))
            channelId = userId;

        //配置segment
        MediationConfigUserInfoForSegment segment = new MediationConfigUserInfoForSegment();
        segment.setUserId(userId);
        segment.setChannel(channelId);
        // The sub-channel is always the device id, whatever channelId was passed.
        segment.setSubChannel(userId);

        AdsLogger.logInfo("channelId：" + channelId);
        AdsLogger.logInfo("sub_channelId：" + userId);

        JSONObject customLocalConfig = null;
        // If parsing throws, only the message is logged and customLocalConfig stays null, so
        // buildConfig skips the local config and initialization goes on.
        try {
            AdsLogger.logInfo("configJsonStr = " + configJsonStr);
            customLocalConfig = new JSONObject(configJsonStr);
        } catch (Exception e) {
            AdsLogger.logError(e.getMessage());
        }

        // The SDK config and the splash manager receive these transformed values, not the raw
        // adAppId and adToken arguments.
        String appId = AdInfoEncryptor.encryptAdInfo(adAppId);
        String token = AdInfoEncryptor.encryptAdInfo(adToken);

        //初始化穿山甲sdk
        TTAdSdk.init(context, buildConfig(context, appId, segment, customLocalConfig));
        // Called after TTAdSdk.init has received the built config; the callback methods run later,
        // after this method has returned.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // The listener gets the live isSdkReady() value rather than a fixed true.
                AdsLogger.logInfo("success: " + TTAdSdk.isSdkReady());
                // The listener is optional; when it is null, the result is only logged.
                if (null != visibilityListener) {
                    visibilityListener.onVisibilityChanged(TTAdSdk.isSdkReady());
                }
            }

            @Override
            public void fail(int code, String msg) {
                // On failure the code and message are logged at info level, and the listener gets
                // onDismissed instead of a visibility change.
                AdsLogger.logInfo("fail:  code = " + code + " msg = " + msg);
                if (null != visibilityListener) {
                    visibilityListener.onDismissed();
                }
            }
        });
        // Runs right after start is requested, whether start later succeeds or fails.
        SplashAdManager.getInstance().setRequestInfo(appId, token);
    }
}
