/*
 * Shows the episodes of one video source of a drama as a horizontal RecyclerView strip and tracks
 * which one is playing. setDrama and selectEpisode replace videoList with a source's list and
 * rebuild the adapter items. The nested EpisodeSelectionListener holds the selected card and
 * reports picks as DramaVideosPage events on the default EventBus, while tapping the description
 * text posts a SelectionFlag event. Scrolling is posted to the RecyclerView, and selection and
 * scrolling depend on onLayoutInflated having created the adapter and listener.
 */
package com.galvivo.module.player.episode_pager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseLayout;
import com.galvivo.base.SimpleBaseListInterfaceImpl;
import com.galvivo.card.EpisodeSelectorCardImpl;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;

import app.log.Logger;

import app.data.DramaVideosPage;
import app.data.SelectionFlag;

import org.greenrobot.eventbus.EventBus;

public class EpisodeListLayout extends BaseLayout {

    private RecyclerView recyclerView;
    private RecyclerListAdapter adapter;
    private EpisodeSelectionListener selectionListener;
    private DramaBean drama;
    private TextView descView;
    private int pageSize = 20;
    /**
     * Episodes of the source currently shown; setDrama and selectEpisode replace the whole list
     * rather than editing it.
     */
    public List<DramaVideosBean> videoList = new ArrayList<>();
    /**
     * Once a non-empty remark has been shown, later setTotalEpisode calls leave the description
     * alone.
     */
    private boolean hasRemark;
    /**
     * This class only reads pageIndex, so buildItems is always asked for page 0.
     */
    private int pageIndex = 0;

    public EpisodeListLayout(Context context) {
        super(context);
    }

