/*
 * The contract between a wheel and its data: the item count, one view per index, a blank view for
 * padding places, and observer registration.
 */
package adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items a WheelView shows: their count and a view for each (reusing convertView where given).
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * convertView is an earlier view the adapter may reuse instead of building a new one.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /** A view for the blank places above the first and below the last item of a wheel that is not cyclic. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
