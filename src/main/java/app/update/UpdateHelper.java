/*
 * Checks the server for a newer app release, downloads and verifies the APK, and reports through
 * UpdateEvent posts on EventBus. checkUpdate sends the version request, whose result reaches
 * onResult; a response can also be passed to handleServerResponse. Either one starts run() on a
 * new thread when the release is enabled and the application allows it. run compares version
 * codes, then reuses a cached APK whose MD5 matches or calls startUpdate to download and verify
 * afresh.
 */
package app.update;

import android.util.Log;

import com.galvivo.base.BaseApplication;
import com.galvivo.exception.UpdateException;
import com.galvivo.net.resp.VersionInfoResp;

import java.io.File;
import java.net.URLEncoder;

import app.http.BaseResult;
import app.http.ApiServiceProvider;
import app.http.UrlUtils;
import app.http.BaseSubscriber;
import app.http.RxTransformers;

import app.player2.AppContext;
import app.device2.DeviceInfo;
import app.device2.VersionHelper;

import app.device2.DeviceInfo;

import app.fileutil.FileUtils;

import app.hash.HashUtils;

import app.log.Logger;

import download.Downloader;

import org.greenrobot.eventbus.EventBus;

public class UpdateHelper extends BaseSubscriber<BaseResult<VersionInfoResp>> implements Downloader.ProgressListener, Runnable {
    private static UpdateHelper instance;
    /**
     * 是否正在下载
     */
    private boolean downloading = false;
    /**
     * 为true时不在wifi下也下载
     */
    private boolean pendingCheck = false;
    /**
     * Latest server response, set by onResult or handleServerResponse and read by run on a
     * background thread; it is also the payload of events 2, 4 and 5.
     */
    private VersionInfoResp versionInfo;
    private String tag = "UpdateHelper";

    /**
     * Does nothing unless saved info exists; otherwise it deletes the APK at the fixed path and
     * then the saved info, so the two are removed together.
     */
    private void clearCachedApk() {
        LocalVersionInfo localInfo = LocalVersionInfo.load();
        if (localInfo == null) return;
        FileUtils.renameAndDelete(new File(LocalVersionInfo.getApkPath()));
        LocalVersionInfo.clear();
        Logger.debug(tag, "deleteApkInfo");
    }

    public static UpdateHelper getInstance() {
        if (instance == null) {
            synchronized (UpdateHelper.class) {
                if (instance == null) {
                    instance = new UpdateHelper();
                }
            }
        }
        return instance;
    }

    private boolean verifyMd5(VersionInfoResp serverInfo) {
        Logger.debug(tag, "checkApkMd5");
        String path = LocalVersionInfo.getApkPath();
        String md5 = HashUtils.md5OfFile(path);
        return serverInfo.getMd5().equals(md5);
    }

    private boolean hasNewerLocalVersion(VersionInfoResp serverInfo) {
        Logger.debug(tag, "checkLocalVersion");
        LocalVersionInfo localInfo = LocalVersionInfo.load();
        if (localInfo != null && localInfo.getVerCode() >= serverInfo.getVerCode()) {
            return false;
        }
        return false;
    }

