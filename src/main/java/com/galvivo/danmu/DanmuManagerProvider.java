/*
 * Keeps at most one plain DanmuLayout, whose default factory gives it a DanmuPresenter. Sends and
 * switch calls are forwarded only while a view exists. Settings are held separately.
 */
package com.galvivo.danmu;

import android.content.Context;

import com.galvivo.plugin.provider.IDanmuManagerProvider;

import app.player.DanmuSettings;
import app.player.PlaybackController;

public class DanmuManagerProvider implements IDanmuManagerProvider {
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
        // Destroys the old view before creating a new one, so two presenters never run at once.
        if (mDanmuView != null) {
            mDanmuView.destroy();
        }
        mDanmuView = new DanmuLayout(context);
        return mDanmuView;
    }

    @Override
    public DanmuSettings getConfig() {
        // Lazily creates default settings; setConfig may replace them.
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
        // Reports the switch as on when no view exists.
        if (mDanmuView != null) {
            return mDanmuView.getSwitch();
        }
        return true;
    }

    @Override
    public void send(String text, int type, String color) {
        // Drops the message when no view has been created or after clear.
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
        // A missing view makes this a no-op; the value is not stored.
        if (mDanmuView != null) {
            mDanmuView.setSwitch(on);
        }
    }

}
