/*
 * Hosts the video detail screen. The static starters debounce launches, reset the stored screen
 * type to portrait mini screen, and pass movie id, cover and play URL as intent extras. initViews
 * reads those extras back, sets up PlayerDetailLayout, and hands playback, ads and battery
 * monitoring off from there. A static field keeps one live instance by finishing the previous one.
 * Screen-mode changes arrive as EventBus events and become orientation requests plus layout calls,
 * while the overridden setRequestedOrientation toggles fitsSystemWindows to match. Teardown is
 * split between onPause (only when finishing) and onDestroy, which release the full-screen helper,
 * battery receiver, event registration and ads.
 */
package com.galvivo.module.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ddantxjia.android.R;
import com.galvivo.adv.AdViewManager;
import com.galvivo.adv.views.AdvDialog;
import com.galvivo.base.BaseActivity;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.CodeHolder;
import com.galvivo.player.ScreenType;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.third.screen_lock.BatteryChangeReceiver;
import com.galvivo.views.widgets.ToastHelper;

import java.io.File;

import ads.AdsManager;

import app.log.Logger;

import app.player.control.FullScreenHelper;
import app.player.control.PlayCache;
import app.player.control.OrientationListener;

import app.data.AutoCloseAppEvent;

import app.player2.VideoParser;
import app.player2.AppContext;

import app.thread.MainHandler;

import skin.SkinManager;

import app.device2.ScreenMetrics;

import hardware.MmkvStore;

import app.video.model.ScreenChangeEvent;

