/*
 * Turns app link strings and incoming intents into navigation. openDeepLink picks a screen by the
 * link's path and reads its query parameters, while handleIntentLinks reads download and movie
 * parameters from an intent's data and reports any attached ad item. Before parsing, encodeHttpUrl
 * escapes an embedded web address so its own query string stays inside one parameter. Downloads
 * ask for confirmation when not on Wi-Fi, and some screens require a logged-in user or a points
 * service flag read from MmkvStore.
 */
package app.player2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ddantxjia.android.R;
import com.galvivo.adv.model.AdvItemModel;
import com.galvivo.module.download.aria.ActivityDownloadAria;
import com.galvivo.module.integral.IntegralCenterActivity;
import com.galvivo.module.personal.ActivityShare;
import com.galvivo.module.personal.FragmentFeedbackHost;
import com.galvivo.module.personal.FragmentRecord;
import com.galvivo.module.personal.MessageCenterActivity;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.module.search.ActivitySearch;
import com.galvivo.module.theme.ThemeCenterActivity;
import com.galvivo.request.net.data.ConfigPointsServicePluginInfo;
import com.galvivo.third.web.ActivityCommonWeb;
import com.galvivo.user.UserProvider;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.widgets.ToastHelper;
import ad.cache.AdListenerHolder;
import app.device2.DeviceInfo;
import app.context.NetworkUtils;
import hardware.MmkvStore;

import java.net.URLEncoder;

public class DeepLinkRouter {
    public static String encodeHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.contains("http")) {
            return url;
        }
        String httpUrl = url.substring(url.indexOf("http"));
        if (!TextUtils.isEmpty(httpUrl)) {
            try {
                url = url.replace(httpUrl, URLEncoder.encode(httpUrl, "UTF-8"));
            } catch (Exception e) {
                // 编码失败时保留原链接
            }
        }
        return url;
    }

    /**
     * On Wi-Fi the download starts at once; on any other network a confirmation dialog comes
     * first, and the download runs only if the positive button is pressed. Either button dismisses
     * the dialog.
     */
    public static void startDownload(Activity activity, String url) {
        if (!NetworkUtils.isWifi(activity)) {
            final MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitleText("下载提示");
            dialog.setMessage("在非wifi网络下载？");
            dialog.setNegativeText("取消");
            dialog.setPositiveText("下载");
            dialog.setButtonListener(new MessageDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(boolean isPositive) {
                    dialog.dismiss();
                    if (isPositive) {
                        ApkDownloader.getInstance().startDownload(activity, url);
                    }
                }
            });
            dialog.show();
        } else {
            ApkDownloader.getInstance().startDownload(activity, url);
        }
    }

    /**
     * Any exception is swallowed and nothing opens. That includes a link with no path, since
     * switching on a null string throws, and a non-numeric video id. An unknown path also does
     * nothing.
     */
    public static void openDeepLink(Context context, String linkInfo) {
        try {
            String link = encodeHttpUrl(linkInfo);
            Uri uri = Uri.parse(link);
            String navPath = uri.getPath();
            switch (navPath) {
                case "/navigate/web-view":
                    String url = uri.getQueryParameter("url");
                    // Without an external parameter the page opens in ActivityCommonWeb; when it
                    // reads true, the address goes to DeviceInfo.openUrl instead.
                    boolean isExternal = uri.getBooleanQueryParameter("external", false);
                    if (isExternal) {
                        DeviceInfo.openUrl(context, url);
                    } else {
                        ActivityCommonWeb.start(context, url);
                    }
                    break;
                case "/navigate/video":
                    String id = uri.getQueryParameter("id");
                    String cover = uri.getQueryParameter("cover");
                    // id must parse as an int; if it is missing or not a number, parseInt throws
                    // and the catch below ends the call.
                    PlayDetailActvity.startWithCover(context, Integer.parseInt(id), cover);
                    break;
                case "/navigate/video-search":
                    ActivitySearch.startSearch(context);
                    break;
                case "/navigate/video-search-result":
                    String keyword = uri.getQueryParameter("q");
                    ActivitySearch.startSearchWithKey(context, keyword);
                    break;
                case "/navigate/video-record":
                    FragmentRecord.start(context);
                    break;
                case "/navigate/video-download":
                    ActivityDownloadAria.Companion.start(context, null);
                    break;
                case "/navigate/video-download-detail":
                    DownloadNavigator.openCacheVideoList(context);
                    break;
                case "/navigate/settings-feedback":
                    FragmentFeedbackHost.startWithSource(context, "首页Banner");
                    break;
                case "/navigate/theme-center":
                    ThemeCenterActivity.companion.start(context);
                    break;
                case "/navigate/message-center":
                    // Without a login, the user is sent to the login screen instead of the message
                    // center.
                    if (UserProvider.getInstance().isLogin()) {
                        MessageCenterActivity.launcher.start(context, null);
                    } else {
                        LoginGate.openLogin(context);
                    }
                    break;
                case "/navigate/points-center":
                    // Two gates in order: login first, then the points service flag. Either one
                    // failing returns early, and only the disabled service shows a toast.
                    if (!UserProvider.getInstance().isLogin()) {
                        LoginGate.openLogin(context);
                        return;
                    }
                    if (!isPointsServiceEnabled()) {
                        ToastHelper.showTextToast(AppContext.getStringRes(R.string.points_center_develop_prompt));
                        return;
                    }
                    IntegralCenterActivity.launcher.start(context);
                    break;
                case "/feature/share-app":
                    ActivityShare.startWithMovie(context, null, -1, "config.share.setting.me");
                    break;
            }
        } catch (Exception e) {
            return;
        }
    }


    /**
     * One intent can trigger both actions: a downloadUrl parameter starts a download and a movieId
     * parameter opens its detail page. A non-numeric movieId throws before handleAdIntent runs, so
     * the ad report is skipped too; the exception is only printed.
     */
    public static void handleIntentLinks(Activity context, Intent intent) {
        if (null == intent) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        try {
            String downloadUrl = uri.getQueryParameter("downloadUrl");
            String movieId = uri.getQueryParameter("movieId");
            if (!TextUtils.isEmpty(downloadUrl)) {
                startDownload(context, downloadUrl);
            }
            if (!TextUtils.isEmpty(movieId)) {
                PlayDetailActvity.start(context, Integer.parseInt(movieId));
            }
            handleAdIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enabled only when a ConfigPointsServicePluginInfo stored under "pointService" exists and its
     * enable() is true; no stored value counts as disabled.
     */
    private static boolean isPointsServiceEnabled() {
        ConfigPointsServicePluginInfo pointInfo = MmkvStore.getInstance().getObject(ConfigPointsServicePluginInfo.class, "pointService");
        return pointInfo != null && pointInfo.enable();
    }

    private static void handleAdIntent(Intent intent) {
        // Reads a serialized AdvItemModel from the "adItemData" extra and reports it only when it
        // is present.
        AdvItemModel data = (AdvItemModel) intent.getSerializableExtra("adItemData");
        if (data != null) {
            AdListenerHolder.getListener().reportAd(data);
        }
    }
}
