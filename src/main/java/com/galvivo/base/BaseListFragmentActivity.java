/*
 * Gives an activity the same paged RecyclerView list with pull-to-refresh and a state view, driven
 * by a BaseListHelper, along with defaults for the list callbacks. initViews looks up the views in
 * the activity, builds the helper, runs setupList and then clearData. There are no lazy- or
 * auto-load flags and no data-ready hook, and the page size is a fixed DEFAULT_PAGE_SIZE. The
 * helper is detached in onDestroy.
 */
package com.galvivo.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.views.StatefulLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseListFragmentActivity extends BaseActivity implements IBaseListInterface {

    /**
     * Null until initViews runs; onDestroy checks for that before detaching.
     */
    protected BaseListHelper helper;

    protected ActivityViews views;
    @Override
    public int getLayoutId3() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Views are looked up on the activity itself, so the content view with layout_base_list
        // must already be set when initViews runs.
        views = new ActivityViews(this);
        helper = new BaseListHelper(this, views.recyclerView, views.refreshLayout, views.statefulLayout);
        // setupList runs before clearData, matching the fragment's order.
        helper.setupList();
        clearData();
    }

    @Override
    protected void onDestroy() {
        // Null check covers an activity destroyed before initViews completed.
        if (helper != null) {
            helper.onDetach();
        }
        super.onDestroy();
    }

    //============IBaseListInterface==============//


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
        return new String[]{"page", "pagesize"};
    }

    @Override
    public int getPageSize() {
        // Fixed size regardless of hasMoreData, unlike the fragment version, which adds one when
        // there is no more data.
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
    public void onCardEvent(int actionType, Object data, AbsCardItemView itemView) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFailed(int page, Throwable t) {

    }

    @Override
    public boolean isLoadingMore() {
        return true;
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
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    public static class ActivityViews {
        public RecyclerView recyclerView;
        public SwipeRefreshLayout refreshLayout;
        public StatefulLayout statefulLayout;

        /**
         * Only the refresh_layout and stateful_layout ids are tried, with no alternate ids; a
         * layout lacking either leaves that field null when it is passed to the helper.
         */
        ActivityViews(Activity activity) {
            recyclerView = activity.findViewById(R.id.recycler_view);
            refreshLayout = activity.findViewById(R.id.refresh_layout);
            statefulLayout = activity.findViewById(R.id.stateful_layout);
        }
    }
}
