/*
 * A FrameLayout that relays its touch dispatch and window attach, detach, focus and visibility
 * callbacks to at most one listener. It also records whether it was last attached or detached, so
 * a listener set later is told that current state once.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 广告容器控件父容器
 */
public class NativeAdContainer extends FrameLayout {

    /**
     * Stays INIT until the first attach, so a listener set before then gets no replayed callback.
     */
    private ViewStatus viewStatus = ViewStatus.INIT;
    private ViewStatusListener viewStatusListener;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NativeAdContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (viewStatusListener != null) {
            // The listener sees each event before the children, but cannot consume it; only the
            // super call decides the returned result.
            viewStatusListener.onDispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The state is updated before the listener is called, so the listener sees the new state.
        viewStatus = ViewStatus.ATTACHED;
        if (viewStatusListener != null) {
            viewStatusListener.onAttachToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewStatus = ViewStatus.DETACHED;
        if (viewStatusListener != null) {
            viewStatusListener.onDetachFromWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowVisibilityChanged(visibility);
        }
    }

    public void setViewStatusListener(ViewStatusListener viewStatusListener) {
        // Replaces any earlier listener without notifying it; passing null stops all forwarding.
        this.viewStatusListener = viewStatusListener;
        if (viewStatusListener != null) {
            // Replays only the latest state: attached then detached before this call yields just
            // onDetachFromWindow.
            switch (this.viewStatus) {
                case ATTACHED:
                    this.viewStatusListener.onAttachToWindow();
                    return;
                case DETACHED:
                    this.viewStatusListener.onDetachFromWindow();
                    return;
                default:
                    return;
            }
        }
    }

    private enum ViewStatus {
        INIT,
        ATTACHED,
        DETACHED
    }

}
