/*
 * Gives list screens hosted in a fragment a paged RecyclerView with pull-to-refresh and a state
 * view, all driven by a BaseListHelper, and supplies defaults for every list callback the helper
 * may query. loadData finds the views in the inflated root, builds the helper, copies two loading
 * flags into it, runs setupList, calls clearData and then onDataReady. onDataReady runs again each
 * time the page becomes visible. Until loadData has run, helper and views are null. By default it
 * sends a network request with page and pagesize parameters, uses a vertical linear layout, has no
 * header or footer, and reports no more data.
 */
package com.galvivo.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * 基础支持列表Fragment 按需加载列表数据
 */
public abstract class BaseListFragment extends BaseFragment implements IBaseListInterfaceV2 {

    /**
     * Null until loadData runs; getItems and onDestroy check for that, but reload does not.
     */
    public BaseListHelper helper;

    public FragmentViews views;

    @Override
    public int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Runs on every visibility change as well as once at the end of loadData, so an override
        // must tolerate being called repeatedly.
        onDataReady();
    }

    public void onDataReady() {

    }

    @Override
    public void loadData() {
        // Views come from the already inflated root, so this must run after the layout from
        // getLayoutId is in place.
        views = new FragmentViews(getRootView());
        helper = new BaseListHelper(this, views.recyclerView, views.refreshLayout, views.statefulLayout);
        // The lazy-load flag goes into pbRequest and the auto-load flag into protoRequest; both
        // are set before setupList is called.
        helper.pbRequest = isLazyLoad();
        helper.protoRequest = isAutoLoad();
        helper.setupList();
        // clearData runs after setupList and before onDataReady, so the first onDataReady sees an
        // emptied list.
        clearData();
        onDataReady();
    }

    public List<CardItemData> getItems() {
        // Before loadData this returns null rather than an empty list, so callers must handle
        // null.
        if (helper == null){
            return null;
        }
        return helper.getItems();
    }


    @Override
    public void onDestroy() {
        // Detaches the helper before the superclass teardown; the null check covers a fragment
        // destroyed before loadData ran.
        if (helper != null) {
            helper.onDetach();
        }
        super.onDestroy();
    }

    //============IBaseListInterface==============//

    @Override
    public String getProtoUrl() {
        return "";
    }

    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return new HashMap<>();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Falls back to the activity as context when getContext returns null.
        if (getContext() != null) {
            return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        }
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    public String[] getPageParamsNames() {
        return new String[]{"page", "pagesize"};
    }

    @Override
    public int getPageSize() {
        // With hasMoreData left at its default false, this returns DEFAULT_PAGE_SIZE plus one;
        // overriding hasMoreData to true gives exactly DEFAULT_PAGE_SIZE.
        return hasMoreData() ? BaseListHelper.DEFAULT_PAGE_SIZE : BaseListHelper.DEFAULT_PAGE_SIZE + 1;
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


    //加载结束
    @Override
    public void onLoadFinished() {
    }

    //开始加载
    @Override
    public void onLoadStart() {
    }

    //加载失败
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

    public void reload() {
        // Dereferences helper without a check, so it may only be called after loadData.
        helper.getAdapter().reloadData();
    }

    @Nullable
    @Override
    public List<CardItemData> parseProtoCards(@NonNull ApiResultProto.ApiResult result) throws InvalidProtocolBufferException {
        // Default yields an empty immutable list, so an override is needed for proto results to
        // produce cards.
        return Collections.emptyList();
    }

    public boolean isLazyLoad(){
        return false;
    }

    public static class FragmentViews {
        public RecyclerView recyclerView;
        public SwipeRefreshLayout refreshLayout;
        public StatefulLayout statefulLayout;

        /**
         * Each view is looked up by id in the inflated layout (refresh_layout or layout_refresh,
         * stateful_layout or layout_state); a layout without one of these ids leaves that field null.
         */
        FragmentViews(View rootView) {
            recyclerView = rootView.findViewById(R.id.recycler_view);
            refreshLayout = rootView.findViewById(R.id.refresh_layout);
            if (refreshLayout == null) refreshLayout = rootView.findViewById(R.id.layout_refresh);
            statefulLayout = rootView.findViewById(R.id.stateful_layout);
            if (statefulLayout == null) statefulLayout = rootView.findViewById(R.id.layout_state);
        }
    }

}
