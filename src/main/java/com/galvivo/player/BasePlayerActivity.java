/*
 * Hosts a video player at the top of the screen with subclass-supplied page content laid out below
 * it. initViews builds the container holder and sizes the player frame. It then adds a
 * BaseVideoPlayerView, looks up the danmu provider, attaches the subclass's content view and
 * finally calls initPlayerContent. Orientation changes switch between a full-height player with
 * hidden system bars and the portrait split. The lifecycle callbacks destroy, resume or pause the
 * player, except while it runs under the float controller or shows its DLNA bar.
 */
package com.galvivo.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import app.norlalio.FloatWindowHandler;
import app.format.ViewTreeWalker;
import app.module.ModuleRegistry;

import com.galvivo.base.BaseActivity;
import com.galvivo.plugin.provider.IDanmuManagerProvider;

public abstract class BasePlayerActivity extends BaseActivity {

    /**
     * Looks up the activity's frames once by id; content and contentContainer hold the same
     * FrameLayout, so either name reaches the content frame.
     */
    public static class PlayerContainers {
        public FrameLayout contentContainer;
        public FrameLayout overlayContainer;
        public FrameLayout playerContainer;
        public FrameLayout content;

        PlayerContainers(Activity activity) {
            this.contentContainer = activity.findViewById(R.id.content_frame);
            this.content = this.contentContainer;
            this.playerContainer = activity.findViewById(R.id.player_container);
            this.overlayContainer = activity.findViewById(R.id.overlay_container);
        }
    }

    protected IDanmuManagerProvider danmuProvider;
    protected BaseVideoPlayerView playerView;
    protected PlayerContainers containers;

    @Override // com.galvivo.base.BaseActivity
    public void initStatusBar(Context context) {
        // On API 21 and up this works on this activity's own window, then makes both system bars
        // transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Clears the translucent status and navigation flags
            window.clearFlags(201326592);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(1792);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
        }
        // Also runs on API 21 and up, after the block above, and casts the given context to
        // Activity, so a context that is not an Activity throws ClassCastException.
        if (Build.VERSION.SDK_INT >= 19) {
            ((Activity) context).getWindow().addFlags(67108864);
        }
    }

    @Override // com.galvivo.base.BaseActivity
    protected int getLayoutId() {
        return R.layout.activity_base_player;
    }

    /**
     * Order matters: the containers must exist before any layout or addView call touches them. The
     * player view and danmuProvider are set before createContentView, so subclasses can already
     * use them there. initPlayerContent runs last, after the content is attached.
     */
    @Override // com.galvivo.base.BaseActivity
    protected void initViews(Bundle bundle) {
        containers = new PlayerContainers(this);
        setupContainerLayout();
        addPlayerView();
        initDanmuProvider();
        attachContent(createContentView());
        initPlayerContent();
    }

    /**
     * Used both as the player frame height and as the content frame's top margin, and read again
     * on every orientation change.
     */
    protected abstract int getContentHeight();

    protected abstract View createContentView();

    protected abstract void initPlayerContent();

    /**
     * Passed to setupController as the controller type code: 0 normal, 1 sample, 2 float, 3 live,
     * 4 custom; any other value leaves the sample controller selected.
     */
    protected abstract int getContentPadding();

    private void addPlayerView() {
        this.playerView = new BaseVideoPlayerView(this);
        this.containers.playerContainer.addView(this.playerView);
        this.playerView.setupController(getContentPadding());
    }

    /**
     * May stay null when no IDanmuManagerProvider module is registered.
     */
    private void initDanmuProvider() {
        this.danmuProvider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
    }

    /**
     * Portrait split: the player frame gets getContentHeight and the content frame is pushed down
     * by the same amount so it starts right under the player; with 600, the player is 600 tall and
     * the content's top margin is 600.
     */
    protected void setupContainerLayout() {
        ViewTreeWalker.setHeight(this.containers.playerContainer, getContentHeight());
        ViewTreeWalker.setMargins(this.containers.contentContainer, 0, getContentHeight(), 0, 0);
    }

    /**
     * The -1, -1 layout params are MATCH_PARENT for width and height, so the content view fills
     * the content frame.
     */
    protected void attachContent(View view) {
        this.containers.contentContainer.requestLayout();
        this.containers.contentContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Orientation is read from the current resources, not from the passed configuration. Landscape
     * sets the player frame height to -1 (MATCH_PARENT) so it covers the screen; portrait restores
     * getContentHeight. Any other orientation changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreenUi();
            ViewTreeWalker.setHeight(this.containers.playerContainer, -1);
            ViewTreeWalker.setMargins(this.containers.contentContainer, 0, getContentHeight(), 0, 0);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreenUi();
            ViewTreeWalker.setHeight(this.containers.playerContainer, getContentHeight());
            ViewTreeWalker.setMargins(this.containers.contentContainer, 0, getContentHeight(), 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // While the player is driven by the float controller or shows its DLNA bar, it is not
        // destroyed here; the float window handler is closed in either case.
        if (!this.playerView.isFloatController() && !this.playerView.isDlnaVisible()) {
            this.playerView.destroy();
        }
        FloatWindowHandler.getInstance().close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same guard as onDestroy: in float mode or with the DLNA bar visible, returning to the
        // foreground does not touch playback.
        if (!this.playerView.isFloatController() && !this.playerView.isDlnaVisible()) {
            this.playerView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same guard again, so float or DLNA playback is not paused when the activity stops.
        if (!this.playerView.isFloatController() && !this.playerView.isDlnaVisible()) {
            this.playerView.pause();
        }
    }

    // Hides the status and navigation bars in sticky immersive mode
    private void enterFullscreenUi() {
        getWindow().getDecorView().setSystemUiVisibility(3846);
    }

    // Shows the system bars again while keeping the content laid out behind them
    private void exitFullscreenUi() {
        getWindow().getDecorView().setSystemUiVisibility(1792);
    }
}
