package drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback contract for a draggable list row: bind, drag progress and reset.
 */
public interface DragCallback<T> {
    void onBind(RecyclerView.ViewHolder holder, T item, int position);

    void onMoved(RecyclerView.ViewHolder holder, float percent, int dragWidth);

    void onReset();
}
