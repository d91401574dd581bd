/*
 * Acts as an ItemTouchHelper callback whose own swipe gesture is turned off, plus a swipe started
 * from code. swipeLeft and swipeRight animate the top card off screen and then call onSwiped
 * directly. onSwiped removes the item from the list passed in, which the adapter must be showing,
 * and refreshes everything. onChildDraw turns the swipe offset into a ratio from -1 to 1 that
 * drives the tilt, the cards below and onMoved.
 */
package com.galvivo.views.core;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drag.DragCallback;

/**
 * Swipe handling of the card stack laid out by CardLayoutManager: the top card swipes left or
 * right (by hand, or by swipeLeft / swipeRight), tilting as it goes while the cards below grow
 * into place. A swiped card is removed from the shared data list and the adapter refreshed; the
 * DragCallback hears of the move (onMoved), the swipe (onSwiped) and the stack running out
 * (onReset).
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    /**
     * Tilt in degrees at a full swipe, and the angle at which a swipe started from code ends.
     */
    private static final float MAX_ROTATION = 15f;

    private final RecyclerView.Adapter adapter;
    private final List<T> data;
    private DragCallback<T> dragCallback;
    /**
     * Set while a fly-out runs, so a second call cannot start another before onSwiped removes the
     * card.
     */
    private boolean swiping;

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> data) {
        this.adapter = adapter;
        this.data = data;
    }

    public void setDragCallback(DragCallback<T> dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void swipeLeft(RecyclerView recyclerView) {
        swipe(recyclerView, ItemTouchHelper.LEFT);
    }

    public void swipeRight(RecyclerView recyclerView) {
        swipe(recyclerView, ItemTouchHelper.RIGHT);
    }

    /** Flies the top card out to one side, then handles it as a swipe. */
    private void swipe(RecyclerView recyclerView, int direction) {
        if (swiping || data.isEmpty()) {
            return;
        }
        // The top card is adapter position 0; if its holder is not laid out yet, nothing happens.
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return;
        }
        swiping = true;
        float sign = direction == ItemTouchHelper.LEFT ? -1f : 1f;
        final View view = holder.itemView;
        // The card travels one full list width to the side: with width 1080, a left swipe ends at
        // x -1080, tilted -15 degrees, after 300 ms.
        view.animate().translationX(sign * recyclerView.getWidth()).rotation(sign * MAX_ROTATION)
                .setDuration(300).withEndAction(() -> {
                    // The view is reset before removal, since the adapter may rebind this holder
                    // to another card.
                    view.setTranslationX(0f);
                    view.setRotation(0f);
                    swiping = false;
                    onSwiped(holder, direction);
                }).start();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only the card at layout position 0 may be swiped; the others report no directions.
        int swipeFlags = viewHolder.getLayoutPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Drag flags are 0, so no move is ever asked for.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= data.size()) {
            return;
        }
        // The list is shared with the adapter, so removing the item here is what takes the card
        // off screen after notifyDataSetChanged.
        T item = data.remove(position);
        adapter.notifyDataSetChanged();
        if (dragCallback != null) {
            dragCallback.onSwiped(viewHolder, item, direction);
            // onReset fires only after the removal that empties the list, and only when a callback
            // is set.
            if (data.isEmpty()) {
                dragCallback.onReset();
            }
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Cards never start a swipe from touch alone; they leave through swipeLeft and swipeRight.
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        // ratio is dX divided by the threshold distance, clamped to -1..1. With width 1000 and the
        // default threshold 0.5, dX 250 gives ratio 0.5 and a 7.5 degree tilt.
        float ratio = threshold == 0 ? 0 : Math.max(-1f, Math.min(1f, dX / threshold));
        viewHolder.itemView.setRotation(ratio * MAX_ROTATION);
        float translateY = CardLayoutManager.TRANSLATE_Y_DP * recyclerView.getResources().getDisplayMetrics().density;
        // The cards below move one step up as the top card leaves.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildLayoutPosition(child);
            if (position <= 0) {
                continue;
            }
            // step runs from position down to position - 1, so the card at position 1 grows from
            // scale 1 - SCALE_GAP to full size as ratio reaches 1.
            float step = position - Math.abs(ratio);
            child.setScaleX(1 - step * CardLayoutManager.SCALE_GAP);
            child.setScaleY(1 - step * CardLayoutManager.SCALE_GAP);
            child.setTranslationY(step * translateY);
        }
        if (dragCallback != null) {
            dragCallback.onMoved(viewHolder, ratio, (int) dX);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Clears any tilt left by onChildDraw when the gesture ends.
        viewHolder.itemView.setRotation(0f);
    }
}