    public EpisodeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.episode_list_layout;
    }

    private void scrollToSelectedItem(int itemPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int dx = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            // The offset is half the inner width after padding, so the target item's leading edge
            // lands in the middle of the strip. On a 1080 px list with no padding, the item starts
            // at 540 px.
            layoutManager.scrollToPositionWithOffset(itemPosition, dx/2);
        }
        Logger.log("scrollToSelectedItem", "滚动到指定集数 下标=" + itemPosition);
    }

    private List<CardItemData> buildItems(int offset) {
        // pageSize is reset to the full list length, so page 0 covers every episode: with 30
        // videos the loop runs i from 0 to 29.
        pageSize = videoList.size();
        List<CardItemData> itemDataList = new ArrayList<>();
        for (int i = pageSize * offset; i < pageSize * offset + pageSize; i++ ) {
            // Stops once the page end passes the last index of the list.
            if (i >= videoList.size())
                break;
            DramaVideosBean vip = videoList.get(i);
            CardItemData itemData = new CardItemData(60, vip);
            // Each card keeps the drama in ext and its own episode bean in data; markSelected and
            // onCardEvent later cast data back to DramaVideosBean.
            itemData.ext = drama;
            itemData.setEditMode(true);
            itemDataList.add(itemData);
        }
        return itemDataList;
    }

    @Override
    protected void onLayoutInflated(View view) {
        descView = view.findViewById(R.id.tv_more_episode_desc);
        descView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectionFlag(true));
            }
        });
        recyclerView = view.findViewById(R.id.episode_list);
        // With no item animator, notifyItemChangedAt redraws cards without change animations.
        recyclerView.setItemAnimator(null);
        adapter = new RecyclerListAdapter(recyclerView.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCardFactory(CardFactories.getDefault());
        // The listener is also the adapter's list interface, so card events arrive in its
        // onCardEvent.
        selectionListener = new EpisodeSelectionListener(adapter);
        adapter.setBaseListInterface(selectionListener);
    }

    public void resetAdapter() {
        if (adapter != null) {
            adapter.notifyDataChanged();
            adapter.resetCard();
        }
    }

    public void setDrama(DramaBean drama, int i) {
        this.drama = drama;
        // The drama is stored even when the method returns early. The old episode list stays shown
        // if there are no sources or source i has no videos, and i must be a valid source index.
        if (this.drama == null) return;
        ArrayList<VideoSourceData> videoSourceDataList = drama.getVideoSourceData();
        if (videoSourceDataList == null || videoSourceDataList.isEmpty())
            return;
        List<DramaVideosBean> vips = videoSourceDataList.get(i).getVideoList();
        if (vips == null || vips.isEmpty())
            return;
        videoList = vips;
        adapter.setItems(buildItems(pageIndex));
        adapter.notifyDataChanged();
    }

    public void scrollToCurrentEpisode() {
        if (selectionListener == null)
            return;
        // When nothing is selected yet, getCurrentIndex gives 0, so this scrolls to the first
        // episode.
        scrollToPosition(selectionListener.getCurrentIndex());
    }

    public void scrollToPosition(final int position) {
        if (recyclerView == null)
            return;
        // Posted rather than run directly, so the scroll waits its turn in the view's message
        // queue instead of running inside the caller.
        recyclerView.post(() -> scrollToSelectedItem(position));
    }

    public boolean playNextEpisode() {
        // Advances by list position. With current index 3 of 10 episodes, index 4 is selected,
        // announced and scrolled to; at index 9 nothing happens. The result is false in both
        // cases.
        int currentIndex = selectionListener.getCurrentIndex();
        int nextIndex = currentIndex + 1;
        if (nextIndex < videoList.size()) {
            DramaVideosBean episodeBean = videoList.get(nextIndex);
            selectionListener.onEpisodeClicked(episodeBean);
            scrollToPosition(nextIndex);
        }
        return false;
    }

    public void setTotalEpisode(int total, DramaBean data) {
        if (hasRemark)
            return;
        if (data != null) {
            String remark = data.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                // Sticks: hasRemark stops any later call from replacing the remark with the
                // episode count.
                hasRemark = true;
                descView.setText(remark);
                return;
            }
        }
        // Used whenever no remark is available, and it can be called again to update the count.
        descView.setText(getContext().getString(R.string.total_episode_, total));
    }

    public DramaVideosBean selectEpisode(int index) {
        if (drama == null)
            return null;
        // Read before videoList is replaced, so a source switch keeps the same position. At index
        // 14, a source with 20 videos selects its index 14, while one with 10 videos falls back to
        // index 0.
        int currentIndex = selectionListener.getCurrentIndex();
        ArrayList<VideoSourceData> videoSourceDataList = drama.getVideoSourceData();
        // 线路无数据
        if (videoSourceDataList == null || videoSourceDataList.isEmpty() || videoSourceDataList.size() <= index)
            return null;
        List<DramaVideosBean> vips = videoSourceDataList.get(index).getVideoList();
        if (vips == null || vips.isEmpty())
            return null;
        //更新为当前线路数据
        videoList = vips;
        //当前索引大于当前线路视频数 默认设置第一个数据
        if (currentIndex >= videoList.size())
            currentIndex = 0;
        adapter.setItems(buildItems(pageIndex));
        adapter.notifyDataChanged();
        DramaVideosBean videosBean = vips.get(currentIndex);
        // Marks the card and scrolls, but posts no event; the caller gets the bean back to act on
        // it.
        setVideoItemSelect(videosBean);
        scrollToPosition(currentIndex);
        return videosBean;
    }

    public void setVideoItemSelect(DramaVideosBean episodeBean) {
        if (selectionListener != null) {
            selectionListener.markSelected(episodeBean);
        }
    }

    /**
     * 剧集选择
     */
    static class EpisodeSelectionListener extends SimpleBaseListInterfaceImpl {

        private final RecyclerListAdapter listAdapter;
        /**
         * The single selected card; its adapter position is the index that the layout's other
         * methods use.
         */
        private CardItemData currentItem;

        public EpisodeSelectionListener(RecyclerListAdapter recyclerListAdapter) {
            this.listAdapter = recyclerListAdapter;
        }

        public int getCurrentIndex() {
            if (currentItem != null) {
                return currentItem.position;
            }
            return 0;
        }

        public void onEpisodeClicked(DramaVideosBean episodeBean) {
            if (listAdapter == null)
                return;
            markSelected(episodeBean);
            // Selection is updated before the event that carries the chosen bean is posted.
            EventBus.getDefault().post(new DramaVideosPage(episodeBean, 0));
        }

        /**
         * Matches on both episode number and path and takes the first match in adapter order. It
         * highlights that card, then clears the previous current card and makes the match current.
         * With no match the old selection stays. Exceptions, such as a card whose data is not a
         * DramaVideosBean, are swallowed, leaving the selection as far as it had got.
         */
        public void markSelected(DramaVideosBean episodeBean) {
            if (episodeBean == null)
                return;
            CardItemData cardItemData = null;
            try {
                List<CardItemData> itemList = listAdapter.getItems();
                for (CardItemData item : itemList) {
                    DramaVideosBean vip = (DramaVideosBean) item.data;
                    if (vip.getEpisode() == episodeBean.getEpisode() && vip.getPath().equals(episodeBean.getPath())) {
                        cardItemData = item;
                        item.setSelected(true);
                        listAdapter.notifyItemChangedAt(item.position);
                        break;
                    }
                }
                if (cardItemData != null) {
                    if (this.currentItem != null) {
                        this.currentItem.setSelected(false);
                        listAdapter.notifyItemChangedAt(this.currentItem.position);
                    }
                    this.currentItem = cardItemData;
                }
            } catch (Exception ignore) {

            }
        }

        @Override
        public void onCardEvent(int event, Object obj, AbsCardItemView cardView) {
            super.onCardEvent(event, obj, cardView);
            if (listAdapter == null) return;
            if (cardView instanceof EpisodeSelectorCardImpl) {
                CardItemData itemData = ((EpisodeSelectorCardImpl) cardView).getItemData();
                // Repeated taps on the current card are ignored, so no duplicate event is posted.
                if (itemData == currentItem)
                    return;
                // Here only the previous card is cleared and redrawn; then the tapped card becomes
                // current and is announced.
                if (currentItem != null) {
                    this.currentItem.setSelected(false);
                    listAdapter.notifyItemChangedAt(this.currentItem.position);
                }
                this.currentItem = itemData;
                // The cast relies on each card's data being the DramaVideosBean that buildItems
                // stored.
                EventBus.getDefault().post(new DramaVideosPage((DramaVideosBean) itemData.data, 0));
            }
        }

    }
}
