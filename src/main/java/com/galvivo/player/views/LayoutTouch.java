/*
 * Turns raw touches on a player surface into tap, seek, brightness and volume actions.
 * onTouchEvent times down and up events itself to detect taps. When the layout is active and
 * playback is on, it also feeds each event to a GestureDetector, whose PlayerGestureListener posts
 * Messages to TouchMessageHandler. That handler calls back into this view on its looper, where the
 * handle*Message methods show or dismiss lazily built popups and report to the
 * PlaybackGestureListener, which supplies position and duration and performs the seek. The
 * detector, gesture listener and handler are built once in the constructor, so onTouchEvent and
 * setScreenOrientation rely on that having run.
 */
package com.galvivo.player.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import app.ui2.BrightnessPopup;
import app.ui2.PlayerGestureListener;
import app.ui2.SeekPopup;
import app.ui2.VolumePopup;
import app.player2.AppContext;

public class LayoutTouch extends RelativeLayout {
    private VolumePopup volumePopup;// 音量
    private BrightnessPopup brightnessPopup;// 亮度
    private SeekPopup seekPopup;// 快进

    private GestureDetector gestureDetector;
    private PlayerGestureListener gestureHandler;

    private TouchMessageHandler messageHandler;
    private PlaybackGestureListener gestureListener;

    /**
     * When false, onTouchEvent still runs its tap timing but hands the event to RelativeLayout and
     * skips gesture detection and the gesture-end call.
     */
    private boolean activeStatus = true;
    /**
     * Gates only the GestureDetector feed; tap timing and the gesture-end call on lift run
     * whatever this value is.
     */
    private boolean playStatus = true;//播放与暂停

    /**
     * When true, double-tap speed-up, seek updates and the brightness and volume popups are
     * blocked, while hide messages and single taps still go through.
     */
    private boolean onlyResponseSingleTapEvent = false;// 只响应单击事件

    /**
     * Wall-clock millis of the down that opened the current tap window; starting at 0 means the
     * first down is far more than 300 ms later and opens a new window.
     */
    private long lastTapTime = 0L;
    /**
     * Window in milliseconds shared by the double-tap check on down and the tap check on up.
     */
    private final long doubleTapInterval = 300L;

    /**
     * When false, handleSeekMessage returns right after reporting touch inactive, so even the seek
     * popup's hide message is skipped.
     */
    private boolean enableSeek = true;// 是否响应进度滑动


    public LayoutTouch(Context context) {
        this(context, null);
    }

    public LayoutTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Building the handler, listener and detector here means they exist before the first touch
        // or setScreenOrientation call.
        initGestureDetector();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the view alive; messages
     * arriving after the view is collected are dropped.
     */
    private static class TouchMessageHandler extends Handler {
        WeakReference<LayoutTouch> touchReference;

        TouchMessageHandler(LayoutTouch touch) {
            this.touchReference = new WeakReference<>(touch);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LayoutTouch touch = touchReference.get();
            if (touch != null) {
                // Routes by msg.what. For seek moves arg1 is doubled before use (arg1 5 moves the
                // position by 10) and arg2 is the flag that handleSeekMessage tests for 1 to
                // commit the jump; brightness and volume pass arg1 unchanged as the step.
                if (msg.what == PlayerGestureListener.msgBrightnessUp) {
                    // 增加亮度
                    touch.handleBrightnessMessage(msg.what, msg.arg1);
                } else if (msg.what == PlayerGestureListener.msgBrightnessDown) {
                    // 降低亮度
                    touch.handleBrightnessMessage(msg.what, msg.arg1);
                } else if (msg.what == PlayerGestureListener.msgHorizontalHide) {
                    // 隐藏亮度视图
                    touch.handleBrightnessMessage(msg.what, msg.arg1);
                } else if (msg.what == PlayerGestureListener.msgVolumeDown) {
                    // 降低音量
                    touch.handleVolumeMessage(msg.what, msg.arg1);
                } else if (msg.what == PlayerGestureListener.msgVolumeUp) {
                    // 增加音量
                    touch.handleVolumeMessage(msg.what, msg.arg1);
                } else if (msg.what == PlayerGestureListener.msgVerticalHide) {
                    // 隐藏音量视图
                    touch.handleVolumeMessage(msg.what, msg.arg1);
                } else if (msg.what == PlayerGestureListener.msgSeekBackward) {
                    // 后退
                    touch.handleSeekMessage(msg.what, msg.arg1 * 2, msg.arg2);
                } else if (msg.what == PlayerGestureListener.msgSeekForward) {
                    // 快进
                    touch.handleSeekMessage(msg.what, msg.arg1 * 2, msg.arg2);
                } else if (msg.what == PlayerGestureListener.msgHorizontalDelayed) {
                    // 隐藏快进视图
                    touch.handleSeekMessage(msg.what, msg.arg1, msg.arg2);
                } else if (msg.what == PlayerGestureListener.msgSingleTap) {
                    // 单击
                    touch.onSingleTapConfirmed(false);
                } else if (msg.what == PlayerGestureListener.msgDoubleTap) {
                    // 双击
                    touch.onDoubleTapEvent(false);
                } else if (msg.what == PlayerGestureListener.msgLongPress) {
                    // 长按
                    touch.setTouchActive(true);
                } else if (msg.what == PlayerGestureListener.msgTouchEnd) {
                    // 结束
                    touch.setTouchActive(false);
                }
            }
        }

    }

