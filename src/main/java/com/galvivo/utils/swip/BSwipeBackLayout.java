/*
 * Wraps an activity's window content in a layout that can be dragged off an edge to close the
 * screen, drawing a shadow and a dimming scrim over the uncovered area. attachToActivity moves the
 * decor view's top child into this layout and puts this layout in its place, and
 * detachFromActivity reverses that move. Touches reach a SwipeDragHelper through
 * onInterceptTouchEvent, onTouchEvent or, with a filter, dispatchTouchEvent. Its DragCallback
 * clamps the content position, stores it in currentLeft and currentTop for onLayout, derives
 * slideProgress and notifies SwipeListener objects. On release the callback settles the content
 * either back to the origin or past the edge, and computeScroll advances that animation frame by
 * frame.
 */
package com.galvivo.utils.swip;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.galvivo.base.R;

import java.util.ArrayList;
import java.util.List;

import app.device2.DensityUtils;
import app.swipe.SwipeListener;

public final class BSwipeBackLayout extends FrameLayout {
    Drawable shadow;
    /**
     * Opacity factor for shadow and scrim, refreshed in computeScroll as 1 minus slideProgress, so
     * a progress of 0.25 gives 0.75.
     */
    private float scrimAlpha;
    /**
     * Fraction of the content's width or height it has been dragged, from 0 at rest to 1 when
     * fully off screen.
     */
    private float slideProgress;
    private int edgeFlags;
    private SwipeBackBuilder.SwipeBackListener swipeTouchFilter;
    private Activity activity;
    private View contentView;
    private List<SwipeListener> swipeListeners;
    // 拖动状态：0 空闲，1 拖动中，2 归位中
    private SwipeDragHelper dragHelper;
    private InputMethodManager inputMethodManager;
    /**
     * Progress beyond which a release with no velocity settles the content off screen;
     * setScrollThreshold keeps it strictly between 0 and 1.
     */
    private float scrollThreshold = 0.3f;
    /**
     * True only while onLayout runs, so requestLayout ignores requests made by the layout pass
     * itself.
     */
    private boolean inLayout;
    private boolean enableGesture = true;
    private boolean disallowIntercept = false;
    private int scrimColor = 0x99000000;
    // 边缘标志：1 左边缘，2 右边缘，4 顶部边缘
    private int trackingEdges;
    /**
     * Offset of the content from the origin, written by the drag callback and applied in onLayout.
     */
    private int currentLeft;
    private int currentTop;
    private Rect hitRect = new Rect();
    /**
     * Cached direct child and the scrollable view found inside it, both looked up by
     * ensureChildView and kept afterwards.
     */
    private View childView;
    private View scrollableView;
    private Rect globalRect;
    /**
     * Set once the soft keyboard has been hidden during a drag and cleared on release, so
     * hideKeyboard acts at most once per drag.
     */
    private boolean keyboardHidden = false;

    public BSwipeBackLayout(Context context) {
        this(context, null);
    }

    public BSwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.dragHelper = SwipeDragHelper.create(this, new DragCallback());

