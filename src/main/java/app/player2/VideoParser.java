/*
 * Turns a video link into a playable address by polling a download-engine provider on this
 * Handler's looper until the link is ready or a retry budget runs out. parse classifies the link
 * with detectUrlType and converts it with convertUrl. It then either reports the result at once,
 * starts the torrent parse loop (MSG_PARSE), or starts the normal download loop
 * (MSG_DOWNLOAD_NORMAL). A parsed torrent may continue into the BT download loop
 * (MSG_DOWNLOAD_BT). Each loop posts itself again one second later and finishes by calling the
 * ParseCallback and then reset.
 */
package app.player2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import app.config.GlobalConfigManager;
import app.device2.DeviceInfo;
import app.http.UrlConfig;
import app.http.UrlUtils;
import app.module.ModuleRegistry;
import app.task.IndexedLabel;
import app.task.TaskRecord;
import app.util.FileUtil;
import app.log.Logger;

import com.galvivo.db.service.DownloadService;
import com.galvivo.plugin.provider.IP2pProvider;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.request.net.data.BtDownloadConfig;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.request.utils.CacheKeys;

import java.util.ArrayList;
import java.util.List;

public class VideoParser extends Handler {

    /**
     * Attempts left for the parse loop. reset loads it from getTorrentTime, and pollParseTask
     * subtracts one on every run.
     */
    private int parseRetries;
    /**
     * Runs left for both download loops, loaded from getPlayTime in reset. At one run per second
     * it works as a timeout in seconds.
     */
    private int timeoutCountdown;

    private IThunderProvider thunderProvider;

    /**
     * Original link given to parse; the parse loop works on it.
     */
    private String pendingUrl;
    /**
     * Link after convertUrl; the normal download loop works on it.
     */
    private String parsedUrl;
    /**
     * Last link a download loop handled. keepTempTask and stopTempTask act on it, and reset does
     * not clear it.
     */
    private String currentPlayUrl;
    /**
     * Local torrent path reported by a finished parse task; it is the input to the BT loop.
     */
    private String resolvedUrl;
    private long runningTaskId;
    private ParseCallback callback;
    /**
     * When true, a parsed torrent moves on to the BT loop; otherwise its path is converted and
     * reported. reset reloads it from isThunderEnable.
     */
    private boolean directPlay = true;
    private String TAG = "CommonVideoParser";
    private long tempTaskId = -1;

    /**
     * Second loaded copy of the config, read only for isForceThunder; reset does not reload it.
     */
    private BtDownloadConfig fallbackSettings;
    private BtDownloadConfig settings;

    /**
     * Size in bytes that a download must exceed before it is reported playable. It is static, so
     * all instances share it, and reset overwrites it with getMinSize times 1024, which makes the
     * minimum-size setting kilobytes.
     */
    public static long minPlayableBytes = 10 * 1024 * 1024;

    /**
     * Message ids for the three polling loops. As final fields with constant values, they can
     * serve as case labels in handleMessage.
     */
    public final int MSG_PARSE = 1000;
    public final int MSG_DOWNLOAD_BT = 1001;
    public final int MSG_DOWNLOAD_NORMAL = 1002;

    /**
     * Hooks that a caller overrides; each default only logs. If onSuccessAndContinue returns true
     * for a parsed torrent, pollParseTask takes no further step.
     */
    public abstract static class ParseCallback {

        public void onSuccess(String result) {
            Logger.info("解析成功：" + result);
        }
        public void onError(String result, String errorMsg) {
            Logger.info("解析失败：" + result);
        }
        public void onStart(String result) {
            Logger.info("开始解析：" + result);
        }
        public boolean onSuccessAndContinue(String result) {
            Logger.info("解析成功：" + result);
            return false;
        }
    }

    /**
     * Counters and directPlay stay at their defaults until reset runs, which parse does before
     * starting any loop.
     */
    public VideoParser() {
        settings = BtDownloadConfig.load();
        fallbackSettings = BtDownloadConfig.load();
        thunderProvider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
    }

