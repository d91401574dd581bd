/*
 * Keeps parsed danmaku in an ArrayList. For BY_TIME, each new item is inserted in start order, and
 * duplicates can optionally be dropped. The lock object is there for callers to synchronise on.
 */
package app.danmu;

import java.util.ArrayList;
import java.util.List;

import app.model.DanmuItem;

/**
 * The danmaku parsed from one source. Sort type 0 keeps them by start time; with merging on, an
 * item with the text and start of one already held is dropped. Adding and reading lock on getLock.
 */
public class DanmuList {
    public static final int BY_TIME = 0;

    private final int sortType;
    private final boolean mergeDuplicates;
    private final int sourceId;
    private final List<DanmuItem> items = new ArrayList<>();
    private final Object lock = new Object();

    public DanmuList(int sortType, boolean mergeDuplicates, int sourceId) {
        this.sortType = sortType;
        this.mergeDuplicates = mergeDuplicates;
        this.sourceId = sourceId;
    }

    public Object getLock() {
        return lock;
    }

    public void add(DanmuItem item) {
        if (mergeDuplicates) {
            for (DanmuItem held : items) {
                // String.valueOf makes null texts compare equal as "null"; scanning every held
                // item makes each add linear.
                if (held.getStart() == item.getStart() && String.valueOf(held.text).equals(String.valueOf(item.text))) {
                    return;
                }
            }
        }
        int i = items.size();
        if (sortType == BY_TIME) {
            // Walks back past items that start later, so equal starts keep arrival order; for
            // example, starts [1, 3, 5] with a new 3 insert at index 2.
            while (i > 0 && items.get(i - 1).getStart() > item.getStart()) {
                i--;
            }
        }
        items.add(i, item);
    }

    public List<DanmuItem> getItems() {
        return items;
    }
}
