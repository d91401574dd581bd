package wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.galvivo.views.widgets.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class WheelRecycler {
    // Cached items view
    private List<View> itemViews;

    // Cached empty view
    private List<View> emptyViews;

    private WheelView wheel;

    /**
     * Constructor
     * @param wheel the wheel instance.
     */
    public WheelRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * Recycles items from specified layout.
     * There are saved only items not included to specified range.
     * All the cached items are removed from original layout.
     *
     * @param layout the layout containing items to be cached
     * @param firstItem the number of first item in layout
     * @param range the range of current wheel items
     * @return the new value of first item number
     */
    public int recycleLayout(LinearLayout layout, int firstItem, WheelRange range) {
        int index = firstItem;
        // i only advances when a child is kept, since removing one shifts the next child into slot
        // i.
        for (int i = 0; i < layout.getChildCount();) {
            // index tracks the item number of the child at i, counting removed children too.
            if (!range.contains(index)) {
                recycleView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                // Dropping the leading child moves the layout's first item number forward by one.
                if (i == 0) { // first item
                    firstItem++;
                }
            } else {
                i++; // go to next item
            }
            index++;
        }
        // Returns the item number of the first remaining child, for the caller to store.
        return firstItem;
    }

    /**
     * Gets item view
     * @return the cached view
     */
    public View getCachedView() {
        return popCached(itemViews);
    }

    /**
     * Gets empty item view
     * @return the cached empty view
     */
    public View getEmptyView() {
        return popCached(emptyViews);
    }

    /**
     * Clears all views
     */
    public void clearAll() {
        if (itemViews != null) {
            itemViews.clear();
        }
        if (emptyViews != null) {
            emptyViews.clear();
        }
    }

    /**
     * Adds view to specified cache. Creates a cache list if it is null.
     *
     * @param view the view to be cached
     * @param cache the cache list
     * @return the cache list
     */
    private List<View> addToCache(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }
        cache.add(view);
        return cache;
    }

    /**
     * Removes view from specified cache list.
     * @param cache the cache list
     * @return the view removed from cache or null.
     */
    private View popCached(List<View> cache) {
        View view;
        // An empty or never-created cache returns null, so callers must create a new view.
        if (cache == null || cache.size() == 0) {
            view = null;
        } else {
            // Takes views in the order they were cached.
            view = cache.get(0);
            cache.remove(0);
        }
        return view;
    }

    /**
     * Recycles item.
     * Item is placed to one of two caches - empty items cache or normal items cache.
     * Cache type depends on index.
     *
     * @param view the view to recycle
     * @param index the index of view
     */
    private void recycleView(View view, int index) {
        // A cyclic wheel with zero items would divide by zero below.
        int count = wheel.getViewAdapter().getItemsCount();

        // Positions outside the data are padding in a non-cyclic wheel and go to the empty-view
        // cache.
        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            // empty items
            emptyViews = addToCache(view, emptyViews);
        } else {
            // items
            while (index < 0) {
                index = count + index;
            }
            // The wrapped index is computed but does not select the cache; every in-range view
            // goes to the same list.
            index %= count;
            itemViews = addToCache(view, itemViews);
        }
    }
}
