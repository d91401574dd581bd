/*
 * Wraps the given header view as a RecyclerView row holder and adds nothing else.
 */
package com.galvivo.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the list's header view, shown as the first row.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