    /**
     * True only when the server code exceeds the installed one, e.g. 120 against 118; equal codes
     * or a NumberFormatException give false.
     */
    private boolean isNewerVersion(VersionInfoResp serverInfo) {
        Logger.debug(tag, "checkServerVersion");
        Logger.debug(tag, serverInfo);
        try {
            long code = serverInfo.getVerCode();
            Log.e(tag, "code=" + code);
            Log.e(tag, "VERSION_CODE=" + DeviceInfo.getVersionCode(AppContext.appContext));
            if (code > DeviceInfo.getVersionCode(AppContext.appContext)) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isWifiEnabled() {
        Logger.debug(tag, "isWifiEnabled");
        return false;
    }

    /**
     * Starts by removing any earlier APK. A download begins only when pendingCheck is set or
     * isWifiEnabled reports true; otherwise event 4 is posted and downloading is cleared.
     */
    private void startUpdate(VersionInfoResp serverInfo) {
        clearCachedApk();
        if (isWifiEnabled() || pendingCheck) {
            boolean success = downloadApk(serverInfo);
            if (success) {
                if (verifyMd5(serverInfo)) {
                    // On a matching MD5 the order is: post event 2, save the version info, then
                    // notifyInstall posts event 5 and clears downloading.
                    EventBus.getDefault().post(new UpdateEvent(2, versionInfo));
                    saveApkInfo(serverInfo);
                    notifyInstall();
                } else {
                    onUpdateError(new UpdateException(UpdateException.Error.Md5_error));
                }
            } else {
                onUpdateError(new UpdateException(UpdateException.Error.Download_error));
            }
        } else {
            downloading = false;
            EventBus.getDefault().post(new UpdateEvent(4, versionInfo));
        }
    }

    private void notifyInstall() {
        Logger.debug(tag, "notifyInstall");
        downloading = false;
        EventBus.getDefault().post(new UpdateEvent(5, versionInfo));
    }

    private boolean downloadApk(VersionInfoResp serverInfo) {
        Logger.debug(tag, "downloading apk");
        try {
            // The URL goes through UrlUtils.resolveUrl, the APK is written to the fixed path with
            // this object as progress listener, and any exception goes to onUpdateError and yields
            // false.
            final String url = UrlUtils.resolveUrl(serverInfo.getDownloadUrl());
            Downloader.getInstance(AppContext.appContext).download(url, LocalVersionInfo.getApkPath(), this);
            return true;
        } catch (Exception e) {
            onUpdateError(e);
            return false;
        }
    }

    private void saveApkInfo(VersionInfoResp serverInfo) {
        Logger.debug(tag, "saveApkInfo");
        LocalVersionInfo localInfo = LocalVersionInfo.load();
        localInfo = (localInfo != null) ? localInfo : new LocalVersionInfo();
        localInfo.setMd5(serverInfo.getMd5());
        localInfo.setVerCode(serverInfo.getVerCode());
        localInfo.setVerName(serverInfo.getVerName());
        localInfo.save();
    }

    @Override
    public void onProgress(String url, long bytesReceived, long totalSize) {
        // Uses float division, e.g. 512 of 2048 bytes logs 25% and posts 0.25 as event 1; a
        // totalSize of 0 gives NaN or Infinity, not an exception.
        Logger.debug(tag, "download percent:" + (int) ((float) bytesReceived / (float) totalSize * 100) + "%");
        EventBus.getDefault().post(new UpdateEvent(1, (float) bytesReceived / (float) totalSize));
    }

    @Override
    public boolean shouldSkip(String url, boolean exists) {
        return false;
    }

    @Override
    public boolean onCustomError(Throwable t) {
        // A failed version request goes through the same error path as a failed download.
        super.onCustomError(t);
        onUpdateError(t);
        return true;
    }

    @Override
    public void onResult(BaseResult<VersionInfoResp> result) {
        versionInfo = result.getData();
        // When the application is not a BaseApplication the check proceeds unconditionally;
        // otherwise shouldShowUpdate decides, and a refusal ends the check by clearing
        // downloading.
        if (versionInfo.isEnable()) {
            if (AppContext.getApplication() == null || !(AppContext.getApplication() instanceof BaseApplication)) {
                new Thread(this).start();
            } else {
                BaseApplication ba = (BaseApplication) AppContext.getApplication();
                if (ba.shouldShowUpdate(versionInfo)) {
                    new Thread(this).start();
                } else {
                    downloading = false;
                }
            }
        } else {
            // no release offered: the check is over, so a later checkUpdate runs again
            downloading = false;
        }
    }

    /**
     * Deletes any cached APK and its info, posts event 3 with the Throwable as payload, and clears
     * downloading.
     */
    public void onUpdateError(Throwable t) {
        Logger.debug(tag, t.getMessage());
        clearCachedApk();
        EventBus.getDefault().post(new UpdateEvent(3, t));
        downloading = false;
    }

    public void handleServerResponse(VersionInfoResp serverInfo) {
        versionInfo = serverInfo;
        // Forces pendingCheck so a resulting download proceeds regardless of isWifiEnabled; unlike
        // onResult, this method never changes downloading.
        pendingCheck = true;
        if (serverInfo.isEnable()) {
            if (AppContext.getApplication() == null || !(AppContext.getApplication() instanceof BaseApplication)) {
                new Thread(this).start();
            } else {
                BaseApplication ba = (BaseApplication) AppContext.getApplication();
                if (ba.shouldShowUpdate(versionInfo)) {
                    new Thread(this).start();
                }
            }
        }
    }

    /**
     * The downloading flag guards against overlapping checks; it is cleared by run(),
     * notifyInstall or onUpdateError.
     */
    public void checkUpdate(boolean flag) {
        // Stored even when the call returns early, so it also affects a check already in progress.
        pendingCheck = flag;
        if (downloading) {
            Logger.debug(tag, "update service is running…");
            return;
        }
        downloading = true;
        // The request carries the URL-encoded package name, channel and installed version code,
        // and this object receives the result.
        String packageName = URLEncoder.encode(DeviceInfo.getPackageName(AppContext.appContext));
        String channel = VersionHelper.getChannel();
        String versionCode = DeviceInfo.getVersionCode(AppContext.appContext) + "";
        ApiServiceProvider.getPlainService()
                .getVersionInfo(packageName, channel, versionCode)
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(this);
    }

    @Override
    public void run() {
        if (versionInfo == null)
            return;
        // Nothing happens unless the server version is newer. When hasNewerLocalVersion reports
        // true a fresh download starts; otherwise a cached APK with matching MD5 goes straight to
        // notifyInstall and any other starts a download.
        if (isNewerVersion(versionInfo)) {
            if (hasNewerLocalVersion(versionInfo)) {
                startUpdate(versionInfo);
            } else {
                boolean valid = verifyMd5(versionInfo);
                if (valid) {
                    notifyInstall();
                } else {
                    startUpdate(versionInfo);
                }
            }
        }
        downloading = false;
    }
}