    /**
     * 销毁触摸悬浮窗口
     */
    public void dismissPopups() {
        // Clearing queued messages first stops a pending show or adjust message from reopening a
        // popup right after it is dismissed.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (seekPopup != null && seekPopup.isShowing()) {
            seekPopup.dismiss();
        }
        if (brightnessPopup != null && brightnessPopup.isShowing()) {
            brightnessPopup.dismiss();
        }
        if (volumePopup != null && volumePopup.isShowing()) {
            volumePopup.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tap timing runs before the active check, so taps are reported even while gestures are
        // blocked.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:// 抬起事件
                // Measured from the down that opened the window, for example an up 120 ms after it
                // is within 300 and reports a tap with fromSingleTap true.
                long tapUpTime = System.currentTimeMillis() - lastTapTime;
                if (tapUpTime <= doubleTapInterval) {
                    onSingleTapConfirmed(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:// 按下事件
                long currentTimeMillis = System.currentTimeMillis();
                long downDelayTime = currentTimeMillis - lastTapTime;
                // A second down within 300 ms of the stored one, for example at 250 ms, reports a
                // double tap and keeps lastTapTime; a down at 400 ms just restarts the window.
                if (downDelayTime <= doubleTapInterval) {
                    onDoubleTapEvent(true);
                } else {
                    lastTapTime = currentTimeMillis;
                }
                break;
        }
        if (!activeStatus) {// 未激活
            return super.onTouchEvent(event);
        }
        // 如果是播放状态就处理滑动事件
        if (playStatus) {
            // Scrolls and long presses reach PlayerGestureListener here, and it answers by posting
            // the messages handled in TouchMessageHandler.
            gestureDetector.onTouchEvent(event);
        }
        // 手势结束
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lets the gesture listener close the gesture on lift even while paused, since this
            // step does not depend on playStatus.
            gestureHandler.onGestureEnd();
        }
        return true;
    }

    /**
     * @param active 是否激活，false表示屏蔽触摸事件
     */
    public void setActiveStatus(boolean active) {
        this.activeStatus = active;
    }

    /**
     * @param enable 是否激活，false表示屏蔽进度滑动事件
     */
    public void setEnableSeek(boolean enable) {
        this.enableSeek = enable;
    }

    /**
     * @param listener 设置手势滑动事件监听器
     */
    public void setGestureListener(PlaybackGestureListener listener) {
        this.gestureListener = listener;
    }

    /**
     * @param onlyResponseSingleTapEvent 是否只响应点击事件
     */
    public void setOnlyResponseSingleTapEvent(boolean onlyResponseSingleTapEvent) {
        this.onlyResponseSingleTapEvent = onlyResponseSingleTapEvent;
    }

    /**
     * @param playing 是否播放
     */
    public void setPlayStatus(boolean playing) {
        this.playStatus = playing;
    }

