/*
 * Shows the items of a fixed array as wheel text, one line per element, with the count taken from
 * the array length.
 */
package adapter;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        // Text items keep their styling; any other item, null included, goes through
        // String.valueOf, so null shows as "null".
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
