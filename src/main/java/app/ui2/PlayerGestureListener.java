/*
 * Turns touch gestures into Handler messages for the player: taps, long press, vertical swipes
 * that adjust brightness or volume depending on which half of the screen they began in, and
 * horizontal swipes that seek. onDown resets the per-gesture state; each onScroll decides the
 * gesture mode and sends a message carrying the amount. onGestureEnd is not a GestureDetector
 * callback, and when called it sends the closing message for whatever mode the gesture reached.
 * Pixel thresholds come from activeSteps, which setFullscreen switches between two sets computed
 * from the screen size.
 */
package app.ui2;

import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.galvivo.engineer.LogUtil;

import app.device2.DeviceInfo;

/**
 * Handler of player gesture events, sends messages depending on motion delta.
 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Message what codes. Only this one is set here; the static block numbers the rest from 257.
     */
    public static int msgVerticalHide = 256;
    public static int msgHorizontalHide;
    public static int msgHorizontalDelayed;
    public static int msgSeekBackward;
    public static int msgSeekForward;
    public static int msgSingleTap;
    public static int msgDoubleTap;
    public static int msgLongPress;
    public static int msgTouchEnd;

    public static final int msgBrightnessUp;
    public static final int msgBrightnessDown;
    public static final int msgVolumeUp;
    public static final int msgVolumeDown;

    // 消息编号从 256 起依次递增
    static {
        // The resulting codes are 257 horizontal hide, 258 horizontal delayed, 259 seek backward,
        // 260 seek forward, 261 brightness up, 262 brightness down, 263 volume up, 264 volume
        // down, 265 single tap, 266 double tap, 267 long press and 268 touch end.
        msgHorizontalHide = 256 + 1;
        msgHorizontalDelayed = msgHorizontalHide + 1;
        msgSeekBackward = msgHorizontalDelayed + 1;
        msgSeekForward = msgSeekBackward + 1;

        msgBrightnessUp = msgSeekForward + 1;
        msgBrightnessDown = msgBrightnessUp + 1;
        msgVolumeUp = msgBrightnessDown + 1;
        msgVolumeDown = msgVolumeUp + 1;

        msgSingleTap = msgVolumeDown + 1;
        msgDoubleTap = msgSingleTap + 1;
        msgLongPress = msgDoubleTap + 1;
        msgTouchEnd = msgLongPress + 1;
    }

    /**
     * Index 0 is the horizontal step, index 1 the vertical step and index 2 the width split into
     * left and right halves; with a screen height of 2400, normalSteps[0] is 20 and normalSteps[1]
     * is 24.
     */
    private int[] normalSteps = new int[3];
    private int[] fullSteps = new int[3];
    /**
     * Set by the constructor through setFullscreen(false), so onScroll never reads it while it is
     * null.
     */
    private int[] activeSteps = null;

    private Handler handler;
    /**
     * 0 after onDown, otherwise one of the message codes; it keeps a gesture on one axis and picks
     * what onGestureEnd sends.
     */
    private int gestureMode;
    private float lastRawY;
    private float lastRawX;
    private float lastDeltaY;
    private int downRawX;
    /**
     * Counts qualifying moves; the first two in each gesture are dropped.
     */
    private int moveCount;
    /**
     * Whole horizontal steps moved, capped at 60.
     */
    private int seekStep;

    public PlayerGestureListener(Handler handler) {
        this.handler = handler;
        // Screen sizes are read once here, so later size changes do not reach the thresholds.
        initSteps();
        setFullscreen(false);
    }

    private void initSteps(){
        // 一个水平方向的变化量
        normalSteps[0] = DeviceInfo.getScreenHeight() / 120;
        // 一个垂直方向的变化量
        normalSteps[1] = DeviceInfo.getScreenHeight() / 100;
        // 竖屏模式下 左右分向的宽度
        normalSteps[2] = DeviceInfo.getScreenWidth();

        // 一个水平方向的变化量
        fullSteps[0] = DeviceInfo.getScreenWidth() / 120;
        // 一个垂直方向的变化量
        fullSteps[1] = DeviceInfo.getScreenWidth() / 100;
        // 全屏模式下 左右分向的宽度
        fullSteps[2] = DeviceInfo.getScreenHeight();
    }

    public void onGestureEnd(){

        // Makes the next gesture's first seek compare against 0.
        lastRawX = 0;

        LogUtil.log("onTouchEnd=" + gestureMode);

        // Seek modes send a final seek and a delayed message, brightness modes schedule
        // msgHorizontalHide, volume modes schedule msgVerticalHide and long press sends
        // msgTouchEnd; a mode of 0, as after a plain tap, sends nothing.
        if (gestureMode == msgSeekBackward || gestureMode == msgSeekForward) {
            // arg2 is 1 here, while seek messages sent during scrolling carry 259 or 260 in arg2.
            handler.obtainMessage(gestureMode, seekStep, 1).sendToTarget();
            handler.sendEmptyMessageDelayed(msgHorizontalDelayed, 1000);
        }
        else if (gestureMode == msgBrightnessDown || gestureMode == msgBrightnessUp) {
            handler.sendEmptyMessageDelayed(msgHorizontalHide, 1000);
        }
        else if (gestureMode == msgVolumeUp || gestureMode == msgVolumeDown) {
            handler.sendEmptyMessageDelayed(msgVerticalHide, 1000);
        }
        else if (gestureMode == msgLongPress) {
            // 长按
            handler.sendEmptyMessage(msgTouchEnd);
        }
    }

    public void setFullscreen(boolean fs){
        activeSteps = fs ? fullSteps : normalSteps;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        handler.sendEmptyMessage(msgDoubleTap);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Clears the last gesture's state so each gesture starts with mode 0 and no counted moves.
        lastRawY = 0;
        lastDeltaY = 0;
        moveCount = 0;
        gestureMode = 0;

        downRawX = (int)e.getRawX();

        return true;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {
        // gestureMode is set so a later onGestureEnd answers with msgTouchEnd.
        handler.obtainMessage(msgLongPress, 0, 0).sendToTarget();
        gestureMode = msgLongPress;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Either event can be null, and nothing is sent in that case.
        if (e1 != null && e2 != null) {
            // Multi-finger scrolls are consumed without sending a message.
            if (Build.VERSION.SDK_INT >= 8 && e1.getPointerCount() > 1) {
                return true;
            }
            // 纵向滑动时，按左右半区分别调节
            // 横向滑动时，加减时间

            if (Math.abs(e1.getRawY() - e2.getRawY()) > Math.abs(e1.getRawX() - e2.getRawX())) {
                // 垂直滚动
                if (Math.abs(e2.getRawY() - lastRawY) > activeSteps[1]) {
                    // Once a seek has begun, vertical movement is ignored for the rest of the
                    // gesture.
                    if (gestureMode != msgSeekForward && gestureMode != msgSeekBackward) {

                        moveCount++;
                        if (moveCount < 3) {
                            return false;
                        }

                        // True when the finger is now above the point where it went down.
                        if (e1.getRawY() > e2.getRawY()) {
                            // Right half when downRawX * 2 exceeds the split width; with a width
                            // of 1080, a down at x 600 gives 1200 and counts as right.
                            if (downRawX * 2 > activeSteps[2]) {
                                //右半区域 亮度调节
                                if (lastDeltaY > e1.getRawY() - e2.getRawY()) {
                                    gestureMode = msgBrightnessUp;
                                } else {
                                    gestureMode = msgBrightnessDown;
                                }
                                // arg1 is lastDeltaY truncated to int: the vertical distance
                                // recorded at the previous qualifying step, not at this one.
                                handler.obtainMessage(gestureMode, (int)lastDeltaY, 0).sendToTarget();
                            } else {
                                if (lastDeltaY > e1.getRawY() - e2.getRawY()) {
                                    gestureMode = msgVolumeDown;
                                } else {
                                    gestureMode = msgVolumeUp;
                                }
                                handler.obtainMessage(gestureMode, (int)lastDeltaY, 0).sendToTarget();
                            }
                        } else {
                            // Finger now below its down point; the mode again depends on how the
                            // current distance compares with lastDeltaY.
                            if (downRawX * 2 > activeSteps[2]) {
                                if (lastDeltaY < e1.getRawY() - e2.getRawY()) {
                                    gestureMode = msgBrightnessDown;
                                } else {
                                    gestureMode = msgBrightnessUp;
                                }
                                // Cancels a hide queued by an earlier onGestureEnd so it does not
                                // fire while this swipe continues.
                                if(handler.hasMessages(msgHorizontalHide)){
                                    handler.removeMessages(msgHorizontalHide);
                                }
                                handler.obtainMessage(gestureMode, (int)lastDeltaY, 0).sendToTarget();
                            } else {
                                if (lastDeltaY < e1.getRawY() - e2.getRawY()) {
                                    gestureMode = msgVolumeUp;
                                } else {
                                    gestureMode = msgVolumeDown;
                                }
                                if(handler.hasMessages(msgVerticalHide)){
                                    handler.removeMessages(msgVerticalHide);
                                }
                                handler.obtainMessage(gestureMode, (int)lastDeltaY, 0).sendToTarget();
                            }
                        }
                        // Recorded after sending, so the next move's threshold test and comparison
                        // use this event.
                        lastRawY = e2.getRawY();
                        lastDeltaY = e1.getRawY() - e2.getRawY();
                    }
                }
            } else {
                // 水平滚动
                if (Math.abs(e2.getRawX() - lastRawY) > activeSteps[0]) {
                    // Once brightness or volume has begun, horizontal movement is ignored for the
                    // rest of the gesture.
                    if (gestureMode != msgBrightnessDown && gestureMode != msgBrightnessUp
                            && gestureMode != msgVolumeUp && gestureMode != msgVolumeDown) {

                        // 动过了水平方向，则取消垂直方向的可能
                        moveCount++;
                        // Besides dropping the first two moves, this stops the division below when
                        // the step is 0, which happens on a side shorter than 120 pixels.
                        if (moveCount < 3 || activeSteps[0] == 0)
                            return false;

                        // A 300-pixel move with a step of 9 gives 33 steps; 700 pixels gives 77,
                        // which is cut to 60.
                        seekStep = (int)Math.abs(e1.getRawX() - e2.getRawX()) / activeSteps[0];
                        // 最大60步
                        seekStep = seekStep > 60 ? 60 : seekStep;

                        // A finger left of its down point sends a backward seek; arg2 records
                        // whether the latest move went left or right of lastRawX.
                        if (e1.getRawX() > e2.getRawX()) {
                            int _seek = e2.getRawX() < lastRawX?
                                    msgSeekBackward : msgSeekForward;
                            handler.obtainMessage(msgSeekBackward, seekStep, _seek).sendToTarget();
                            gestureMode = msgSeekBackward;
                        } else {
                            int _seek = e2.getRawX() > lastRawX?
                                    msgSeekForward: msgSeekBackward;
                            handler.obtainMessage(msgSeekForward, seekStep, _seek).sendToTarget();
                            gestureMode = msgSeekForward;
                        }

                        lastRawX = e2.getRawX();
                    }
                }
            }
            // SimpleOnGestureListener's onScroll returns false.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        // Returned when either event is null.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector calls this only after the double-tap wait ends without a second tap, so
        // a double tap sends msgDoubleTap and never msgSingleTap as well.
        handler.sendEmptyMessage(msgSingleTap);
        return true;
    }
}
