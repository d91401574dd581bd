/*
 * Player overlay view that inflates a controller layout, collects its child views in
 * ControllerViews, and forwards taps, progress changes, touch gestures and lock or mute toggles to
 * one PlayerGestureListener. The player pushes state back through the PlayerController methods:
 * onSlideProgress moves the progress bar and time labels, setPlayStatus updates the play toggle,
 * and setOrientation updates the children that depend on orientation. The bars hide themselves:
 * showing them posts message 1 to a MessageHandler five seconds ahead, and handling that message
 * hides them again. onLayoutInflated must run before most other methods, because views and
 * messageHandler stay null until it does.
 */
package com.galvivo.player.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvivo.base.BaseLayout;
import com.galvivo.engineer.LogUtil;
import com.galvivo.player.CoreVideoPlayer;
import com.galvivo.player.PlayerAdapter;
import com.galvivo.player.PlayerController;
import com.galvivo.player.PlayerGestureListener;
import com.galvivo.player.R;
import com.galvivo.player.ViewAnimUtils;
import com.galvivo.views.widgets.SwitchImageView;

import java.lang.ref.WeakReference;

import app.log.Logger;

import app.player2.AppContext;

import app.format.TimeFormatter;

public class PlayerControllerImpl extends BaseLayout implements PlayerController, View.OnClickListener, LayoutProgress.ProgressListener, LayoutTouch.PlaybackGestureListener, LayoutLockVolume.LockVolumeListener {
    /**
     * Time in ms of the last accepted click. onClick drops any click that comes less than 200 ms
     * after it, and the starting value 0 lets the first click through.
     */
    private long lastClickTime;
    private PlayerGestureListener controllerListener;
    public ControllerViews views;
    /**
     * Mirrors the play toggle. setPlayStatus writes it, and the click and togglePlay paths invert
     * it. It starts true.
     */
    private boolean playing;
    /**
     * Whether the top and bottom bars are shown, as last set by either visibility setter.
     * setSeekActive toggles on it, and setControllerVisibility uses it to skip repeated shows.
     */
    private boolean controllerVisible;
    /**
     * Last play fraction received by onSlideProgress or seekToFraction.
     */
    public float progress;
    /**
     * Last code given to setOrientation, 1 by default.
     */
    private int orientation;
    /**
     * Free preview length used to place the progress bar's stop dot. A value of 0 or below, such
     * as the default -1, draws no dot.
     */
    private long freeTime;
    /**
     * Total duration in the same unit that TimeFormatter.formatDuration receives (seconds), as last reported by
     * onSlideProgress.
     */
    public long totalDuration;
    /**
     * Optional. When it is set, setSeekActive shows the controller only once this player reports
     * that it is ready.
     */
    private CoreVideoPlayer corePlayer;
    /**
     * Created in onLayoutInflated. It carries the pending auto-hide message 1.
     */
    private MessageHandler messageHandler;
    /**
     * Blink animators for the two speed-up arrows. They are rebuilt each time setControllerAlpha
     * shows the badge and cancelled when it hides it.
     */
    ObjectAnimator speedUpLeftAnimator;
    ObjectAnimator speedUpRightAnimator;

    /**
     * Each constructor sets the same defaults: playing, hidden, zero progress, orientation 1 and
     * no free time.
     */
    public PlayerControllerImpl(Context context) {
        super(context);
        playing = true;
        controllerVisible = false;
        progress = 0F;
        orientation = 1;
        freeTime = -1L;
    }

