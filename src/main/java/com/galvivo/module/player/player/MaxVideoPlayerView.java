/*
 * Player view that resolves a requested URL through a VideoParser session before giving the final
 * URL to the base player. playUrl records the request, cancels any earlier session and starts a
 * new parse. While parsing, and on error, a BirdParseView covers the front mask; on success
 * startPlayback runs 200 ms later. A playUrl extra on the host activity's intent skips parsing for
 * the first play only. The class also chooses the screen-type manager by host activity, applies
 * stored player settings once the view is ready, skips base pause/resume/destroy while a floating
 * controller or DLNA screen is visible, and stops P2P tasks on a thread pool for the last played
 * URL's "uri" parameter.
 */
package com.galvivo.module.player.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ddantxjia.android.R;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.module.room.detail.RoomDetailActvity;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.p2p.P2pInfoPopupWindow;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.ScreenType;
import com.galvivo.plugin.provider.IP2pProvider;

import app.video.model.VideoParseBean;

import app.player.settings.PlayerSettingManager;

import app.player.control.FullScreenHelper;

import app.room.ScreenOrientationManager;

import app.module.ModuleRegistry;

import app.player2.VideoParser;

import format.UrlParamHelper;

import app.thread.ThreadPoolManager;

public class MaxVideoPlayerView extends BaseVideoPlayerView {
    /**
     * Read from the intent at inflation. When non-empty it replaces the next requested URL and
     * parsing is skipped; startPlayback nulls it, so only the first play uses it.
     */
    private String intentPlayUrl;
    /**
     * The URL passed to the latest playUrl, or the intent URL, and returned by getCurrentPlayUrl
     * rather than the parsed result.
     */
    private String requestedPlayUrl;
    /**
     * Written by onSuccessAndContinue and cleared at the start of each playUrl.
     */
    private String pendingUrl;
    private VideoParseBean playParams;
    private IP2pProvider p2pProvider;
    private VideoParser p2pSession;
    private PlayerActionListener actionListener;
    private BirdParseView parseView;
    private P2pInfoPopupWindow p2pPopupWindow;
    /**
     * Set by startCore and cleared by playUrl, so a start requested during parsing or the 200 ms
     * delay takes effect in startPlayback once the URL has been handed to the base player.
     */
    private boolean pendingResume = false;
    /**
     * Starts as empty; startPlayback compares against it to decide whether the previous URL's P2P
     * task must be stopped.
     */
    private String lastUrl = "";

    public MaxVideoPlayerView(Activity context) {
        super(context);
    }

    public MaxVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    /**
     * Only RoomDetailActvity and PlayDetailActvity hosts are read; both are activities, so the
     * cast holds. Any other host yields null.
     */
    private String getIntentPlayParams() {
        if (getContext() instanceof RoomDetailActvity ||
                getContext() instanceof PlayDetailActvity) {
            Intent intent = ((Activity) getContext()).getIntent();
            if (intent != null) {
                return intent.getStringExtra("playUrl");
            }
        }
        return null;
    }

    @Override
    protected void onLayoutInflated(View panelView) {
        super.onLayoutInflated(panelView);
        intentPlayUrl = getIntentPlayParams();
        if (dlnaController != null) {
            dlnaController.setProgressVisibility(true);
        }
    }

    @Override
    protected ScreenType getPlayerScreenType() {
        // Room detail uses ScreenOrientationManager and other hosts use FullScreenHelper;
        // onScreenTypeChanged makes the same choice, so reads and writes go to one manager.
        if (getContext() instanceof RoomDetailActvity) {
            return ScreenOrientationManager.getInstance().getScreenType();
        } else {
            return FullScreenHelper.getInstance().getScreenType();
        }
    }

    @Override
    protected void onScreenTypeChanged(ScreenType screenType) {
        if (getContext() instanceof RoomDetailActvity) {
            ScreenOrientationManager.getInstance().switchScreenType(screenType);
        } else {
            FullScreenHelper.getInstance().switchScreen(screenType);
        }
    }

