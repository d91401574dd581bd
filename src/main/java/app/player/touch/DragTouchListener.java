/*
 * Lets the user drag the player around inside its FrameLayout parent by rewriting the player's
 * left and top margins. ACTION_DOWN records the finger's offset from the current margins. Each
 * ACTION_MOVE places the margins at the finger position minus that offset, clamped to the range
 * from zero to the given maximums. ACTION_UP is consumed only after a drag, so a plain tap still
 * reaches the view's normal click handling. The player's layout params must be
 * FrameLayout.LayoutParams, or the casts fail.
 */
package app.player.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class DragTouchListener implements View.OnTouchListener {

    private GSYBaseVideoPlayer player;
    /**
     * Upper limits for the margins, so the player cannot be dragged past the right or bottom edge
     * that the caller allows.
     */
    private int maxLeftMargin, maxTopMargin;
    /**
     * Finger position minus the margins at ACTION_DOWN, so the view moves with the finger without
     * jumping: down at rawX 300 with leftMargin 100 gives offsetX 200, and a move to 350 sets
     * leftMargin 150.
     */
    private int offsetX, offsetY;
    private int downRawX, downRawY;

    public DragTouchListener(GSYBaseVideoPlayer player, int maxleft, int maxtop) {
        maxLeftMargin = maxleft;
        maxTopMargin = maxtop;
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //能够获取到距离组件左上角的间距
                downRawX = rawX;
                downRawY = rawY;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
                offsetX = rawX - layoutParams.leftMargin;
                offsetY = rawY - layoutParams.topMargin;
                break;

            case  MotionEvent.ACTION_UP:
                //移动超过5像素时消费抬起事件
                if(Math.abs(downRawY - rawY) >= 5 ||Math.abs(downRawX - rawX) >= 5){
                    // A movement of 5 pixels or more on either axis since ACTION_DOWN counts as a
                    // drag, so the release is consumed and no click fires.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) player.getLayoutParams();
                params.leftMargin = rawX - offsetX;
                params.topMargin = rawY - offsetY;
                //边界值判断
                if (params.leftMargin >= maxLeftMargin) {
                    params.leftMargin = maxLeftMargin;
                }
                if (params.topMargin >= maxTopMargin) {
                    params.topMargin = maxTopMargin;
                }
                // The lower bound is applied after the upper one, so if a maximum were negative
                // the margin would still end at 0.
                if (params.leftMargin <= 0) {
                    params.leftMargin = 0;
                }
                if (params.topMargin <= 0) {
                    params.topMargin = 0;
                }
                // Setting the params again applies the new margins to the view.
                player.setLayoutParams(params);
                break;
        }
        // Returning false for down, move and short taps lets the view's own touch handling run as
        // well.
        return false;
    }
}
