/*
 * Keeps the chosen theme in memory, stores its sign and applies skins through SkinManager.
 * switchTheme records the new theme at once. A background executor then downloads the skin file if
 * nothing is at its path, loads the skin, finishes an Activity context and stores the sign under
 * KEY_CURRENT_THEME_NAME. applyCurrentTheme later reads that stored sign back, falling back to
 * "default". isCurrentTheme compares signs with the in-memory theme, which is null until a switch
 * is made.
 */
package com.galvivo.module.theme;

import android.app.Activity;
import android.content.Context;

import app.fileutil.FileUtils;
import app.player2.AppContext;
import app.thread.AppExecutors;
import download.Downloader;
import hardware.MmkvStore;

import com.galvivo.request.net.data.ShareLinkInfo;
import com.galvivo.views.widgets.ToastHelper;

import skin.SkinManager;

/**
 * 主题管理器
 */
public class ThemeManager {

    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls share one
     * instance.
     */
    private static ThemeManager instance;
    /**
     * Null until switchTheme is first called in this process. It is restored to the previous theme
     * only when a download fails while this theme is still current.
     */
    private ShareLinkInfo currentTheme;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        synchronized (ThemeManager.class) {
            if (instance == null) {
                instance = new ThemeManager();
            }
        }
        return instance;
    }

    public boolean isCurrentTheme(ShareLinkInfo theme) {
        if (currentTheme == null) {
            // With no switch made yet, only the sign "default" counts as current, which matches
            // the fallback in applyCurrentTheme.
            return theme.getSign().equals("default");
        }
        return currentTheme.getSign().equals(theme.getSign());
    }

    public void applyCurrentTheme(Context context) {
        String sign = MmkvStore.getInstance().getString("KEY_CURRENT_THEME_NAME", "default");
        SkinManager.getInstance().loadSkin(context, sign);
    }

    public void switchTheme(final Context context, final ShareLinkInfo theme, int count) {
        // Skips a repeat switch to an equal theme. While currentTheme is null nothing is skipped,
        // not even the default theme.
        if (currentTheme != null && currentTheme.equals(theme)) {
            return;
        }
        // Set before the background task runs; the task reads the sign from the theme it was
        // given.
        final ShareLinkInfo previousTheme = currentTheme;
        currentTheme = theme;
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                String sign = theme.getSign();
                String savePath = SkinManager.getInstance().getSkinPath(context, sign);
                boolean isOK = true;
                // 皮肤文件不存在时先下载
                if (!FileUtils.isExistingFile(savePath)) {
                    try {
                        Downloader.getInstance(AppContext.appContext).download(theme.getLink(), savePath, new Downloader.ProgressListener() {
                            @Override
                            public boolean shouldSkip(String url, boolean exist) {
                                // Answers the downloader's skip question with its own exist flag;
                                // progress callbacks are ignored.
                                return exist;
                            }

                            @Override
                            public void onProgress(String url, long downloadedBytes, long totalBytes) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        isOK = false;
                        // Rolls back only if no later switch has replaced this theme meanwhile, so
                        // the identity check keeps a newer choice from being overwritten by an old
                        // failure.
                        if (currentTheme == theme) {
                            currentTheme = previousTheme;
                        }
                        ToastHelper.getInstance().postToast("下载主题出错");
                    }
                }
                if (isOK) {
                    SkinManager.getInstance().loadSkin(context, sign);
                    ToastHelper.getInstance().postToastDelayed("切换" + theme.getName() + "主题成功", 200);
                    // A non-Activity context is left open.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    // Written last, so the stored sign changes only after the skin loaded without
                    // a download error; applyCurrentTheme reads it on the next start.
                    MmkvStore.getInstance().putStringAsync("KEY_CURRENT_THEME_NAME", sign);
                }
            }
        });
    }
}
