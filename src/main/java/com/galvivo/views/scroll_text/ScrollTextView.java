/*
 * Shows a list of ScrollItem lines one at a time, rotating them vertically. A ScrollHandler
 * delivers what=-1 messages. Each message appends a new ScrollItemFlowView for the next item. Once
 * two children exist, both slide up by the view's height, and the old one is removed when its
 * animation ends. After each message the handler calls resumeScroll, which schedules the next one
 * after scrollInterval only when the list has more than one item. A placeholder item starts the
 * cycle one second after construction, and setItems replaces the list later.
 */
package com.galvivo.views.scroll_text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivo.bird.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.player2.OnEventCallback;

/**
 * Des: 滚动字幕
 */
//滚动文本，竖直轮播
public class ScrollTextView extends LinearLayout implements View.OnClickListener {
    public OnEventCallback callback;
    // 驱动轮播的 handler
    private ScrollHandler handler;
    /**
     * Kept so a new message can cancel an animation that is still running.
     */
    private ObjectAnimator exitAnimator;
    private ObjectAnimator enterAnimator;
    /**
     * Delay between items in milliseconds; updateItems keeps it above animDuration.
     */
    private long scrollInterval = 2000;
    private long animDuration = 500;
    private List<ScrollItem> items;
    private String viewTag = "SearchScrollerView";
    //当前数据的索引值
    private int itemIndex = 0;

    /**
     * Stored so views created later get the colors set through the setters.
     */
    private int fontColor = 0xff999999;
    private int hintColor = 0xff999999;

    public ScrollTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ScrollTextView(Context context, AttributeSet attr) {
        super(context, attr);
        initAttributes(attr);
    }

    public ScrollTextView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initAttributes(attr);
    }

    /**
     * Called from the constructor, so an override must not depend on its own class's fields, which
     * are not yet initialized.
     */
    protected boolean canScroll() {
        return true;
    }

    private void initAttributes(AttributeSet attr) {
        fontColor = 0xff999999;
        if (attr != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.ScrollTextView);
            // Indices 0 and 1 are the first two attributes of the ScrollTextView styleable, in
            // their declared order.
            fontColor = typedArray.getColor(0, 0xff999999);
            hintColor = typedArray.getColor(1, 0xff999999);

            typedArray.recycle();
        }
        handler = new ScrollHandler(this);
        items = new ArrayList<>();
        if (canScroll()) {
            items.add(new ScrollItem("去搜索电影~"));
            // The first tick after 1000 ms shows the placeholder; with a single item, no further
            // tick is scheduled.
            handler.sendEmptyMessageDelayed(-1, 1000);
        }
    }

    //更新数据并开始滚动的回调
    private void handleScrollMessage(Message msg) {
        // Accepts -1 and -2, though only -1 is sent in this class.
        if (msg.what != -1 && msg.what != -2) return;
        try {
            if (items == null || items.isEmpty()) return;

            // Cancelling also fires onAnimationEnd, so an exit animation still in progress removes
            // its view now. That keeps at most two children once the new view is added.
            if (enterAnimator != null && enterAnimator.isRunning()) {
                enterAnimator.cancel();
            }
            if (exitAnimator != null && exitAnimator.isRunning()) {
                exitAnimator.cancel();
            }

            ScrollItemFlowView textView = getScrollItemFlowView();
            textView.setOnClickListener(this);
            textView.setTextColor(fontColor);
            textView.setHintTextColor(hintColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setData(items.get(itemIndex));
            textView.setGravity(Gravity.CENTER_VERTICAL);

            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Wraps around: with 3 items, index 2 advances to 3 and is reset to 0.
            itemIndex++;
            if (itemIndex >= items.size()) {
                itemIndex = 0;
            }

            // The first child just appears; the animation needs an old view to push out.
            if (getChildCount() < 2) return;

            // Both children move from 0 to minus the measured height, so the old view leaves
            // upward and the new one follows it.
            exitAnimator = ObjectAnimator.ofFloat(getChildAt(0), "translationY", 0, -getMeasuredHeight());
            enterAnimator = ObjectAnimator.ofFloat(getChildAt(1), "translationY", 0, -getMeasuredHeight());
            enterAnimator.setInterpolator(new DecelerateInterpolator());
            exitAnimator.setInterpolator(new DecelerateInterpolator());
            enterAnimator.setDuration(animDuration);
            exitAnimator.setDuration(animDuration);
            enterAnimator.setRepeatMode(ValueAnimator.REVERSE);
            exitAnimator.setRepeatMode(ValueAnimator.REVERSE);

            enterAnimator.addListener(new AnimatorListenerAdapter() {
                // Resets the entering view's offset, which would otherwise stay shifted after the
                // exiting view is gone.
                @Override public void onAnimationEnd(Animator animation) {
                    ((View) enterAnimator.getTarget()).setTranslationY(0);
                }
            });
            exitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    // Removes the old view, leaving the new one as the only child, then notifies
                    // subclasses.
                    removeView((View) exitAnimator.getTarget());
                    onItemRemoved();
                }
            });

            enterAnimator.start();
            exitAnimator.start();

            onScrollStart();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ScrollHandler extends Handler {

        /**
         * Weak reference, so queued messages do not keep a detached view alive.
         */
        public WeakReference<ScrollTextView> viewRef;

        public ScrollHandler(ScrollTextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleScrollMessage(msg);
                // Reschedules after each message, which also drops any earlier pending tick.
                viewRef.get().resumeScroll();
            }
        }
    }

    protected void onItemRemoved() {

    }

    protected void onScrollStart() {

    }

    //刷新数据，开始滚动
    private void updateItems(List<ScrollItem> data, int showingIndex, int scrollIntervalMs) {
        try {
            if (items == null) items = new ArrayList<>();
            // showingIndex is applied only when data has items; an empty list keeps the old index.
            if (!data.isEmpty()) {
                itemIndex = showingIndex;
            }
            items.clear();
            items.addAll(data);
            scrollInterval = scrollIntervalMs;
            // Example: 300 ms is raised to 600, because the interval must be longer than the 500
            // ms animation.
            if (scrollInterval <= animDuration) {
                scrollInterval = animDuration + 100;
            }
            // Shows the next item at once; the handler then schedules the ones after it.
            handler.sendEmptyMessage(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removePendingScroll() {
        if (handler != null) {
            handler.removeMessages(-1);
        }
    }

    /**
     * 更新数据，开始滚动
     */
    public void setItems(final List<ScrollItem> data, final int showingPosition,
            final int scrollIntervalMs) {
        // Posted to the view's message queue, so the list changes on the UI thread and never while
        // a tick is being handled.
        post(new Runnable() {
            @Override public void run() {
                updateItems(data, showingPosition, scrollIntervalMs);
            }
        });
    }

    public void resumeScroll() {
        try {
            removePendingScroll();
            if (items != null && items.size() > 1) {
                handler.sendEmptyMessageDelayed(-1, scrollInterval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ScrollItemFlowView getScrollItemFlowView() {
        return new ScrollItemFlowView(getContext());
    }

    @Override public void onClick(View v) {
        if (v instanceof ScrollItemFlowView && callback != null) {
            // Event code 0 carries the clicked item, so its tag reaches the callback.
            callback.onEvent(0, ((ScrollItemFlowView) v).getData());
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation; it restarts only through resumeScroll or setItems.
        removePendingScroll();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), width, height);
        }
    }

    public void setCallback(OnEventCallback callback) {
        this.callback = callback;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        // Recolors the existing children; new ones read fontColor when they are created.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(fontColor);
            }
        }
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setHintTextColor(hintColor);
            }
        }
    }
}
