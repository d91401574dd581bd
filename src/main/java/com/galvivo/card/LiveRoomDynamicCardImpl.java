/*
 * Shows one configured topic as a titled grid of rooms fetched page by page. bindData takes a
 * topic whose list is a comma-separated string, builds a CustomGridView and sets the page size
 * from maxLines; onRefresh then requests that page of rooms from HttpClient, and addCards replaces
 * the grid's children with LiveRoomCardImpl tiles. Tapping the refresh text advances pageIndex,
 * which wraps to 1 past the last page, while the loading flag blocks taps during a request. The
 * card hides itself when the topic is empty or a request fails, and is shown when rooms arrive.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.ConfigIndexTopics;
import com.galvivo.request.net.data.RespRoomWrapper;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.views.widgets.CustomGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player2.CardDataBinder;

public class LiveRoomDynamicCardImpl extends AbsCardItemView implements View.OnClickListener
        , CardDataBinder {

    private DynamicHolder holder;

    /**
     * Created in bindData; null before that, so addCards needs bindData to have run.
     */
    private CustomGridView gridView;

    private ConfigIndexTopics.TopicListBean topicBean;

    private String configKey;

    /**
     * Default of 6 rooms per page; bindData overrides it with maxLines * 2 when maxLines is
     * positive, e.g. 3 lines give 6.
     */
    private int pageSize = 6;

    private int pageIndex = 1;

    /**
     * True from the request start until onNext or onError, so refresh taps do not stack requests.
     */
    private boolean loading = false;

    public LiveRoomDynamicCardImpl(Context context) {
        super(context);
    }

    public LiveRoomDynamicCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomDynamicCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 处理列表卡片
     */
    private void addCards(List<RespRoomWrapper.DataBean> rooms) {
        // Clears the previous page's tiles so the grid shows only the latest page.
        gridView.removeAllViews();
        for (int i = 0; i < rooms.size(); i++) {
            LiveRoomCardImpl gridItemView = new LiveRoomCardImpl(getContext());
            gridItemView.bindData(new CardItemData(rooms.get(i)));
            gridView.addView(gridItemView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_grid_dynamic_card_impl;
    }

    @Override
    protected void onViewInflated(View main) {
        holder = new DynamicHolder(main);
        holder.refreshText.setOnClickListener(this);
        //网络加载

        onRefresh();
        // If inflation runs before bindData, topicBean is still null and the onRefresh call above
        // returns at once; the card starts hidden until bindData or a successful request shows it.
        setVisibility(GONE);
    }

    @Override
    public void bindData(CardItemData item) {
        topicBean = (ConfigIndexTopics.TopicListBean) item.getData();
        // An empty or missing topic list hides the card and leaves gridView unset.
        if (topicBean == null || topicBean.getList() == null || topicBean.getList().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        holder.titleText.setText(topicBean.getName());
        // A new grid is created on each bind and added to the holder's container.
        gridView = new CustomGridView(getContext());
        gridView.setGridRate(0.82f);
        // The count of 2 matches the factor in pageSize = maxLines * 2.
        gridView.setRawCount(2);
        if (topicBean.getMaxLines() > 0) {
            pageSize = topicBean.getMaxLines() * 2;
        }
        holder.container.addView(gridView);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refresh) {
            //处理刷新
            if (loading) {
                return;
            }
            // Advances to the next page; onRefresh wraps it back to 1 once it passes the last
            // page.
            pageIndex++;
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        if (topicBean == null || topicBean.getList() == null || topicBean.getList().isEmpty()) {
            return;
        }
        Map<String, Object> postBody = new HashMap<>();
        if (topicBean.getList() == null) {
            pageIndex = 1;
        } else {
            // Example: 7 entries with pageSize 6 give one full page plus one partial, so
            // totalPages is 2 and a pageIndex of 3 resets to 1.
            int totalCount = topicBean.getList().split(",").length;
            int totalPages = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);
            if (pageIndex > totalPages) {
                pageIndex = 1;
            }
        }
        loading = true;
        HttpClient.getInstance().getRoomList(pageIndex, pageSize, topicBean.getList(), new BaseSubscriber<List<RespRoomWrapper.DataBean>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A failed request hides the whole card, and loading is cleared so a later tap can
                // retry.
                setVisibility(GONE);
                loading = false;
            }

            @Override
            public void onNext(List<RespRoomWrapper.DataBean> dataBeans) {
                super.onNext(dataBeans);
                loading = false;

                // A null result keeps the current grid and visibility; only the loading flag is
                // cleared.
                if (dataBeans == null) {
                    return;
                }
                addCards(dataBeans);
                setVisibility(VISIBLE);
            }
        });
    }

    public void setConfigKey(String key) {
        configKey = key;
    }

    /**
     * Holds the title, the refresh text that triggers paging, and the container that receives the
     * grid.
     */
    static class DynamicHolder {

        TextView titleText, refreshText;

        FrameLayout container;

        DynamicHolder(View root) {
            titleText = root.findViewById(R.id.tv_title);
            refreshText = (TextView) root.findViewById(R.id.tv_refresh);
            container = root.findViewById(R.id.layout_wrapper);
        }

    }

}