    /**
     * @param isPortrait 横竖屏
     */
    public void setScreenOrientation(boolean isPortrait) {
        gestureHandler.setFullscreen(isPortrait);
    }

    private void initGestureDetector() {
        // The listener needs the handler to post to and the detector needs the listener, so this
        // order is required.
        messageHandler = new TouchMessageHandler(this);
        gestureHandler = new PlayerGestureListener(messageHandler);
        gestureDetector = new GestureDetector(getContext(), gestureHandler);
    }

    /**
     * 单击事件
     * @param fromSingleTap true表示onTouchEvent回调；false表示其它回调
     */
    private void onSingleTapConfirmed(boolean fromSingleTap) {
        // 隐藏响应事件
        if (gestureListener != null) {
            gestureListener.setTouchActive(false);
        }
        // Each listener call is guarded on its own; with no listener a tap has no effect.
        if (gestureListener != null) {
            // true when the tap came from the timing in onTouchEvent, false when it came from a
            // posted single-tap message.
            gestureListener.setSeekActive(fromSingleTap);
        }

    }

    /**
     * 双击事件
     * @param fromDoubleTap true表示onTouchEvent回调；false表示其它回调
     */
    private void onDoubleTapEvent(boolean fromDoubleTap) {
        // 隐藏响应事件
        if (gestureListener != null) {
            // Touch is reported inactive before the single-tap-only check, so even a blocked
            // double tap clears the active state.
            gestureListener.setTouchActive(false);
        }
        // 只响应单击事件时屏蔽倍数速度
        if (onlyResponseSingleTapEvent) {
            return;
        }
        if (gestureListener != null) {
            gestureListener.onSpeedUpChanged(fromDoubleTap);
        }

    }

