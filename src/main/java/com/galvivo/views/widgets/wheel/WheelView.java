/*
 * Draws the wheel by filling an offscreen LinearLayout with the item views for a window around
 * currentItem and drawing it shifted by scrollingOffset. Touch moves feed doScroll, which turns
 * pixels into whole-item steps through setCurrentItem and keeps the remainder in scrollingOffset;
 * release calls justify to settle. rebuildItems runs on every measure and draw, and the recycler
 * takes back views that leave the window. Adapter changes arrive through the registered
 * DataSetObserver and end in invalidateWheel.
 */
package com.galvivo.views.widgets.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import adapter.WheelViewAdapter;
import wheel.OnWheelChangedListener;
import wheel.WheelRange;
import wheel.WheelRecycler;

/**
 * A vertical wheel of items: the current one sits in the middle between two lines, and the wheel
 * is turned by dragging; on release it settles on the nearest item. A cyclic wheel wraps around
 * its ends. The item views come from the adapter and are reused through WheelRecycler.
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Caches the first child's measured height; 0 means not known yet, and onMeasure resets it so
     * each measure pass reads it afresh.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;

    private LinearLayout itemsLayout;
    /**
     * Adapter index of the layout's first child, before any cyclic wrapping, so the children cover
     * firstItem up to firstItem plus childCount minus one.
     */
    private int firstItem;
    private WheelViewAdapter viewAdapter;
    private final WheelRecycler recycler = new WheelRecycler(this);

    /**
     * Pixels the drawn items are shifted down from the centred position; a positive value means
     * the wheel is dragged down toward earlier items.
     */
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private float lastTouchY;
    private float downY;
    /**
     * Distance in pixels a press must travel before it counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    /**
     * onChanged recycles the current views and keeps the caches, while onInvalidated drops the
     * cached views and the offset.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFF999999);
        // One dp in pixels, so the lines keep the same visual width on every density.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Layout is needed because the measured height is the item height times visibleItems.
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter is unregistered so its changes stop invalidating this wheel, and the
        // caches are cleared because its views no longer apply.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item; out of range wraps on a cyclic wheel and is ignored otherwise.
     * The listeners hear of a change only.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                // Wraps by the item count; with 10 items, -3 becomes 7 and 12 becomes 2.
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            // The new item is drawn centred, so the old pixel offset is dropped; doScroll saves
            // its offset first and restores what is left afterward.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            // Clearing drops every cached view and child and resets the offset; otherwise the
            // current children go back through recycler.recycleLayout with a default WheelRange.
            recycler.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            recycler.recycleLayout(itemsLayout, firstItem, new WheelRange());
        }
        requestLayout();
        invalidate();
    }

    /**
     * Before any child has been measured, the height falls back to an even share of the view,
     * which is not cached; a 500-pixel view with 5 visible items gives 100. Math.max guards
     * against division by zero.
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        return getHeight() / Math.max(visibleItems, 1);
    }

    private boolean isValidItemIndex(int index) {
        // A cyclic wheel accepts any index once the adapter has items.
        return viewAdapter != null && viewAdapter.getItemsCount() > 0
                && (isCyclic || index >= 0 && index < viewAdapter.getItemsCount());
    }

    /**
     * On a non-cyclic wheel, indexes beyond either end get the adapter's empty item, which pads
     * the layout so the first and last items can still sit in the middle. Valid indexes are
     * wrapped into range, so with 10 items, -1 becomes 9.
     */
    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        if (!isValidItemIndex(index)) {
            return viewAdapter.getEmptyItem(recycler.getEmptyView(), itemsLayout);
        }
        while (index < 0) {
            index += count;
        }
        index %= count;
        return viewAdapter.getItem(index, recycler.getCachedView(), itemsLayout);
    }

    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        // Null comes only when the adapter has no items, which stops the fill loops in
        // rebuildItems.
        if (view == null) {
            return false;
        }
        // A view can have only one parent, and addView throws otherwise, so a reused view is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
        return true;
    }

    private void createItemsLayout() {
        // The layout is made lazily and never added as a child of this view; onMeasure, onLayout
        // and onDraw measure, place and draw it by hand.
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /** The items to show: the visible ones around the current item, one more while scrolling. */
    private WheelRange getItemsRange() {
        // With 5 visible items and currentItem 10, half is 3 and the window starts at 7 with 7
        // items. An offset of 250 with item height 100 gives emptyItems 2, so the window starts at
        // 4 with 10 items. An offset of -250 gives emptyItems -2, so it starts at 9 with 10 items,
        // since the division truncates toward zero.
        int half = visibleItems / 2 + 1;
        int first = currentItem - half;
        int count = 2 * half + 1;
        if (scrollingOffset != 0 && getItemHeight() > 0) {
            int emptyItems = scrollingOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems) + 1;
            if (scrollingOffset > 0) {
                first--;
            }
        }
        return new WheelRange(first, count);
    }

    /**
     * The children still inside the range are kept, and recycleLayout returns the first kept
     * index. The gap above them is then filled by inserting at the top, walking down to the range
     * start, and the gap below by appending up to the range end.
     */
    private void rebuildItems() {
        createItemsLayout();
        WheelRange range = getItemsRange();
        firstItem = recycler.recycleLayout(itemsLayout, firstItem, range);
        // When nothing is kept, the window restarts at the range start, so the upward loop adds
        // nothing and the downward loop fills the whole range.
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.getStart();
        }
        for (int i = firstItem - 1; i >= range.getStart(); i--) {
            if (!addViewItem(i, true)) {
                break;
            }
            firstItem = i;
        }
        // This starts at the index just after the last child.
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getEnd(); i++) {
            if (!addViewItem(i, false)) {
                break;
            }
        }
    }

    private void measureItemsLayout(int width) {
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The height is unspecified so the layout takes the full natural height of all its items.
        // The width is exact once known, and unspecified otherwise so the items report their
        // natural width.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The items are built first so there is a child whose height can be read, and the first
        // measure at width 0 gives the natural width.
        rebuildItems();
        measureItemsLayout(0);
        itemHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width is used as given. Otherwise the width is the widest item or the minimum
        // width, capped by an AT_MOST limit; items 300 wide under AT_MOST 200 give 200.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        measureItemsLayout(width);
        // An item height of 40 with 5 visible items asks for 200, which resolveSize then fits to
        // the parent's height spec.
        int height = Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The layout is placed at the top-left; onDraw, not layout, moves it so the current item
        // is centred.
        measureItemsLayout(r - l);
        itemsLayout.layout(0, 0, r - l, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // The items are rebuilt on every frame, because scrolling changes the window without a
        // layout pass.
        rebuildItems();
        measureItemsLayout(getWidth());
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        int h = getItemHeight();
        // This is the pixel row of the layout that the view's top shows. With item height 40, a
        // view height of 200, currentItem 10 and firstItem 6, top is 160 - 80 = 80, so the current
        // item spans 80 to 120 around the centre at 100.
        int top = (currentItem - firstItem) * h + (h - getHeight()) / 2;
        canvas.save();
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        float center = getHeight() / 2f;
        // The two lines sit one item height apart around the centre and frame the selected slot.
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // The event is still consumed, so a disabled wheel or one with no adapter swallows
            // touches.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                downY = lastTouchY;
                isScrollingPerformed = false;
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger moves past touchSlop from the down point;
                // from then on, each move scrolls by the change since the previous event.
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                }
                if (isScrollingPerformed) {
                    doScroll((int) (event.getY() - lastTouchY));
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isScrollingPerformed) {
                    // a tap above or below the middle moves the wheel by that many items
                    int distance = (int) event.getY() - getHeight() / 2;
                    int h = getItemHeight();
                    if (h > 0) {
                        // Rounds to the nearest item: with an item height of 40, a distance of 70
                        // gives (70+20)/40 = 2, 15 gives 35/40 = 0 and no move, and -70 gives
                        // -90/40 = -2.
                        int items = (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
                        if (items != 0) {
                            setCurrentItem(currentItem + items);
                        }
                    }
                } else {
                    justify();
                }
                isScrollingPerformed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles the same way as a release after a drag.
                justify();
                isScrollingPerformed = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the items by delta pixels, passing the current item on as whole items go by. */
    private void doScroll(int delta) {
        // With an item height of 40, an offset of 90 passes 2 items and the remainder of 10 is
        // within half an item, so it counts as 0. An offset of 110 leaves 30, more than half, so
        // the wheel moves one item further: count is 3 and the remaining offset is 110 - 120 =
        // -10. Dragging down moves to earlier items.
        int h = getItemHeight();
        if (h <= 0) {
            return;
        }
        scrollingOffset += delta;
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % h;
        if (Math.abs(fixPos) <= h / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // A non-cyclic wheel clamps at its ends, and count becomes just the steps actually
            // taken, so the surplus stays in the offset and the wheel can be pulled past its ends.
            // For example, current 1 and pos -2 give count 1 and pos 0.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        // The offset is saved because setCurrentItem zeroes scrollingOffset.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * h;
        // An offset above the view height is folded back; a height of 200 and an offset of 450
        // give 250.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        invalidate();
    }

    /** Settles the wheel on the item nearest the middle. */
    private void justify() {
        // An offset past half an item, as the clamped ends of a non-cyclic wheel leave it, is
        // scrolled the rest of the way, so an offset of 30 with item height 40 gets doScroll(10).
        // What remains is then zeroed, so the current item ends centred.
        int h = getItemHeight();
        if (h > 0 && Math.abs(scrollingOffset) > h / 2) {
            doScroll(scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset);
        }
        scrollingOffset = 0;
        invalidate();
    }
}
