/*
 * Couples a CoreVideoPlayer with its controller view, menu, screen host and an optional
 * PlaybackController, turning gestures and player callbacks into playback, seek, speed,
 * screen-mode and cast actions. Player callbacks and a repeating Timer do no UI work themselves;
 * they post codes 1, 2 or 3 to a PlayerHandler, and handleStatusMessage does the UI and progress
 * updates on the handler's thread. Most gesture handlers first call resetPlaybackUi, then let
 * eventListener consume the gesture before the default action runs. Two speed fields are shared:
 * playbackSpeed drives the player and the tick interval, while lastSpeed is the speed to return to
 * after a temporary boost.
 */
package com.galvivo.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;

import app.player2.AppContext;
import app.player2.SpTools;
import app.model.value.FloatValue;
import event.SeekEvent;
import app.norlalio.FloatWindowController;
import hardware.MmkvStore;
import app.log.Logger;
import app.module.ModuleRegistry;
import app.permission.OverlayPermissionHelper;
import app.player.PlaybackController;
import trace.TraceLog;

import com.galvivo.engineer.LogUtil;
import com.galvivo.plugin.provider.ICastProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/** 视频播放适配器，负责播放、进度、倍速、状态同步与UI控制逻辑协调。 */
public class PlayerAdapter implements PlayerGestureListener, PlayerCallbacks.InfoListener, PlayerCallbacks.CompletionListener, PlayerCallbacks.ErrorListener, PlayerCallbacks.BufferingUpdateListener, PlayerCallbacks.PreparedListener, PlayerCallbacks.SeekCompleteListener, PlayerHost {
    /**
     * SpTools key for the seconds of playback counted today; updateWatchTime adds to it in steps
     * of 5.
     */
    public static String playTodayTimeKey = "sp_play_today_time";
    /**
     * SpTools key for the millisecond timestamp of the last watch-time write, used with
     * DateUtils.isToday to decide between adding to the daily total and resetting it.
     */
    public static String playTimeMarkKey = "sp_play_time_mark";
    private Timer progressTimer;
    public PlayerController controlView;
    private PlayerMenuControl menuView;
    public CoreVideoPlayer player;
    private PlayerViewHost screenHost;
    private TimerTask progressTask;
    private PlayerHandler messageHandler;
    private Context context;
    public String playUrl;
    public Uri videoUri;
    public String videoName;
    /**
     * Played fraction from 0 to 1, recomputed on each progress tick as position divided by
     * duration.
     */
    private float progress = 0.0f;
    /**
     * Buffered fraction from 0 to 1, derived from the player's buffer percentage divided by 100.
     */
    private float bufferProgress = 0.0f;
    /**
     * Player status seen at the end of the previous handled message; a difference from the current
     * status makes any message, even a progress tick, refresh the status UI.
     */
    private int lastStatus = 0;
    private String castUrl = null;
    /**
     * Free-play limit in seconds; any value of 0 or less, such as the initial -1, turns the limit
     * check in handleStatusMessage off.
     */
    private long freeTimeSeconds = -1;

    /**
     * Speed the player and the tick interval currently use; setSpeed changes only this one, so a
     * temporary speed leaves lastSpeed untouched.
     */
    private float playbackSpeed;
    /**
     * Speed to restore after the temporary boost in onViewVisibilityChanged; setPlaybackSpeed sets
     * it together with playbackSpeed.
     */
    private float lastSpeed;

    /**
     * Number of progress ticks handled so far; updateWatchTime acts on every fifth one.
     */
    private long tickCount = 0;

    /**
     * Last mute choice from the controller; a status reset (message 3) pushes it back into the
     * control view.
     */
    private boolean muted = false;

    private boolean speedToggleEnabled = true;
    /**
     * Screen type recorded when switching into a float mode, so switchScreen(true, ...) can return
     * to it.
     */
    private ScreenType lastScreenType = null;
    private FloatWindowController floatHandler;

    /**
     * Gets the first chance at each gesture; a true result from most of its callbacks skips this
     * adapter's own handling.
     */
    public PlayerGestureListener eventListener;

