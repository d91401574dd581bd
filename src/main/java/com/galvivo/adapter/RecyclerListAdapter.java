/*
 * Extends the card adapter with an optional header row, an optional load-more footer row and a
 * load state. The header is adapter row 0 and the footer is the last row, so whenever a header
 * view is set, card indexes shift by one in getItemCount, getItemViewType, binding and the notify
 * helpers. Card rows come from the factory's editable variant and are wired to the list interface,
 * so both must be set before the first card row is created. attachFooter adds a scroll listener
 * that sets LOADING and calls the load-more listener when scrolling stops on the last row.
 */
package com.galvivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;
import com.galvivo.adapter.holder.FooterViewHolder;
import com.galvivo.adapter.holder.HeaderViewHolder;
import com.galvivo.base.IBaseListInterface;
import com.galvivo.base.R;

import java.util.ArrayList;
import java.util.List;

import app.format.CollectionUtils;

public class RecyclerListAdapter extends RecyclerAdapter {

    protected List<CardItemData> cardList = new ArrayList<>();

    /**
     * Hides the superclass field; setCardFactory and onCreateViewHolder here use only this one.
     */
    private CardFactory cardFactory;

    private CardItemView currentCardView;

    private IBaseListInterface baseListInterface;

    private ELoadState loadState = ELoadState.READY;

    private View headerView, footerView;
    private FooterViewHolder footerViewHolder;
    private HeaderViewHolder headerViewHolder;
    /**
     * Negative view types keep header and footer apart from card types; a card whose cardType is
     * -1 or -2 would get a header or footer holder.
     */
    private final int headerType = -1, footerType = -2;
    private int lastVisiblePosition = 0;
    private OnLoadMoreListener loadMoreListener;

    private Context context;

    public RecyclerListAdapter(Context context) {
        this.context = context;
    }

    public void resetCard() {
        // Refers only to the last card view created, not to every visible card.
        if (this.currentCardView != null) this.currentCardView.reset();
    }

    @Override
    public void setItems(List<CardItemData> dataList) {
        // A null list becomes an empty one so getItemCount stays valid; otherwise the given list
        // is kept, and appendItems and addItem add to it.
        this.cardList = dataList != null ? dataList : new ArrayList<>();

        if (dataList != null) {
            // Each item's position is reset to its index in the list, before any header shift.
            for (int i = 0; i < this.cardList.size(); ++i) {
                this.cardList.get(i).setPosition(i);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public void setCardFactory(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    public void appendItems(List<CardItemData> dataList) {
        // New items continue the numbering: with 10 items held and 5 appended, they get positions
        // 10 to 14.
        final int preList = this.cardList.size();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); ++i) {
                dataList.get(i).setPosition(preList + i);
            }
        }
        this.cardList.addAll(dataList);
        // Insertion is reported in adapter positions; with a header holder already created, the 5
        // items above start at adapter position 11.
        final int startPosition = headerViewHolder != null ? preList + 1 : preList;
        notifyItemRangeInserted(startPosition, dataList.size());
    }

    public void addItem(CardItemData cardItemData) {
        cardList.add(cardItemData);
        notifyDataSetChanged();
    }

    public List<CardItemData> getItems() {
        return cardList;
    }

    /**
     * True for the header row at 0 and the footer row at the end; with 3 cards and both extras the
     * count is 5, and positions 0 and 4 are extra.
     */
    public boolean isExtraPosition(int position) {
        if (position == 0 && headerView != null) {
            return true;
        }

        return position == getItemCount() - 1 && footerView != null;
    }

    public void notifyDataChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Binds every row again from the items already held; nothing is fetched.
     */
    public void reloadData() {
        notifyDataSetChanged();
    }

    public void setBaseListInterface(IBaseListInterface baseListInterface) {
        this.baseListInterface = baseListInterface;
    }

    public void notifyItemChangedAt(int position) {
        // Turns a card index into an adapter position by skipping the header row.
        final int latePosition = headerView != null ? position + 1 : position;
        super.notifyItemChanged(latePosition);
    }

    public void setHeaderView(RecyclerView.LayoutManager layoutManager, View view) {
        headerView = view;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // On a grid the header and footer take the full span count, every card one span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isExtraPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void attachFooter(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView, View view) {
        // Without a view, the default load-more footer layout is inflated; from now on the footer
        // row exists and adds one to getItemCount.
        this.footerView = view == null ? LayoutInflater.from(context).inflate(R.layout.load_more_footer, null) : view;

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Idle, and the last visible row is the final adapter row, which is the footer
                // once attached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == getItemCount()) {
                    // LOADING and the other states block a new request, so only READY or FAILED
                    // starts one; the caller must set the state again when the load ends.
                    if (loadState == ELoadState.READY || loadState == ELoadState.FAILED) {
                        setLoadState(ELoadState.LOADING);

                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        });

        // Same full-row span rule as setHeaderView, so the footer spans the grid; it replaces any
        // lookup set before.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isExtraPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadState(ELoadState loadState) {
        this.loadState = loadState;
        if (footerViewHolder != null) {
            footerViewHolder.updateState(loadState);
        }
    }

    @Override
    public int getItemCount() {
        int total = cardList.size();

        if (headerView != null) {
            ++total;
        }

        if (footerView != null) {
            ++total;
        }

        return total;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return headerType;
        } else if (getItemCount() - 1 == position && footerView != null) {
            return footerType;
        }

        int itemPosition = headerView != null && position > 0 ? position - 1 : position;

        return this.cardList.get(itemPosition).cardType;
    }

    /**
     * RecyclerView binds through the payloads overload, which handles every row here, so this one
     * is left empty.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder holderCard = (RecyclerViewHolder) holder;

            int itemPosition = headerView != null ? position - 1 : position;

            // An empty payload list means a full rebind of the item; otherwise the card view
            // applies just the payloads.
            if (CollectionUtils.isEmpty(payloads)) {
                holderCard.getCardView().bindData(this.cardList.get(itemPosition));
            } else {
                holderCard.getCardView().bindPayloads(payloads);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerType) {
            // Header and footer holders are kept so appendItems and setLoadState can reach them.
            headerViewHolder = new HeaderViewHolder(headerView);
            return headerViewHolder;
        } else if (viewType == footerType) {
            footerViewHolder = new FooterViewHolder(footerView);
            return footerViewHolder;
        }

        // The third argument is the list interface's hasMoreData answer.
        this.currentCardView = cardFactory.createEditableCardView(parent.getContext(), viewType, baseListInterface.hasMoreData());
        this.currentCardView.setBaseListImpl(baseListInterface);
        return new RecyclerViewHolder(this.currentCardView);
    }

    public enum ELoadState {
        READY, LOADING, EMPTY, GONE, FAILED
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
