/*
 * Wires a paged list screen to BaseListHelper: initViews finds the three views into viewHolder,
 * loadData builds the helper around them and calls setupList, and onDestroy detaches it. The
 * IBaseListInterfaceV2 methods hold defaults a subclass overrides: no URL, no cards, network
 * requests of DEFAULT_PAGE_SIZE with parameters page and pagesize, refresh and load-more on, no
 * further pages, no header or footer, and empty load callbacks.
 */
package com.galvivo.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.model.proto.ApiResultProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.views.StatefulLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen holding one paged list: the layout (activity_base_list unless overridden) must hold
 * recycler_view, layout_refresh and layout_state. initViews() runs once the views are found;
 * loadData sets up the list helper, then clearData runs, so a subclass may look up its own views
 * there.
 */
public abstract class BaseListActivity extends SwipeActivity implements IBaseListInterfaceV2 {

    public BaseListHelper listHelper;
    public ListViews viewHolder;

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ListViews must be built after setContentView, which BaseActivity runs before initViews;
        // a missing id leaves that field null.
        viewHolder = new ListViews(this);
        initViews();
    }

    protected void initViews() {
    }

    @Override
    protected void loadData() {
        // loadData runs after initViews in BaseActivity.onCreate, so a subclass's initViews() sees
        // viewHolder but not yet listHelper.
        listHelper = new BaseListHelper(this, viewHolder.recyclerView, viewHolder.refreshLayout, viewHolder.statefulLayout);
        listHelper.setupList();
        clearData();
    }

    /**
     * A full-screen list draws under a translucent status bar.
     */
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean shouldApplyStatusBar() {
        return isFullScreen();
    }

    @Override
    protected void onDestroy() {
        if (listHelper != null) {
            listHelper.onDetach();
        }
        super.onDestroy();
    }

    /**
     * True while the list has nothing, so setupList loads the first page.
     */
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clearData() {
    }

    @Override
    public String getProtoUrl() {
        return "";
    }

    @Override
    public List<CardItemData> parseProtoCards(ApiResultProto.ApiResult result) throws InvalidProtocolBufferException {
        return Collections.emptyList();
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return new HashMap<>();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    @Override
    public String[] getPageParamsNames() {
        // The request parameter names for the page number and the page size, in that order.
        return new String[]{"page", "pagesize"};
    }

    @Override
    public int getPageSize() {
        return BaseListHelper.DEFAULT_PAGE_SIZE;
    }

    @Override
    public Map<String, String> getRequestParams() {
        return new HashMap<>();
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        return BaseListHelper.RequestType.REQUEST_NET;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public int getLoadMoreLastCount() {
        return -1;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onCardEvent(int actionType, Object data, AbsCardItemView itemView) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFailed(int page, Throwable t) {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Looks up the three list views by id in the given activity's content.
     */
    public static class ListViews {
        public RecyclerView recyclerView;
        public SwipeRefreshLayout refreshLayout;
        public StatefulLayout statefulLayout;

        ListViews(Activity activity) {
            recyclerView = activity.findViewById(R.id.recycler_view);
            refreshLayout = activity.findViewById(R.id.layout_refresh);
            statefulLayout = activity.findViewById(R.id.layout_state);
        }
    }
}
