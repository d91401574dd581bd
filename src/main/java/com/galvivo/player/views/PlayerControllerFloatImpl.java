/*
 * Floating-window player controller that shows title, play button, progress and times over a small
 * video window. It forwards button clicks and progress drags to a PlayerGestureListener, which, if
 * it is also a PlayerAdapter, gives direct access to the CoreVideoPlayer. onLayoutInflated finds
 * the views and creates the ControllerHandler, so most methods depend on inflation having
 * happened. Bar visibility is tracked in controllerVisible, and message 1, posted five seconds
 * after showing, hides the bars. Drags on a view that uses this as its OnTouchListener move the
 * float window through FloatWindowController, and touches on this layout show the bars and are
 * passed to the ProxyTouchListener.
 */
package com.galvivo.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.base.BaseLayout;
import com.galvivo.engineer.LogUtil;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.PlayerGestureListener;
import com.galvivo.player.CoreVideoPlayer;
import com.galvivo.player.PlayerAdapter;
import com.galvivo.player.PlayerController;
import com.galvivo.player.R;
import com.galvivo.player.ViewAnimUtils;
import com.galvivo.views.widgets.SwitchImageView;

import java.lang.ref.WeakReference;

import app.norlalio.FloatWindowController;
import app.format.TimeFormatter;
import app.thread.MainHandler;

