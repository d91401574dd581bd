/*
 * Runs the full-screen room player for a single movie id, keeping at most one instance alive
 * through the static currentInstance. The static start helpers pass the id, cover and create flag
 * as extras, and an id of -1 is refused both at launch and when the extras are read. initViews
 * wires the player layout, orientation manager, EventBus, a battery receiver and several ad
 * requests. onDestroy undoes this, sending the user-exit message before the room socket is
 * destroyed. The back key goes first to the player, then to a disband confirmation for the room
 * owner, and only then to the default behaviour.
 */
package com.galvivo.module.room.detail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ddantxjia.android.R;
import com.galvivo.adv.AdViewManager;
import com.galvivo.adv.views.AdvDialog;
import com.galvivo.base.BaseActivity;
import com.galvivo.module.player.RoomDetailLayout;
import com.galvivo.third.screen_lock.BatteryChangeReceiver;
import com.galvivo.views.RoomManageDialog;
import com.galvivo.views.widgets.ToastHelper;

import ads.AdsManager;

import app.player.control.PlayCache;

import app.room.ScreenOrientationManager;

import app.room.RoomSocketManager;

import app.data.AutoCloseEvent;

import app.player2.AppContext;

import app.thread.MainHandler;

import app.device2.ScreenMetrics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomDetailActvity extends BaseActivity {
    private String coverUrl;
    RoomDetailLayout playerLayout;
    private int movieId = -1;
    private boolean createMode;
    /**
     * Points to the live activity, so a newly created one can finish its predecessor.
     */
    private static RoomDetailActvity currentInstance;



    /**
     * An id of -1 makes this do nothing. When called from this activity, the current room is
     * finished before the new one starts.
     */
    public static void start(Context context, int movieId,  String cover,  boolean createMode) {
        if (movieId == -1) {
            return;
        }
        if (context instanceof RoomDetailActvity) {
            ((RoomDetailActvity) context).finish();
        }
        Intent starter = new Intent(context, RoomDetailActvity.class);
        starter.putExtra("movieId", movieId);
        starter.putExtra("cover", cover);
        starter.putExtra("create", createMode);
        context.startActivity(starter);
    }


    public static void startById(Context context, int movieId,  boolean createMode) {
        start(context, movieId, "", createMode);
    }

    /**
     * Stores the ids in PlayCache before launching. seasonId must parse as an int or parseInt
     * throws, and a null roomId is stored as the text "null" by String.valueOf.
     */
    public static void startWithTracking(Context context, String seasonId, String roomId,  boolean createMode, String fromDramaId) {
        PlayCache.getInstance().roomId = String.valueOf(roomId);
        PlayCache.getInstance().seasonId = String.valueOf(seasonId);
        PlayCache.getInstance().dramaId = fromDramaId;
        int targetId = Integer.parseInt(seasonId);
        startById(context, targetId, createMode);
    }


    @Override
    public void applySkin() {
        super.applySkin();
        if (playerLayout != null)
            playerLayout.refreshDetail();
    }

    @Override
    public void initStatusBar(Context context) {
        super.initStatusBar(context);
        // On API 21 and above, content is laid out behind a transparent status bar and under the
        // navigation area, and the navigation bar is set to white.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |

                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.WHITE);

        }
    }

    private BatteryChangeReceiver batteryReceiver;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Finishing the previous instance keeps a single player activity alive at a time.
        if (currentInstance != null) {
            currentInstance.finish();
        }
        currentInstance = this;
        // Missing extras end the activity before the EventBus registration and player setup that
        // follow.
        if(!readIntentExtras()) {
            ToastHelper.getInstance().showToastNow("参数获取异常！");
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        playerLayout = findViewById(R.id.room_detail_player);
        playerLayout.setupPlayer(this);
        ScreenOrientationManager.getInstance().attach(this, playerLayout);
        // The top padding equals the status bar height, so the player sits below the transparent
        // status bar.
        playerLayout.setPadding(playerLayout.getPaddingTop(), ScreenMetrics.getStatusBarHeight(AppContext.getContext()), playerLayout.getPaddingRight(), playerLayout.getPaddingBottom());
        playerLayout.selectDramaItem(movieId, coverUrl,createMode);
        AdvDialog.showDialog(this, AppContext.getIntRes(R.integer.ad_interstitial_play));
        registerBatteryReceiver();
        AdsManager.getInstance().preloadPlayPauseAd(this,false);
        AdsManager.getInstance().loadOrShowPlaybackAd(this);
    }


    public boolean readIntentExtras() {
        Intent intent = getIntent();
        this.movieId = intent.getIntExtra("movieId", -1);

        this.coverUrl = getIntent().getStringExtra("cover");
        this.createMode = intent.getBooleanExtra("create", false);
        if (this.movieId == -1) {
            return false;
        }
        return true;
    }


    /**
     * Each call creates a new receiver and overwrites the field.
     */
    public void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryChangeReceiver();
        registerReceiver(batteryReceiver, filter);
    }

    /**
     * Clearing the field makes repeat calls harmless. onPause may unregister while finishing, and
     * the later call from onDestroy then does nothing.
     */
    private void unregisterBatteryReceiver() {
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.room_player;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        playerLayout.forwardActivityResult(requestCode,resultCode,data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoCloseAppEvent(AutoCloseEvent event) {
        Log.d("AutoClosePlayManager", "onAutoCloseAppEvent ... ");
        Toast.makeText(this, "播放定时关闭...", Toast.LENGTH_LONG).show();
        MainHandler.getInstance().runOrPostDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 100L);
    }


    @Override
    public void onBackPressed() {
        if (playerLayout.handleBackPressed()) {
            return;
        }
        // The room owner gets a disband confirmation instead of leaving directly.
        if (!PlayCache.getInstance().isNotRoomOwner()) {
            RoomManageDialog.showDisbandConfirm(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenOrientationManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still refers to this activity, since a newer instance may already
        // have replaced it.
        if (currentInstance == this) {
            currentInstance = null;
        }
        PlayCache.getInstance().dramaId = null;
        // The exit message is sent while the socket is still alive, before destroy(this) below.
        RoomSocketManager.getInstance().sendUserExit(this);
        if (this.playerLayout != null)
            this.playerLayout.onDestroy();
        EventBus.getDefault().unregister(this);
        AdViewManager.getInstance().destroyAll(this);
        AdsManager.getInstance().releaseInterstitialAds();
        AdsManager.getInstance().releaseRewardAds();
        unregisterBatteryReceiver();
        RoomSocketManager.getInstance().destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, orientation handling and the battery receiver are released early rather
        // than waiting for onDestroy.
        if (isFinishing()) {
            ScreenOrientationManager.getInstance().release();
            unregisterBatteryReceiver();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Portrait keeps the player inside the system bars, while any other orientation lets it
        // fill the whole screen.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            playerLayout.setFitsSystemWindows(true);
        } else {
            playerLayout.setFitsSystemWindows(false);
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
