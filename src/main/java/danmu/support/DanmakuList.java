package danmu.support;

import java.util.ArrayList;
import java.util.List;

import danmu.core.DanmakuItem;

/**
 * The danmaku of a source, in time order.
 */
public class DanmakuList {
    private final List<DanmakuItem> items = new ArrayList<>();

    public void add(DanmakuItem item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        items.add(i, item);
    }

    public List<DanmakuItem> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
