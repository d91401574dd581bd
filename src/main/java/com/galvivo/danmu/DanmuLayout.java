/*
 * Danmu overlay view. It inflates its layout, finds the container and, through an overridable
 * factory, creates the presenter. Every playback, send and switch call is then delegated to that
 * presenter. onLayoutInflated must therefore run before any of these calls. Orientation changes
 * adjust the container's offset.
 */
package com.galvivo.danmu;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.galvivo.base.BaseLayout;

import danmu.api.DanmakuController;

import app.danmaku.DanmuPresenter;

import app.player.DanmuSettings;
import app.player.PlaybackController;

import danmu.view.DanmuContainer;

public class DanmuLayout extends BaseLayout implements PlaybackController {
    private DanmuContainer danmuContainer;
    private DanmakuController danmuPresenter;

    public DanmuLayout(Context context) {
        super(context);
    }

    @Override
    public void seekTo(int progress) {
        // Forwards the playback progress to the presenter so the danmu stay in step with the
        // video.
        danmuPresenter.seek(progress);
    }

    @Override
    protected void onLayoutInflated(View contentView) {
        // The container must be found first, because the factory receives it.
        danmuContainer = findViewById(R.id.danmu_container);
        // 框架初始化
        danmuPresenter = createDanmuPresenter(danmuContainer);
    }

    /**
     * Subclasses override this to swap in a different presenter; ChatDanmuManagerProvider does so.
     */
    public DanmakuController createDanmuPresenter(DanmuContainer danmuContainer) {
        return new DanmuPresenter(danmuContainer);
    }

    public void sendDanmu(String text, int type, String color) {
        danmuPresenter.sendDanmu(text, type, color);
    }

    /**
     * Unlike sendDanmu, this passes no color and goes through the presenter's addText.
     */
    public void sendInstantDanmu(String text, int type) {
        danmuPresenter.addText(text, type);
    }

    @Override
    public void destroy() {
        danmuPresenter.destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_danmu;
    }

    public boolean getSwitch() {
        return danmuPresenter.getSwitch();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Portrait sets the container offset to 0 and landscape to 10; other orientations leave it
        // as it was. Exceptions from the container or its config are swallowed, so rotation
        // continues.
        try {
            int currentOrientation = configuration.orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                danmuContainer.getConfig().setOffset(0);
            } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                danmuContainer.getConfig().setOffset(10);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void pause() {
        danmuPresenter.pause();
    }

    @Override
    public void resume() {
        danmuPresenter.resume();
    }

    public void setConfig(DanmuSettings config) {
    }

    public void setSwitch(boolean on) {
        danmuPresenter.setSwitch(on);
    }

    @Override
    public void start(long time) {
        // Starting playback asks the presenter to request danmu from the given time.
        danmuPresenter.request(time);
    }

    @Override
    public void stop() {
        danmuPresenter.stop();
    }
}
