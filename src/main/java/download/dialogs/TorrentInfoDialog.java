/*
 * Shows a wait dialog while VideoParser resolves a link, then starts a download task or opens
 * playback. startTorrentDownload hands the resolved path to the IThunderProvider module as a new
 * task and opens the download screen. startPlay either opens PlayerSelectorDialog for the resolved
 * URL or starts the player directly. Every callback except startPlay's onSuccessAndContinue
 * dismisses this dialog.
 */
package download.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvivo.module.download.FragmentThunder;
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.widgets.ToastHelper;

import app.fileutil.FileUtils;
import app.module.ModuleRegistry;
import app.player2.VideoParser;
import app.task.TaskRecord;

public class TorrentInfoDialog extends MessageDialog implements MessageDialog.OnButtonClickListener {

    private IThunderProvider provider;

    public void startTorrentDownload(String url, String savePath, String fileName, String torrentId, String cacheDir) {
        VideoParser.newInstance().parse(true, url, new VideoParser.ParseCallback() {
            @Override
            public boolean onSuccessAndContinue(String path) {
                // A missing media file only produces a toast; the task is still created below.
                boolean hasMedia =VideoParser.prepareTorrent(path);

                if (!hasMedia) {
                    ToastHelper.showTextToast("未检测到媒体文件！");
                }
                // Any task already running for this path is stopped before startTask is called
                // with the full arguments.
                provider.stopTask(path);

                String taskName = fileName;
                // A blank name, or one that is itself a magnet link, is replaced by
                // fetchTorrentInfo's result, which is the path itself. For example, fileName
                // "magnet:?xt=..." with path P gives the task name P.
                if (TextUtils.isEmpty(taskName) || taskName.startsWith("magnet:?")) {
                    taskName = fetchTorrentInfo(path);
                    if (TextUtils.isEmpty(taskName)) {
                        taskName = fileName;
                    }
                }

                provider.startTask(path, savePath, taskName, torrentId, cacheDir);
                FragmentThunder.start(getContext());
                dismiss();
                return true;
            }

            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                dismiss();
                // Here the task starts from the returned URL with the caller's fileName unchanged.
                provider.startTask(url, savePath, fileName, torrentId, cacheDir);
                FragmentThunder.start(getContext());
            }

            @Override
            public void onError(String url, String error) {
                super.onError(url, error);
                dismiss();
                ToastHelper.showTextToast("下载种子出错！");
            }
        });
    }

    /**
     * The provider call's return value is ignored, and the given path is returned unchanged.
     */
    private String fetchTorrentInfo(String path) {
        provider.getTorrentInfo(path);
        return path;
    }

    /**
     * 解析并开始播放
     *
     * @param url 播放地址
     */
    public void startPlay(String url) {
        VideoParser.newInstance().parse(false, url, new VideoParser.ParseCallback() {
            private String playUrl;

            @Override
            public boolean onSuccessAndContinue(String url) {
                this.playUrl = url;
                String savePath = provider.getDownloadSavePath(url);
                TaskRecord task = provider.queryTask(url);

                // canPlay is true only when the task's progress equals 2. That makes
                // PlayerSelectorDialog list local files under savePath instead of requesting
                // torrent info.
                PlayerSelectorDialog.show(getContext(), task.getProgress() == 2, playUrl, savePath);
                return true;
            }

            @Override
            public void onSuccess(String path) {
                super.onSuccess(path);
                dismiss();
                // The title comes from playUrl, which only onSuccessAndContinue sets, so it is
                // null if that method has not run on this callback.
                HorizontalPlayerActivity.start(getContext(), path, FileUtils.getFileName(this.playUrl));
            }

            @Override
            public void onError(String url, String message) {
                super.onError(url, message);
                dismiss();
            }
        });

    }

    public TorrentInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onButtonClick(boolean z) {
        dismiss();
    }

    @Override
    protected void initViews() {
        // The provider is looked up before the base setup runs. The title and message are then
        // replaced and the divider and positive button hidden, so any remaining button just
        // dismisses through onButtonClick.
        provider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        super.initViews();
        setTitleText("下载提示");
        setMessage("正在获取下载信息…");
        setButtonListener(this);
        views.divider.setVisibility(View.GONE);
        views.positiveButton.setVisibility(View.GONE);
    }

    /**
     * 显示并返回自身
     */
    public TorrentInfoDialog showDialog() {
        show();
        return this;
    }
}