        setShadow(R.drawable.swipe_shadow);
        float density = getResources().getDisplayMetrics().density;
        // 400 times the display density is used as the helper's maximum velocity and, doubled, as
        // its minimum distance; at density 2 these are 800 and 1600.
        float minVel = 400 * density;
        setEdgeSize(DensityUtils.dpToPx(context, 20));
        dragHelper.setMaxVelocity(minVel);
        dragHelper.setMinDistance(minVel * 2);
        dragHelper.setMinVelocity(context, 0.5f);
    }

    /**
     * 添加滑动监听
     */
    public void addSwipeListener(SwipeListener listener) {
        // The listener list is created on first use.
        if (swipeListeners == null) {
            swipeListeners = new ArrayList<>();
        }
        this.swipeListeners.add(listener);
    }

    /**
     * 从指定的activity中取出顶层布局，并设置为当前布局的contentView
     */
    public void attachToActivity(@NonNull Activity activity) {
        // 返回父容器，如果不为空，则说明当前contentView已经绑定到父容器上，不需要再绑定
        ViewParent parentView = getParent();
        // Already having a parent means the layout is attached, so a second call does nothing.
        if (parentView != null) {
            return;
        }
        this.activity = activity;
        // 获取当前界面的容器背景
        int background;
        if (activity.getTheme() != null) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            // -1 marks a theme with no window background resource; the moved content then keeps
            // its own background.
            background = a.getResourceId(0, -1);
            a.recycle();
        } else {
            background = -1;
        }
        // 将原布局转移到SwipeBackLayout当中
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decorView.findViewById(android.R.id.content);
        // Climb from the content frame up to the decor view's direct child, so everything below
        // the decor moves into this layout.
        while (decorChild.getParent() != decorView) {
            decorChild = (View) decorChild.getParent();
        }
        if (background != -1) {
            // The moved content takes the window background because this layout is made
            // transparent and whatever lies behind shows through as the content slides.
            decorChild.setBackgroundResource(background);
        }
        // A view can have only one parent, so it must leave the decor before being added here.
        decorView.removeView(decorChild);
        addView(decorChild);
        // Makes it the view that onLayout positions and drawChild decorates.
        setContentView(decorChild);

        // 将root容器的背景设置为透明，主要作为滑动边界露出的部分来展示
        setBackgroundColor(Color.TRANSPARENT);
        // 将当前布局，添加到原来的root根布局中，作为唯一的根布局元素，添加到界面中
        decorView.addView(this);

    }

    /**
     * 脱离绑定
     */
    public void detachFromActivity(@NonNull Activity activity) {
        // 如果当前的布局容器，没有被绑定到其他的rootView中，则认为当前的SwipeBackLayout
        // 没有被绑定到activity中，则直接return
        ViewParent parentView = getParent();
        // No parent means the layout was never attached, so there is nothing to undo.
        if (parentView == null) {
            return;
        }
        // 如SwipeBackLayout没有被activity绑定，则在下面的流程中getChildAt会出问题，索引不存在这样的情况
        ViewGroup child = (ViewGroup) getChildAt(0);
        // 从当前容器中取出原始的根布局，从当前布局中移除，重新添加到activity的decorView中
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // This layout leaves the decor first, then releases the child, which then goes back into
        // the decor directly.
        decorView.removeView(this);
        removeView(child);
        decorView.addView(child);
    }

    /**
     * 移除滑动监听
     */
    public void removeSwipeListener(SwipeListener listener) {
        if (swipeListeners == null) {
            return;
        }
        this.swipeListeners.remove(listener);
    }

    /**
     * 设置拖动的最小速度参数
     */
    public void setMinFlingVelocity(Context context, float value) {
        dragHelper.setMinVelocity(context, value);
    }

    @Override
    public void computeScroll() {
        scrimAlpha = 1f - slideProgress;
        // continueSettling returns true while a settle animation is still running; posting another
        // frame keeps it moving until it stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 当前的背景滑动类支持自定义监听，而且具备返回的能力
        SwipeBackBuilder.SwipeBackListener filter = swipeTouchFilter;
        // With a touch filter installed, events it accepts go to the drag helper here, before any
        // child sees them, unless the helper is settling (state 2).
        if (filter != null && filter.shouldHandle(ev)) {
            if (null != dragHelper && dragHelper.getViewDragState() != 2) {
                // With no active pointer, the event goes to the helper's pointer-less path instead
                // of processTouchEvent.
                if (dragHelper.getActivePointerId() == -1) {
                    dragHelper.processTouchEventWithoutPointer(ev);
                } else {
                    try {
                        dragHelper.processTouchEvent(ev);
                    } catch (IllegalArgumentException iae) {
                        // An IllegalArgumentException from the helper is printed, and the event
                        // continues to the children.
                        iae.printStackTrace();
                    }
                }
                // While dragging or settling, the event is consumed so that children do not
                // receive it.
                if (dragHelper.getViewDragState() == 1 || dragHelper.getViewDragState() == 2) {
                    return true;
                }
            }
        }
        try {
            // Exceptions from normal dispatch are swallowed, and the event is reported as
            // unhandled.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 绘制View，主要解决绘制阴影，背景颜色
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Shadow and scrim are drawn after the content and only for it, when the edge set is not
        // top alone (4), the scrim is still visible and the helper is not idle.
        boolean drawContent = child == contentView;
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (edgeFlags != 4 && scrimAlpha > 0 && drawContent && dragHelper.getViewDragState() != 0) {
            drawShadow(canvas, child);
            drawScrim(canvas, child);
        }
        return ret;
    }

    public int getScrimColor() {
        return scrimColor;
    }

    /**
     * 用来判断是否拦截手势的滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception when gestures are disabled or when interception was turned off through
        // setDisallowInterceptTouchEvent.
        if (!enableGesture) {
            return false;
        }
        if (disallowIntercept) {
            return false;
        }
        // 确保手势滑动范围
        ensureChildView();
        try {
            // 滑动手势的有效性过滤
            SwipeBackBuilder.SwipeBackListener filter = swipeTouchFilter;
            if (filter == null) {
                // Without a filter, the layout may intercept only if the touch is outside the
                // scrollable view or that view cannot scroll toward its start; otherwise the
                // scrollable child keeps the gesture.
                if (!isTouchInView(scrollableView, ev.getX(), ev.getY()) || !canScrollContent()) {
                    // No new interception starts while the content is settling.
                    if (dragHelper.getViewDragState() == 2) {
                        return false;
                    }
                    return dragHelper.shouldInterceptTouchEvent(ev);
                }
            } else if (filter.shouldIntercept(ev)) {
                if (dragHelper.getViewDragState() == 2) {
                    return false;
                }
                return dragHelper.shouldInterceptTouchEvent(ev);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the content view is placed, at its drag offset and measured size; other children
        // get no layout here.
        inLayout = true;
        if (null != contentView) {
            contentView.layout(currentLeft, currentTop, currentLeft + contentView.getMeasuredWidth(),
                    currentTop + contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        hideKeyboard(event);
        try {
            // While settling, touches are consumed but not fed to the helper, so a settle runs to
            // its end.
            if (dragHelper.getViewDragState() != 2) {
                dragHelper.processTouchEvent(event);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public void setEdgeSize(int size) {
        dragHelper.setEdgeSize(size);
    }

    public void setEdgeSizePercent(float size) {
        // The size is a fraction of screen width; for example, 0.05 on a 1080-pixel-wide screen
        // gives a 54-pixel edge.
        dragHelper.setEdgeSize((int) (size * getResources().getDisplayMetrics().widthPixels));
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        // Both edge fields get the same flags. edgeFlags drives the draw check, the shadow and the
        // drag ranges, while trackingEdges drives clamping, progress, settling and the scrim
        // region.
        this.edgeFlags = edgeFlags;
        this.trackingEdges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setScrimColor(int color) {
        this.scrimColor = color;
        invalidate();
    }

    public void setScrollThreshold(float threshold) {
        // Both bounds are excluded, so 0 and 1.0 are rejected.
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        this.scrollThreshold = threshold;
    }

    public void setShadow(Drawable shadow) {
        this.shadow = shadow;
        invalidate();
    }

    /**
     * 设置手势过滤监听
     */
    public void setSwipeViewPager(SwipeBackBuilder.SwipeBackListener filter) {
        swipeTouchFilter = filter;
    }

    /**
     * 更换当前手势的shadow，设置当前布局的阴影
     */
    public void setShadow(int resId) {
        setShadow(getResources().getDrawable(resId));
    }

    private boolean canScrollContent() {
        // Direction -1 asks whether the view can still scroll toward its start.
        return ViewCompat.canScrollHorizontally(scrollableView, -1);
    }

    private void drawScrim(Canvas canvas, View child) {
        // Only the alpha byte of scrimColor is scaled and the RGB bits are kept: the default 0x99
        // (153) at scrimAlpha 0.5 becomes 76.
        final int baseAlpha = (scrimColor & 0xff000000) >>> 24;
        final int alpha = (int) (baseAlpha * scrimAlpha);
        final int color = alpha << 24 | (scrimColor & 0xffffff);
        // 划分各个区域
        if ((trackingEdges & 1) != 0) {
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
        } else if ((trackingEdges & 2) != 0) {
            canvas.clipRect(child.getRight(), 0, getWidth(), getHeight());
        } else if ((trackingEdges & 4) != 0) {
            canvas.clipRect(0, 0, getRight(), child.getTop());
        }
        canvas.drawColor(color);
    }

    /**
     * 绘制一个阴影
     */
    private void drawShadow(Canvas canvas, View child) {
        final Rect childRect = hitRect;
        // Fills the reused hitRect with the child's bounds in this layout's coordinates.
        child.getHitRect(childRect);

        if ((edgeFlags & 1) != 0) {
            // The shadow sits just left of the content, as wide as its intrinsic width and as tall
            // as the content, and fades with scrimAlpha; it is drawn only when the left edge is
            // tracked.
            shadow.setBounds(childRect.left - shadow.getIntrinsicWidth(), childRect.top, childRect.left, childRect.bottom);
            shadow.setAlpha((int) (0xff * scrimAlpha));
            shadow.draw(canvas);
        }
    }

    /**
     * 获取可滚动的viewGroup，需要布局可以滑动查找递归的所有子布局中查找
     */
    private void findScrollableView(ViewGroup parent) {
        // Depth-first search for a list, scroll view, ViewPager or WebView; the return ends the
        // search only at this level, and the caller's loop goes on with its remaining children.
        if (parent.getChildCount() > 0) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof AbsListView || child instanceof ScrollView || child instanceof ViewPager || child instanceof WebView) {
                    scrollableView = child;

                    return;
                } else if (child instanceof ViewGroup) {
                    findScrollableView((ViewGroup) child);
                }
            }
        }
    }
    private void ensureChildView() {
        if (childView == null) {
            // More than one direct child throws when app.log.Logger.isDebug() is true; otherwise
            // childView stays null and the lookup is tried again on the next intercept.
            if (getChildCount() > 1) {
                if (app.log.Logger.isDebug()) {
                    throw new IllegalStateException(
                            "SwipeBackLayout must contains only one direct child");
                }
            } else {
                childView = getChildAt(0);
                if (scrollableView == null && childView != null) {
                    if (childView instanceof ViewGroup) {
                        findScrollableView((ViewGroup) childView);
                    } else {
                        // A child that is not a ViewGroup is itself treated as the scrollable
                        // view.
                        scrollableView = childView;
                    }
                }
            }
        }
    }

    /**
     * 在此处隐藏键盘
     */
    private final void hideKeyboard(MotionEvent paramMotionEvent) {
        if (paramMotionEvent == null) {
            return;
        }
        // Skipped when no activity is attached or the activity is finishing.
        if (activity == null || (activity != null && activity.isFinishing())) {
            return;
        }
        if (keyboardHidden) {
            return;
        }
        int action = MotionEventCompat.getActionMasked(paramMotionEvent);
        // Only a move event hides the keyboard, and only when some view has focus and the input
        // method is active.
        if (MotionEvent.ACTION_MOVE == action) {
            try {
                View localView = activity.getCurrentFocus();
                if (localView != null) {
                    if (null == inputMethodManager) {
                        inputMethodManager = (InputMethodManager) activity.getApplication().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                    }
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(),
                                0);
                        keyboardHidden = true;
                    }
                }
            } catch (Throwable localTrowable) {
            }
        }
    }

    /**
     * 判断手势滑动点是否在view视图内
     */
    private boolean isTouchInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        if (globalRect == null) {
            globalRect = new Rect();
        }
        view.getGlobalVisibleRect(globalRect);
        // An empty visible rectangle counts as no hit.
        if ((globalRect.left >= globalRect.right)
                || (globalRect.top >= globalRect.bottom)) {
            return false;
        }
        // The right and bottom edges are exclusive.
        if ((x >= globalRect.left)
                && (x < globalRect.right)
                && (y >= globalRect.top)
                && (y < globalRect.bottom)) {
            return true;
        }
        return false;
    }

    /**
     * 将内容布局平滑移回原点
     */
    private void settleLayoutDeferred() {
        if (contentView != null) {
            // Posting defers the slide until after the current callback returns, and contentView
            // is checked again because it may have been replaced by then.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView != null) {
                        dragHelper.smoothSlideViewTo(contentView, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * Connects the drag helper to this layout: it limits movement to the tracked edge, turns
     * positions into progress and listener calls, and chooses where a released view settles.
     */
    private class DragCallback extends SwipeDragHelper.Callback {

        /**
         * True once progress has been below the threshold since the last close or capture; the
         * close notice requires it, so the notice fires once per swipe.
         */
        private boolean thresholdReached;

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((trackingEdges & 1) != 0) {
                // Left edge: the content may only move right, from 0 up to its own width.
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            if ((trackingEdges & 2) != 0) {
                // Right edge: the content may only move left, down to minus its width.
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if ((trackingEdges & 4) != 0) {
                return Math.min(child.getHeight(), Math.max(top, 0));
            }
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Non-zero (1, 2 or 3) only when a left or right edge is tracked; the helper gets this
            // flag-derived value rather than a pixel range.
            return edgeFlags & 3;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return edgeFlags & 4;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if ((trackingEdges & 1) != 0) {
                // Progress is the offset divided by the content size, so a 270-pixel drag on
                // 1080-pixel-wide content gives 0.25; a right-edge drag leaves progress unchanged.
                slideProgress = Math.abs((float) left / (contentView.getWidth()));
            } else if ((trackingEdges & 4) != 0) {
                slideProgress = Math.abs((float) top / (contentView.getHeight()));
            }

            // Stored so that onLayout keeps the dragged position if a layout pass happens
            // mid-drag.
            currentLeft = left;
            currentTop = top;
            invalidate();

            if (slideProgress < scrollThreshold && !thresholdReached) {
                thresholdReached = true;
            }

            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onSwipeProgress(slideProgress, currentLeft);
                }
            }
            // 产生了关闭界面的消息
            if (slideProgress >= 1 && slideProgress >= scrollThreshold && thresholdReached) {
                thresholdReached = false;
                // 触发相关监听事件
                if (swipeListeners != null && !swipeListeners.isEmpty()) {
                    for (SwipeListener listener : swipeListeners) {
                        listener.onSwipeReset();
                    }
                }
                // 未绑定到activity时，将布局移回原点
                if (activity == null) {
                    // Without an attached activity nothing closes, so the content slides back to
                    // the origin.
                    settleLayoutDeferred();
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Lets the keyboard be hidden again during the next drag.
            keyboardHidden = false;
            int childWidth = releasedChild.getWidth();
            int childHeight = releasedChild.getHeight();

            int left = 0, top = 0;
            if ((trackingEdges & 1) != 0) {
                // A rightward fling, or a release at rest past the threshold, settles the content
                // beyond the right edge (width 1080 with a 30-pixel shadow gives 1080 + 30 + 10 =
                // 1120); any other release returns it to 0.
                left = xvel > 0 || xvel == 0 && slideProgress > scrollThreshold ? childWidth + shadow.getIntrinsicWidth() + 10 : 0;
            } else if ((trackingEdges & 4) != 0) {
                // Same rule downward, with no shadow width added.
                top = yvel > 0 || yvel == 0 && slideProgress > scrollThreshold ? childHeight + 10 : 0;
            }

            // This starts the animation that computeScroll then advances.
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();

        }


        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Listeners get onSwipeEnd whenever the helper asks to capture a view.
            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onSwipeEnd();
                }
            }
            // 始终允许捕获被拖动的view
            thresholdReached = true;
            return true;
        }
    }
}
