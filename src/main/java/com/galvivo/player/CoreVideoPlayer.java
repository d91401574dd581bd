/*
 * Wraps one of two playback kernels, loaded by class name, in a layout view and sizes the kernel's
 * render view for the current screen mode. onLayoutInflated reads the kernel code and the saved
 * SCREEN_TYPE, then initPlayKernel shows the matching container, builds the kernel and its
 * ListenerWrapper, and hooks a status callback that clears the URL on error and applies a pending
 * seek once ready. Play, seek, pause and speed calls go straight to the kernel, while initPlayer
 * and togglePlayer stop it and build a new one, carrying over headers, aspect and speed. Listener
 * fields are copied into each new wrapper so callbacks survive a kernel switch.
 */
package com.galvivo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvivo.base.BaseLayout;
import com.galvivo.player.kernel.BasePlayKernel;
import com.galvivo.player.kernel.ListenerWrapper;
import com.galvivo.player.kernel.PlayerSupportManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.player2.AppContext;
import debuglog.DebugLogger;
import app.device2.ScreenMetrics;
import hardware.MmkvStore;
import app.log.Logger;
import app.format.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class CoreVideoPlayer extends BaseLayout {
    public PlayerCallbacks.CompletionListener onCompletionListener;
    public PlayerCallbacks.InfoListener onInfoListener;
    public PlayerCallbacks.ErrorListener onErrorListener;
    public PlayerCallbacks.PreparedListener onPreparedListener;
    public PlayerCallbacks.BufferingUpdateListener onBufferingUpdateListener;
    public PlayerCallbacks.SeekCompleteListener onSeekCompleteListener;

    /**
     * Cleared on each kernel build; the first onResume after that only sets it, and only later
     * calls actually resume the kernel.
     */
    private boolean shouldResume = false;
    /**
     * URL last sent to the kernel; playInternal skips a repeat of it, so it is set to empty or
     * null wherever the same URL must be allowed to play again.
     */
    private String currentUrl = "";
    /**
     * Kept across stops so togglePlayer can replay the same URL on the new kernel.
     */
    private String lastUrl = "";
    private int orientation = 1;
    private ScreenType screenType = ScreenType.MIN_SCREEN_PORTRAIT;

    /**
     * Code 1 selects the TX classes in initPlayKernel and any other value the GSY ones; codes 2
     * and 3 cap speed at 2.0.
     */
    private int playKernelCode;//当前播放器内核
    private float speed;

    /**
     * -1 means no pending seek; safeSeekTo sets it while the player is not ready, and the status 2
     * callback consumes it.
     */
    private int pendingSeekTo = -1;

    private BasePlayKernel playKernel;
    private View containerView;
    private HashMap<String, String> playerHeaders;
    private ListenerWrapper listenerWrapper;

    /**
     * Measured size of this view in full-screen landscape, swapped so width is the shorter side; 0
     * until the posted measurement in toggleAspectRatio gets positive sizes.
     */
    int initWidth = 0;
    int initHeight = 0;

    /**
     * Static, so every instance shares it; each kernel build replaces it and onDestroy clears it.
     */
    static WeakReference<Context> contextRef;

    private int mirrorMode;
    // 画面比例模式
    private int aspect;

    public CoreVideoPlayer(Context context) {
        super(context);
    }

    public CoreVideoPlayer( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreVideoPlayer( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_video_player;
    }

    @Override
    protected void onLayoutInflated(View view) {
        containerView = view;
        playKernelCode = PlayerSupportManager.getInstance().getSupportPlayerKernelCode();
        int type = MmkvStore.getInstance().getInt("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
        Logger.i("CoreVideoPlayer", "initView ScreenType type=" + type);
        if (type == ScreenType.FULL_SCREEN_LANDSCAPE.getType()) {
            screenType = ScreenType.FULL_SCREEN_LANDSCAPE;
        } else {
            screenType = ScreenType.MIN_SCREEN_PORTRAIT;
        }
        Logger.i("CoreVideoPlayer", "initView ScreenType=" + screenType);
        initPlayKernel(view);
    }

    /**
     * Builds a fresh kernel and wrapper by class name, so only the classes for the code in use are
     * loaded. Runs on inflate and again after each kernel switch, resetting shouldResume and
     * replacing the static context reference.
     */
    private void initPlayKernel(View itemView) {

        String playKernelClassName;
        String listenerWrapperClassName;

        // Code 1 shows the TX container and hides the GSY one; every other code does the opposite,
        // so one container is visible at a time.
        if (1 == playKernelCode) {
            itemView.findViewById(R.id.gsy_player_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.tx_player_container).setVisibility(View.VISIBLE);

            playKernelClassName = "com.galvivo.player.kernel.tx.TXPlayKernel";
            listenerWrapperClassName = "com.galvivo.player.kernel.tx.TXListenerWrapper";
        } else {
            itemView.findViewById(R.id.tx_player_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.gsy_player_container).setVisibility(View.VISIBLE);

            playKernelClassName = "com.galvivo.player.kernel.gsy.GSYPlayKernel";
            listenerWrapperClassName = "com.galvivo.player.kernel.gsy.GSYListenerWrapper";

        }

        try {
            Log.w("CoreVideoPlayer", "initPlayKernel playKernelClassName=" + playKernelClassName);
            playKernel = (BasePlayKernel) Class.forName(playKernelClassName).newInstance();
            listenerWrapper = (ListenerWrapper) Class.forName(listenerWrapperClassName).newInstance();
            listenerWrapper.setPlayKernelCode(playKernelCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        // The reference from a previous build is dropped before the current context is taken.
        if (null != contextRef) {
            contextRef.clear();
            contextRef = null;
        }
        contextRef = new WeakReference<>(getContext());

        playKernel.createPlayKernel(contextRef.get(), playKernelCode);
        playKernel.onInit(itemView);

        shouldResume = false;

        listenerWrapper.setOnStatusChangeCallBack(new ListenerWrapper.OnStatusChangeCallBack() {
            @Override
            public void onCurrentStatusChanged(int currentStatus) {
                // Status -1 clears currentUrl so a retry of the same URL is not skipped by
                // playInternal, then reports through the wrapper's error listener, if set, with a
                // null source, what -1 and extra 0.
                if (currentStatus == -1) {
                    currentUrl = "";

                    if (null != listenerWrapper
                            && null != listenerWrapper.OnErrorListener) {
                        listenerWrapper.OnErrorListener.onError(null, -1, 0);
                    }
                } else if (currentStatus == 2) {
                    playerReady = true;

                    if (pendingSeekTo != -1) {
                        //执行从外部设置的目标位置
                        safeSeekTo(pendingSeekTo);
                        // Cleared after safeSeekTo, so no seek repeats.
                        pendingSeekTo = -1;
                    }
                }
            }
        });

        // Listeners set earlier, including before a kernel switch, are copied into this new
        // wrapper.
        listenerWrapper.OnInfoListener = onInfoListener;
        listenerWrapper.OnErrorListener = onErrorListener;
        listenerWrapper.OnPreparedListener = onPreparedListener;
        listenerWrapper.OnCompletionListener = onCompletionListener;
        listenerWrapper.OnSeekCompleteListener = onSeekCompleteListener;
        listenerWrapper.OnBufferingUpdateListener = onBufferingUpdateListener;

        playKernel.setPlayerListener(listenerWrapper);
    }

    /**
     * Switches kernels without replaying: the requested code is compared with the current one
     * before mapping, the kernel is rebuilt, saved headers are reapplied, then layout and speed
     * are restored. The saved SCREEN_TYPE can only raise the screen type to full-screen landscape
     * here, never lower it.
     */
    public void initPlayer(int playerCode) {
        DebugLogger.d("CoreVideoPlayer", "initPlayer order playerCode=" + playerCode);

        if (playerCode == playKernelCode) {
            DebugLogger.d("CoreVideoPlayer", "initPlayer 重复切换了");
            return;
        }

        //停止当前内核并重新初始化
        safeStop(false);

        // The requested code is mapped through PlayerSupportManager, so the stored code can differ
        // from playerCode.
        playKernelCode = PlayerSupportManager.getInstance().getPlayerKernelCode(playerCode);
        DebugLogger.d("CoreVideoPlayer", "initPlayer really playerCode=" + playKernelCode);
        initPlayKernel(containerView);

        if (null != playerHeaders) {
            setPlayerHeaders(playerHeaders);
        }
        int type = MmkvStore.getInstance().getInt("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
        Logger.i("CoreVideoPlayer", "initPlayer type=" + type);
        if (type == ScreenType.FULL_SCREEN_LANDSCAPE.getType()) {
            screenType = ScreenType.FULL_SCREEN_LANDSCAPE;
        }
        Logger.i("CoreVideoPlayer", "initPlayer ScreenType=" + screenType);
        toggleAspectRatio(aspect);
        setSpeed(speed);
    }

    public int getAspect() {
        return aspect;
    }

    /**
     * 获取缓冲百分比
     *
     * @return 百分比
     */
    public float getBufferPercentage() {
        // Ratio of the kernel's buffered length to its total duration.
        return playKernel.getBufferDuration() / playKernel.getDuration();
    }

    /**
     * 获取视频当前播放的位置
     *
     * @return
     */
    public int getCurrentPosition() {
        return playKernel.getCurrentPosition();
    }

    public int getCurrentStatus() {
        // Status is tracked by the wrapper, not the kernel; onPause and onResume write to it
        // directly.
        return listenerWrapper.getCurrentStatus();
    }

    /**
     * 获取视频总时长
     *
     * @return 视频总时长
     */
    public int getDuration() {
        return playKernel.getDuration();
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    /**
     * 获取播放器内核
     *
     * @return
     */
    public int getPlayKernelCode() {
        return playKernelCode;
    }


    public ScreenType getPlayerScreenType() {
        return screenType;
    }

    public View getPlayerView() {
        return playKernel.getPlayerView();
    }

    public float getSpeed() {
        return speed;
    }

    public int getVideoHeight() {
        return playKernel.getVideoHeight();
    }

    public int getVideoWidth() {
        return playKernel.getVideoWidth();
    }

    /**
     * 设置倍速
     *
     * @param speed 倍速
     */
    public void setSpeed(float speed) {
        // The requested speed is stored, then capped: with kernel code 2 or 3, 3.0 becomes 2.0,
        // and that capped value is what getSpeed returns and what the kernel receives.
        this.speed = speed;

        //判断可设置的最大速率
        if ((3 == playKernelCode
                || 2 == playKernelCode) && speed > 2.0) {
            this.speed = 2.0f;
        }

        playKernel.setRate(this.speed);
    }

    /**
     * Same rebuild as initPlayer, but it replays lastUrl from position 0 with isKernelChanged set,
     * so the duplicate-URL check cannot skip it. Unlike initPlayer, it does not re-read
     * SCREEN_TYPE.
     */
    public void togglePlayer(int playerCode) {
        DebugLogger.d("CoreVideoPlayer", "togglePlayer order playerCode=" + playerCode);

        if (playerCode == playKernelCode) {
            DebugLogger.d("CoreVideoPlayer", "togglePlayer 重复切换了");
            return;
        }

        //停止当前内核并重新初始化
        safeStop(false);

        playKernelCode = PlayerSupportManager.getInstance().getPlayerKernelCode(playerCode);
        DebugLogger.d("CoreVideoPlayer", "togglePlayer really playerCode=" + playKernelCode);
        initPlayKernel(containerView);

        if (null != playerHeaders) {
            setPlayerHeaders(playerHeaders);
        }

        playInternal(lastUrl, 0, true);
        toggleAspectRatio(aspect);
        setSpeed(speed);
    }

    public void switchPlayerCore(int playerCode) {
        togglePlayer(playerCode);
    }

    /**
     * 是否为竖版视频
     *
     * @return
     */
    public boolean isPortraitVideo() {

        // True only when height strictly exceeds width, so a square or 0x0 video counts as not
        // portrait.
        return getVideoHeight() > getVideoWidth();
    }

    /**
     * 重设播放进度
     */
    public void resetSeekTo() {
        DebugLogger.d("CoreVideoPlayer", "resetSeekTo");
        // Drops a seek stored before readiness, so the next status 2 does not jump there.
        pendingSeekTo = -1;
    }

    /**
     * 安全暂停
     * 视屏暂停
     */
    public void safePause() {
        DebugLogger.d("CoreVideoPlayer", "safePause");
        // Same as onPause, so the wrapper status also becomes 4.
        onPause();
    }

    /**
     * 安全恢复播放
     * 视屏播放
     */
    public void safeResume() {
        DebugLogger.d("CoreVideoPlayer", "safeResume");
        playKernel.resume();
    }

    /**
     * 安全释放播放器资源
     */
    public void safeRelease() {
        // Stops the kernel and clears currentUrl so the same URL can play again; the kernel is
        // destroyed only in onDestroy.
        DebugLogger.d("CoreVideoPlayer", "safeRelease");
        playKernel.stop();
        currentUrl = null;
    }

    /**
     * 安全播放
     */
    public void safePlay(String url) {
        //启动播放
        DebugLogger.d("CoreVideoPlayer", "safePlay");
        // Plays from the start; a URL equal to currentUrl is ignored by playInternal.
        playInternal(url, 0, false);
    }

    /**
     *
     * @param mode 1无 2水平镜像 3垂直镜像
     */
    public void toggleMirrorMode(int mode) {
        DebugLogger.d("CoreVideoPlayer", "toggleMirrorMode mirrorMode=" + mode);
        //水平镜像 2 ； 垂直镜像 3
        this.mirrorMode = mode;
        View itemView = getPlayerView();

        switch (mode) {
            case 1:
                itemView.setRotationX(0);
                itemView.setRotationY(0);

                break;
            case 2:
                itemView.setRotationX(0);
                itemView.setRotationY(180);
                break;
            case 3:
                itemView.setRotationX(180);
                itemView.setRotationY(0);
                break;
            default:
                break;
        }

    }

    public void applySpeed() {
        // Reapplies the stored speed, which setSpeed has already capped, without capping again.
        playKernel.setRate(speed);
    }

    /**
     * Stops the kernel if one exists. Passing true clears currentUrl, letting the same URL play
     * again; pendingSeekTo is not touched here.
     */
    public void safeStop(boolean resetSeekTo) {
        DebugLogger.d("CoreVideoPlayer", "safeStop");

        if (null != playKernel) {
            playKernel.stop();

        }

        if (resetSeekTo) {
            currentUrl = null;
        }
    }

    public void setKernelRate(float speed) {
        // Sends the rate to the kernel without storing or capping it, so getSpeed and applySpeed
        // keep using the stored value.
        playKernel.setRate(speed);
    }

    /**
     * 是否播放器已准备就绪
     */
    private boolean playerReady;

    public boolean isPlayerReady() {
        return playerReady;
    }

    /**
     * 跳转到指定位置
     */
    public void safeSeekTo(int positionSeconds) {
        // A target of 0 is sent as 1. Before readiness the target is also stored, and the status 2
        // callback seeks there again and clears it; the kernel seek is issued either way.
        DebugLogger.d("CoreVideoPlayer", "safeSeekTo sec=" + positionSeconds);
        if (positionSeconds == 0) {
            positionSeconds = 1;
        }
        //暂存变量，外部控制seekTo到指定位置
        if (!playerReady) {
            pendingSeekTo = positionSeconds;
        }

        //当PlayerReady 就绪后 再应用之
        playKernel.seek(positionSeconds);
    }

    public void safeStart() {
        DebugLogger.d("CoreVideoPlayer", "safeStart");
        // Same kernel call as safeResume.
        playKernel.resume();
    }

    public void stopAndClearUrl() {
        // Stops and clears currentUrl, so a later safePlay of the same URL is not skipped.
        safeStop(true);

    }

    public void onDestroy() {
        // Tears down in order: stop and clear the URL, destroy the kernel, remove the inflated
        // children, then drop the static context. The cast needs the inflated root to be a
        // RelativeLayout.
        DebugLogger.d("CoreVideoPlayer", "onDestroy");
        safeRelease();

        playKernel.destroy();

        RelativeLayout parent = (RelativeLayout) containerView;

        parent.removeAllViews();
        if (null != contextRef) {
            contextRef.clear();
            contextRef = null;
        }
    }


    /**
     * 暂停播放
     */
    public void onPause() {
        DebugLogger.d("CoreVideoPlayer", "onPause");
        playKernel.pause();
        // Status 4 is written by hand so getCurrentStatus reflects the pause.
        listenerWrapper.updateCurrentStatus(4);
    }

    /**
     * 恢复播放，首次调用只标记可恢复
     */
    public void onResume() {
        // The first call after a kernel build, or after setResumePlay(false), only sets
        // shouldResume; later calls resume the kernel.
        DebugLogger.d("CoreVideoPlayer", "onResume mShouldResume=" + shouldResume);

        if (shouldResume) {
            playKernel.resume();
            // Only kernel code 2 has status 3 written by hand here.
            if (getPlayKernelCode() == 2) {
                listenerWrapper.updateCurrentStatus(3);
            }

        } else {
            shouldResume = true;
        }
    }

    /**
     * 调整视频比例
     * @param aspect
     */
    public void toggleAspectRatio(int aspect) {
        // Computes a view box from the screen type, sizes the kernel's view from the aspect, then
        // posts ScreenTypeChangeEvent. It runs on aspect, orientation and screen type changes and
        // after kernel rebuilds.
        this.aspect = aspect;
        DebugLogger.d("CoreVideoPlayer", "toggleAspectRatio aspect=" + aspect);

        DebugLogger.d("CoreVideoPlayer", "toggleAspectRatio getStatusBarHeight=" + ScreenMetrics.getStatusBarHeight(AppContext.getContext()));
        // In full-screen landscape the view size is read after layout via post, then this method
        // runs again, but only once the measured sizes are positive.
        if (initWidth <= 0 || initHeight <= 0) {
            if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
                ((View) this).post(() -> {
                    initWidth = getWidth();
                    initHeight = getHeight();

                    // widht should always be smaller than height
                    if (initWidth > initHeight) {
                        int temp = initWidth;
                        initWidth = initHeight;
                        initHeight = temp;
                    }
                    // After a positive measurement both fields are set, so the rerun does not post
                    // again.
                    if (initWidth > 0 && initHeight > 0) {
                        toggleAspectRatio(this.aspect);
                    }
                });
            }
        }

        //保证值正确：宽取短边，高取长边
        int viewWidth = ScreenUtils.getScreenWidth();
        int viewHeight = ScreenUtils.getScreenHeight();
        // For example, a 2400x1080 reading becomes width 1080 and height 2400.
        if (viewWidth > viewHeight) {
            viewWidth = ScreenUtils.getScreenHeight();
            viewHeight = ScreenUtils.getScreenWidth();
        }

        // Small portrait is raised to full-screen landscape when that is the saved SCREEN_TYPE;
        // other types are kept as set.
        if (screenType == ScreenType.MIN_SCREEN_PORTRAIT) {
            int type = MmkvStore.getInstance().getInt("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
            if (type == ScreenType.FULL_SCREEN_LANDSCAPE.getType()) {
                screenType = ScreenType.FULL_SCREEN_LANDSCAPE;
            }
        }
        DebugLogger.d("CoreVideoPlayer", "toggleAspectRatio 11mScreenType=" + screenType);

        if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
            //长边铺满短边自适应
            Log.e("CoreVideoPlayer", "toggleAspectRatio FULL_SCREEN_LANDSCAPE screenLongLine=" + viewHeight + " screenShortLine=" + viewWidth);
            Log.e("CoreVideoPlayer", "toggleAspectRatio FULL_SCREEN_LANDSCAPE initWidth=" + initWidth + " initHeight=" + initHeight);
            // Landscape swaps the box so width is the long side, each side at least the measured
            // size: measured 1080x2340 on a 1080x2400 screen gives width 2400 and height 1080.
            int newWidth = Math.max(initHeight, viewHeight);
            viewHeight = Math.max(initWidth, viewWidth);
            viewWidth = newWidth;

        } else if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            // Full-screen portrait keeps the short-side width and long-side height unchanged.
            Log.e("CoreVideoPlayer", "toggleAspectRatio FULL_SCREEN_PORTRAIT screenLongLine=" + viewHeight + " screenShortLine=" + viewWidth);
        } else if (screenType == ScreenType.FLOAT_SCREEN_LANDSCAPE) {
            // Floating windows use fixed dimension resources, with the long side across for
            // landscape and down for portrait.
            viewWidth = (int) getContext().getResources().getDimension(R.dimen.float_player_long_side);
            viewHeight = (int) getContext().getResources().getDimension(R.dimen.float_player_short_side);
            Log.e("CoreVideoPlayer", "toggleAspectRatio FLOAT_SCREEN_LANDSCAPE viewWidth=" + viewWidth + " viewHeight=" + viewHeight);
        } else if (screenType == ScreenType.FLOAT_SCREEN_PORTRAIT) {
            viewWidth = (int) getContext().getResources().getDimension(R.dimen.float_player_short_side);
            viewHeight = (int) getContext().getResources().getDimension(R.dimen.float_player_long_side);
            Log.e("CoreVideoPlayer", "toggleAspectRatio FLOAT_SCREEN_PORTRAIT viewWidth=" + viewWidth + " viewHeight=" + viewHeight);

        } else {
            // Small portrait uses a 0.56 height ratio: width 1080 gives 604.8, cut to 604.
            viewHeight = (int) (0.56f * viewWidth);
            Log.e("CoreVideoPlayer", "toggleAspectRatio else viewWidth=" + viewWidth + " viewHeight=" + viewHeight);
        }

        DebugLogger.d("CoreVideoPlayer", "toggleAspectRatio mScreenType=" + screenType);
        DebugLogger.d("CoreVideoPlayer", "toggleAspectRatio viewWidth=" + viewWidth);
        DebugLogger.d("CoreVideoPlayer", "toggleAspectRatio viewHeight=" + viewHeight);


        View itemView = getPlayerView();
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Aspects 2 to 6 use render mode 0 and set the size themselves; scale is reset first so
        // only aspect 2 ends up stretched.
        if (3 == aspect || 2 == aspect
                ||  4 == aspect || 5 == aspect ||  6 == aspect
        ) {
            playKernel.setRenderMode(0);
            itemView.setScaleY(1);

            // Aspects 3 and 2 fill the box, and 2 also stretches vertically by 1.2.
            if (3 == aspect || 2 == aspect) {
                lp.height = viewHeight;
                lp.width = viewWidth;
                if (2 == aspect) {
                    itemView.setScaleY(1.2f);
                }
            } else if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
                // Full-screen portrait fixes width and derives height: width 1080 gives 1920 for
                // 4, 1440 for 5 and 1080 for 6. Multiplying before dividing keeps these integer
                // results exact.
                lp.width = viewWidth;

                if (4 == aspect) {
                    lp.height = lp.width * 16 / 9;
                } else if (5 == aspect) {
                    lp.height = lp.width * 4 / 3;
                } else if (6 == aspect) {
                    lp.height = viewWidth;
                }
            } else {
                // Other screen types fix height and derive width: height 1080 gives 1920 for 4,
                // 1440 for 5 and 1080 for 6.
                lp.height = viewHeight;

                if (4 == aspect) {
                    lp.width = lp.height * 16 / 9;
                } else if (5 == aspect) {
                    lp.width = lp.height * 4 / 3;
                } else if (6 == aspect) {
                    lp.width = viewHeight;
                }
            }

        } else {
            // Any other aspect uses render mode 1 and fills the box.
            itemView.setScaleY(1);
            playKernel.setRenderMode(1);

            lp.height = viewHeight;
            lp.width = viewWidth;

        }

        // Floating windows always get the full box, replacing any aspect-based size.
        if (screenType == ScreenType.FLOAT_SCREEN_LANDSCAPE
                || screenType == ScreenType.FLOAT_SCREEN_PORTRAIT) {
            lp.height = viewHeight;
            lp.width = viewWidth;
        }

        itemView.setLayoutParams(lp);

        // Subscribers get the screen type in effect, which may have been raised above from
        // SCREEN_TYPE.
        EventBus.getDefault().post(new ScreenTypeChangeEvent(screenType.getType()));

        DebugLogger.d("CoreVideoPlayer", "toggleAspectRatio lp.width=" + lp.width);
        DebugLogger.d("CoreVideoPlayer", "toggleAspectRatio lp.height=" + lp.height);

    }

    /**
     * 当前是否正在播放中
     */
    public boolean isPlaying() {
        // Returns false when no kernel has been built.
        return null != playKernel && playKernel.isPlaying();
    }

    public void setMute(boolean isNeedMute) {
        playKernel.setMute(isNeedMute);
    }

    /**
     * Each listener setter stores the value and pushes it into the current wrapper if one exists;
     * initPlayKernel copies the stored value into each later wrapper.
     */
    public void setOnBufferingUpdateListener(PlayerCallbacks.BufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;

        if (null != listenerWrapper) {
            listenerWrapper.OnBufferingUpdateListener = onBufferingUpdateListener;
        }
    }

    public void setOnCompletionListener(PlayerCallbacks. CompletionListener listener) {
        onCompletionListener = listener;
        if (null != listenerWrapper) {
            listenerWrapper.OnCompletionListener = onCompletionListener;
        }
    }

    public void setOnErrorListener(PlayerCallbacks. ErrorListener listener) {
        onErrorListener = listener;

        if (null != listenerWrapper) {
            listenerWrapper.OnErrorListener = onErrorListener;
        }
    }

    public void setOnInfoListener(PlayerCallbacks. InfoListener listener) {
        onInfoListener = listener;

        if (null != listenerWrapper) {
            listenerWrapper.OnInfoListener = onInfoListener;
        }
    }

    public void setOnPreparedListener(PlayerCallbacks.PreparedListener listener) {
        onPreparedListener = listener;
        if (null != listenerWrapper) {
            listenerWrapper.OnPreparedListener = onPreparedListener;
        }
    }

    public void setOnSeekCompleteListener(PlayerCallbacks.SeekCompleteListener listener) {
        onSeekCompleteListener = listener;

        if (null != listenerWrapper) {
            listenerWrapper.OnSeekCompleteListener = onSeekCompleteListener;
        }
    }

    public void setOrientation(int orientation) {
        // Stores the value and reruns the layout with the current aspect.
        this.orientation = orientation;
        toggleAspectRatio(aspect);
    }

    public void setPlayerHeaders(HashMap<String, String> playerHeaders) {
        // Stored so initPlayer and togglePlayer can pass the same headers to a rebuilt kernel.
        this.playerHeaders = playerHeaders;
        playKernel.setPlayerHeaders(playerHeaders);
    }

    /**
     * 设置当前视屏属性 切换为小窗/全屏
     */
    public void setPlayerScreenType(ScreenType screenType) {
        // Takes effect at once through toggleAspectRatio, where small portrait may still be raised
        // to landscape by the saved SCREEN_TYPE.
        DebugLogger.d("CoreVideoPlayer", "setPlayerScreenType screenType=" + screenType);

        this.screenType = screenType;
        toggleAspectRatio(aspect);
    }

    /**
     * 设置是否恢复播放
     */
    public void setResumePlay(boolean shouldResume) {
        // True makes the next onResume resume at once; false makes it only set the flag again.
        this.shouldResume = shouldResume;
    }

    /**
     * Unless the kernel has just changed, a URL equal to currentUrl is ignored. Otherwise it is
     * recorded in currentUrl and lastUrl and played, a seek follows only when startPosition is
     * above 0, and playerReady stays false until the status 2 callback.
     */
    private void playInternal(String videoUrl, int startPosition, boolean isKernelChanged) {

        DebugLogger.d("CoreVideoPlayer", "safePlay:" + videoUrl + " seekTo=" + startPosition);
        // currentUrl may be null after a stop, in which case any URL plays.
        if (!isKernelChanged && currentUrl != null && currentUrl.equals(videoUrl)) {
            DebugLogger.d("CoreVideoPlayer", "safePlay:" + videoUrl + " 该链接正在播放中");
            return;
        } else {
            currentUrl = videoUrl;
        }

        lastUrl = currentUrl;
        playKernel.playUrl(videoUrl);
        if (startPosition > 0) {
            playKernel.seek(startPosition);
        }
        playerReady = false;
    }

}
