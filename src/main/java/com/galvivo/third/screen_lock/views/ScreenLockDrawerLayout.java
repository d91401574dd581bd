/*
 * Vertical drawer that scrolls its own content up from the bottom strip. Gestures that start in
 * the strip are intercepted once they move far enough. GestureListener.onScroll turns each move
 * into a smoothScrollBy on the Scroller. computeScroll applies the Scroller position on each
 * frame, reports scrollY / height to OnScrollerListener, and posts ScreenConfig(3) when that
 * fraction reaches 1.0. On release the drawer snaps shut or fully open around closeThreshold, and
 * expand() opens it from code. Every constructor calls initScroller, which must run before any
 * touch or scroll.
 */
package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.galvivo.third.R;

import app.format.DensityUtil;
import app.log.Logger;
import app.screen.ScreenConfig;

import org.greenrobot.eventbus.EventBus;

public class ScreenLockDrawerLayout extends RelativeLayout {
    private Context context;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Y of the last down event; shared by onInterceptTouchEvent and onTouchEvent, and not updated
     * on moves, so distances are measured from the down point.
     */
    private float lastTouchY = 0;
    /**
     * Height from the last height measure spec, used as the fully open scroll target.
     */
    private int contentHeight = 0;
    private int closeThreshold = 0;
    private float lastScrollFraction = 0;
    private OnScrollerListener scrollListener;

    public ScreenLockDrawerLayout(Context context) {
        super(context);
        initScroller();
    }

    private void notifyOpened() {
        EventBus.getDefault().post(new ScreenConfig(3));
    }

    protected void smoothScrollBy(int dx, int dy) {
        // Starts from the Scroller's final position rather than its current one, so quick
        // successive moves add up: a final position of 0 plus two moves of 30 gives a target of
        // 60.
        scroller.startScroll(scroller.getFinalX(),
                scroller.getFinalY(), dx, dy);
        invalidate();
    }

    public void expand() {
        smoothScrollTo(0, contentHeight);
    }

    protected void initScroller() {
        context = getContext();
        closeThreshold = DensityUtil.dpToPx(100.0f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    protected void smoothScrollTo(int destX, int destY) {
        // Turns an absolute target into a delta from the final position: a final position of 300
        // with a target of 0 gives dy = -300.
        smoothScrollBy(destX - scroller.getFinalX(), destY - scroller.getFinalY());
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true only while an animation runs; postInvalidate keeps
        // requesting frames until it stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // For example, scrollY 960 on a 1920 px view gives 0.5; the fraction is exactly 1.0
            // only when scrollY equals the view height.
            float fraction = (float) getScrollY() / getHeight();
            if (scrollListener != null) {
                scrollListener.onScrollProgress(fraction);
            }
            // Fires the opened event once per reaching 1.0. lastScrollFraction follows every
            // step, so a drawer closed and opened again fires it again.
            if (lastScrollFraction != fraction && fraction == 1.0f) {
                notifyOpened();
            }
            lastScrollFraction = fraction;
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only events inside the bottom strip are considered; all others fall through to
        // RelativeLayout's default.
        if (ev.getY() > getHeight() - getResources().getDimension(R.dimen.screen_lock_bottom_height)) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {      // 当手指按下的时候
                lastTouchY = ev.getY();
                // The down event goes to the detector here because, once a later move is
                // intercepted, onTouchEvent never sees that down.
                gestureDetector.onTouchEvent(ev);
                return super.onInterceptTouchEvent(ev);
            }

            //滑动距离大于一定范围才拦截
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                Logger.log("ScreenLockDrawerLayout", "onInterceptTouchEvent move");
                // The move is intercepted only after it is more than dpToPx(10) away from the down
                // point, so small jitters still reach the children.
                return Math.abs(lastTouchY - ev.getY()) > DensityUtil.dpToPx(10.0f);
            }

        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return gestureDetector.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE: {
                // Equivalent to an upward move or a scrolled drawer: downward drags at scroll 0
                // are consumed without scrolling.
                if (event.getY() - lastTouchY < 0 ||
                        (event.getY() - lastTouchY >= 0 &&
                                getScrollY() > 0)) {
                    return gestureDetector.onTouchEvent(event);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // The drawer snaps shut when scrollY is below closeThreshold (dpToPx(100)) and
                // otherwise opens to contentHeight.
                if (getScrollY() < closeThreshold) {
                    smoothScrollTo(0, 0);
                } else {
                    smoothScrollTo(0, contentHeight);
                }
                super.onTouchEvent(event);
                return true;
            default:
                return gestureDetector.onTouchEvent(event);
        }
    }

    public void setOnScollerListener(OnScrollerListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ScreenLockDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public ScreenLockDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    public class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep tracking the gesture and produce
            // scroll callbacks.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current y, so an upward finger move gives a
            // positive delta and raises scrollY, opening the drawer.
            smoothScrollBy(0, (int) distanceY);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * Receives scrollY / height on each animation step in computeScroll.
     */
    public interface OnScrollerListener {
        void onScrollProgress(float progress);
    }

}