import app.norlalio.FloatWindowHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayDetailActvity extends BaseActivity {

    /**
     * Time of the last accepted launch, shared by every caller; startDetail drops calls that come
     * within 300 ms of it.
     */
    private static long lastStartTime;
    private String cover;

    /**
     * Most recently built screen; initViews finishes the previous one before replacing it, and
     * onDestroy clears it.
     */
    private static PlayDetailActvity instance;

    private String playUrl;
    private BatteryChangeReceiver batteryReceiver;
    /**
     * -1 means no movie; parseIntent reports failure when the extra is missing and this default
     * comes back.
     */
    private int movieId = -1;

    PlayerDetailLayout playerLayout;
    OrientationListener orientationListener;

    /**
     * Nulling the field makes a second call a no-op, which matters because onPause (when
     * finishing) and onDestroy both call this, and unregistering a receiver twice throws
     * IllegalArgumentException.
     */
    private void unregisterBatteryReceiver() {
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    public static void start(Context context, int movieId) {
        PlayDetailActvity.startDetail(context, movieId, "", "");
    }

    public static void startWithCover(Context context, int movieId, String cover) {
        PlayDetailActvity.startDetail(context, movieId, cover, "");
    }

    public static void startDetail(Context context, int movieId, String cover, String playUrl) {
        // Taps at 1000 ms and 1200 ms start one screen, since 200 < 300. The timestamp below is
        // refreshed even when movieId then turns out to be -1 and nothing starts.
        if (System.currentTimeMillis() - lastStartTime < 300) {
            return;
        }

        lastStartTime = System.currentTimeMillis();
        if (movieId == -1) return;

        // Launching from an existing detail screen finishes that screen before the new one is
        // started.
        if (context instanceof PlayDetailActvity) {
            ((Activity) context).finish();
        }

        Intent intent = new Intent(context, PlayDetailActvity.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("cover", cover);
        context.startActivity(intent);

        // Every successful launch resets the persisted screen type to portrait mini screen; the
        // write is asynchronous.
        MmkvStore.getInstance().putIntAsync("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
        Logger.log("PlayDetailActvity", "start MIN_SCREEN_PORTRAIT");
    }

    public static void startLocalPlay(Context context, int movieId, String playUrl) {
        // The portrait type is stored even when the URL is then empty or the file is missing and
        // nothing launches.
        MmkvStore.getInstance().putIntAsync("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
        Logger.log("PlayDetailActvity", "startPlayLocal MIN_SCREEN_PORTRAIT");

        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // Trimmed before type detection and the existence check, so surrounding whitespace cannot
        // make an existing path look missing.
        playUrl = playUrl.trim();
        // type 0 is a local file path
        if (VideoParser.detectUrlType(playUrl) == 0 && !new File(playUrl).exists()) {
            ToastHelper.showTextToast("文件不存在，可能已被删除！");
            return;
        }

        // A non-empty playUrl later makes the layout start playback directly instead of only
        // setting source info.
        PlayDetailActvity.startDetail(context, movieId, "", playUrl);
    }

    public static void startWithDrama(Context context, DramaBean drama) {
        if (drama == null) return;
        int movieId = drama.getId();
        // Caches the drama under its id, so only the id has to travel in the intent.
        PlayCache.getInstance().putDrama(movieId, drama, false);
        PlayDetailActvity.start(context, movieId);
    }

    private void requestVideos() {
        VideoApiRepository.getInstance().getRankList(movieId, new BaseSubscriber<>());
    }

    @Override
    public void initStatusBar(Context activity) {
        super.initStatusBar(activity);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
        // check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // lay the content out behind the status and navigation bars
            int full_screen = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(full_screen);
            window.setStatusBarColor(Color.TRANSPARENT);            // translate status bar
            window.setNavigationBarColor(Color.WHITE); //设置底部虚拟键的背景色
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Keeps at most one detail screen alive: the older instance is finished as soon as a new
        // one builds its views.
        if (PlayDetailActvity.instance != null) PlayDetailActvity.instance.finish();
        PlayDetailActvity.instance = this;

        // Without a valid movie id the screen shows a toast and closes, returning before any
        // player, receiver or ad setup.
        if (!parseIntent()) {
            ToastHelper.getInstance().showToastNow("参数获取异常！");
            finish();
            return;
        }

        // Enables the @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        playerLayout = findViewById(R.id.player_detail_player);
        // A non-empty playUrl is passed as instantPlay, which makes the layout inflate the
        // cached-play detail stub and turn danmu off.
        playerLayout.initPlayer(this, !TextUtils.isEmpty(playUrl));

        // Bound after the player is initialised, so the helper gets a layout that already holds
        // the player view.
        FullScreenHelper.getInstance().bind(this, playerLayout);

        //fix status bar, 使Player往下移一段距离，确保不被 status bar 遮挡
        playerLayout.setPadding(playerLayout.getPaddingTop(),
                ScreenMetrics.getStatusBarHeight(AppContext.getContext()),
                playerLayout.getPaddingRight(),
                playerLayout.getPaddingBottom());

        // request video list
        requestVideos();

        // play drama now
        playerLayout.playDrama(movieId, cover, playUrl);

        // advert -------------------------------------------
        AdvDialog.showDialog(this, AppContext.getIntRes(R.integer.ad_interstitial_play));

        // check battery level
        registerBatteryReceiver();

        // AdsManager ----------------------------------------
        AdsManager.getInstance().preloadPlayPauseAd(this, true);
        // Both variants of the pause ad, true and false, are preloaded.
        AdsManager.getInstance().preloadPlayPauseAd(this, false);
        AdsManager.getInstance().loadOrShowPlaybackAd(this);
        AdsManager.getInstance().loadOrShowPreRewardAd(this);

        // Created disabled in effect here; screen-change value 1 enables it, and value 4 or any
        // unlisted value disables it.
        orientationListener = new OrientationListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // After the base data load, forces the light status-bar style using the skin's detail page
        // background colour.
        setStatusBarDark(false);
    }

    @Override
    public void setStatusBarDark(boolean isDark) {
        int color = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_page_bg_color);
        applyStatusBar(isDark, color);
    }

    public DramaVideosBean getCurrentVideoBean() {
        return playerLayout.getCurrentVideoBean();
    }

    public BaseVideoPlayerView getVideoPlayer() {
        return playerLayout.getVideoPlayer();
    }

    /**
     * Reads back the three extras that startDetail puts in. cover and playUrl may be null; success
     * depends on the movie id alone.
     */
    public boolean parseIntent() {
        Intent intent = getIntent();
        movieId = intent.getIntExtra("movieId", -1);
        cover = getIntent().getStringExtra("cover");
        playUrl = intent.getStringExtra("playUrl");

        return movieId != -1;
    }

    /**
     * Called once from initViews; the stored reference is what unregisterBatteryReceiver later
     * removes.
     */
    public void registerBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryChangeReceiver();

        registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the player fragment through the layout.
        playerLayout.forwardActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoCloseAppEvent(AutoCloseAppEvent event) {
        Log.d("AutoClosePlayManager", "onAutoCloseAppEvent ... ");
        Toast.makeText(this, "播放定时关闭...", Toast.LENGTH_LONG).show();

        // The 100 ms delay lets the toast be queued before every activity in the task finishes and
        // the process is killed.
        MainHandler.getInstance().runOrPostDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // The layout and its fragment get the first chance to consume back; the activity handles
        // it only when they return false.
        if (playerLayout.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the full-screen helper bound in initViews sees configuration changes such
        // as rotation.
        FullScreenHelper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        PlayDetailActvity.instance = null;

        if (playerLayout != null) {
            playerLayout.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        AdViewManager.getInstance().destroyAll(this);
        unregisterBatteryReceiver();

        // Ad resources are released after the base class has finished its own teardown.
        super.onDestroy();

        AdsManager.getInstance().releaseInterstitialAds();
        AdsManager.getInstance().releaseRewardAds();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When finishing, the helper and receiver are released early; the later call in onDestroy
        // then finds batteryReceiver null and does nothing.
        if (this.isFinishing()) {
            FullScreenHelper.getInstance().release();
            unregisterBatteryReceiver();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenChangeCompletedEvent(CodeHolder event) {
        // Only the landscape full-screen completion code changes the layout; other codes are
        // ignored.
        if (event.getCode() == ScreenType.FULL_SCREEN_LANDSCAPE.getType()) {
            Logger.log("PlayDetailActivity", "onScreenChangeCompletedEvent=" + event.getCode());
            playerLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            playerLayout.setFullScreenLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenChangeEvent(ScreenChangeEvent event) {
        // While a floating window is shown, screen-change events are ignored entirely, so the
        // player is not even paused.
        if (FloatWindowHandler.getInstance().isFloating()) return;

        playerLayout.pausePlayer();
        Logger.log("PlayDetailActivity", "ScreenChangeEvent=" + event.getValue());

        // Value 1 enters landscape full screen and starts orientation tracking; 2 forces portrait
        // full screen; 3 toggles; 4 locks the current orientation and stops tracking. Any other
        // value returns to the mini portrait screen, stores that type, calls releasePlayer and
        // stops tracking.
        if (event.getValue() == 1) {
            playerLayout.toggleFullScreenOrientation();
            MmkvStore.getInstance().putIntAsync("SCREEN_TYPE", ScreenType.FULL_SCREEN_LANDSCAPE.getType());
            orientationListener.enable();
        } else if (event.getValue() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playerLayout.switchToFullScreenPortrait();
        } else if (event.getValue() == 3) {
            playerLayout.toggleFullScreenOrientation();
        } else if (event.getValue() == 4) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            orientationListener.disable();
        } else {
            playerLayout.switchToMinScreen();
            MmkvStore.getInstance().putIntAsync("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
            playerLayout.releasePlayer();
            orientationListener.disable();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //fix status bar, 使Player往下移一段距离，确保不被 status bar 遮挡
        if (playerLayout != null) {
            // playerLayout is null until initViews runs, so earlier calls skip this. Only plain
            // portrait fits system windows; every other value, including SENSOR_LANDSCAPE and
            // LOCKED, lets the player draw under the system bars.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                playerLayout.setFitsSystemWindows(true);
            } else {
                playerLayout.setFitsSystemWindows(false);
            }
        }

        super.setRequestedOrientation(requestedOrientation);
    }
}