    public PlayerControllerImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        playing = true;
        controllerVisible = false;
        progress = 0F;
        orientation = 1;
        freeTime = -1L;
    }

    public PlayerControllerImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playing = true;
        controllerVisible = false;
        progress = 0F;
        orientation = 1;
        freeTime = -1L;
    }

    /**
     * Helper that accepts null, because findViewById gives null for a child the layout lacks.
     */
    protected void setViewVisibility(View view, int visibility) {
        if (view != null)
            view.setVisibility(visibility);
    }

    protected void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null)
            view.setOnClickListener(listener);
    }

    @Override
    public int getControllerType() {
        // Controller type 0. PlayerControllerLiveImpl inherits this value unchanged.
        return 0;
    }

    /**
     * Makes the cover view visible before Glide loads the URL into it. Glide gets the application
     * context, so the request is not bound to this view's lifecycle.
     */
    public void loadCover(String cover) {
        views.coverImage.setVisibility(View.VISIBLE);
        Glide.with(AppContext.getContext()).load(cover).into(views.coverImage);
    }

    public void setLockEnable(boolean enable) {
        if (views.lockVolumeLayout != null)
            views.lockVolumeLayout.setLockEnable(enable);
    }

    /**
     * Acts only when active is true, and then toggles the bars. A visible controller is hidden,
     * and a hidden one is shown unless an attached core player is not yet ready. A false argument
     * does nothing.
     */
    @Override
    public void setSeekActive(boolean active) {
        if (active) {
            if (!controllerVisible) {
                // with a player attached, only show the controller once it is ready
                if (corePlayer != null) {
                    if (corePlayer.isPlayerReady())
                        setControllerVisibility(true);
                } else
                    setControllerVisibility(true);
            } else
                setControllerVisibility(false);
        }
    }

    /**
     * Clamps position to 0..1 (1.3 becomes 1, -0.2 becomes 0) first, so the listener, the bar and
     * the time labels all get the same value.
     */
    public void applyProgress(int from, float position) {
        if (position < 0F)
            position = 0F;
        if (position > 1F)
            position = 1F;
        if (controllerListener != null)
            controllerListener.onScrollSeek(views.progressBar, from, position);
        if (views.progressBar != null)
            views.progressBar.setProgress(position);
        updateTimeLabels(position);
    }

    /**
     * Only reports the touch layer and the flag to the listener. No view is changed here.
     */
    @Override
    public void setTouchActive(boolean active) {
        if (controllerListener != null)
            controllerListener.onViewVisibilityChanged(views.touchLayout, active);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    /**
     * Stores the code and passes it on to the children that depend on it. For 1 the orientation
     * switch is on and the touch layer gets false; for 0 the switch is off and the touch layer
     * gets true.
     */
    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (views.orientationButton != null)
            views.orientationButton.setSwitchStatus(orientation == 1);
        if (views.lockVolumeLayout != null)
            views.lockVolumeLayout.setOrientation(orientation);
        if (views.touchLayout != null)
            views.touchLayout.setScreenOrientation(this.orientation == 0);
    }

    @Override
    public void setFreeTime(long time) {
        this.freeTime = time;
    }


    @Override
    public void setControllerAlpha(boolean visible, float speed) {
        LogUtil.logWithTag("Controller", "setSpeedUpAnimVisibility=" + speed);
        if (visible) {
            if (views.speedUpLayout != null) {
                setViewVisibility(views.speedUpLayout, View.VISIBLE);
            }
            if (views.videoNameText != null) {
                views.videoNameText.setText(String.format("%.1f倍速快进中", speed));
            }

            if (views.lockButton != null) {
                speedUpLeftAnimator = createBlinkAnimator(views.lockButton);
            }
            if (views.muteButton != null) {
                speedUpRightAnimator = createBlinkAnimator(views.muteButton);
            }
            if (speedUpLeftAnimator != null)
                speedUpLeftAnimator.start();
            if (speedUpRightAnimator != null)
                speedUpRightAnimator.start();

        } else {
            setViewVisibility(views.speedUpLayout, View.GONE);
            if (speedUpLeftAnimator != null)
                speedUpLeftAnimator.cancel();
            if (speedUpRightAnimator != null)
                speedUpRightAnimator.cancel();

        }

    }

    /**
     * Sets alpha to 0.1 first so the view starts dim. It then builds an 800 ms fade from 0.1 to 1
     * that repeats forever (-1) and reverses each cycle (mode 2), so one dim-bright-dim pulse
     * lasts 1.6 s.
     */
    private ObjectAnimator createBlinkAnimator(View view) {
        view.setAlpha(0.1F);
        ObjectAnimator blinkAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.1F, 1.0F});
        blinkAnimator.setDuration(800L);
        blinkAnimator.setRepeatCount(-1);
        blinkAnimator.setRepeatMode(2);
        return blinkAnimator;
    }

    /**
     * Hides the back, float and cast buttons. showLockedControls reuses this method.
     */
    public void hideControls() {
        views.backButton.setVisibility(View.GONE);
        views.floatButton.setVisibility(View.GONE);
        views.castButton.setVisibility(View.GONE);
    }

    /**
     * Also hides the play toggle and sets interactionLocked on the progress bar. It then
     * invalidates the bar so the locked state is drawn at once.
     */
    public void showLockedControls() {
        views.playToggle.setVisibility(View.GONE);
        hideControls();
        views.progressBar.interactionLocked = true;
        views.progressBar.invalidate();
    }

    /**
     * The current label shows totalDuration scaled by position and truncated to long. For example,
     * totalDuration 200 and position 0.25 format 50, next to a total of 200.
     */
    public void updateTimeLabels(float position) {
        if (views.currentTimeLabel != null)
            views.currentTimeLabel.setText(TimeFormatter.formatDuration((long) (totalDuration * position)));
        if (views.totalTimeLabel != null)
            views.totalTimeLabel.setText(TimeFormatter.formatDuration(totalDuration));
    }

    @Override
    public void showController() {
        // restart the auto-hide countdown
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessageDelayed(1, 5000L);
    }

    /**
     * Reached only through MessageHandler, on the thread of that Handler's looper.
     */
    private void handleMessage(Message msg) {
        if (msg == null)
            return;
        // message 1 hides the controller
        if (msg.what == 1)
            setControllerVisibility(false);
    }

    @Override
    public void hideController() {
        onSlideProgress(0F, 0F, 0L);
        setNetworkSpeed(0L);
        updateTimeLabels(0);
    }

    @Override
    public void onProgressChanged(int from, float position) {
        applyProgress(from, position);
    }

    @Override
    public int getCurrentPlayDuration() {
        if (controllerListener != null)
            return controllerListener.getCurrentPlayDuration();
        else
            return 0;
    }

    @Override
    public int getCurrentPlayPosition() {
        if (controllerListener != null)
            return controllerListener.getCurrentPlayPosition();
        else
            return 0;
    }


    @Override
    public void onSlideProgress(float playPercent, float bufferPercent, long duration) {
        progress = playPercent;
        totalDuration = duration;
        LogUtil.logWithTag("updateProgress", "pro----" + playPercent);

        // mark where the free preview ends
        if (freeTime > 0) {
            if (views.progressBar != null) {

                // The dot fraction is freeTime * 1000 / duration in float, so freeTime 30 with
                // duration 120000 gives 0.25.
                views.progressBar.setStopDot(freeTime * 1000F / duration);
            }

        }
        if (views.progressBar != null) {
            views.progressBar.setProgressAndBuffer(playPercent, bufferPercent);
        }
        updateTimeLabels(playPercent);
    }

    @Override
    public void seekToFraction(float progress) {
        this.progress = progress;
        if (controllerListener != null)
            controllerListener.onScrollSeek(views.progressBar, 1, progress);
    }

    @Override
    public void onSpeedUpChanged(boolean doubleTap) {
        Logger.log("PlayerController", "doDoubleTap=" + doubleTap);
        if (doubleTap) {
            if (controllerListener != null)
                controllerListener.onTouchDown(views.touchLayout);
        }
    }

    @Override
    public void onMuteChanged(View view, boolean isMute) {
        if (controllerListener != null)
            controllerListener.onControllerClick(view, isMute);
    }

    /**
     * Holds the controller weakly, so a pending auto-hide message does not keep a discarded
     * controller alive. Once the controller has been collected, messages are dropped.
     */
    public static class MessageHandler extends Handler {

        private WeakReference<PlayerControllerImpl> controller;

        public MessageHandler(PlayerControllerImpl controller) {
            this.controller = new WeakReference<PlayerControllerImpl>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (controller != null && controller.get() != null)
                controller.get().handleMessage(msg);
        }
    }

    @Override
    public void onClick(View view) {

        // ignore clicks that follow the previous one within 200 ms
        long currClickTime = System.currentTimeMillis();
        if ((currClickTime - lastClickTime) < 200) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (view.getId() == R.id.btn_play) {
            if (controllerListener != null)
                controllerListener.onScrollEnd(view);
        }

        if (view.getId() == R.id.btn_float) {
            if (controllerListener != null)
                controllerListener.onTouchUp(view);
        }
        if (view.getId() == R.id.btn_back) {
            if (controllerListener != null)
                controllerListener.onDoubleTap(view);
        }
        if (view.getId() == R.id.btn_play_toggle) {
            if (controllerListener != null) {
                // The callback is chosen from the toggle's selected state before the flip.
                // setPlayStatus then inverts playing and sets the toggle to match.
                if (views.playToggle.isSelected())
                    controllerListener.onFlingStart(view);
                else
                    controllerListener.onSingleTap(view);
                setPlayStatus(!this.playing);
            }
        }
        if (view.getId() == R.id.btn_orientation) {
            if (controllerListener != null)
                controllerListener.onTouchMove(view);
        }
        if (view.getId() == R.id.btn_cast) {
            if (controllerListener != null)
                controllerListener.onLongPress(view);
        }

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (views.touchLayout != null)
            views.touchLayout.dismissPopups();
    }

    @Override
    protected void onLayoutInflated(View view) {
        messageHandler = new MessageHandler(this);
        views = new ControllerViews(view);
        if (views.floatButton != null)
            views.floatButton.setOnClickListener(this);
        if (views.playToggle != null)
            views.playToggle.setOnClickListener(this);
        if (views.playButton != null)
            views.playButton.setOnClickListener(this);
        if (views.castButton != null)
            views.castButton.setOnClickListener(this);
        if (views.orientationButton != null)
            views.orientationButton.setOnClickListener(this);
        if (views.centerPanel != null) views.centerPanel.setOnClickListener(this);
        if (views.backButton != null) views.backButton.setOnClickListener(this);
        if (views.progressBar != null) views.progressBar.setOnProgressChanged(this);
        if (views.lockVolumeLayout != null) views.lockVolumeLayout.setOnViewClickListener(this);
        if (views.touchLayout != null) views.touchLayout.setGestureListener(this);
        if (views.titleText != null) views.titleText.requestFocus();
        setOrientation(1);
        setControllerVisibility(false);
    }

    @Override
    public void setOnControllerEventListener(PlayerGestureListener listener) {
        controllerListener = listener;
    }

    public void setCorePlayer(CoreVideoPlayer player) {
        corePlayer = player;
    }

    @Override
    public void setControllerVisibility(boolean visibility) {
        if (visibility && controllerVisible == visibility)
            return;
        controllerVisible = visibility;
        if (!controllerVisible) {
            views.topBar.setVisibility(View.GONE);
            views.bottomBar.setVisibility(View.GONE);
        } else {
            ViewAnimUtils.animateVisibility(views.topBar, visibility);
            ViewAnimUtils.animateVisibility(views.bottomBar, visibility);
        }

        if (views.lockVolumeLayout != null) {
            views.lockVolumeLayout.setLockBtnVisibility(visibility ? View.VISIBLE : View.GONE);
            views.lockVolumeLayout.setVolumeBtnVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        if (visibility) {
            messageHandler.removeMessages(1);
            messageHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    @Override
    public void setControllerVisibilityNotAutoGone(boolean visibility) {
        controllerVisible = visibility;
        messageHandler.removeMessages(1);
        if (!controllerVisible) {
            views.topBar.setVisibility(View.GONE);
            views.bottomBar.setVisibility(View.GONE);
        } else {
            if (views.topBar.getVisibility() != View.VISIBLE) {
                ViewAnimUtils.animateVisibility(views.topBar, visibility);
            }
            if (views.bottomBar.getVisibility() != View.VISIBLE) {
                ViewAnimUtils.animateVisibility(views.bottomBar, visibility);
            }
        }
        if (views.lockVolumeLayout != null) {
            views.lockVolumeLayout.setLockBtnVisibility(visibility ? View.VISIBLE : View.GONE);
            views.lockVolumeLayout.setVolumeBtnVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCastVisibility(boolean visibility) {
        if (views.castButton != null) views.castButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setControllerState(boolean isShow, int state) {
        if (isShow) {
            if (views.bufferCover != null)
                views.bufferCover.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (views.loadingView != null)
                views.loadingView.setVisibility(View.GONE);
        } else {
            if (views.bufferCover != null)
                views.bufferCover.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void setCastEnable(boolean enable) {
        if (views.castButton != null) {
            views.castButton.setEnabled(enable);
            views.castButton.setAlpha(enable ? 1F : 0.7F);
        }
    }

    @Override
    public void setMuteEnable(boolean enable) {
        if (views.lockVolumeLayout != null)
            views.lockVolumeLayout.setMuteEnable(enable);
    }

    @Override
    public void setFloatEnable(boolean enable) {
        if (views.floatButton != null)
            views.floatButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setControllerOrientationVisible(boolean visible) {
        if (views.orientationButton != null) views.orientationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNetworkSpeed(long speed) {
        // The network speed while buffering, in bytes a second.
        if (views.currentTimeText != null)
            views.currentTimeText.setText(TimeFormatter.formatSpeed(speed));
    }

    public void togglePlay(View view, int status) {
        // Casts the listener to PlayerAdapter so it can call that adapter's player directly. With
        // a null view, status 0 selects the toggle first. A selected toggle starts playback and an
        // unselected one pauses it, and then playing is inverted.
        if (controllerListener != null) {
            if (view == null) views.playToggle.setSelected(status == 0);
            if (views.playToggle.isSelected())
                ((PlayerAdapter) controllerListener).player.safeStart();
            else
                ((PlayerAdapter) controllerListener).player.safePause();
            setPlayStatus(!this.playing);
        }
    }

    @Override
    public void setPlayerCoverVisibility(boolean visible) {
        Log.e("CoreVideoPlayer", "setPlayerCoverVisibility:viible=" + (visible ? "true" : "false"));
        if (views.coverImage != null)
            views.coverImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlayStatus(boolean playing) {
        this.playing = playing;
        if (views.playToggle != null) {
            views.playToggle.setSelected(playing);
            views.playToggle.setSwitchStatus(playing);
        }
    }

    @Override
    public void setLoadingVisibility(boolean visible) {
        if (views.loadingView != null)
            views.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        Log.e("CoreVideoPlayer", "setLoadingVisibility:visibility=" + visible);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_controller_layout;
    }

    @Override
    public void setVideoName(String videoName) {
        if (!TextUtils.isEmpty(videoName))
            if (views != null)
                if (views.titleText != null)
                    views.titleText.setText(videoName);
    }

    @Override
    public void onLockChanged(View view, boolean isLock) {
        if (controllerListener != null)
            controllerListener.onBrightnessScroll(view, isLock);
    }

    /**
     * Looks up each child once by id. Any id missing from the inflated layout leaves its field
     * null, which is why most callers check for null. seekBar is the same object as progressBar,
     * and durationText is hidden right after the lookup.
     */
    public class ControllerViews {
        LinearLayout speedUpLayout;
        ImageView lockButton;
        ImageView muteButton;
        TextView currentTimeText;
        TextView durationText;
        public LayoutTouch touchLayout;
        View loadingView;
        View bufferView;
        public View bufferCover;
        ImageView coverImage;
        View centerPanel;
        TextView titleText;
        TextView videoNameText;
        ImageView backButton;
        ImageView castButton;
        ImageView playButton;
        View bottomBar;
        SwitchImageView playToggle;
        TextView currentTimeLabel;
        LayoutProgress progressBar;
        TextView totalTimeLabel;
        SwitchImageView orientationButton;
        View topBar;
        LayoutLockVolume lockVolumeLayout;
        ImageView floatButton;
        public LayoutProgress seekBar;
        public View rootView;

        ControllerViews(View view) {
            rootView = view;
            touchLayout = view.findViewById(R.id.layout_touch);
            currentTimeText = view.findViewById(R.id.tv_current_time);
            durationText = view.findViewById(R.id.tv_duration);
            loadingView = view.findViewById(R.id.loading_view);
            bufferView = view.findViewById(R.id.buffer_view);
            titleText = view.findViewById(R.id.tv_title);
            playButton = view.findViewById(R.id.btn_play);
            castButton = view.findViewById(R.id.btn_cast);
            backButton = view.findViewById(R.id.btn_back);
            bottomBar = view.findViewById(R.id.layout_bottom_bar);
            playToggle = view.findViewById(R.id.btn_play_toggle);
            currentTimeLabel = view.findViewById(R.id.tv_current_time_label);
            progressBar = view.findViewById(R.id.layout_progress);
            seekBar = progressBar;
            totalTimeLabel = view.findViewById(R.id.tv_total_time);
            orientationButton = view.findViewById(R.id.btn_orientation);
            topBar = view.findViewById(R.id.layout_top_bar);
            lockVolumeLayout = view.findViewById(R.id.layout_lock_volume);
            centerPanel = view.findViewById(R.id.center_panel);
            floatButton = view.findViewById(R.id.btn_float);
            bufferCover = view.findViewById(R.id.buffer_cover);
            coverImage = view.findViewById(R.id.iv_cover);
            speedUpLayout = view.findViewById(R.id.layout_speed_up);
            lockButton = view.findViewById(R.id.iv_speed_up_left);
            muteButton = view.findViewById(R.id.iv_speed_up_right);
            videoNameText = view.findViewById(R.id.tv_speed_up);
            PlayerControllerImpl.this.setViewVisibility(durationText, View.GONE);
        }
    }
}