    private Activity getActivity() {
        Activity activity = null;
        // Popups need an Activity, so if the view's context is not one the current activity from
        // AppContext is used.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else {
            activity = AppContext.getCurrentActivity();
        }
        return activity;
    }

    /**
     * currentTime is the seek step, already doubled by the handler, and durationTime is the commit
     * flag from arg2, not a duration.
     */
    private void handleSeekMessage(int msgFlag, int currentTime, int durationTime) {
        // 隐藏响应事件
        if (gestureListener != null) {
            gestureListener.setTouchActive(false);
        }
        // 不响应滑动进度
        if (!enableSeek) {
            return;
        }
        // The hide message is handled before the single-tap-only check, so the seek popup can
        // still be closed in that mode.
        if (msgFlag == PlayerGestureListener.msgHorizontalDelayed) {
            // 隐藏快进窗口
            if (seekPopup != null && seekPopup.isShowing()) {
                seekPopup.dismiss();
            }
            return;
        }
        // 只相应单击事件时屏蔽其它滑动事件
        if (onlyResponseSingleTapEvent) {
            return;
        }
        int playPosition = 0;
        // With no listener, position and duration both stay 0, so any seek clamps to 0.
        if (gestureListener != null) {
            playPosition = gestureListener.getCurrentPlayPosition();
        }
        int playDuration = 0;
        if (gestureListener != null) {
            playDuration = gestureListener.getCurrentPlayDuration();
        }
        // 计算快进或后退
        if (PlayerGestureListener.msgSeekBackward == msgFlag) {
            // Example: position 30000 with step 10000 backward gives 20000; a step of 40000 would
            // go negative and is clamped to 0.
            playPosition -= currentTime;
            if (playPosition < 0) {
                playPosition = 0;
            }
        } else if (PlayerGestureListener.msgSeekForward == msgFlag) {
            // Example: position 95000 with step 10000 forward and duration 100000 gives 105000,
            // which is clamped to 100000.
            playPosition += currentTime;
            if (playPosition > playDuration) {
                playPosition = playDuration;
            }
        }
        // Created on first use and reused for later seek messages.
        if (seekPopup == null) {
            // 显示刷新时间窗口
            seekPopup = new SeekPopup(getActivity(), this);
        }
        // 显示刷新时间窗口
        if (!seekPopup.isShowing()) {
            // The total duration is set only when the popup appears; later messages update just
            // the position.
            seekPopup.showDuration(gestureListener != null ? gestureListener.getCurrentPlayDuration() : 0);
        }
        // Compares msgFlag with msgSeekForward to choose the direction shown in
        // the popup.
        if (durationTime != 1) {
            // While the flag is not 1, the popup only previews the target and the player does not
            // move.
            seekPopup.updateSeek(playPosition, msgFlag == PlayerGestureListener.msgSeekForward);
        }
        // 跳转到指定位置
        if (durationTime == 1 && gestureListener != null) {
            // Converts the clamped target to a fraction for the listener, for example 20000 of
            // 100000 gives 0.2.
            float progress = ((float) playPosition) / gestureListener.getCurrentPlayDuration();
            gestureListener.seekToFraction(progress);
        }
    }

    /**
     * napTime is arg1 from the message, passed unchanged to the popup as the adjustment step.
     */
    private void handleBrightnessMessage(int msgFlag, int napTime) {
        // 隐藏响应事件
        if (gestureListener != null) {
            gestureListener.setTouchActive(false);
        }
        // Hiding is checked before the single-tap-only check, so the popup can close in that mode
        // too.
        if (msgFlag == PlayerGestureListener.msgHorizontalHide) {
            if (brightnessPopup != null && brightnessPopup.isShowing()) {
                brightnessPopup.dismiss();
            }
            return;
        }
        // 只相应单击事件时屏蔽其它滑动事件
        if (onlyResponseSingleTapEvent) {
            return;
        }
        // Built on the first adjust message and reused for later ones.
        if (brightnessPopup == null) {
            // 显示亮度窗口
            brightnessPopup = new BrightnessPopup(getActivity(), this);
        }
        // 显示亮度窗口
        if (!brightnessPopup.isShowing()) {
            brightnessPopup.show();
        }
        brightnessPopup.adjustBrightness(napTime);
    }

    /**
     * Same flow as handleBrightnessMessage, driven by the vertical messages and with arg1 as the
     * volume step.
     */
    private void handleVolumeMessage(int msgFlag, int napTime) {
        // 隐藏事件响应接口
        if (gestureListener != null) {
            gestureListener.setTouchActive(false);
        }
        // Hiding is checked before the single-tap-only check, so the popup can close in that mode
        // too.
        if (msgFlag == PlayerGestureListener.msgVerticalHide) {
            if (volumePopup != null && volumePopup.isShowing()) {
                volumePopup.dismiss();
            }
            return;
        }
        // 只相应单击事件时屏蔽其它滑动事件
        if (onlyResponseSingleTapEvent) {
            return;
        }
        if (volumePopup == null) {
            // 显示音量窗口
            volumePopup = new VolumePopup(getActivity(), this);
        }
        // 显示音量窗口
        if (!volumePopup.isShowing()) {
            volumePopup.show();
        }
        volumePopup.adjustVolume(napTime);
    }

    /**
     * @param active true表示激活，false表示未激活
     */
    private void setTouchActive(boolean active) {
        // Haptic feedback comes only on activation, which the long-press message triggers; the
        // touch-end message deactivates without it.
        if (active) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        if (gestureListener != null) {
            gestureListener.setTouchActive(active);
        }
    }


    /**
     * 手势触摸动作监听器
     */
    public interface PlaybackGestureListener {

        /**
         * 设置触摸事件响应状态
         * @param active true表示激活，false表示未激活
         */
        void setTouchActive(boolean active);

        /**
         * @param fromTouchEvent 是onTouchEvent回调还是消息回调，true表示onTouchEvent回调
         */
        void setSeekActive(boolean fromTouchEvent);

        /**
         * 设置倍数速度
         * @param active true表示激活，false表示未激活
         */
        void onSpeedUpChanged(boolean active);

        /**
         * 获取当前播放时长
         * @return 播放时长
         */
        int getCurrentPlayDuration();

        /**
         * 获取当前播放到的位置时间
         * @return 播放时间
         */
        int getCurrentPlayPosition();

        /**
         * 跳转到指定的位置
         * @param progress 位置百分比
         */
        void seekToFraction(float progress);

    }


}
