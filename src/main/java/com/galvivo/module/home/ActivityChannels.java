/*
 * Lists drama categories in a grid built from one getCategory response, ordered by type_id, with
 * refresh and load-more both off. clearData binds the screen's views and makes the back button
 * finish the activity. parseCards unwraps the BaseResult payload into CategoryInfo objects and
 * keeps only those passing a type filter, each as a type 17 card. Grid width comes from the
 * channel span count in LayoutConfig.
 */
package com.galvivo.module.home;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.SwipeListActivity;
import com.galvivo.request.net.data.CategoryInfo;
import com.galvivo.views.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;

import app.http.BaseResult;

import app.player2.LayoutConfig;

import app.format.JsonHelper;

public class ActivityChannels extends SwipeListActivity implements View.OnClickListener {

    private ChannelViews views;


    /**
     * The views are bound here, so the layout from getLayoutId3 must already be set, or
     * findViewById returns null and setting the listener fails.
     */
    @Override
    public void clearData() {
        views = new ChannelViews(this);
        views.layoutBack.setOnClickListener(this);
    }

    @Override
    public List<CardItemData> parseCards(String data) {
        ArrayList<CardItemData>    cards         = new ArrayList<>();
        BaseResult baseResult = JsonHelper.getInstance().fromJson(data, BaseResult.class);
        // The payload is turned back into JSON text so it can be parsed again as a typed
        // CategoryInfo list.
        List<CategoryInfo> channels = JsonHelper.getInstance().fromJsonList(JsonHelper.getInstance().toJson(baseResult.getData()), CategoryInfo.class);
        for(int i=0; i<channels.size(); i++) {
            // A category is kept only when typeMid is not 2 and typePid is not 0. For example, mid
            // 1 with pid 5 is kept, mid 2 with pid 5 is dropped, and mid 1 with pid 0 is dropped.
            if(channels.get(i).getTypeMid()!=2 && channels.get(i).getTypePid()!=0)
                cards.add(new CardItemData(17, channels.get(i)));
        }
        return cards;
    }

    @Override
    public int getLayoutId3() {
        return R.layout.activity_channels;
    }

    @Override
    public String getRequestUrl() {
        return "/api/v3/drama/getCategory?orderBy=type_id";
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getBaseContext(), LayoutConfig.getInstance().getChannelSpanCount());
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.layout_back){
            finish();
        }
    }

    @Override
    public int getPageSize() {
        // A page size of 100 is reported to the base list. Because load-more is off, this is the
        // size used for the single request.
        return 100;
    }

    /**
     * Looks up the header, list, refresh and state views by id from the activity's current
     * content.
     */
    class ChannelViews {

        LinearLayout layoutBack;
        TextView titleView;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        StatefulLayout stateLayout;

        ChannelViews(Activity activity){
            layoutBack = activity.findViewById(R.id.layout_back);
            titleView = activity.findViewById(R.id.tv_title);
            recyclerView = activity.findViewById(R.id.recycler_view);
            refreshLayout = activity.findViewById(R.id.layout_refresh);
            stateLayout = activity.findViewById(R.id.layout_state);
        }
    }


}
