/*
 * Builds a stack of at most three cards from the adapter's first items. Each card is laid out at
 * the centre of the RecyclerView, then shrunk and pushed down according to its position. Every
 * layout pass scraps all views and rebuilds the stack, so topView and the touch listeners are
 * reset each time. Only the card at position 0 gets a listener, and it hands an ACTION_DOWN to the
 * ItemTouchHelper to start a swipe.
 */
package com.galvivo.views.core;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the adapter's items out as a stack of centred cards: position 0 on top (topView), the next
 * SHOW_COUNT - 1 cards below it, each smaller and lower. Touching the top card starts a swipe
 * through the given ItemTouchHelper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Only the first SHOW_COUNT adapter positions are ever bound and laid out here.
     */
    static final int SHOW_COUNT = 3;
    static final float SCALE_GAP = 0.1f;
    static final int TRANSLATE_Y_DP = 14;

    private final RecyclerView recyclerView;
    private final ItemTouchHelper touchHelper;
    /** The card now on top, or null when there is none. */
    public View topView;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper) {
        this.recyclerView = recyclerView;
        this.touchHelper = touchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        topView = null;
        // With fewer items than SHOW_COUNT the stack is just shorter; with none the loop does not
        // run and topView stays null.
        int count = Math.min(getItemCount(), SHOW_COUNT);
        // Per-card vertical offset in pixels: 14 dp times density, so 42 px at density 3.
        float translateY = TRANSLATE_Y_DP * recyclerView.getResources().getDisplayMetrics().density;
        // Bottom card first, so the top card is drawn last.
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = (getWidth() - getDecoratedMeasuredWidth(view)) / 2;
            int top = (getHeight() - getDecoratedMeasuredHeight(view)) / 2;
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view),
                    top + getDecoratedMeasuredHeight(view));
            // Example: position 2 is scaled to 1 - 2 * 0.1 = 0.8 and moved down 2 * 14 dp; the
            // scale is taken about the view's pivot, which defaults to its centre.
            view.setScaleX(1 - position * SCALE_GAP);
            view.setScaleY(1 - position * SCALE_GAP);
            view.setTranslationY(position * translateY);
            if (position == 0) {
                topView = view;
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                view.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchHelper.startSwipe(holder);
                    }
                    // Returning false leaves the event to the view's own handling; the listener
                    // only starts the swipe and does not consume the touch.
                    return false;
                });
            } else {
                // Scrapped views are reused for other positions and may still carry the top card's
                // listener, so lower cards have it cleared to keep them from starting swipes.
                view.setOnTouchListener(null);
            }
        }
    }
}