    @Override
    protected void notifyPlayUrlChanged(String url) {
        super.notifyPlayUrlChanged(url);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        //倍速
        getCorePlayer().setSpeed(PlayerSettingManager.getInstance().getPlaySpeed());
        // When play params are present, their fit, mirror and core values are written into the
        // settings first. The reads below then apply them, so params override the saved settings.
        if (playParams != null) {
            //画面比例
            PlayerSettingManager.getInstance().setAspectRatio(playParams.getFitMode(), false);
            //镜像反转
            PlayerSettingManager.getInstance().setMirrorMode(playParams.getMirrorMode(), false);
            //播放器内核
            PlayerSettingManager.getInstance().setPlayCore(playParams.getPlayCoreIndex(), false);
        }
        int aspectRatio = PlayerSettingManager.getInstance().getAspectRatio();
        getCorePlayer().toggleAspectRatio(aspectRatio);

        int mirrorMode = PlayerSettingManager.getInstance().getMirrorMode();
        getCorePlayer().toggleMirrorMode(mirrorMode);

        int playCore = PlayerSettingManager.getInstance().getPlayCore();
        getCorePlayer().togglePlayer(playCore);
    }


    /**
     * 悬浮控制器或投屏界面显示时为 true，此时 pause/resume/destroy 不交给父类处理
     */
    private boolean isOverlayShowing() {
        return isFloatController() || isDlnaVisible();
    }

    @Override
    public void destroy() {
        TaskHelper.getInstance().runTask(TaskHelper.TaskType.WATCH_VIDEO);
        if (p2pSession != null) {
            p2pSession.cancel();
        }
        if (!isOverlayShowing()) {
            super.destroy();
            stopPopupTimer();
            stopP2pDelayed();
        }
    }

    private void stopPopupTimer() {
        if (p2pPopupWindow != null) {
            p2pPopupWindow.stopTimer();
        }
    }


    @Override
    public String getCurrentPlayUrl() {
        return requestedPlayUrl;
    }

    public void pauseP2p() {
        if (p2pSession != null) {
            p2pSession.keepTempTask();
        }
    }

    public boolean hasPlayParams() {
        return playParams != null;
    }

    public void playWithParams(VideoParseBean item, String url) {
        // The params are stored before playUrl, so onViewReady can apply them to the core player.
        this.playParams = item;
        playUrl(url);
    }

    public void notifyPlayerFinish() {
        if (actionListener != null) {
            actionListener.onFinish();
        }
    }

    @Override
    public void startCore() {
        pendingResume = true;
        super.startCore();
    }

    @Override
    public void playUrl(String playUrl) {
        requestedPlayUrl = playUrl;
        pendingUrl = null;
        pendingResume = false;
        // The controller is reset before parsing begins. The P2P provider is looked up again on
        // every call.
        controller.setControllerState(false, 0);
        p2pProvider = ModuleRegistry.getInstance().findModule(IP2pProvider.class);
        if (p2pSession != null) {
            p2pSession.cancel();
        }
        p2pSession = VideoParser.newInstance();
        if (TextUtils.isEmpty(intentPlayUrl)) {
            p2pSession.parse(false, requestedPlayUrl, new VideoParser.ParseCallback() {
                @Override
                public void onSuccess(String url) {
                    postPlay(url);
                }

                @Override
                public void onError(String message, String url) {
                    // On error the overlay switches to the error panel with the URL as its reason
                    // text, and the status listener receives (-1, 0).
                    super.onError(message, url);
                    removeParseView();
                    showParseView(1, url);

                    playerAdapter.getStatusListener()
                            .onStatusChanged(-1, 0);
                }

                @Override
                public void onStart(String url) {
                    super.onStart(url);
                    // These calls go to the base class directly, bypassing this class's pause
                    // override, so playback halts even while an overlay is showing; the loading
                    // panel is then displayed.
                    MaxVideoPlayerView.super.pause();
                    MaxVideoPlayerView.super.stop();
                    showParseView(0, null);
                }

                @Override
                public boolean onSuccessAndContinue(String url) {
                    super.onSuccessAndContinue(url);
                    pendingUrl = url;
                    return false;
                }
            });
        } else {
            // The intent URL replaces the requested one, so getCurrentPlayUrl reports it, and
            // playback is posted without parsing.
            requestedPlayUrl = intentPlayUrl;
            postPlay(requestedPlayUrl);
        }
    }

