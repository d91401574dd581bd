/*
 * Wraps a row view for MultiRecyclerAdapter and exposes it through getItemView so the adapter can
 * compare it with its header and footer.
 */
package com.galvivo.utils.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MultiViewHolder extends RecyclerView.ViewHolder {
    public MultiViewHolder(final View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    private SparseArray<View> views = new SparseArray<>();
}
