/*
 * Hosts a horizontally scrolling list whose pages the BaseListLayout machinery loads through
 * listHelper and turns into cards with parseCards, wrapping every entry of a ResultListResp as a
 * card of type 29 built by CardFactories. A card event or an external event of type 0 marks a
 * refresh and reloads page 1; the next getRequestParams call adds a timestamped refreshCache
 * parameter for that one request and clears the flag. After a failed load with action 0 or 1, the
 * stateful layout's action button retries through reloadData. clearData binds headList, which
 * setData needs before it can hide the settings icon.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ChatRoomProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListLayout;
import com.galvivo.engineer.LogUtil;
import com.galvivo.module.room.detail.RoomHeadListLayout;
import com.galvivo.request.net.data.ResultListResp;
import com.galvivo.views.RoomManageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;

import app.data.VisibilityOptions;

import app.player2.OnEventCallback;

import app.format.JsonHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播详情页面
 */
public class LiveDetailLayout extends BaseListLayout implements View.OnClickListener, OnEventCallback {

    public RoomHeadListLayout headList;
    /**
     * Set by type-0 events and consumed by the next getRequestParams call, so only one request
     * carries the cache-busting value.
     */
    private boolean refreshRequested = false;
    /**
     * Created on first use and reused; the same map instance is returned to each caller.
     */
    private Map<String, String> requestParams;
    private ViewGroup headerView;
    private ImageView footerImage;
    private ChatRoomProto.ChatRoomVO chatRoom;

    public LiveDetailLayout(Context context) {
        super(context);
    }

    public LiveDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The clicked view is ignored; shows the loading state, then requests page 1 with true passed
     * to listHelper.
     */
    private void reloadData(View view) {
        views.statefulLayout.showLoading();
        listHelper.loadPage(1, true);
    }

    @Override
    public void onCardEvent(int type, Object data, AbsCardItemView view) {
        super.onCardEvent(type, data, view);
        // Type 0 is the only card event handled here; it forces a fresh page-1 load after the base
        // handling has run.
        if (type == 0) {
            refreshRequested = true;
            listHelper.loadPage(1, true);
        }
    }

    @Override
    public void onEvent(int eventType, Object data) {
        if (eventType == 0) {
            refreshRequested = true;
            listHelper.loadPage(1, true);
        }
    }

    @Override
    public void onLoadFailed(int action, Throwable error) {
        // Only actions 0 and 1 get a retry handler; other failed actions leave the stateful
        // layout's action listener unchanged.
        if (action == 0 || action == 1) {
            views.statefulLayout.setOnActionClickListener(this::reloadData);
        }
    }

    @Override
    public void clearData() {
        // headList is assigned only here, so setData throws a NullPointerException if called
        // before clearData.
        headList = findViewById(R.id.head_top);
        setOnClickListener(this);
    }

    @Override
    public String getRequestUrl() {
        return "null";
    }

    @Override
    public List<CardItemData> parseCards(String jsonString) {
        // Returns an empty list, never null, when the JSON does not parse or carries no data.
        List<CardItemData> cards = new ArrayList<>();
        ResultListResp result = JsonHelper.getInstance().fromJson(jsonString, ResultListResp.class);
        if (result == null || result.getData() == null) {
            return cards;
        }
        for (int i = 0; i < result.getData().size(); i++) {
            // Every entry gets card type 29, so CardFactories builds the same card kind for the
            // whole list.
            cards.add(new CardItemData(29, result.getData().get(i)));
        }
        return cards;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_detail_card_impl;
    }

    @Override
    public View getFooterView() {
        // A new ImageView is created on each call and replaces the previous footerImage reference.
        footerImage = new ImageView(getContext());
        footerImage.setImageResource(R.mipmap.icon_add);
        return footerImage;
    }

    @Override
    public View getHeaderView() {
        // Inflated once without a parent and cached, so repeated calls return the same header
        // instance.
        if (headerView == null) {
            headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.card_room_headerview, null);
        }
        return headerView;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    @Override
    public Map<String, String> getRequestParams() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        // Example: after onEvent(0, data) the next call puts refreshCache to the current millis;
        // the call after that removes the key, because the flag was reset below.
        if (refreshRequested) {
            requestParams.put("refreshCache", "" + System.currentTimeMillis());
        } else {
            requestParams.remove("refreshCache");
        }
        refreshRequested = false;
        return requestParams;
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Closing posts VisibilityOptions(false) on the default EventBus for its subscribers; the
        // settings id opens the room manage dialog instead.
        if (v.getId() == R.id.iv_close){
            EventBus.getDefault().post(new VisibilityOptions(false));
        }else if (v.getId() == R.id.iv_setting){
            RoomManageDialog.showManageDialog(getContext());
        }
    }

    /**
     * Stores the room and hides the header list's settings icon, logging the icon's hash code
     * first.
     */
    public void setData(ChatRoomProto.ChatRoomVO dataBean) {
        chatRoom = dataBean;
        LogUtil.logWithTag("ChatRoomProto","----"+headList.settingIcon.hashCode());
        headList.settingIcon.setVisibility(View.GONE);
    }
}
