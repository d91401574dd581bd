/*
 * Downloads an APK on a worker thread, shows a progress notification per file and hands the result
 * to ApkInstaller; it also re-parses and restarts a failed video download task once. startDownload
 * spawns a thread running run(url), and the downloader calls back onProgress and shouldSkip.
 * Progress, completion and failure are posted to the WeakHandler and handled in handleMessage. The
 * notifications map is shared by run and handleMessage and marks a file as in progress.
 */
package app.player2;

import android.app.Activity;
import android.os.Message;
import android.util.Pair;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.ddantxjia.android.R;
import com.google.gson.JsonSyntaxException;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;
import com.galvivo.views.widgets.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.format.JsonHelper;
import app.fileutil.FileUtils;
import app.http.UrlUtils;
import app.update.UpdateEvent;
import app.util.FileUtil;
import app.video.model.VideoParseBean;
import download.Downloader;
import hardware.MmkvStore;
import app.log.Logger;
import app.hash.HashUtils;

import org.reactivestreams.Subscription;

public class ApkDownloader
        implements Downloader.ProgressListener,
        Runnable, WeakHandler.MessageListener {
    /**
     * Evaluated when the class loads, so AppContext.init must have run first; otherwise class
     * initialization fails on a null appContext.
     */
    private static String apkCacheDir =
            AppContext.appContext.getCacheDir()
                    + "/ad_download/";
    /**
     * Each new notification takes the current value and then increments it, so successive
     * notifications get 8000, 8001 and so on.
     */
    private int timeoutMillis = 8000;
    private Activity activity;
    private String url;
    private String reparsePrefix = "ReParseDownload_";
    /**
     * Keyed by the title passed to getOrCreateNotification. run and handleMessage use the saved
     * file path as that title, and an entry means that file is downloading.
     */
    private Map<String, ProgressNotifier> notifications = new HashMap<String, ProgressNotifier>();
    private Map<String, Float> progressMap = new HashMap<>();
    private WeakHandler handler = new WeakHandler(this);

    private ApkDownloader() {
    }

    public static ApkDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The first event for a key builds, shows and stores the notification, and later events reuse
     * it.
     */
    private ProgressNotifier getOrCreateNotification(String title) {
        if (notifications.get(title) == null) {
            ProgressNotifier notification = ProgressNotifier.create(timeoutMillis++);
            notification.setTitle("正在下载文件……");
            String msg = AppContext.appContext.getString(R.string.update_notification_msg) + title;
            notification.setContentText(msg);
            notification.setSubText(AppContext.appContext.getString(
                    R.string.update_notification_install));
            notification.setTicker(AppContext.appContext.getString(
                    R.string.update_notification_install_msg));
            notification.show();
            notifications.put(title, notification);
        }
        return notifications.get(title);
    }

    /**
     * 构建apk文件存放目录
     */
    public static String buildApkPath(String url) {
        if (!new File(apkCacheDir).exists()) {
            FileUtils.mkdirsForFile(apkCacheDir);
        }
        // The file name is the URL's hash, so one URL always maps to one file, which lets run spot
        // files that are already downloaded or in flight.
        return apkCacheDir + HashUtils.hash(url) + ".apk";
    }

    private void showToastOnUi(final String msg) {
        activity.runOnUiThread(() -> {
            ToastHelper.showTextToast(msg);
        });
    }

    @Override
    public void onProgress(String uri, long completed, long total) {
        // On the first call for a uri the stored fraction equals the current one, so only 0 or 100
        // is posted. After that a message goes out only when the whole percent changes: 0.421 then
        // 0.428 both give 42 and nothing is posted, while 0.431 gives 43 and is posted.
        float percent = (float) completed / total;
        Pair p = new Pair<>(uri, percent);
        if (progressMap.get(uri) == null) {
            progressMap.put(uri, percent);
        }
        int progressInt = (int) (percent * 100);
        int lastInt = (int) (progressMap.get(uri) * 100);
        if (progressInt != lastInt || progressInt == 100 || progressInt == 0) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = p;
            handler.sendMessage(message);
        }
        progressMap.put(uri, percent);
    }

    @Override
    public boolean shouldSkip(String uri, boolean downloaded) {
        if (downloaded) {
            ApkInstaller.installApk(activity, uri);
        }
        return downloaded;
    }

    /**
     * 汇聚APP中全部下载状态的地方
     * 如果存在重新解析下载任务就在此处继续执行
     */
    public void onTaskStatusChanged(AriaDownloadHandler.AriaTaskStatus status, DownloadTask task) {
        // The extend field carries DramaBean JSON, and only the first source and its first episode
        // are checked. Errors are printed and otherwise ignored.
        try {
            //获取任务body
            DownloadEntity downloadEntity = task.getDownloadEntity();
            String extendField = task.getExtendField();
            DramaBean dramaBean = JsonHelper.getInstance().fromJson(extendField,
                    DramaBean.class);
            if (dramaBean != null) {
                //解析下原资源剧集
                dramaBean.parseVideoSource();
                //获取资源集合
                ArrayList<VideoSourceData> videoSourceDataLists = dramaBean.getVideoSourceData();
                if (videoSourceDataLists != null && videoSourceDataLists.size() > 0) {
                    String source = videoSourceDataLists.get(0).getSource();
                    List<DramaVideosBean> videoList = videoSourceDataLists.get(0).getVideoList();

                    //判断是否需要重新下载
                    if (videoList != null && videoList.size() > 0) {
                        //只解析第一个剧集，所以只需要判断第一个剧集的任务状态
                        String key = reparsePrefix + dramaBean.getId() + "_" + videoList.get(0).getPath();
                        // The key flags an episode that was already re-parsed once; for id 12 and
                        // path ep1 it is "ReParseDownload_12_ep1". While the flag is set, a
                        // failure of any task for this episode returns here without re-parsing.
                        if (status == AriaDownloadHandler.AriaTaskStatus.onTaskFail) {
                            if (MmkvStore.getInstance().getBoolean(
                                    key, false)) {
                                return;
                            }
                            // The failed task is stopped before the asynchronous parse. On success
                            // the flag is set, the old task is cancelled and a new one is started
                            // with the parsed URL, the same extend field and the returned headers.
                            // If the parse fails, the task stays stopped.
                            AriaDownloadHandler.getInstance().stopTask(downloadEntity.getId());
                            ServerVideoParser.parseVideoPlayUrl(source, videoList.get(0).getPath(), new ParseCallback() {
                                @Override
                                public void onParsed(VideoParseBean model) {
                                    Logger.info("MaxApplication", "解析url，创建新任务下载");
                                    //下载解析出来的地址
                                    MmkvStore.getInstance().putBooleanAsync(
                                            key, true);
                                    AriaDownloadHandler.getInstance().cancelTask(downloadEntity.getId());
                                    AriaDownloadHandler.getInstance().startDownloadWithHeaders(
                                            model.getPlayUrl(), dramaBean.getName(), extendField,
                                            model.headers);
                                }

                                @Override
                                public void onSubscribe(Subscription s) {

                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        } else if (status == AriaDownloadHandler.AriaTaskStatus.onTaskComplete
                                || status == AriaDownloadHandler.AriaTaskStatus.onTaskCancel) {
                            // Completion or cancellation clears the flag, so a later failure of
                            // this episode can re-parse again.
                            MmkvStore.getInstance().removeAsync(key);
                        }
                    }
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call overwrites the shared activity and url, and the activity is later used for toasts
     * and installation.
     */
    public void startDownload(Activity activity, String url) {
        this.activity = activity;
        final String resolvedUrl = UrlUtils.resolveUrl(url);
        this.url = resolvedUrl;
        new Thread(() -> run(resolvedUrl)).start();
    }

    @Override
    public void handleMessage(Message msg) {
        UpdateEvent event = new UpdateEvent();
        switch (msg.what) {
            case 1:// completed
                // obj is a (notification key, file path) pair. Removing the entry afterwards lets
                // run accept this file again.
                Pair item = (Pair) msg.obj;
                event.type = 5;
                event.payload = item.second;
                ApkInstaller.installApk(activity, (String) item.second);
                getOrCreateNotification(
                        (String) item.first).handleEvent(event);
                notifications.remove(item.first);
                break;
            case 2:// progress
                // obj is the (uri, fraction) pair posted by onProgress.
                Pair progressItem = (Pair) msg.obj;
                event.type = 1;
                event.payload = progressItem.second;
                getOrCreateNotification(
                        (String) progressItem.first).handleEvent(event);
                break;
            // Reached by the -1 that run posts on failure.
            default:
                ToastHelper.showTextToast("下载失败");
                break;
        }
    }

    @Override
    public void run() {
        run(url);
    }

    private void run(String url) {
        String saveFile = buildApkPath(url);
        try {
            // Order matters: an in-flight entry rejects the request, an existing file goes
            // straight to install, and only otherwise is a download started.
            if (notifications.get(saveFile) != null) {
                // 正在下载
                showToastOnUi("任务已存在！");
                return;
            }
            if (FileUtil.fileExists(saveFile)) {
                shouldSkip(saveFile, true);
                return;
            }
            showToastOnUi("开始下载");
            long result =
                    Downloader.create(AppContext.appContext).download(url, saveFile, this);
            // Any result other than 1 counts as failure and lands in the catch block.
            if (result != 1) throw new RuntimeException("下载失败");

            Message message = Message.obtain();
            message.what = 1;
            Pair<String, String> pair = new Pair<>(saveFile, saveFile);
            message.obj = pair;
            handler.sendMessage(message);
        } catch (Exception ex) {
            // The partial file is deleted and the in-progress entry dropped, so a retry starts
            // fresh.
            handler.sendEmptyMessage(-1);
            FileUtils.renameAndDelete(new File(saveFile));
            notifications.remove(saveFile);
        }
    }

    static public class InstanceHolder {
        public static ApkDownloader INSTANCE = new ApkDownloader();
    }
}
