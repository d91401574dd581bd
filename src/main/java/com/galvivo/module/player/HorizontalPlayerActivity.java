/*
 * Plays a video full screen. The static start methods check the address, pick this landscape
 * screen or the portrait one from the last saved orientation, and launch it with url, name and an
 * optional videoId. initViews wires the views, the offline controller and one shared listener,
 * then passes the url to VideoParser; on success the callback stores playUrl and, half a second
 * later, applies per-video settings, starts playback and seeks past the opening. onDone from the
 * extra view sets isThunderPlay, which makes startPlayback use playUrlOnUiThread, and restarts the
 * core if playUrl is already known. EventBus subscriptions, opened in initViews and closed in
 * onDestroy, drive DLNA visibility, speed and the menu dialogs.
 */
package com.galvivo.module.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.module.player.menus.AutoCloseMenuListDialog;
import com.galvivo.module.player.menus.PlaySpeedMenuDialog;
import com.galvivo.module.player.menus.SkipHeadTailMenuListDialog;
import com.galvivo.module.player.player.PlayerControllerLayoutForOffline;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.p2p.P2pInfoPopupWindow;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.PlayerGestureListener;
import com.galvivo.player.PlayerAdapter;
import com.galvivo.player.ScreenType;
import com.galvivo.player.views.LayoutProgress;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.views.widgets.SwitchImageView;

import java.io.File;

import app.player.settings.PlayerSettingManager;

import app.norlalio.FloatWindowHandler;

import app.module.ModuleRegistry;

import app.data.CountHolder;
import app.data.ScaleHolder;

import app.counter.CounterValue;

import app.player2.VideoParser;
import app.player2.SpTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen landscape video player.
 */
public class HorizontalPlayerActivity extends BaseActivity implements PlayerExtraView.DoneCallback {

    /**
     * Built first in initViews; most methods below dereference it, so they rely on initViews
     * having run.
     */
    protected ViewHolder views;
    /**
     * Set by onTouchMove and consumed, then cleared, by the next onConfigurationChanged.
     */
    private boolean restoreOnRotate = false;
    /**
     * Source address as passed in; intent data overrides it at creation, and onNewIntent replaces
     * it.
     */
    private String videoUrl;
    private SwitchImageView scaleButton;
    private PlayerControllerLayoutForOffline offlineController;
    private PlayerEventListener playerEventListener;
    private LayoutProgress progressView;
    private P2pInfoPopupWindow p2pPopup;
    /**
     * Address returned by the parser; stays null until onSuccess, which onDone checks before
     * restarting the core.
     */
    private String playUrl;
    /**
     * Key for per-video player settings; falls back to videoUrl when no videoId extra was sent.
     */
    private String videoId;
    /**
     * Chooses playUrlOnUiThread over playUrl in startPlayback; reset to false in initViews and set
     * only by onDone.
     */
    private boolean isThunderPlay = false;
    private IThunderProvider thunderProvider;

    /**
     * Runs after the url extra is read, so a data Uri on the intent wins over the extra when both
     * exist.
     */
    private void readIntentUrl() {
        if (getIntent().getData() != null) {
            videoUrl = getIntent().getData().toString();
        }
    }


    /**
     * The popup is created once and reused, and show is skipped while it is already open, so
     * repeated taps do not stack it.
     */
    private void showP2pInfo(String url, View view) {
        if (p2pPopup == null) {
            p2pPopup = new P2pInfoPopupWindow(this, views.rootLayout);
        }
        if (!p2pPopup.isShowing()) {
            p2pPopup.show(url);
        }
    }

    /**
     * Hides the button when VideoParser resolves no play address, so the popup only opens with a
     * non-empty url; returns quietly if the controller layout has no such button.
     */
    private void setupP2pButton(String url) {
        final String p2pUrl = VideoParser.resolvePlayUrl(url);
        View btn = views.player.layers.controllerContainer.findViewById(R.id.image_bt);
        if (btn == null) return;
        btn.setVisibility(TextUtils.isEmpty(p2pUrl) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(p2pUrl)) return;
        btn.setOnClickListener(v -> showP2pInfo(p2pUrl, v));
    }

    public static void start(Context context, String url, String name) {
        startWithBean(context, url, name, null);
    }

