/*
 * Owns at most one danmu view for the plugin host. It creates the view on demand, forwards send
 * and switch calls to it while it exists, and destroys it on clear or when it is replaced. The
 * settings object is held apart from the view and created lazily.
 */
package com.galvivo.danmu;

import android.content.Context;

import com.galvivo.plugin.provider.IDanmuManagerProvider;

import app.danmaku.ChatDanmuPresenter;
import app.player.DanmuSettings;
import app.player.PlaybackController;
import danmu.api.DanmakuController;

import danmu.view.DanmuContainer;

/**
 * Same as DanmuManagerProvider, except the view it creates uses ChatDanmuPresenter instead of the
 * default presenter.
 */
public class ChatDanmuManagerProvider implements IDanmuManagerProvider {
    private DanmuLayout mDanmuView;
    private DanmuSettings mDanmuConfig;

    @Override
    public void init(Context context) {

    }

    @Override
    public void clear() {
        if (mDanmuView == null) {
            return;
        }
        mDanmuView.destroy();
        mDanmuView = null;
    }

    @Override
    public PlaybackController createDanmuView(Context context) {
        // Destroys any earlier view before replacing the reference, so only one presenter is live
        // per provider.
        if (mDanmuView != null) {
            mDanmuView.destroy();
        }
        // The anonymous subclass overrides the factory hook that DanmuLayout.onLayoutInflated
        // calls, so this view gets a ChatDanmuPresenter.
        mDanmuView = new DanmuLayout(context) {
            @Override
            public DanmakuController createDanmuPresenter(DanmuContainer danmuContainer) {
                return new ChatDanmuPresenter(danmuContainer);
            }
        };
        return mDanmuView;
    }

    @Override
    public DanmuSettings getConfig() {
        // Built on first request; setConfig can replace it, and it is never handed to the view.
        if (mDanmuConfig == null) {
            mDanmuConfig = new DanmuSettings();
        }
        return mDanmuConfig;
    }

    @Override
    public PlaybackController getDanmuView() {
        return mDanmuView;
    }

    @Override
    public boolean getSwitch() {
        // With no view, the switch reads as on.
        if (mDanmuView != null) {
            return mDanmuView.getSwitch();
        }
        return true;
    }

    @Override
    public void send(String text, int type, String color) {
        // Messages sent before createDanmuView or after clear are dropped silently.
        if (mDanmuView == null) {
            return;
        }
        mDanmuView.sendDanmu(text, type, color);
    }

    @Override
    public void sendInstant(String text, int type) {
        if (mDanmuView == null) {
            return;
        }
        mDanmuView.sendInstantDanmu(text, type);
    }

    @Override
    public void setConfig(DanmuSettings danmuSettings) {
        mDanmuConfig = danmuSettings;
    }

    @Override
    public void setSwitch(boolean on) {
        // Without a view the call does nothing, and the state is not kept for a view created
        // later.
        if (mDanmuView != null) {
            mDanmuView.setSwitch(on);
        }
    }

}
