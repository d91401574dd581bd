/*
 * Adapts BaseListLayout to the pager by storing the page's PagerTag. When the base class reports
 * it is initialized, the list helper and list views are copied into protected fields, then
 * initViews and onLayoutCreated run in that order. Parsing, footer, click and status handling are
 * chains of overridable methods with fixed defaults, so a subclass can hook in at whichever level
 * it likes. The defaults give an empty card list, auto-load the first page, and turn on paging
 * with a footer. Empty or failed loads are reported through onStatusChanged.
 */
package com.galvivo.views.view_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.model.proto.ApiResultProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListHelper;
import com.galvivo.base.BaseListLayout;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerTag;

import java.util.Collections;
import java.util.List;

import pager.PagerTagHost;

/**
 * A paged list that is one page of a {@link PagerHostLayout}: a BaseListLayout that carries its
 * PagerTag. Subclasses parse the response in parseCards (or parseResponse, buildCardItems,
 * loadItems), set up their views in initViews / onLayoutCreated once the list is ready, and hear
 * card taps in onItemClick. The first page loads on its own only when isAutoLoadEnabled is true.
 */
public abstract class PagerListLayout extends BaseListLayout implements PagerTagHost {
    protected PagerTag pagerTag;
    /**
     * The list helper (same object as listHelper) and the list views, set before initViews.
     */
    protected BaseListHelper pagerHelper;
    /**
     * viewHolder and layoutHolder are set to the same PagerViews object.
     */
    protected PagerViews viewHolder;
    protected PagerViews layoutHolder;

    public PagerListLayout(Context context) {
        super(context);
    }

    public PagerListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitialized() {
        // These fields are filled only here, so they are null until the base class calls
        // onInitialized.
        pagerHelper = listHelper;
        viewHolder = new PagerViews(views);
        layoutHolder = viewHolder;
        initViews();
        // onLayoutCreated runs after initViews, so it can rely on whatever initViews set up.
        onLayoutCreated();
    }

    public void initViews() {
    }

    public void onLayoutCreated() {
    }

    public View getLayout() {
        return this;
    }

    public void setPagerTag(PagerTag pagerTag) {
        this.pagerTag = pagerTag;
    }

    @Override
    public PagerTag getLayoutTag() {
        return pagerTag;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
    }

    @Override
    public void onCardEvent(int what, Object event, AbsCardItemView view) {
        // The base class handles the event first; the event code what is then passed on as
        // onItemClick's first argument.
        super.onCardEvent(what, event, view);
        onItemClick(what, event, view);
    }

    public void onItemClick(int position, Object obj, AbsCardItemView cardItemView) {
    }

    @Override
    public List<CardItemData> parseCards(String content) {
        // Each default passes the text one step on, from parseCards to parseResponse to
        // buildCardItems to loadItems, which returns an empty list; overriding any one of them
        // replaces the rest of the chain.
        return parseResponse(content);
    }

    public List<CardItemData> parseResponse(String respString) {
        return buildCardItems(respString);
    }

    public List<CardItemData> buildCardItems(String response) {
        return loadItems(response);
    }

    public List<CardItemData> loadItems(String content) {
        return Collections.emptyList();
    }

    @Override
    public List<CardItemData> parseProtoCards(ApiResultProto.ApiResult result) throws InvalidProtocolBufferException {
        // Protobuf results take a shorter chain, ending in parseProtoResponse's empty list.
        return parseProtoResponse(result);
    }

    public List<CardItemData> parseProtoResponse(ApiResultProto.ApiResult result) throws InvalidProtocolBufferException {
        return Collections.emptyList();
    }

    @Override
    public boolean isEmpty() {
        // isEmpty answers with isAutoLoadEnabled, so it reports true unless a subclass turns
        // auto-load off.
        return isAutoLoadEnabled();
    }

    public boolean isAutoLoadEnabled() {
        return true;
    }

    /**
     * The load-more footer is attached only when paging is on and the footer is wanted.
     */
    @Override
    public boolean isLoadingMore() {
        // Example: a subclass whose hasFooter returns false gets isFooterEnabled false, so
        // isLoadingMore is false even with paging on.
        return isLoadMoreEnabled() && isFooterEnabled();
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isFooterEnabled() {
        return hasFooter();
    }

    public boolean hasFooter() {
        return true;
    }

    /**
     * The header shows whenever getHeaderView returns one.
     */
    public boolean isHeaderEnabled() {
        return true;
    }

    /**
     * A failed first page is told to onLoadError, and to onStatusChanged with code 1 (error);
     * an empty first page is told to onStatusChanged with code 0.
     */
    @Override
    public void onLoadFailed(int pageIndex, Throwable e) {
        // After the base class has handled it, every failure passed here reaches onLoadError and
        // then onStatusChanged with code 1, whatever pageIndex is.
        super.onLoadFailed(pageIndex, e);
        onLoadError(pageIndex, e);
        onStatusChanged(1, e);
    }

    public void onLoadError(int pageIndex, Throwable error) {
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // Code 0 is sent only when a helper and adapter exist and the item list is null or empty;
        // a load that leaves items in the list sends nothing.
        if (listHelper != null && listHelper.adapter != null
                && (listHelper.getItems() == null || listHelper.getItems().isEmpty())) {
            onStatusChanged(0, null);
        }
    }

    public void onStatusChanged(int code, Throwable throwable) {
    }

    public static class PagerViews {
        public RecyclerView recyclerView;
        public SwipeRefreshLayout refreshLayout;
        public StatefulLayout statusLayout;

        PagerViews(ListViews views) {
            // ListViews names the status view statefulLayout; here it is exposed as statusLayout.
            recyclerView = views.recyclerView;
            refreshLayout = views.refreshLayout;
            statusLayout = views.statefulLayout;
        }
    }

    /** Nothing to clear by default (as in BaseListDialog); a pager with its own data overrides it. */
    @Override
    public void clearData() {
    }
}
