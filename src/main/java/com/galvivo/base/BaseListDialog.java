/*
 * Builds its list in onCreate in a fixed order: content view, ListViews lookup, BaseListHelper
 * creation under both listHelper and mListHelper, setupList, then clearData. The helper is
 * detached in onStop, which the dialog reaches when it is dismissed. The other
 * IBaseListInterfaceV2 methods return the same defaults as a list activity: no URL or cards,
 * network paging with page and pagesize, refresh and load-more on and no further pages.
 */
package com.galvivo.base;

import android.app.Dialog;
import android.content.Context;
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

import app.device2.DensityUtils;

/**
 * A dialog holding one paged list. Its layout (getLayoutId) must hold recycler_view,
 * refresh_layout and stateful_layout. When the dialog is created the list helper is set up (the
 * first page loads when isEmpty, by default isAutoLoadEnabled, is true), then clearData runs, so
 * a subclass may look up its own views there.
 */
public abstract class BaseListDialog extends Dialog implements IBaseListInterfaceV2 {

    public BaseListHelper listHelper;
    /**
     * The same helper as listHelper, under the name some dialogs use.
     */
    public BaseListHelper mListHelper;
    public ListViews viewHolder;
    /**
     * One dp in pixels.
     */
    protected int mDp;

    public BaseListDialog(Context context) {
        super(context);
        // Fixed at construction from the given context, so later density changes don't update it.
        mDp = DensityUtils.dp2px(context, 1);
    }

    public BaseListDialog(Context context, int themeResId) {
        super(context, themeResId);
        mDp = DensityUtils.dp2px(context, 1);
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId must name a layout holding all three list ids; otherwise the ListViews
        // fields are null when the helper gets them.
        setContentView(getLayoutId());
        viewHolder = new ListViews(this);
        listHelper = new BaseListHelper(this, viewHolder.recyclerView, viewHolder.refreshLayout, viewHolder.statefulLayout);
        // Both fields point to one object, so code using either sees the same list state.
        mListHelper = listHelper;
        listHelper.setupList();
        clearData();
    }

    @Override
    protected void onStop() {
        if (listHelper != null) {
            listHelper.onDetach();
        }
        super.onStop();
    }

    /**
     * Off by default, so isEmpty is false and setupList skips the first load until a subclass
     * turns it on.
     */
    public boolean isAutoLoadEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return isAutoLoadEnabled();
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
        // Uses the dialog's context, which carries the dialog's theme rather than only the
        // constructing context.
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    public String[] getPageParamsNames() {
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

    public static class ListViews {
        public RecyclerView recyclerView;
        public SwipeRefreshLayout refreshLayout;
        public StatefulLayout statefulLayout;

        /**
         * Looks up the views in the dialog's content; these ids are refresh_layout and
         * stateful_layout, unlike the list activity's layout_refresh and layout_state.
         */
        ListViews(Dialog dialog) {
            recyclerView = dialog.findViewById(R.id.recycler_view);
            refreshLayout = dialog.findViewById(R.id.refresh_layout);
            statefulLayout = dialog.findViewById(R.id.stateful_layout);
        }
    }
}
