/*
 * Abstract view that hosts a paged list and gives default answers to the list callback, leaving
 * the card factory, layout manager and request URL to subclasses. Once the layout is inflated, it
 * finds the list views, builds a BaseListHelper with itself as callback, copies the
 * protobuf-request switch, runs setupList and then onInitialized. By default it reports no data,
 * so setupList loads the first page from the network; load-more is on but its scroll trigger is
 * off. Card events go to an optional listener, and detaching cancels the pending request.
 */
package com.galvivo.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.model.proto.ApiResultProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.views.StatefulLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListLayout extends BaseLayout implements IBaseListInterfaceV2 {

    public BaseListHelper listHelper;
    protected ListViews views;

    public BaseListLayout(Context context) {
        super(context);
    }

    public BaseListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read once in onLayoutInflated before setupList; return true to send the chat-room protobuf
     * request.
     */
    public boolean getPbRequest(){
        return false;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void onLoadFailed(int pageIndex, Throwable e) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public String getProtoUrl() {
        // An empty string makes setupList request from the network instead of rendering this value
        // as cached text.
        return "";
    }

    @Override
    public boolean isLoadingMore() {
        // True attaches the footer and lets renderItems set its load states.
        return true;
    }

    @Override
    public int getLoadMoreLastCount() {
        // -1 turns off the helper's scroll-based load-more trigger.
        return -1;
    }

    @Override
    public List<CardItemData> parseProtoCards(ApiResultProto.ApiResult result) throws InvalidProtocolBufferException {
        // An empty, non-null list makes a proto load show the empty state rather than the retry
        // path.
        return Collections.emptyList();
    }

    @Override
    public abstract CardFactory getCardFactory();

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public abstract String getRequestUrl();

    @Override
    public String[] getPageParamsNames() {
        return new String[]{"page", "pagesize"};
    }

    @Override
    public Map<String, String> getRequestParams() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return new HashMap<>();
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        return BaseListHelper.RequestType.REQUEST_NET;
    }

    @Override
    public boolean isEmpty() {
        // True lets setupList start the first load automatically.
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public int getPageSize() {
        return BaseListHelper.DEFAULT_PAGE_SIZE;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain recycler_view, refresh_layout and stateful_layout, because
        // ListViews looks those ids up.
        return R.layout.base_list_layout;
    }

    private CardEventListener cardEventListener;

    @Override
    public void onCardEvent(int what, Object event, AbsCardItemView view) {
        if (cardEventListener != null) {
            // The card view is not passed on; the listener gets only the event code and its
            // payload.
            cardEventListener.onCardEvent(what, event);
        }
    }

    public void setOnCardEventListener(CardEventListener cardEventListener) {
        this.cardEventListener = cardEventListener;
    }

    @Override
    protected void onLayoutInflated(View root) {
        views = new ListViews(this);
        // pbRequest is set before setupList, because setupList may call loadPage at once.
        listHelper = new BaseListHelper(this, views.recyclerView, views.refreshLayout, views.statefulLayout);
        listHelper.pbRequest=getPbRequest();
        listHelper.setupList();
        onInitialized();
    }

    @Override
    public void clearData() {
    }

    /**
     * Runs once the list helper is set up, for subclasses that need the list ready.
     */
    protected void onInitialized() {
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listHelper != null) {
            listHelper.onDetach();
        }
        // Cancels the pending request before the view leaves the window, so a late response does
        // not render into it.
        super.onDetachedFromWindow();
    }

    public int getRecyclerViewLayout() {
        // ListViews looks up R.id.recycler_view directly, so overriding this does not change which
        // list is used.
        return R.id.recycler_view;
    }

    public static class ListViews {
        public RecyclerView recyclerView;
        public SwipeRefreshLayout refreshLayout;
        public StatefulLayout statefulLayout;

        ListViews(View container) {
            recyclerView = container.findViewById(R.id.recycler_view);
            refreshLayout = container.findViewById(R.id.refresh_layout);
            statefulLayout = container.findViewById(R.id.stateful_layout);
        }
    }

    public interface CardEventListener {
        void onCardEvent(int what, Object event);
    }
}