    private StatusListener statusListener;
    public PlaybackController playerController;

    public interface StatusListener {
        void onStatusChanged(int status, Object info);
    }

    /**
     * Stores the collaborators and registers this adapter for all six player callbacks.
     * setPlaybackSpeed(1.0f) runs while no timer exists, so it only posts the speed event and sets
     * both speed fields to 1.0.
     */
    public PlayerAdapter(Context context, PlayerViewHost screenHost, CoreVideoPlayer videoPlayer) {
        this.context = context;
        this.player = videoPlayer;
        this.screenHost = screenHost;
        // The no-argument Handler constructor binds to the calling thread's Looper, so the adapter
        // must be built on a Looper thread; that thread then runs every handleStatusMessage call,
        // including those posted from the Timer thread.
        messageHandler = new PlayerHandler(this);
        setPlaybackSpeed(1.0f);
        videoPlayer.setOnInfoListener(this);
        videoPlayer.setOnErrorListener(this);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnSeekCompleteListener(this);
        videoPlayer.setOnBufferingUpdateListener(this);
    }

    private void log(String message) {
        Logger.info("PlayerAdapter", message);
    }

    /**
     * Holds the adapter only weakly, so queued messages do not keep it alive; messages arriving
     * after it was collected are dropped.
     */
    public static class PlayerHandler extends Handler {
        private WeakReference<PlayerAdapter> adapterRef;

