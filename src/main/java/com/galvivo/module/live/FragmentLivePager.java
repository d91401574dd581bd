/*
 * Shows one tab of live rooms as a card grid, loading from the same list endpoint as the home
 * page. The tab's PagerTag object is sent as the "cid" parameter, so each tab shows its own rooms.
 * parseCards turns every room in the response into a card of type 45.
 */
package com.galvivo.module.live;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.RespRoomWrapper;
import com.galvivo.views.fragment.PagerListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player2.LayoutConfig;

import app.format.CollectionUtils;
import app.format.JsonHelper;

import app.ui3.CardFactories;

public class FragmentLivePager extends PagerListFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room;
    }

    @Override
    public void loadContent() {

    }

    @Override
    public List<CardItemData> parseCards(String responseData) {
        // The response is parsed into RespRoomWrapper, and each room is wrapped in order. When the
        // room list is empty, the tab gets an empty list.
        RespRoomWrapper wrapper = JsonHelper.getInstance().fromJson(responseData, RespRoomWrapper.class);
        List<CardItemData> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(wrapper.getRooms())) {
            for (int i = 0; i < wrapper.getRooms().size(); i++) {
                items.add(new CardItemData(45, wrapper.getRooms().get(i)));
            }
        }
        return items;
    }

    @Override
    public String getRequestUrl() {
        return "/api/live/getList.do";
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), LayoutConfig.getInstance().getSpanCount());
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        // Without a pager tag the request is sent with no parameters. With a tag, its obj is
        // turned into a string via String.valueOf, so a tag object 7 is sent as cid=7.
        if (pagerTag != null) {
            params.put("cid", String.valueOf(pagerTag.obj));
        }
        return params;
    }
}