    // 1000 parse loop
    private void pollParseTask() {
        // Reuses a running task for the link, or starts a temporary one, so repeated polls do not
        // start a second task.
        runningTaskId = thunderProvider.getRunningTaskId(pendingUrl);
        if (runningTaskId == -1) {
            runningTaskId = thunderProvider.startTempTask(pendingUrl);
        }

        // The attempt is counted before the callback check, so every run, including the first one
        // made from parse, uses one retry.
        parseRetries--;
        // If reset has already cleared the callback, the loop stops here without reporting
        // anything.
        if (callback == null) {
            reset();
            return;
        }

        TaskRecord task = thunderProvider.getRunningTaskModel(runningTaskId);

        // The task counts as parsed when its progress state is 2 or its file already exists on
        // disk.
        boolean parsed = task.getProgress() == 2 || FileUtil.fileExists(task.getUrl());
        if (!parsed) {
            // With a getTorrentTime of 30, the loop polls at most 30 times, about once per second,
            // before reporting a timeout.
            if (parseRetries <= 0) {
                callback.onError(pendingUrl, "解析超时啦");
                reset();
            } else {
                scheduleMessage(MSG_PARSE);
            }
            return;
        }

        // prepareTorrent only checks paths that end in torrent; any other path counts as playable.
        boolean hasPlayable = prepareTorrent(pendingUrl);
        if (!hasPlayable) {
            callback.onError(pendingUrl, "没有可播放文件");
            reset();
            return;
        }

        resolvedUrl = task.getUrl();
        if (!callback.onSuccessAndContinue(resolvedUrl)) {
            if (directPlay) {
                downloadAndCheckBT();
            } else {
                // Type 5 passes the path to the P2P provider's getPlayUrlNoServer, or returns it
                // unchanged when no provider is registered.
                String compat = convertUrl(5, resolvedUrl);
                callback.onSuccess(compat);
                reset();
            }
        }
    }

    public static String resolvePlayUrl(String rawUrl) {
        // Returns a full address on the configured domain for cvod links, the link itself when it
        // contains torrent, and null for anything else, including null or empty input.
        if (TextUtils.isEmpty(rawUrl)) {
            return null;
        }
        if (rawUrl.startsWith("cvod")) {
            return decodeCvodUrl(rawUrl);
        }
        if (rawUrl.contains("torrent")) {
            return rawUrl;
        }
        return null;
    }

