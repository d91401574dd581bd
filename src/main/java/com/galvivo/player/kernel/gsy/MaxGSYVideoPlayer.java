/*
 * A StandardGSYVideoPlayer subclass with its own layout that forwards buffering percentages and
 * info codes to listeners set from outside, passing null as the player argument. Its double-tap
 * handler does nothing. After the superclass's full-screen move logic it clears the position,
 * volume and brightness flags. Its texture view is sized from the static GSY show type, which
 * setShowType changes and then applies again.
 */
package com.galvivo.player.kernel.gsy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galvivo.player.PlayerCallbacks;
import com.galvivo.player.R;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MaxGSYVideoPlayer extends StandardGSYVideoPlayer {

    public PlayerCallbacks.InfoListener OnInfoListener;
    public PlayerCallbacks.BufferingUpdateListener OnBufferingUpdateListener;

    public MaxGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MaxGSYVideoPlayer(Context context) {
        super(context);
    }

    public MaxGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.max_gsy_video_player;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        if (OnBufferingUpdateListener != null) {
            OnBufferingUpdateListener.onBufferingUpdate(null, percent);
        }
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
    }

    @Override
    protected int getTextureParams() {
        // Show type 0 fills the parent; any other type, such as the 4 set for render mode 0, wraps
        // the content.
        boolean isProcess = GSYVideoType.getShowType() != 0;
        if (isProcess) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    protected void changeTextureViewShowType() {
        if (mTextureView != null) {
            int params = getTextureParams();
            ViewGroup.LayoutParams layoutParams = mTextureView.getLayoutParams();
            // Both dimensions take the same constant, so the texture either fills in both
            // directions or wraps in both.
            layoutParams.width = params;
            layoutParams.height = params;
            mTextureView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Cleared after the superclass runs, so whatever it set for this drag, none of the three
        // flags stays true.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    public void setOnInfoListener(PlayerCallbacks.InfoListener listener) {
        OnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(PlayerCallbacks.BufferingUpdateListener listener) {
        OnBufferingUpdateListener = listener;
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        if (OnInfoListener != null) {
            OnInfoListener.onInfo(null, what, extra);
        }
    }

    public void setShowType(int showType){
        // The show type is a static GSYVideoType setting, so it is stored first and then applied
        // to this player's texture view; requestLayout runs only when that view exists.
        GSYVideoType.setShowType(showType);
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }
}