// 浮动控制面板
public class PlayerControllerFloatImpl extends BaseLayout implements
        PlayerController, View.OnClickListener, LayoutProgress.ProgressListener,
        LayoutLockVolume.LockVolumeListener, View.OnTouchListener {

    /**
     * Null until onLayoutInflated runs; setVideoName is the one method here that checks for that.
     */
    public ControllerViews views;

    /**
     * Receives clicks and seeks; when it is a PlayerAdapter, play/pause and back also reach the
     * player or adapter directly.
     */
    private PlayerGestureListener controllerEventListener;

    /**
     * Source of the FloatWindowController used by back, close, orientation and drag, so
     * setPlayerView must be called before those run.
     */
    private BaseVideoPlayerView playerView;// 基类
    private ProxyTouchListener proxyTouchListener;

    /**
     * Total length last passed to onSlideProgress; the time texts are not rewritten while it is 0.
     */
    private long duration = 0L;
    /**
     * Flipped on each handled play click and set by setPlayStatus, together with the play button's
     * selected state.
     */
    private boolean playStatus = true;
    /**
     * Starts true, so the setControllerVisibility(true) call in onLayoutInflated returns at once
     * without animating or scheduling a hide.
     */
    private boolean controllerVisible = true;
    private float progressValue = 0f;
    /**
     * 1 is the value set at inflation, and the only value for which the orientation button's
     * switch status is on.
     */
    private int orientation = 1;

    private ControllerHandler controllerHandler;

    /**
     * Time of the last accepted click, used to drop clicks that follow within 200 ms.
     */
    private long lastClickTime;

    /**
     * Raw screen coordinates of the previous drag event, so each move sends only the delta since
     * the last one.
     */
    private float lastTouchX;
    private float lastTouchY;

    public PlayerControllerFloatImpl(Context context) {
        super(context);
    }

    public PlayerControllerFloatImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControllerFloatImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_controller_float;
    }

    @Override
    public int getControllerType() {
        return 2;
    }

    @Override
    public void setCastEnable(boolean enable) {
        // ignored
    }

    @Override
    public void setCastVisibility(boolean visibility) {
        // ignored
    }

    @Override
    public void showController() {
        // Restarts the five-second auto-hide without changing visibility; removing first keeps a
        // single pending hide.
        controllerHandler.removeMessages(1);
        controllerHandler.sendEmptyMessageDelayed(1, 5000L);
    }

    @Override
    public void setFloatEnable(boolean enable) {
        // ignored
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setFreeTime(long freeTime) {
        // ignored
    }

    @Override
    public void onDestroy() {
        // ignored
    }

    @Override
    public void onPause() {
        // ignored
    }

    @Override
    public void onResume() {
        // ignored
    }

    public void setLockEnable(boolean enable) {
        // ignored
    }

    @Override
    public void onLockChanged(View view, boolean isLock) {
        if (controllerEventListener != null) {
            controllerEventListener.onBrightnessScroll(view, isLock);
        }
    }

    @Override
    public void setMuteEnable(boolean enable) {
        // ignored
    }

    @Override
    public void setControllerState(boolean alphaState, int stateText) {
        // stateText is not used here; showing the state view also hides the play button and
        // loading view.
        if (alphaState) {
            views.stateView.setVisibility(VISIBLE);
            views.playButton.setVisibility(GONE);
            views.loadingView.setVisibility(GONE);
        } else {
            views.stateView.setVisibility(GONE);
        }
    }

    @Override
    public void setControllerAlpha(boolean isAlpha, float speedUp) {
        LogUtil.logWithTag("ControllerFloat", "setSpeedUpAnimVisibility=" + speedUp);
    }

    @Override
    public void hideController() {
        // Zeroes the stored progress and duration and the progress bar; with duration 0,
        // updateTimeText does not rewrite the time texts.
        onSlideProgress(0, 0, 0);
        setNetworkSpeed(0);
        updateTimeText(0);
    }

    /**
     * 按钮状态变化回调
     * @param view 按钮实例对象
     * @param checked 按钮是否中选状态
     */
    @Override
    public void onMuteChanged(View view, boolean checked) {
        if (controllerEventListener != null) {
            controllerEventListener.onControllerClick(view, checked);
        }
    }

    @Override
    protected void onLayoutInflated(View contentView) {
        // The handler must exist before any visibility call, since setControllerVisibility and
        // showController post to it.
        controllerHandler = new ControllerHandler(this);
        views = new ControllerViews(contentView);
        views.playButton.setOnClickListener(this);
        views.backButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
        views.orientationButton.setOnClickListener(this);
        views.progressBar.setOnProgressChanged(this);
        setControllerVisibility(true);
        // Orientation 1 turns the orientation button's switch on.
        setOrientation(1);
    }

    /**
     * 设置视频播放器基类
     * @param view BaseVideoPlayerView
     */
    public void setPlayerView(BaseVideoPlayerView view) {
        this.playerView = view;
    }

    /**
     * 设置时间显示内容
     * @param percent 当前时间百分比
     */
    public void updateTimeText(float percent) {
        // Example: duration 600000 and percent 0.25 show 150000 as the current time; the total
        // text is rewritten on every call.
        if (duration > 0) {
            if (views.currentTimeText != null) {
                // 设置当前播放时间
                views.currentTimeText.setText(TimeFormatter.formatTime((long) (duration * percent)));
            }
            if (views.durationText != null) {
                // 设置播放总时长
                views.durationText.setText(TimeFormatter.formatTime(duration));
            }
        }
    }

    private void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        int what = msg.what;
        // Message 1 is the auto-hide posted by showController and setControllerVisibility.
        if (what == 1) {
            setControllerVisibility(false);
        }
    }

    private boolean isIgnoredClick() {
        // For example, a click 150 ms after the last accepted one is ignored, and one 250 ms after
        // goes through.
        return System.currentTimeMillis() - lastClickTime < 200;
    }

    @Override
    public void onProgressChanged(int changeType, float progress) {
        // Clamps to 0..1 before reporting, for example 1.3 becomes 1.0 and -0.1 becomes 0.0, so
        // the listener, bar and time text all see the same value.
        if (progress < 0.0F) {
            progress = 0.0F;
        }
        if (progress > 1.0F) {
            progress = 1.0F;
        }
        if (controllerEventListener != null) {
            controllerEventListener.onScrollSeek(views.progressBar, changeType, progress);
        }
        if (views.progressBar != null) {
            views.progressBar.setProgress(progress);
        }
        updateTimeText(progress);
    }

    @Override
    public void onSlideProgress(float percent, float buffered, long duration) {
        this.progressValue = percent;
        // The stored duration is what later updateTimeText calls from dragging use to turn a
        // fraction into a time.
        this.duration = duration;
        if (views.progressBar != null) {
            // 刷新进度
            views.progressBar.setProgressAndBuffer(percent, buffered);
        }
        updateTimeText(percent);
    }

    @Override
    public void setNetworkSpeed(long speed) {
        // ignored
    }

    @Override
    public void onClick(View view) {
        if (isIgnoredClick()) {
            return;
        }
        // Recorded before dispatch, so every accepted button press starts the 200 ms guard.
        lastClickTime = System.currentTimeMillis();

        // Back brings the float window to the front and detaches the player before the adapter
        // leaves float mode.
        if (view.getId() == R.id.iv_back) {
            getFloatHandler().bringToFront();
            getFloatHandler().detachPlayer();
            if (controllerEventListener != null && controllerEventListener instanceof PlayerAdapter) {
                PlayerAdapter adapter = (PlayerAdapter) controllerEventListener;
                if (adapter != null) {
                    adapter.exitFloatMode();
                }
            }
        }
        if (view.getId() == R.id.iv_close) {
            // 关闭悬浮窗
            getFloatHandler().bringToFront();
            // The close runs 200 ms after bringToFront, through the main-thread handler.
            MainHandler.getInstance().runOrPostDelayed(new Runnable() {
                @Override
                public void run() {
                    getFloatHandler().close();
                }
            }, 200L);
        }
        if (view.getId() == R.id.iv_fullscreen) {
            if (controllerEventListener != null) {
                // The fullscreen button is reported to the listener as a double tap on that view.
                controllerEventListener.onDoubleTap(view);
            }
        }
        // 播放暂停
        if (view.getId() == R.id.iv_play) {
            if (controllerEventListener != null) {
                if (controllerEventListener instanceof PlayerAdapter) {
                    PlayerAdapter adapter = (PlayerAdapter) controllerEventListener;
                    CoreVideoPlayer videoPlayer = adapter.getVideoPlayer();
                    if (videoPlayer != null) {
                        // The button's selected state picks start or pause; playStatus is then
                        // flipped whether or not the listener is a PlayerAdapter.
                        if (views.playButton.isSelected()) {
                            videoPlayer.safeStart();
                        } else {
                            videoPlayer.safePause();
                        }
                    }
                }
                // 改变播放状态
                setPlayStatus(!playStatus);
            }
        }
        // Like back, this brings the window to the front and detaches the player, then reports the
        // button as a touch move.
        if (view.getId() == R.id.iv_orientation) {
            getFloatHandler().bringToFront();
            getFloatHandler().detachPlayer();
            if (controllerEventListener != null) {
                controllerEventListener.onTouchMove(view);
            }
        }
        if (view.getId() == R.id.iv_option) {
            if (controllerEventListener != null) {
                controllerEventListener.onLongPress(view);
            }
        }
    }

    private FloatWindowController getFloatHandler() {
        // Each call walks from playerView to its adapter, so playerView must already be set.
        return playerView.getPlayerAdapter().getFloatHandler();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Down records the start point; the int cast drops the fractional part.
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // While the float window has no content view, moves are consumed without dragging.
                if (getFloatHandler().getContentView() == null) {
                    return true;
                }
                // Example: a previous point of 100,200 and a current one of 130,190 drag the
                // window by 30,-10, and the current point becomes the new base.
                float offsetX = event.getRawX() - lastTouchX;
                float offsetY = event.getRawY() - lastTouchY;
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                getFloatHandler().onProxyDrag(offsetX, offsetY);
                break;
            }
        }
        // Returning true for every action keeps the touched view receiving the whole gesture.
        return true;
    }

    public void setControllerOrientationVisible(boolean visible) {
        views.orientationButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setControllerVisibilityNotAutoGone(boolean visible) {
        // 标记控制面板是否显示
        controllerVisible = visible;
        controllerHandler.removeMessages(1);
        // Only bars whose visibility differs from the requested one are animated. The pending
        // auto-hide is cancelled and no new one is queued.
        if ((views.bottomBar.getVisibility() == VISIBLE) != visible) {
            ViewAnimUtils.animateVisibility(views.bottomBar, visible);
        }
        if ((views.topBar.getVisibility() == VISIBLE) != visible) {
            ViewAnimUtils.animateVisibility(views.topBar, visible);
        }
        // 判断是否需要隐藏播放按钮
        if (views.loadingView.getVisibility() != VISIBLE && controllerVisible) {
            views.playButton.setVisibility(VISIBLE);
        } else {
            views.playButton.setVisibility(GONE);
        }
    }

    @Override
    public void setControllerVisibility(boolean isShow) {
        // Repeat calls are skipped, so a repeated show does not restart the five-second timer;
        // showController is the call that restarts it.
        if (controllerVisible == isShow) {
            return;
        }
        // 标记控制面板是否显示
        controllerVisible = isShow;
        ViewAnimUtils.animateVisibility(views.bottomBar, isShow);
        // Both bars are animated together here, unlike the per-bar check in
        // setControllerVisibilityNotAutoGone.
        ViewAnimUtils.animateVisibility(views.topBar, isShow);
        // 判断是否需要隐藏播放按钮
        if (views.loadingView.getVisibility() != VISIBLE && controllerVisible) {
            views.playButton.setVisibility(VISIBLE);
        } else {
            views.playButton.setVisibility(GONE);
        }
        // Only showing schedules a hide; a hide that is still queued later calls this with false
        // and returns early if the bars are already hidden.
        if (isShow) {
            // 默认五秒后自动隐藏
            controllerHandler.removeMessages(1);
            controllerHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    @Override
    public void setLoadingVisibility(boolean visibility) {
        views.loadingView.setVisibility(visibility ? VISIBLE : GONE);
        if (visibility) {
            // Hiding the loading view does not bring the play button back; the visibility methods
            // restore it.
            views.playButton.setVisibility(GONE);
        }
    }

    @Override
    public void setOnControllerEventListener(PlayerGestureListener controllerEvent) {
        this.controllerEventListener = controllerEvent;
    }

    public void setOnProxyTouchListener(ProxyTouchListener listener) {
        this.proxyTouchListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // The switch is on for orientation 1 and off for any other value.
        views.orientationButton.setSwitchStatus(orientation == 1);
    }

    @Override
    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
        // The selected state and switch status are set together; onClick reads the selected state.
        views.playButton.setSelected(playStatus);
        views.playButton.setSwitchStatus(playStatus);
    }

    @Override
    public void setPlayerCoverVisibility(boolean isShow) {
        // ignored
    }

    @Override
    public void setVideoName(String videoName) {
        // A null or empty name leaves the current title.
        if (!TextUtils.isEmpty(videoName)) {
            if (views != null) {
                // 设置视频文件名
                views.titleText.setText(videoName);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press shows the bars and starts the auto-hide only when they were hidden; every event,
        // not just down, is also forwarded to the proxy listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setControllerVisibility(true);
        }
        if (proxyTouchListener != null) {
            proxyTouchListener.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Filled by findViewById in the constructor; findViewById gives null for ids absent from the
     * layout, and the time texts and progress bar are null-checked where used.
     */
    public static class ControllerViews {

        View bottomBar;// 底部面板布局
        ImageView backButton;
        TextView tipText;
        View loadingView;//圆动
        TextView titleText;// 视频文件名
        TextView currentTimeText;// 当前播放时间
        TextView durationText;// 播放总时长
        SwitchImageView playButton; // 播放按钮
        SwitchImageView orientationButton;// 横竖切换
        LayoutProgress progressBar;
        View topBar;
        RelativeLayout panel;
        View overlay;
        View stateView;
        ImageView iconView;

        ImageView closeButton;

        ControllerViews(View contentView) {
            this.backButton = contentView.findViewById(R.id.iv_back);
            this.closeButton = contentView.findViewById(R.id.iv_close);
            this.tipText = contentView.findViewById(R.id.tv_tip);

            this.loadingView = contentView.findViewById(R.id.loading_view);
            this.playButton = contentView.findViewById(R.id.iv_play);

            this.panel = contentView.findViewById(R.id.layout_panel);
            this.titleText = contentView.findViewById(R.id.tv_title);

            this.topBar = contentView.findViewById(R.id.layout_top);
            this.currentTimeText = contentView.findViewById(R.id.tv_current_time);
            this.progressBar = contentView.findViewById(R.id.layout_progress);
            this.durationText = contentView.findViewById(R.id.tv_duration);
            this.orientationButton = contentView.findViewById(R.id.iv_orientation);

            this.bottomBar = contentView.findViewById(R.id.layout_bottom);
            this.overlay = contentView.findViewById(R.id.view_overlay);
            this.stateView = contentView.findViewById(R.id.view_state);
            this.iconView = contentView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holds the controller weakly so a queued auto-hide does not keep it alive; once it is
     * collected, messages are ignored.
     */
    public static class ControllerHandler extends Handler {

        private WeakReference<PlayerControllerFloatImpl> controllerRef;

        public ControllerHandler(PlayerControllerFloatImpl playerController) {
            this.controllerRef = new WeakReference<>(playerController);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (controllerRef != null && controllerRef.get() != null) {
                controllerRef.get().handleMessage(msg);
            }
        }
    }

    /**
     * Receives every touch event on this layout; its return value is not used here.
     */
    public interface ProxyTouchListener {
        boolean onTouchEvent(MotionEvent event);
    }

}
