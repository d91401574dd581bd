/*
 * Adapts a list of PositionHolder items for RecyclerView, with an optional header view before them
 * and an optional footer view after them. Each item's getPosition value serves both as its view
 * type and as the layout resource inflated for it. The header and footer use the reserved types -1
 * and -2 and reuse their single stored views. Adapter positions are shifted down by one past the
 * header before indexing into items, and subclasses fill each item row through onBindItem.
 */
package com.galvivo.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.OnItemClickListener;
import app.listener.OnItemLongClickListener;
import app.listener.PositionHolder;

public abstract class MultiRecyclerAdapter extends RecyclerView.Adapter{
    private List<PositionHolder> items = new ArrayList<>();
    private View headerView;
    private View footerView;

    private boolean isHeaderOrFooterPosition(int position) {
        if (position == 0 && headerView != null) {
            return true;
        }
        if (position == getItemCount() - 1 && footerView != null) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Header and footer each add one slot; for example, 5 items with both views present gives
        // a count of 7.
        int cnt = items.size();
        if (headerView != null)
            cnt++;
        if (footerView != null)
            cnt++;
        return cnt;
    }

    @Override
    public int getItemViewType(int position) {
        // 重用性最差的作为HeaderView和FooterView的ViewType
        if (position == 0 && headerView != null)
            return -1;
        else if ((getItemCount() - 1) == position && footerView != null)
            return -2;
        // Skip the header slot: with a header, adapter position 3 maps to items index 2.
        if (headerView != null &&  position > 0) {
            position--;
        }
        return items.get(position).getPosition();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isHeaderOrFooterPosition(position))
            return;

        MultiViewHolder holder = (MultiViewHolder)viewHolder;
        position = (headerView != null && position > 0) ? (position-1) : position;

        if (holder.getItemView() == footerView)
            return;
        if (holder.getItemView() == headerView)
            return;

        // The click handlers capture the item index at bind time, not a position looked up when
        // the click happens.
        final int index = position;
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    int position = index;
                    clickListener.onItemClick(v, position, items.get(position));
                }
            }
        });
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener != null) {
                    longClickListener.onItemLongClick(v, index, items.get(index));
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        onBindItem(holder, position, items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1)
            return new MultiViewHolder(headerView);
        else if (viewType == -2)
            return new MultiViewHolder(footerView);

        // Item view types are layout resource ids, inflated without attaching to the parent so
        // that RecyclerView can add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MultiViewHolder(view);
    }

    /**
     * The list is held by reference, not copied, and every row is rebound after the swap.
     */
    public void setItems(List<PositionHolder> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Called for item rows only, with the position already shifted past the header.
     */
    public abstract void onBindItem(MultiViewHolder container, int position, PositionHolder content);

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
}
