/*
 * Routes users to download and playback screens and resumes pending tasks of the IThunderProvider
 * module. openVideo chooses between a torrent dialog and the regular download or player activity
 * based on CacheKeys.cachedFalse. openDramaVideo always goes through openVideo in download mode.
 * scheduleThunderResume runs resumeThunderTasks on the thread pool after a delay.
 */
package app.player2;

import android.content.Context;

import app.context.NetworkUtils;
import app.module.ModuleRegistry;
import app.task.TaskRecord;
import app.thread.ThreadPoolManager;

import com.galvivo.module.download.aria.ActivityDownloadAria;
import com.galvivo.module.download.aria.CacheVideoGroupListActivity;
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.CacheKeys;

import java.util.List;

import download.dialogs.TorrentInfoDialog;

/**
 * 下载导航
 */
public class DownloadNavigator {

    /**
     * 重用迅雷任务
     */
    private static void resumeThunderTasks() {
        IThunderProvider provider
                = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        // The module may not be registered, in which case nothing is resumed.
        if (provider != null) {
            List<TaskRecord> list
                    = provider.queryTask();
            for (int i = 0; i < list.size(); i++) {
                // Every task whose progress value is not 2 is started again by its owner name;
                // tasks at 2 are left alone.
                if (list.get(i).getProgress() != 2)
                    provider.startTask(list.get(i).getOwnerName()); //开始下载
            }
        }
    }

    public static void scheduleThunderResume() {
        // Runs only on Wi-Fi, and the 1000 ms delayed job runs the resume off the calling thread.
        if (!NetworkUtils.isWifi(AppContext.getContext())) return;
        ThreadPoolManager tpm = ThreadPoolManager.getInstance();
        tpm.executeDelayed(DownloadNavigator::resumeThunderTasks, 1000);
    }

    public static void openCacheVideoList(Context context) {
        CacheVideoGroupListActivity.Companion.start(context);
    }

    public static void openVideo(Context context, boolean asDownload, String videoPath, String title) {
        if (asDownload) {
            if (CacheKeys.cachedFalse) {
                new TorrentInfoDialog(context).showDialog().startTorrentDownload(videoPath, videoPath, title, null,null);
            } else ActivityDownloadAria.Companion.startByUrl(context, videoPath);
        } else {
            if (CacheKeys.cachedFalse) {
                new TorrentInfoDialog(context).showDialog().startPlay(videoPath);
            } else HorizontalPlayerActivity.start(context, videoPath, title);
        }
    }
    public static void openDramaVideo(Context context, DramaBean drama, DramaVideosBean video,
                                      String source) {
        // The source string is passed as the video path and the drama name as the title.
        openVideo(context, true, source, drama.getName());
    }
}
