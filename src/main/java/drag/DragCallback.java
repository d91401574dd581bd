package drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback contract for a draggable list row: bind, drag progress, swipe and reset.
 */
public interface DragCallback<T> {
    default void onBind(RecyclerView.ViewHolder holder, T item, int position) {
    }

    void onMoved(RecyclerView.ViewHolder holder, float percent, int dragWidth);

    void onSwiped(RecyclerView.ViewHolder holder, T item, int direction);

    void onReset();
}
