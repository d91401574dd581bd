/*
 * Callback receiving the long-pressed view, its position and a PositionHolder.
 */
package app.listener;

import android.view.View;

public interface OnItemLongClickListener {

    /**
     * @param position 选中的位置
     */
    void onItemLongClick(View view, int position, PositionHolder holder);
}
