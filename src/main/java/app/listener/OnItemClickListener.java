/*
 * Callback receiving the clicked view, its position and a PositionHolder.
 */
package app.listener;

import android.view.View;

public interface OnItemClickListener {

    /**
     * @param position 选中的位置
     */
    void onItemClick(View view, int position, PositionHolder holder);

}
