/*
 * Holds the auto-close-after-playback setting shared by player fragments and supplies do-nothing
 * defaults for the player callbacks that subclasses override. The AutoClosePlayManager is created
 * lazily when the menu is first shown. The user's choice arrives as a TimedCode event on the main
 * thread and is stored as mode and delay. The manager is released in onDestroy.
 */
package com.galvivo.module.player;

import android.annotation.SuppressLint;

import com.galvivo.base.BaseFragment;
import com.galvivo.module.player.menus.AutoCloseMenuListDialog;
import com.galvivo.module.player.menus.AutoClosePlayManager;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.module.player.player.PlayerActionListener;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.PlayerAdapter;
import com.galvivo.player.ScreenType;
import com.galvivo.request.net.data.DramaVideosBean;

import app.data.TimedCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePlayerFragment extends BaseFragment implements PlayerAdapter.StatusListener, PlayerActionListener {

    protected int autoCloseMode;
    protected long autoCloseDelay;
    protected AutoClosePlayManager autoCloseMenu;

    protected boolean isAutoCloseEnabled() {
        // Stays false until showAutoCloseMenu has run once, because only that method creates the
        // manager.
        return autoCloseMenu != null && autoCloseMenu.closeAppOnPlayEnd();
    }

    protected void showAutoCloseMenu() {
        if (autoCloseMenu == null) {
            autoCloseMenu = new AutoClosePlayManager();
        }
        // The stored mode is passed so the dialog can mark the current selection;
        // onAutoCloseSelectedEvent updates it later.
        AutoCloseMenuListDialog.show(getParentFragmentManager(), autoCloseMenu, autoCloseMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoCloseSelectedEvent(TimedCode event) {
        if (event == null) {
            return;
        }
        this.autoCloseMode = event.code;
        // The event's timestamp field is kept as the delay value.
        autoCloseDelay = event.timestamp;
    }

    @Override
    public void onDestroy() {
        // Null when the menu was never opened, so there is nothing to release.
        if (autoCloseMenu != null) {
            autoCloseMenu.release();
        }
        super.onDestroy();
    }

    /**
     * The methods below do nothing or return null or false, so subclasses override only what they
     * use.
     */
    public void playDrama(int dramaId, String dramaName, String resourceName) {}

    public void setSourceInfo(int resourceId, String resourceName) {}

    public void onScreenChanged(int statusBarType, ScreenType screenType) {}

    public void onPlayerReady() {}

    @SuppressLint("SourceLockedOrientationActivity")
    public boolean onBackPressed() {
        return false;
    }

    public BaseVideoPlayerView getPlayerView() {
        return null;
    }

    public DramaVideosBean getCurrentVideo() {
        return null;
    }

    public boolean isPlayerPrepared() {
        return false;
    }

    public void setCurrentSeek(int ms) {}

    public void onPlaybackStopped() {}

    public void onScreenSwitched(ScreenType screenType) {}

    public void setVideoPlayerView(MaxVideoPlayerView videoPlayerView) {}

    public void setPlayerExtraView(PlayerExtraView playerExtraView) {}

    public void onPlayerStopped() {}

    public void refresh() {}

    public void setAutoPlayEnabled(boolean autoPlayEnable) {}

}
