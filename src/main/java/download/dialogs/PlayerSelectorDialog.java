/*
 * Lists the playable media files under a save folder in a dialog and plays the one tapped, either
 * through a caller's PlayCallback or by starting HorizontalPlayerActivity. showWithCallback fills
 * the dialog through loadFiles, which walks the folder recursively and adds one PlayerItem row per
 * file the IThunderProvider module accepts. Exactly one video file is played without showing the
 * dialog, no files gives a toast, and anything else shows the list. Rows read the dialog's
 * torrentUrl, savePath and provider, so loadFiles must run before any row is clicked.
 */
package download.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.views.widgets.ToastHelper;

import app.module.ModuleRegistry;
import app.player2.VideoParser;
import app.task.IndexedLabel;
import app.task.TaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerSelectorDialog extends Dialog implements View.OnClickListener {

    /**
     * 传入播放网址和创建的任务参数
     *
     * @param addUrl   播放网址
     * @param savePath 保存路径
     */
    public static void show(Context context, boolean canPlay, String addUrl, String savePath) {
        showWithCallback(context, canPlay, addUrl, savePath, null);
    }

    public static void showWithCallback(Context context, boolean canPlay, String addUrl, String savePath, PlayCallback callback) {
        PlayerSelectorDialog playerSelectorDialog = new PlayerSelectorDialog(context);
        playerSelectorDialog.setCallback(callback);
        List<PlayerItem> items = playerSelectorDialog.loadFiles(canPlay, addUrl, savePath);
        // Example: a folder with one file VideoParser treats as video and one other media file
        // gives two items but a count of one. The video then plays at once and the list is never
        // shown.
        if (playerSelectorDialog.countMediaItems() == 1) {
            for (PlayerItem item : items) {
                if (VideoParser.isVideoFile(item.path)) {
                    item.playOrDownload();
                }
            }
        } else if (items.isEmpty()) {
            ToastHelper.showTextToast("未检测到视频文件");
        } else {
            playerSelectorDialog.show();
        }
    }

    public PlayerDialogViews views;

    private View rootView;
    private List<PlayerItem> items;

    private IThunderProvider provider;
    private String torrentUrl;
    private String savePath;
    private PlayCallback callback;

    public PlayerSelectorDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }

    public PlayerSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Resets the items and rows and stores the URL and save path the rows use later. With canPlay
     * false it only asks the provider for torrent info; a save path that does not exist also gives
     * an empty list.
     */
    private List<PlayerItem> loadFiles(boolean canPlay, String addUrl, String savePath) {
        items.clear();
        this.torrentUrl = addUrl;
        this.savePath = savePath;
        views.contentLayout.removeAllViews();

        if (!canPlay) {
            provider.getTorrentInfo(addUrl);
            return this.items;
        }

        File file = new File(savePath);
        if (!file.exists()) {
            return this.items;
        }

        // Rows follow File.list() order, which is unspecified, so they are not sorted.
        List<String> files = listMediaFiles(file);
        for (int i = 0; i < files.size(); i++) {
            File playFile = new File(files.get(i));
            PlayerItem playerItem = new PlayerItem();
            playerItem.bind(playFile.getName(), playFile.getPath());
            this.items.add(playerItem);
            this.views.contentLayout.addView(playerItem.view);
        }

        return this.items;
    }

    private int countMediaItems() {
        int result = 0;
        if (items == null) {
            return 0;
        }

        for (int i = 0; i < items.size(); i++) {
            PlayerItem playerItem = items.get(i);
            if (VideoParser.isVideoFile(playerItem.path)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Depth-first walk into every subfolder, keeping full paths of files the provider accepts as
     * media by name.
     */
    private List<String> listMediaFiles(File parentFile) {
        List<String> files = new ArrayList();
        String[] fileNames = parentFile.list();
        for (int i = 0; i < fileNames.length; i++) {
            File file = new File(parentFile.getPath() + "/" + fileNames[i]);
            if (file.isDirectory()) {
                files.addAll(this.listMediaFiles(file));
            } else {
                if (file.exists() && this.provider.isMediaFile(file.getName())) {
                    files.add(file.getPath());
                }
            }
        }
        return files;
    }

    protected void initViews() {
        // The provider is found before any file is listed, since listMediaFiles and PlayerItem
        // depend on it.
        provider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.player_selector_dialog, null);
        this.rootView = rootView;
        setContentView(rootView);
        views = new PlayerDialogViews(rootView);
        views.cancelButton.setOnClickListener(this);
        // items is created once per dialog here, so loadFiles can clear and refill it.
        items = new ArrayList<>();
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    /**
     * A set callback replaces the built-in player entirely.
     */
    private void play(String url, String label) {
        if (callback != null) {
            callback.onPlay(url, label);
        } else {
            HorizontalPlayerActivity.start(getContext(), url, label);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_cancel) {
            dismiss();
        }
        dismiss();
    }

    /**
     * Inner rather than static because each row uses the dialog's provider, torrentUrl, savePath,
     * play, show and dismiss.
     */
    public class PlayerItem implements View.OnClickListener {
        public View view;
        private TextView nameView;

        private String name;
        private String path;
        private IndexedLabel task;

        public PlayerItem() {
            this.view = LayoutInflater.from(PlayerSelectorDialog.this.getContext()).inflate(R.layout.dialog_player_selector_item, null);
            this.nameView = this.view.findViewById(R.id.tv_name);
            this.view.setOnClickListener(this);
        }

        /**
         * The result decides whether a row click dismisses the dialog. With a task set, the
         * torrent play URL is used only when startTask's record has progress other than 0 or 3 and
         * getUpdateTime is at least VideoParser.minPlayableBytes. Otherwise a "not enough
         * downloaded" toast shows and false keeps the dialog open. Without a task, the local path
         * plays only when savePath is non-empty, and true is returned either way.
         */
        public boolean playOrDownload() {
            if (task != null) {
                TaskRecord record = provider.startTask(torrentUrl);

                if (record != null && record.getProgress() != 0 && record.getProgress() != 3
                        && record.getUpdateTime() >= VideoParser.minPlayableBytes) {
                    String fullPath = provider.getTorrentPlayUrl(torrentUrl, task.index);
                    play(fullPath, task.label);
                    return true;
                }

                show();
                ToastHelper.showTextToast("下载量还不够播放，建议加入下载再看吧！");
                return false;
            }

            if (!TextUtils.isEmpty(savePath)) {
                play(path, name);
            }
            return true;
        }

        public void bind(String name, String picked) {
            this.nameView.setText(name);
            this.name = name;
            this.path = picked;
        }

        @Override
        public void onClick(View v) {
            if (this.playOrDownload()) {
                dismiss();
            }
        }
    }

    public static class PlayerDialogViews {
        TextView titleView;
        LinearLayout contentLayout;
        TextView cancelButton;

        PlayerDialogViews(View view) {
            this.titleView = view.findViewById(R.id.tv_title);
            this.contentLayout = view.findViewById(R.id.layout_content);
            this.cancelButton = view.findViewById(R.id.tv_btn_cancel);
        }
    }

    public interface PlayCallback {
        void onPlay(String url, String label);
    }
}