        public PlayerHandler(PlayerAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().handleStatusMessage(message);
            }
        }
    }

    // what: 1 = progress tick, 2 = status changed, 3 = status reset
    private void handleStatusMessage(Message message) {
        // Only a reset message re-applies the stored mute state to the controller.
        if (message.what == 3 && controlView != null) {
            controlView.setMuteEnable(muted);
        }
        // Status UI is refreshed for status (2) and reset (3) messages, and for any message once
        // the player status differs from lastStatus.
        if (3 == message.what || 2 == message.what || lastStatus != player.getCurrentStatus()) {
            if (controlView != null) {
                int currentStatus = player.getCurrentStatus();
                // A status message carrying Boolean true forces arg1 as the status; onError sends
                // arg1 = -1 this way, so the -1 branch runs whatever the player reports.
                if (message.what == 2 && message.obj instanceof Boolean && (Boolean) message.obj) {
                    currentStatus = message.arg1;
                }
                TraceLog.log("PlayerAdapter", "MSG_STATUS_CHANGED status=" + currentStatus);
                switch (currentStatus) {
                    // Stops the player, clears its URL and the timer, and hides the loading
                    // indicator and controller.
                    case -1:
                        getVideoPlayer().stopAndClearUrl();
                        stopProgressTimer();
                        controlView.setPlayStatus(false);
                        controlView.setLoadingVisibility(false);
                        controlView.setControllerState(true, -1);
                        controlView.setControllerVisibility(false);
                        break;
                    case 0:
                    case 5:
                        controlView.setPlayStatus(true);
                        break;
                    case 1:
                        controlView.setPlayStatus(false);
                        controlView.setLoadingVisibility(true);
                        controlView.setControllerState(false, -1);
                        break;
                    // For statuses 2 and 3 a missing task starts the timer; an existing task only
                    // gets playbackSpeed re-applied, which also undoes a speed set directly
                    // through onViewEvent type 3.
                    case 2:
                    case 3:
                        if (progressTask == null) {
                            startProgressTimer();
                        } else {
                            player.setSpeed(playbackSpeed);
                        }
                        screenHost.getVideoView().setVisibility(View.GONE);
                        controlView.setPlayStatus(false);
                        controlView.setLoadingVisibility(false);
                        controlView.setControllerState(false, -1);
                        controlView.setPlayerCoverVisibility(false);
                        controlView.setControllerVisibility(true);
                        break;
                    case 4:
                        controlView.setPlayStatus(true);
                        break;
                }
            }
            if (statusListener != null) {
                // The listener receives the player's real status, not the forced arg1 value, plus
                // the message payload.
                statusListener.onStatusChanged(player.getCurrentStatus(), message.obj);
            }
        }
        if (message.what == 1) {
            int totalDuration = player.getDuration();
            // A duration of 0 or less skips all progress work, which also avoids dividing by zero.
            if (totalDuration > 0) {
                int currentPosition = player.getCurrentPosition();
                // Example: position 30000 of duration 120000 gives progress 0.25; a buffer
                // percentage of 40 gives bufferProgress 0.4.
                progress = (float) currentPosition / totalDuration;
                if (screenHost != null) {
                    this.screenHost.setVideoSize(totalDuration, player.getCurrentPosition());
                }
                bufferProgress = player.getBufferPercentage() / 100.0f;
                if (controlView != null) {
                    controlView.onSlideProgress(progress, bufferProgress, totalDuration);
                    // onSpeedChanged receives the played fraction here and forwards it to
                    // eventListener.
                    onSpeedChanged(progress);
                }
                if (playerController != null) {
                    // The PlaybackController is kept in step each tick: seeking to the current
                    // position while playing, paused otherwise.
                    if (player.isPlaying()) {
                        playerController.seekTo(player.getCurrentPosition());
                    } else {
                        playerController.pause();
                    }
                }
                // Example: freeTimeSeconds 60 compares against 60000 ms, so from position 60001 on
                // every tick passes the position to onVolumeChanged, which forwards it to
                // eventListener.
                if (freeTimeSeconds > 0 && player.getCurrentPosition() > freeTimeSeconds * 1000) {
                    onVolumeChanged(player.getCurrentPosition());
                }
                updateWatchTime();
            }
        }
        // Recorded after all branches so the next message can detect a status change.
        lastStatus = player.getCurrentStatus();
    }

    @Override
    public CoreVideoPlayer getVideoPlayer() {
        return player;
    }

    private void bindControlView(PlayerController controller) {
        controller.setOnControllerEventListener(this);
    }

    private void bindMenuView(PlayerMenuControl menuControl) {
        menuControl.setMenuListener(this);
    }

    @Override
    public boolean onControllerClick(View view, boolean isMuted) {
        resetPlaybackUi();
        muted = isMuted;
        if (eventListener != null && eventListener.onControllerClick(view, isMuted)) {
            return false;
        }
        player.setMute(isMuted);
        return true;
    }

    @Override
    public boolean onSingleTap(View view) {
        Logger.debug("PlayerAdapter", "onViewStopClicked");
        resetPlaybackUi();
        if (eventListener != null && eventListener.onSingleTap(view)) {
            return false;
        }
        // Default single tap pauses the player and controller and stops the tick timer.
        player.safePause();
        if (playerController != null) {
            playerController.pause();
        }
        stopProgressTimer();
        return true;
    }

    @Override
    public boolean onDoubleTap(View view) {
        resetPlaybackUi();
        if (eventListener != null && eventListener.onDoubleTap(view)) {
            return false;
        }
        if (menuView != null) {
            menuView.setMenuVisibility(true);
        }
        return true;
    }

    @Override
    public boolean onScrollSeek(View view, int type, float progress) {
        // Forwarding skips listeners that are themselves a PlayerAdapter, and the listener's
        // result is ignored here, so the seek still runs.
        if (eventListener != null && !(eventListener instanceof PlayerAdapter)) {
            LogUtil.logWithTag("PlayerAdapter", "onViewProgressChanged----" + eventListener.toString());
            eventListener.onScrollSeek(view, type, progress);
        }
        // Example: duration 120000 ms and progress 0.5 give seekTime 60000; only type 1 actually
        // seeks, other types just log.
        int seekTime = (int) (player.getDuration() * progress);
        TraceLog.log("PlayerAdapter", "onViewProgressChanged progress=" + progress);
        TraceLog.log("PlayerAdapter", "onViewProgressChanged sec=" + seekTime);
        if (type == 1) {
            player.safeSeekTo(seekTime);
            if (playerController != null) {
                playerController.pause();
            }
            EventBus.getDefault().post(new SeekEvent());
        }
        return true;
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (eventListener != null) {
            eventListener.onVolumeChanged(volume);
        }
    }

    @Override
    public boolean onLongPress(View view) {
        resetPlaybackUi();
        // Long press starts casting; passing false lets eventListener.onLongPress consume it
        // first.
        return startCast(view.getContext(), view, false);
    }

    @Override
    public void onPrepared(PlayerCallbacks callbacks) {
        TraceLog.log("PlayerAdapter", "onPrepared");
        // Preparation completion is handled as a status message so the UI update runs on the
        // handler thread.
        messageHandler.sendEmptyMessage(2);
    }

    @Override
    public boolean onFlingStart(View view) {
        Logger.debug("PlayerAdapter", "onViewPlayClicked");
        resetPlaybackUi();
        if (eventListener != null && eventListener.onFlingStart(view)) {
            return false;
        }
        // Same UI changes as the status 2/3 branch, applied at once, then playback and the tick
        // timer start.
        this.screenHost.getVideoView().setVisibility(View.GONE);
        controlView.setPlayStatus(false);
        controlView.setLoadingVisibility(false);
        controlView.setControllerState(false, -1);
        controlView.setPlayerCoverVisibility(false);
        controlView.setControllerVisibility(true);
        startProgressTimer();
        player.safeStart();
        if (playerController != null) {
            playerController.resume();
        }
        return true;
    }

    @Override
    public boolean onBrightnessScroll(View view, boolean up) {
        resetPlaybackUi();
        // Returns true only when no listener exists or the listener does not consume the scroll;
        // the adapter itself does nothing else.
        return eventListener == null || !eventListener.onBrightnessScroll(view, up);
    }

    @Override
    public boolean onScrollEnd(View view) {
        resetPlaybackUi();
        if (eventListener != null && eventListener.onScrollEnd(view)) {
            return false;
        }
        // The activity comes from the context when it is one, otherwise from the screen host;
        // without one the gesture is refused.
        Activity activity = null;
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
        } else {
            activity = this.screenHost.getActivity();
        }
        if (activity == null) {
            return false;
        }
        // From either full-screen type this returns to the portrait mini screen and persists that
        // type under "SCREEN_TYPE"; outside full screen it acts as a back press.
        if (screenHost.getScreenType() == ScreenType.FULL_SCREEN_LANDSCAPE || screenHost.getScreenType() == ScreenType.FULL_SCREEN_PORTRAIT) {
            MmkvStore.getInstance().putIntAsync("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
            controlView.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            activity.setRequestedOrientation(controlView.getOrientation());
            player.setOrientation(controlView.getOrientation());
            screenHost.setScreenType(ScreenType.MIN_SCREEN_PORTRAIT);
            player.setPlayerScreenType(ScreenType.MIN_SCREEN_PORTRAIT);
        } else if (view != null) {
            activity.onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onTouchDown(View touched) {
        Logger.debug("PlayerAdapter", "onViewDoubleClicked");
        resetPlaybackUi();
        if (eventListener != null && eventListener.onTouchDown(touched)) {
            return false;
        }
        // Toggles: when not playing it shows the controls, starts the timer and resumes; when
        // playing it pauses, and pausePlayback also stops the timer.
        if (!player.isPlaying()) {
            this.screenHost.getVideoView().setVisibility(View.GONE);
            controlView.setPlayStatus(false);
            controlView.setLoadingVisibility(false);
            controlView.setControllerState(false, -1);
            controlView.setPlayerCoverVisibility(false);
            controlView.setControllerVisibility(true);
            startProgressTimer();
            resumePlayback();
            if (playerController != null) {
                playerController.resume();
            }
        } else {
            pausePlayback();
            if (playerController != null) {
                playerController.pause();
            }
        }
        return true;
    }

    @Override
    public void onSpeedChanged(float ratio) {
        if (eventListener != null) {
            eventListener.onSpeedChanged(ratio);
        }
    }

    @Override
    public boolean onError(PlayerCallbacks player, int what, int extra) {
        // Without a control view the error is ignored; returning false in both paths leaves the
        // error unmarked as handled.
        if (controlView == null) {
            return false;
        }
        TraceLog.log("PlayerAdapter", "onError what=" + what);
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = -1;
        msg.obj = true;
        messageHandler.sendMessage(msg);
        return false;
    }

    @Override
    public void onViewVisibilityChanged(View v, boolean visible) {
        // Temporary speed boost while the view is visible: 3.0x, or 2.0x for kernel codes 2 and 3.
        // setSpeed leaves lastSpeed unchanged, so hiding the view restores it; e.g. 1.25x becomes
        // 3.0x and then 1.25x again.
        if (!speedToggleEnabled) {
            return;
        }
        if (visible) {
            LogUtil.logWithTag("PlayerAdapter", "开始三倍速=" + lastSpeed);
            float targetSpeed = 3.0f;
            if (player.getPlayKernelCode() == 3 || 2 == player.getPlayKernelCode()) {
                targetSpeed = 2.0f;
            }
            setSpeed(targetSpeed);
            player.setKernelRate(targetSpeed);
            controlView.setControllerAlpha(true, targetSpeed);
            controlView.setControllerVisibilityNotAutoGone(true);
        } else {
            LogUtil.logWithTag("PlayerAdapter", "取消三倍速=" + lastSpeed);
            setPlaybackSpeed(lastSpeed);
            player.applySpeed();
            controlView.setControllerAlpha(false, lastSpeed);
            controlView.showController();
        }
    }

    @Override
    public void onViewEvent(View source, int type, Object data) {
        int intData;
        float speed;
        // Payload types must match the event: Integer for types 0, 1 and 4, Float for type 3; any
        // other payload fails the unboxing cast with ClassCastException. Other types are ignored.
        if (type == 0) {
            intData = (int) data;
            player.toggleAspectRatio(intData);
        }
        if (type == 1) {
            intData = (int) data;
            player.togglePlayer(intData);
        }
        if (type == 3) {
            speed = (float) data;
            TraceLog.log("PlayerAdapter", "calcVideoProgress  toggleSpeed=22");
            // This speed goes only to the player; playbackSpeed and the tick interval stay as they
            // were.
            player.setSpeed(speed);
        }
        if (type == 4) {
            int scale = (int) data;
            player.toggleMirrorMode(scale);
        }
    }

    @Override
    public boolean onTouchUp(View view) {
        resetPlaybackUi();
        Activity currentActivity = AppContext.currentActivity;
        // Without overlay permission on the current activity the float gesture is refused before
        // the listener sees it.
        if (currentActivity != null && !OverlayPermissionHelper.checkOverlayPermission(currentActivity)) {
            return false;
        }
        if (eventListener != null && eventListener.onTouchUp(view)) {
            return false;
        }
        // A float handler must be set through setFloatHandler before this gesture is used.
        if (floatHandler == null) {
            throw new RuntimeException("Not found float player handler ,Please implements FloatWindowHandler");
        }
        // Switches to a float screen type (recording the previous type) before attaching the
        // player to the float handler.
        switchScreen(false, true);
        floatHandler.attachPlayer(screenHost.getEventHost());
        return true;
    }

    @Override
    public boolean onTouchMove(View view) {
        log("onViewScaleClicked");
        resetPlaybackUi();
        if (eventListener != null && eventListener.onTouchMove(view)) {
            return false;
        }
        // Toggles full screen, or for a portrait video enters full portrait.
        switchScreen(false, false);
        return true;
    }

    public void setMenuView(PlayerMenuControl menuControl) {
        this.menuView = menuControl;
        bindMenuView(this.menuView);
    }

    /**
     * Called from each progress tick. Every fifth tick while status is 3 adds 5 to today's total
     * if the stored mark is from today, else resets the total to 0; either way the mark becomes
     * now. At 1.0x ticks come every 1000 ms.
     */
    public void updateWatchTime() {
        tickCount++;
        if (tickCount % 5 == 0 && player.getCurrentStatus() == 3) {
            boolean isToday = DateUtils.isToday(SpTools.getInstance().getLong(playTimeMarkKey, 0L));
            if (isToday) {
                long currentToday = SpTools.getInstance().getLong(playTodayTimeKey, 0L);
                currentToday += 5;
                SpTools.getInstance().putLong(playTodayTimeKey, currentToday);
                SpTools.getInstance().putLong(playTimeMarkKey, System.currentTimeMillis());
            } else {
                SpTools.getInstance().putLong(playTodayTimeKey, 0L);
                SpTools.getInstance().putLong(playTimeMarkKey, System.currentTimeMillis());
            }
        }
    }

    public void setControlView(PlayerController controller) {
        this.controlView = controller;
        bindControlView(this.controlView);
    }

    public void setPlayerController(PlaybackController playerController) {
        this.playerController = playerController;
    }

    public void resetPlaybackUi() {
        // A non-positive lastSpeed falls back to playbackSpeed so a valid speed is restored.
        if (lastSpeed <= 0.0f) {
            lastSpeed = playbackSpeed;
        }
        // Requires a control view, which is dereferenced without a check; gestures that call this
        // need setControlView first.
        setPlaybackSpeed(lastSpeed);
        player.applySpeed();
        controlView.setControllerAlpha(false, lastSpeed);
        controlView.showController();
    }

    public void startProgressTimer() {
        Logger.debug("PlayerAdapter", "开始计算进度");
        // The Timer is created lazily because stopProgressTimer cancels and drops it, and a
        // cancelled Timer cannot schedule again.
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        // Any previous task is cancelled first so only one task posts ticks at a time.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        player.setSpeed(playbackSpeed);
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and only posts message 1; all progress work happens in
                // handleStatusMessage.
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(1);
                }
            }
        };
        // Tick interval follows speed: 1.0x gives 1000 ms, 2.0x gives 500 ms, 3.0x gives 333 ms
        // after the long cast; the first tick is posted at once.
        progressTimer.schedule(progressTask, 0, (long) (1000 / playbackSpeed));
    }

    public void stopProgressTimer() {
        Logger.debug("PlayerAdapter", "取消计算进度");
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    public FloatWindowController getFloatHandler() {
        return floatHandler;
    }

    /**
     * toNormal restores lastScreenType; a type other than the three checked leaves the screen type
     * as is. Otherwise portrait videos go to float or full portrait, and landscape videos go to
     * float, or swap between full landscape and the portrait mini screen according to the
     * activity's requested orientation. Nothing changes without an activity.
     */
    public void switchScreen(boolean toNormal, boolean toFloat) {
        Activity activity = null;
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
        } else {
            activity = this.screenHost.getActivity();
        }
        log("lastScreenBeforeFloat: " + lastScreenType);
        ScreenType previousScreen = player.getPlayerScreenType();
        if (activity != null) {
            log("当前播放视频宽度：" + player.getVideoWidth());
            log("当前播放视频高度：" + player.getVideoHeight());
            if (toNormal) {
                if (lastScreenType == ScreenType.MIN_SCREEN_PORTRAIT) {
                    screenHost.setScreenType(ScreenType.MIN_SCREEN_PORTRAIT);
                    controlView.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                } else if (lastScreenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
                    screenHost.setScreenType(ScreenType.FULL_SCREEN_LANDSCAPE);
                    controlView.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (lastScreenType == ScreenType.FULL_SCREEN_PORTRAIT) {
                    screenHost.setScreenType(ScreenType.FULL_SCREEN_PORTRAIT);
                    controlView.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            } else {
                if (player.isPortraitVideo()) {
                    log("当前播放视频为竖屏比例");
                    if (toFloat) {
                        log("浮窗模式，即将切换为浮窗竖屏");
                        // Remembers the pre-float type so exitFloatMode can restore it.
                        lastScreenType = previousScreen;
                        screenHost.setScreenType(ScreenType.FLOAT_SCREEN_PORTRAIT);
                    } else {
                        log("全屏模式，即将切换为全屏竖屏");
                        screenHost.setScreenType(ScreenType.FULL_SCREEN_PORTRAIT);
                    }
                } else {
                    log("当前播放视频为横屏");
                    if (toFloat) {
                        log("浮窗模式，即将切换为浮窗横屏");
                        lastScreenType = previousScreen;
                        screenHost.setScreenType(ScreenType.FLOAT_SCREEN_LANDSCAPE);
                    } else {
                        int orientationToUse;
                        if (activity.getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                            log("Activity为竖向，即将切换为全屏横屏");
                            screenHost.setScreenType(ScreenType.FULL_SCREEN_LANDSCAPE);
                            orientationToUse = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        } else {
                            log("Activity为横向，即将切换为半屏竖屏");
                            screenHost.setScreenType(ScreenType.MIN_SCREEN_PORTRAIT);
                            orientationToUse = Configuration.ORIENTATION_PORTRAIT;
                        }
                        controlView.setOrientation(orientationToUse);
                    }
                }
            }
            // The player is given whatever type the host now has, keeping both in step.
            player.setPlayerScreenType(screenHost.getScreenType());
            log("currentScreenType：" + screenHost.getScreenType());
        }
    }

    public long getFreeTimeSeconds() {
        return freeTimeSeconds;
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.context instanceof Activity) {
            if (controlView != null) {
                // Only the control view is updated, from the activity's requested orientation
                // rather than the new configuration.
                controlView.setOrientation(((Activity) this.context).getRequestedOrientation());
            }
        }
    }

    public CoreVideoPlayer getPlayer() {
        return player;
    }

    public void reportError() {
        // Runs the error path with a null player source, so the control view is switched to the -1
        // status state.
        onError(null, -1, 0);
    }

    /**
     * Destroys the player, then the control view and controller, and finally stops the tick timer.
     */
    public void release() {
        log("onDestroy：");
        player.onDestroy();
        if (controlView != null) {
            controlView.onDestroy();
        }
        if (playerController != null) {
            playerController.destroy();
        }
        stopProgressTimer();
    }

    @Override
    public int getCurrentPlayDuration() {
        return player.getDuration();
    }

    @Override
    public int getCurrentPlayPosition() {
        return player.getCurrentPosition();
    }

    /**
     * Stops the kernel (keeping the URL) and the progress timer.
     */
    public void stop() {
        player.safeStop(false);
        stopProgressTimer();
    }

    public void pausePlayback() {
        player.onPause();
        if (controlView != null) {
            controlView.onPause();
        }
        if (playerController != null) {
            playerController.pause();
        }
        stopProgressTimer();
    }

    /**
     * Does not start the tick timer; callers such as onTouchDown start it themselves.
     */
    public void resumePlayback() {
        player.setResumePlay(true);
        player.onResume();
        if (controlView != null) {
            controlView.onResume();
        }
        if (playerController != null) {
            playerController.resume();
        }
    }

    public void setFreeTime(long seconds) {
        freeTimeSeconds = seconds;
        // Requires a control view; the adapter keeps the limit and the controller gets the same
        // value.
        controlView.setFreeTime(seconds);
    }

    /**
     * Shows the video view and hides the controller until a status message reveals it; the
     * controller's start failure is only printed so playback continues.
     */
    public void playUrl(String url) {
        playUrl = url;
        this.screenHost.getVideoView().setVisibility(View.VISIBLE);
        controlView.setControllerVisibility(false);
        player.safePlay(url);
        try {
            if (playerController != null) {
                playerController.start(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCastButtonVisible(boolean visible) {
        controlView.setCastVisibility(visible);
    }

    /**
     * Goes back from float mode to the screen type recorded when it was entered.
     */
    public void exitFloatMode() {
        this.switchScreen(true, false);
    }

    /**
     * Restarts ticks before resuming, so progress updates begin with playback.
     */
    public void resumeProgress() {
        startProgressTimer();
        player.safeResume();
        if (playerController != null) {
            playerController.resume();
        }
    }

    public void setCastEnabled(boolean enabled) {
        this.controlView.setCastEnable(enabled);
    }

    public void setFloatHandler(FloatWindowController handler) {
        this.floatHandler = handler;
    }

    /**
     * Changes only the current speed, for temporary use; if the timer is running it is rescheduled
     * so ticks match the new speed.
     */
    public void setSpeed(float speed) {
        EventBus.getDefault().post(new FloatValue(speed));
        playbackSpeed = speed;
        if (progressTimer != null && progressTask != null) {
            startProgressTimer();
        }
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void onBufferingUpdate(PlayerCallbacks player, int percent) {
        TraceLog.log("PlayerAdapter", "onBufferingUpdate percent=" + percent);
        // Each buffering update becomes a status message, refreshing the status UI on the handler
        // thread.
        messageHandler.sendEmptyMessage(2);
    }

    @Override
    public boolean onInfo(PlayerCallbacks player, int what, int extra) {
        if (controlView == null) {
            return false;
        }
        TraceLog.log("PlayerAdapter", "onInf " + what);
        // 701 and 702 show and hide the loading indicator for buffering start and end; 703 passes
        // the bandwidth value in extra to the control view.
        switch (what) {
            case 701:
                controlView.setLoadingVisibility(true);
                TraceLog.log("PlayerAdapter", "MEDIA_INFO_BUFFERING_START");
                break;
            case 702:
                controlView.setLoadingVisibility(false);
                TraceLog.log("PlayerAdapter", "MEDIA_INFO_BUFFERING_END");
                break;
            case 703:
                TraceLog.log("PlayerAdapter", "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                controlView.setNetworkSpeed(extra);
                break;
        }
        return false;
    }

    public void setCastUrl(String url) {
        this.castUrl = url;
    }

    public void setHeaders(HashMap<String, String> headerMap) {
        player.setPlayerHeaders(headerMap);
    }

    public void setEventListener(PlayerGestureListener listener) {
        this.eventListener = listener;
    }

    /**
     * Sets the lasting speed: both playbackSpeed and lastSpeed change, the speed is posted on
     * EventBus, and a running timer is rescheduled.
     */
    public void setPlaybackSpeed(float speed) {
        EventBus.getDefault().post(new FloatValue(speed));
        playbackSpeed = speed;
        lastSpeed = speed;
        if (progressTimer != null && progressTask != null) {
            startProgressTimer();
        }
    }

    public void setSpeedToggleEnabled(boolean enabled) {
        speedToggleEnabled = enabled;
    }

    public void setVideoName(String name) {
        videoName = name;
        controlView.setVideoName(videoName);
    }

    public boolean startCast(Context context, View view, boolean fromMenu) {
        // From the menu the listener is skipped; otherwise a listener that consumes the long press
        // stops casting.
        if (!fromMenu && this.eventListener != null && this.eventListener.onLongPress(view)) {
            return false;
        }
        ICastProvider castProvider = ModuleRegistry.getInstance().findModule(ICastProvider.class);
        // Without a registered cast module the call still reports handled and does nothing.
        if (castProvider == null) {
            return true;
        }
        // Each non-null source triggers its own cast call: the URI string when videoUri is set,
        // and castUrl when playUrl is set.
        if (videoUri != null) {
            castProvider.startActivity(context, videoUri.toString(), videoName, player.getCurrentPosition());
        }
        if (playUrl != null) {
            castProvider.startActivity(context, castUrl, videoName, player.getCurrentPosition());
        }
        return true;
    }

    public void resetStatus() {
        // Clearing lastStatus and posting message 3 forces a full status refresh, including
        // re-applying mute, on the handler thread.
        lastStatus = 0;
        Message message = Message.obtain();
        message.what = 3;
        messageHandler.sendMessage(message);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            controlView.setOrientation(activity.getRequestedOrientation());
        }
    }
}
