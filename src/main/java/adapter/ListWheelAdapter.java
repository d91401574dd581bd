/*
 * Shows the items of a list as wheel text, one line per element, with the count read live from the
 * list size.
 */
package adapter;

import android.content.Context;

import java.util.List;

/**
 * Wheel adapter over a list; each item shows its toString().
 */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items.get(index);
        // Text items keep their styling; any other item, null included, goes through
        // String.valueOf, so null shows as "null".
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