    private String convertUrl(int type, String url) {
        // Any exception, such as invalid Base64 or a thunder payload shorter than four characters,
        // is logged and produces an empty string.
        try {
            IP2pProvider p2p = ModuleRegistry.getInstance().findModule(IP2pProvider.class);
            switch (type) {
                case 1:
                    return UrlUtils.resolveUrl(url);
                case 5:
                case 6:
                    return p2p != null ? p2p.getPlayUrlNoServer(url) : url;
                case 3:
                    String decoded = new String(Base64.decode(url.replace("thunder://", ""), 0));
                    return decoded.substring(2, decoded.length() - 2);
                case 8:
                    // The decoded form is used only for logging and the P2P call; without a P2P
                    // provider, the original cvod link is returned.
                    String decryptedUrl = decodeCvodUrl(url);
                    if (!url.startsWith("http") && p2p != null) {
                        Logger.info("播放方式:BT url=" + decryptedUrl);
                        return p2p.getPlayUrl(decryptedUrl);
                    }
                    return url;
                default:
                    return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static DramaVideosBean pickPlayableVideo(List<DramaVideosBean> sources) {
        // When getPriorityPlay is 0, returns the first source whose path is a magnet, http
        // torrent, ed2k, thunder or cvod link. Otherwise, or when nothing matches, it returns the
        // first source, and an empty list makes get(0) throw.
        if (BtDownloadConfig.load().getPriorityPlay() == 0) {
            for (int i = 0; i < sources.size(); i++) {
                int type = detectUrlType(sources.get(i).getPath());
                if (type == 7 || type == 6 || type == 4 || type == 3 || type == 8) {
                    return sources.get(i);
                }
            }
        }
        return sources.get(0);
    }

    public static String typeLabel(String url) {
        if (TextUtils.isEmpty(url)) {
            return "视频";
        }
        // Types 0 and 1 use the upper-cased result of FileUtil.getFileExtension as their label.
        switch (detectUrlType(url)) {
            case 2: return "FTP";
            case 3: return "迅雷";
            case 4: return "电驴";
            case 5:
            case 6: return "BT";
            case 7: return "磁力";
            case 8: return "CVOD";
            case 0:
            case 1:
                return FileUtil.getFileExtension(url).toUpperCase();
            default:
                return "视频";
        }
    }

    // URL 0=own host 1=other 2=ftp 3=thunder 4=ed2k 5/6=torrent 7=magnet 8=cvod
    public static int detectUrlType(String url) {
        // Order matters: any link starting with http that contains torrent becomes type 6 first,
        // so type 5 is only reached by links that do not start with http but contain the API URL
        // and torrent. A null url throws NullPointerException.
        if (url.startsWith("magnet")) {
            return 7;
        }
        if (url.startsWith("cvod")) {
            return 8;
        }
        if (url.startsWith("http") && url.contains("torrent")) {
            return 6;
        }
        if (url.startsWith("ftp")) {
            return 2;
        }
        if (url.startsWith("ed2k://")) {
            return 4;
        }
        if (url.startsWith("thunder")) {
            return 3;
        }
        if (url.contains(UrlConfig.getApiUrl()) && url.contains("torrent")) {
            return 5;
        }
        // Anything still unmatched is 0 when it contains the configured API URL and 1 otherwise.
        return url.contains(UrlConfig.getApiUrl()) ? 0 : 1;
    }

    public static boolean prepareTorrent(String url) {
        IThunderProvider thunder = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        // Only links ending in torrent are checked, using the preDownload result of the provider's
        // torrent info; all others count as playable.
        if (url.endsWith("torrent")) {
            return thunder.getTorrentInfo(url).preDownload();
        }
        return true;
    }

    public static boolean isVideoFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String lower = name.toLowerCase();
        // Matching is by substring, not by extension, so a name such as 'format.txt' counts as a
        // video because it contains rm.
        return lower.contains("mp4") || lower.contains("rmvb") || lower.contains("rm")
                || lower.contains("avi") || lower.contains("mkv") || lower.contains("3gp")
                || lower.contains("flv") || lower.contains("wmv");
    }

    private static String decodeCvodUrl(String url) {
        url = url.replace("cvod://", "");
        String decoded = new String(Base64.decode(url, 0));
        String[] parts = decoded.split("\\|\\|");
        boolean isPriv = parts.length > 0 && Integer.parseInt(parts[0]) == 1;
        String path = parts.length > 1 ? parts[1] + (isPriv ? "&priv=1" : "") : decoded;
        String vodDomain = GlobalConfigManager.getInstance().getString("config.p2p.domain", AppConfig.downloadBaseUrl);
        return vodDomain + path;
    }

    public static VideoParser newInstance() {
        return new VideoParser();
    }

    private void reset() {
        // Ends any run. It clears the result and the callback, reloads the counters, directPlay
        // and minPlayableBytes from settings, and removes all three loop messages. pendingUrl,
        // parsedUrl and currentPlayUrl are left as they are.
        resolvedUrl = null;
        tempTaskId = -1;
        directPlay = settings.isThunderEnable();
        parseRetries = settings.getTorrentTime();
        timeoutCountdown = settings.getPlayTime();
        minPlayableBytes = settings.getMinSize() * 1024;
        callback = null;
        removeMessages(MSG_DOWNLOAD_BT);
        removeMessages(MSG_PARSE);
        removeMessages(MSG_DOWNLOAD_NORMAL);
    }

    private void scheduleMessage(int msg) {
        // Removing first keeps at most one pending message of each kind, so a loop never has two
        // steps queued.
        removeMessages(msg);
        sendEmptyMessageDelayed(msg, 1000);
    }

    public List<IndexedLabel> getTorrentFiles(String url) {
        // Asks the provider for the torrent info, then returns a new empty list.
        thunderProvider.getTorrentInfo(url);
        return new ArrayList<>();
    }

    public void cancel() {
        // Stops the engine task for the last link before reset drops the pending loop steps.
        stopTempTask();
        reset();
    }

    // 1001 download loop
    public void downloadAndCheckBT() {
        // Counted down on every run, before any check.
        timeoutCountdown--;
        List<IndexedLabel> files = getTorrentFiles(resolvedUrl);
        if (callback == null) {
            reset();
            return;
        }
        // Checks run in this order: torrent file missing, timeout, no files. Each error path calls
        // reset.
        if (TextUtils.isEmpty(resolvedUrl) || !FileUtil.fileExists(resolvedUrl)) {
            callback.onError(resolvedUrl, "检测到种子为空");
            reset();
            return;
        }
        if (timeoutCountdown <= 0) {
            callback.onError(resolvedUrl, "下载视频超时啦");
            reset();
            return;
        }
        if (files.isEmpty()) {
            callback.onError(resolvedUrl, "没有可播放文件啦");
            reset();
            return;
        }

        // Looks the task up by path; if there is none, starts a temporary task and fetches its
        // record by id.
        TaskRecord task = thunderProvider.getRunningTaskModel(resolvedUrl);
        if (task == null) {
            tempTaskId = thunderProvider.startTempTask(resolvedUrl);
            task = thunderProvider.getRunningTaskModel(tempTaskId);
        }

        currentPlayUrl = resolvedUrl;
        Logger.debug(TAG, "downloadAndCheckBT download size=" + task.getUpdateTime() + " playUrl=" + currentPlayUrl);
        // Playable means progress state 1 or 2 and a getUpdateTime above minPlayableBytes. With
        // the default of 10485760, a task at exactly 10485760 still waits.
        boolean canPlay = task.getProgress() == 1 || task.getProgress() == 2;
        if (!canPlay || task.getUpdateTime() <= minPlayableBytes) {
            scheduleMessage(MSG_DOWNLOAD_BT);
        } else {
            // Plays the first listed file, chosen by its index.
            String playUrl = thunderProvider.getTorrentPlayUrl(resolvedUrl, files.get(0).index);
            Logger.debug(TAG, "downloadAndCheckBT download size=" + task.getUpdateTime() + " playUrl=" + playUrl);
            callback.onSuccess(playUrl);
            reset();
        }
    }

    // 1002 normal check loop
    public void downloadAndCheckNormal() {
        timeoutCountdown--;
        // With a getPlayTime of 60, this loop gives up on its 60th run.
        if (timeoutCountdown <= 0) {
            callback.onError(resolvedUrl, "下载视频超时啦");
            reset();
            return;
        }

        // Works on the converted link and records it as currentPlayUrl for keepTempTask and
        // stopTempTask.
        TaskRecord task = thunderProvider.getRunningTaskModel(parsedUrl);
        if (task == null) {
            tempTaskId = thunderProvider.startTempTask(parsedUrl);
            task = thunderProvider.getRunningTaskModel(tempTaskId);
        }

        Logger.debug(TAG, "downloadAndCheckNormal download size=" + task.getUpdateTime() + " =" + parsedUrl);
        currentPlayUrl = parsedUrl;
        boolean canPlay = task.getProgress() == 1 || task.getProgress() == 2;
        if (!canPlay || task.getUpdateTime() <= minPlayableBytes) {
            scheduleMessage(MSG_DOWNLOAD_NORMAL);
        } else {
            // The engine maps the task's local url to a playable address.
            String playUrl = thunderProvider.getPlayUrl(task.getUrl());
            Logger.debug(TAG, "downloadAndCheckNormal download size=" + task.getUpdateTime() + " playUrl=" + playUrl);
            callback.onSuccess(playUrl);
            reset();
        }
    }

    public void keepTempTask() {
        // Restarts a temporary engine task for the last link when that link is an http torrent or
        // force-thunder is set.
        if (!TextUtils.isEmpty(currentPlayUrl)) {
            int type = detectUrlType(currentPlayUrl);
            if (type == 6 || fallbackSettings.isForceThunder()) {
                thunderProvider.startTempTask(currentPlayUrl);
            }
        }
    }

    public void parse(boolean forcePlay, String url, ParseCallback listener) {
        // When CacheKeys.cachedFalse is false, the link is reported unchanged and no state is
        // touched.
        if (!CacheKeys.cachedFalse) {
            listener.onSuccess(url);
            return;
        }

        // reset must run before the fields are set, because it clears callback.
        reset();
        pendingUrl = url;
        callback = listener;
        int type = detectUrlType(url);
        parsedUrl = convertUrl(type, url);
        // Magnet, http torrent and thunder links go to the parse loop. The first poll runs at once
        // and later ones run one second apart.
        if (type == 7 || type == 6 || type == 3) {
            listener.onStart(parsedUrl);
            pollParseTask();
        } else if (forcePlay || !fallbackSettings.isForceThunder() || type == 0 || DeviceInfo.isMediaUrl(url)) {
            // Reported directly when forcePlay is set, when force-thunder is off, for links on the
            // API host, or when DeviceInfo.isMediaUrl accepts the link.
            listener.onSuccess(parsedUrl);
        } else {
            // Every other link starts the normal download loop at once.
            listener.onStart(parsedUrl);
            downloadAndCheckNormal();
        }
    }

    public void stopTempTask() {
        // Leaves the task running when DownloadService has a record for the link; otherwise stops
        // it under the same conditions keepTempTask uses.
        if (!TextUtils.isEmpty(currentPlayUrl)) {
            int type = detectUrlType(currentPlayUrl);
            if (DownloadService.getRecordByUrl(currentPlayUrl) == null) {
                if (type == 6 || fallbackSettings.isForceThunder()) {
                    thunderProvider.stopTask(currentPlayUrl);
                }
            }
        }
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Each message id runs one step of its loop; unknown ids are ignored.
        switch (msg.what) {
            case MSG_PARSE:
                pollParseTask();
                break;
            case MSG_DOWNLOAD_BT:
                downloadAndCheckBT();
                break;
            case MSG_DOWNLOAD_NORMAL:
                downloadAndCheckNormal();
                break;
        }
    }
}