    /**
     * An empty url launches nothing. When detectUrlType returns 0 the trimmed url is treated as a
     * file path, and a missing file shows a toast and aborts instead of opening a player.
     */
    public static void startWithBean(Context context, String url, String name, DramaBean dramaBean) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if(VideoParser.detectUrlType(url)==0){
            if(!new File(url).exists()) {
                com.galvivo.views.widgets.ToastHelper.showTextToast("文件不存在，可能已被删除！");
                return;
            }
        }
        // The stored value is written by onConfigurationChanged and defaults to landscape, so the
        // first launch opens this class; after a change to portrait is saved, the next start opens
        // PortraitPlayerActivity.
        boolean isLandscape = SpTools.getInstance().getInt("configuration_orientation", Configuration.ORIENTATION_LANDSCAPE) == Configuration.ORIENTATION_LANDSCAPE;
        Intent intent = new Intent();
        intent.setClass(context, isLandscape ? HorizontalPlayerActivity.class : PortraitPlayerActivity.class);
        intent.putExtra("url", Uri.parse(url).toString());
        intent.putExtra("name", name);
        // Without a bean no videoId extra is sent, and initViews then uses the url as the id.
        if (dramaBean != null) intent.putExtra("videoId", dramaBean.getId());
        context.startActivity(intent);
    }

    private void registerPlayer() {
        // Hands the player view to FloatWindowHandler; called from onConfigurationChanged after a
        // delay.
        FloatWindowHandler.getInstance().attachPlayer(views.player);
    }

    private void setupScaleButton() {
        // Padding is 8 units times scale on each side, e.g. scale 3 gives 24 pixels; the same icon
        // is used for both check states, so toggling never changes the image.
        scaleButton.setPadding(scale * 8, scale * 8, scale * 8, scale * 8);
        scaleButton.setDrawableChecked(R.mipmap.icon_player_scale);
        scaleButton.setDrawableUnchecked(R.mipmap.icon_player_scale);
    }

    @Override
    public void onDone() {
        isThunderPlay = true;
        // When parsing has not finished, nothing starts here; startPlayback will read the flag set
        // above instead.
        if (!TextUtils.isEmpty(playUrl)) {
            views.player.startCore();
        }
    }

    @Override
    public void initStatusBar(Context context) {
        // On Lollipop and later the content is laid out behind the status and navigation bars, and
        // both are made transparent so the video fills the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //标志位,来保证当前界面可以订制系统状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置虚拟导航栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new ViewHolder(this);
        // Registered before any event can be delivered; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        thunderProvider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        videoUrl = getIntent().getStringExtra("url");
        isThunderPlay = false;
        // Must follow the getStringExtra call above so the data Uri can override it.
        readIntentUrl();

        offlineController = new PlayerControllerLayoutForOffline(this);
        views.player.setCustomController(offlineController);
        views.player.setupController(4);
        views.rootLayout.setSystemUiVisibility(4);

        // The controller must already be set on the player, because setupP2pButton searches the
        // controller container for its button.
        scaleButton = offlineController.findViewById(R.id.image_scale);
        setupScaleButton();
        setupP2pButton(videoUrl);

        // One listener serves both gesture and status callbacks, so touch state and pause-view
        // handling share the activity fields.
        playerEventListener = new PlayerEventListener();
        views.player.setOnControllerListener(playerEventListener);
        views.player.setOnPlayerStatusListener(playerEventListener);
        views.player.setVideoName(getIntent().getStringExtra("name"));

        progressView = views.player.findViewById(R.id.play_progress);
        progressView.setStopEnable(false);
        View complete = views.extraView.findViewById(R.id.iv_back);
        complete.setVisibility(View.GONE);

        // Passing this as the DoneCallback is what lets the extra view call onDone later.
        PlayerExtraView.playAdvOrContinue(views.extraView, this);

        videoId = getIntent().getStringExtra("videoId");
        if (TextUtils.isEmpty(videoId)) {
            videoId = videoUrl;
        }
        //解析视频链接
        VideoParser.newInstance().parse(true, videoUrl, new VideoParser.ParseCallback() {
            @Override
            public void onSuccess(String url) {
                playUrl = url;
                // The 500 ms delay is posted on the player view; this::startPlayback refers to the
                // callback's own method below, not the activity.
                views.player.postDelayed(this::startPlayback, 500);
            }

            private void startPlayback() {
                PlayerSettingManager.getInstance().setVideoId(videoId);
                PlayerSettingManager.getInstance().setAspectRatio(1, false);
                PlayerSettingManager.getInstance().setMirrorMode(1, false);
                // The skip-head position is read for the current videoId before playback starts
                // and applied as a seek right after the play call.
                int skipOpening = PlayerSettingManager.getInstance().getSkipHead();
                if (isThunderPlay) {
                    views.player.playUrlOnUiThread(playUrl);
                } else {
                    views.player.playUrl(playUrl);
                }
                views.player.setCoreProgress(skipOpening);
            }
        });

        // Tells the player core it is in landscape full-screen mode.
        views.player.getPlayer().setPlayerScreenType(ScreenType.FULL_SCREEN_LANDSCAPE);
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // Removes the title bar and sets the window to full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current configuration rather than newConfig. The player is reattached after
        // 500 ms only when the device is now portrait and a touch move happened since the last
        // change; the flag is cleared on every change, and the orientation is saved for the next
        // start.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && restoreOnRotate) {
            views.player.postDelayed(this::registerPlayer, 500);
        }
        restoreOnRotate = false;
        SpTools.getInstance().putInt("configuration_orientation", getResources().getConfiguration().orientation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDLNAEvent(@NonNull CounterValue event) {
        // Value 0 stops playback and shows the DLNA view, value 2 hides it, and any other value is
        // ignored.
        final int DLNA_DEFAULT_NONE = 0, DLNA_READY_SELECT = 2;
        if (event.value == DLNA_DEFAULT_NONE) {
            views.player.stop();
            views.player.setDlnaVisibility(true);
        }
        if (event.value == DLNA_READY_SELECT) {
            views.player.setDlnaVisibility(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, releases the player, then runs the watch-video task.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        views.player.destroy();
        TaskHelper.getInstance().runTask(TaskHelper.TaskType.WATCH_VIDEO);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new url is played as given, without VideoParser, and videoId and playUrl keep their
        // earlier values.
        videoUrl = intent.getStringExtra("url");
        views.player.playUrlOnUiThread(videoUrl);
        views.player.setVideoName(intent.getStringExtra("name"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        views.player.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSpeedSelectedEvent(ScaleHolder event) {
        // Applies the speed carried by the event directly to the player core.
        views.player.getPlayer().setSpeed(event.scale);
    }

    @Override
    protected void onResume() {
        super.onResume();
        views.player.resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPlayerMenuEvent(CountHolder event) {
        // Count 4 opens the auto-close menu, 2 the speed menu and 6 the skip head and tail menu;
        // other counts do nothing.
        switch (event.count) {
            case 4:
                AutoCloseMenuListDialog.show(getSupportFragmentManager(), null, 0);
                break;
            case 2:
                PlaySpeedMenuDialog.showDialog(getSupportFragmentManager());
                break;
            case 6:
                SkipHeadTailMenuListDialog.showDialog(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Most gesture callbacks return false so the player keeps its default handling; only
     * onScrollEnd consumes the gesture.
     */
    public class PlayerEventListener implements PlayerGestureListener, PlayerAdapter.StatusListener {

        @Override
        public boolean onScrollEnd(View view) {
            // A completed scroll closes the player screen.
            finish();
            return true;
        }

        @Override
        public boolean onTouchMove(View view) {
            // Marks that the user touched the player, so a later rotation to portrait reattaches
            // it to the float window.
            restoreOnRotate = true;
            return false;
        }

        @Override
        public boolean onSingleTap(View view) {
            return false;
        }

        @Override
        public boolean onDoubleTap(View view) {
            return false;
        }

        @Override
        public boolean onScrollSeek(View view, int currPos, float newPos) {
            return false;
        }

        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public boolean onLongPress(View view) {
            return false;
        }

        @Override
        public boolean onFlingStart(View view) {
            return false;
        }

        @Override
        public boolean onBrightnessScroll(View view, boolean up) {
            return false;
        }

        @Override
        public boolean onTouchDown(View view) {
            return false;
        }

        @Override
        public void onSpeedChanged(float currSpeed) {
        }

        @Override
        public void onViewVisibilityChanged(View view, boolean isShow) {
        }

        @Override
        public int getCurrentPlayDuration() {
            return 0;
        }

        @Override
        public int getCurrentPlayPosition() {
            return 0;
        }

        @Override
        public boolean onTouchUp(View view) {
            return false;
        }

        @Override
        public boolean onControllerClick(View view, boolean locked) {
            return false;
        }

        @Override
        public void onStatusChanged(int status, Object object) {
            // While the DLNA view is shown the pause view is left alone; otherwise status 4 shows
            // it and any other status hides it.
            if (!views.player.isDlnaVisible()) {
                PlayerExtraView.setPauseViewVisible(views.extraView, status == 4);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_horizontal_player;
    }

    /**
     * View holder
     */
    static class ViewHolder {
        BaseVideoPlayerView player;
        PlayerExtraView extraView;
        FrameLayout rootLayout;

        /**
         * Looks up the three views by id in the owner's layout, so it must be built after the
         * content view is set.
         */
        ViewHolder(@NonNull BaseActivity owner) {
            player = owner.findViewById(R.id.detail_player);
            extraView = owner.findViewById(R.id.player_extra_view);
            rootLayout = owner.findViewById(R.id.layout_root);
        }
    }

}