    private void postPlay(String url) {
        // Playback starts 200 ms later on the view's handler rather than inside the parse
        // callback.
        postDelayed(() -> startPlayback(url), 200);
    }

    private void stopP2pDelayed() {
        if (p2pProvider != null) {
            // Run off the UI thread, using the URL current at the time of the request.
            final IP2pProvider provider = p2pProvider;
            final String stopUrl = lastUrl;
            ThreadPoolManager.getInstance().submit(() -> provider.stop(UrlParamHelper.getParam(stopUrl, "uri")));
        }
    }

    private void showP2pInfo(String url) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (p2pPopupWindow == null) {
                // Created once and anchored to the first child of the activity's content view;
                // later calls reuse it and show it only if it is not already showing.
                p2pPopupWindow = new P2pInfoPopupWindow(activity, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            }
            if (!p2pPopupWindow.isShowing()) {
                p2pPopupWindow.show(url);
            }
        }
    }


    private void setupImageButton(String url) {
        final String playUrl = VideoParser.resolvePlayUrl(url);
        View magnetView = layers.controllerContainer.findViewById(R.id.image_bt);
        if (magnetView != null) {
            // The magnet button appears only when the resolved URL is non-empty; tapping it opens
            // the P2P info popup for that URL.
            magnetView.setVisibility(TextUtils.isEmpty(playUrl) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(playUrl)) {
                magnetView.setOnClickListener(v -> onDownloadTap(playUrl, v));
            }
        }
    }

    private void onDownloadTap(String playUrl, View view) {
        showP2pInfo(playUrl);
    }

    private void removeParseView() {
        if (parseView != null && parseView.getParent() != null) {
            getFrontMaskView().removeView(parseView);
        }
    }

    private void showParseView(int status, String message) {
        // Created lazily and added to the front mask at full size, at most once, because of the
        // parent check.
        if (parseView == null) {
            parseView = new BirdParseView(getContext());
        }
        if (parseView != null && parseView.getParent() == null) {
            getFrontMaskView().addView(parseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        parseView.setParseState(this, status, message);
    }

    private void startPlayback(String url) {
        // On a URL change the previous URL's P2P task is stopped. For example, moving from episode
        // A to B stops A, while replaying A keeps it running.
        if (!TextUtils.equals(url, lastUrl)) {
            stopP2pDelayed();
        }
        lastUrl = url;

        removeParseView();
        super.playUrl(url);
        setupImageButton(UrlParamHelper.getParam(url, "uri"));
        // After the base player has the URL, the core is started if startCore was called during
        // parsing. The intent URL is then cleared, so later playUrl calls parse.
        if (pendingResume) {
            super.startCore();
        }
        intentPlayUrl = null;
    }

    @Override
    public void pause() {
        // While a floating controller or DLNA screen is visible, the base pause is skipped so that
        // playback continues.
        if (!isOverlayShowing()) {
            super.pause();
        }
    }

    @Override
    public void resume() {
        // The session is told to keep its temp task on every resume, even when the base resume is
        // skipped.
        if (p2pSession != null) {
            p2pSession.keepTempTask();
        }
        if (!isOverlayShowing()) {
            super.resume();
        }
    }

    public void setOnPlayerListener(PlayerActionListener listener) {
        actionListener = listener;
    }
}
