/*
 * Drives a paged RecyclerView list: it wires the adapter, layout manager, swipe-to-refresh and
 * stateful layout, then requests pages and renders the parsed cards. Nearly every setting comes
 * from the callback, so the helper keeps the request, paging and view-state logic while the
 * callback supplies URLs, parameters and parsing. loadPage picks one of three request paths: a
 * chat-room protobuf body, a secure proto post, or a plain GET. Each success goes through
 * renderCache or renderProtoResult into renderItems, which sets the footer state, advances
 * pageIndex and updates the stateful layout. setupList must run first, because it creates the
 * adapter that every render uses.
 */
package com.galvivo.base;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.model.proto.ApiResultProto;
import com.base.model.proto.ChatRoomProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.engineer.LogUtil;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.AbsStatefulLayout;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.http.ApiServiceProvider;
import app.http.BaseSubscriber;
import app.http.RxTransformers;

import app.player2.WeakSubscriber;

import app.log.Logger;

import app.security.NetSecurityParamsHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

public class BaseListHelper implements IBaseListInterface {

    /**
     * Default page size returned by BaseListLayout.getPageSize; since it is not final, changing it
     * changes the default for every list that relies on it.
     */
    public static int DEFAULT_PAGE_SIZE = 20;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public StatefulLayout statefulLayout;
    public RecyclerListAdapter adapter;
    public IBaseListInterface callback;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Page number sent with the next request: it starts at 1, loadPage overwrites it, and
     * renderItems advances it after a replacing load or a full appended page.
     */
    private int pageIndex = 1;
    /**
     * When true, loadPage sends a ChatRoomReq protobuf instead of URL parameters; BaseListLayout
     * sets it before setupList, which may start the first load.
     */
    public boolean pbRequest=false;

    /**
     * Only stores the views; adapter and layoutManager stay null until setupList runs.
     */
    public BaseListHelper(IBaseListInterface callback, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, StatefulLayout statefulLayout) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

    /**
     * Selects the fallback service (true) or the default service (false) for requestProtoPage; it
     * is false unless set from outside.
     */
    public boolean protoRequest;

    /**
     * Any exception, such as a null URL from the callback, counts as not proto, so the plain GET
     * path is used.
     */
    private boolean isProtoUrl() {
        try {
            return getRequestUrl().contains("proto");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Plain GET with the callback's headers and the built parameters; the body arrives as a string
     * and goes through the callback's parseCards.
     */
    private void requestPage(String url, Map<String, String> params) {
        ApiServiceProvider.getPlainService().get(url, getHeaderParams(), params)
                .compose(RxTransformers.<String>bodyToString())
                .subscribe(new WeakSubscriber<String>(callback) {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        super.onCustomError(e);
                        // Passes the helper's current page to onLoadFailed, which decides between
                        // the callback's error handling and a failed footer.
                        onLoadFailed(pageIndex, e);
                        return true;
                    }

                    @Override
                    public void onResult(String ret) throws Throwable {
                        // scrollToTop is read when the response arrives, so it carries the
                        // replace-or-append choice that loadPage made for this request.
                        renderCache(ret, scrollToTop);
                        setLoadingFromNet(false);
                        if (scrollToTop) {
                            recyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        super.onSubscribe(s);
                        // Kept so that cancelRequest can drop this GET when a newer page is
                        // requested or the view detaches.
                        subscription = s;
                    }
                });
    }

    /**
     * Serializes the parameters into a query string and wraps it in a secure request body; the
     * response is an ApiResult that the callback's parseProtoCards turns into cards.
     */
    private void requestProtoPage(String url, Map<String, String> params) {
        String query = NetSecurityParamsHelper.getInstance().buildQueryString(params);
        RequestBody body = NetSecurityParamsHelper.getInstance().buildSecureRequestBody(query);

        // Both branches handle the result the same way; they differ only in which service sends
        // the post.
        if (protoRequest) {
            ApiServiceProvider.getFallbackService()
                    .post(url, getHeaderParams(),body)
                    .compose(RxTransformers.<ApiResultProto.ApiResult>resultHandler())
                    .subscribe(new BaseSubscriber<ApiResultProto.ApiResult>() {
                        @Override
                        public boolean onCustomError(Throwable t) {
                            super.onCustomError(t);
                            LogUtil.logWithTag("BaseListHelper", "protoRequest error=" + t.getMessage());
                            onLoadFailed(pageIndex, t);
                            return true;
                        }

                        @Override
                        public void onResult(ApiResultProto.ApiResult ret) throws Exception {
                            LogUtil.logWithTag("BaseListHelper", "protoRequest success code=" + ret.getCode() + ", msg=" + ret.getMsg());
                            renderProtoResult(ret, scrollToTop);
                            setLoadingFromNet(false);
                            if (scrollToTop) {
                                recyclerView.scrollToPosition(0);
                            }
                        }
                    });
        } else {
            ApiServiceProvider.getDefaultService()
                    .post(url, getHeaderParams(),body)
                    .compose(RxTransformers.<ApiResultProto.ApiResult>resultHandler())
                    .subscribe(new BaseSubscriber<ApiResultProto.ApiResult>() {
                        @Override
                        public boolean onCustomError(Throwable t) {
                            super.onCustomError(t);
                            LogUtil.logWithTag("BaseListHelper", "protoRequest error=" + t.getMessage());
                            onLoadFailed(pageIndex, t);
                            return true;
                        }

                        @Override
                        public void onResult(ApiResultProto.ApiResult ret) throws Exception {
                            LogUtil.logWithTag("BaseListHelper", "protoRequest success code=" + ret.getCode() + ", msg=" + ret.getMsg());
                            renderProtoResult(ret, scrollToTop);
                            setLoadingFromNet(false);
                            if (scrollToTop) {
                                recyclerView.scrollToPosition(0);
                            }
                        }
                    });
        }
    }

    /**
     * Puts the page number and size into the callback's parameter map, under the names from
     * getPageParamsNames, and changes that map in place. If the application knows the request URL
     * as a key, all pairs are joined as key=value with & between them and replaced by a single
     * "query" entry from lookupValue. For example, {page=2, pagesize=20} becomes
     * "page=2&pagesize=20", in HashMap key order, so the order is not fixed.
     */
    public Map<String, String> buildParams(String pageIndex, String pageSize) {
        Map<String, String> requestParams = getRequestParams();
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        String[] pageParamsNames = this.getPageParamsNames();
        String pageIndexName = pageParamsNames[0];
        requestParams.put(pageIndexName, pageIndex);
        String pageSizeName = pageParamsNames[1];
        requestParams.put(pageSizeName, pageSize);
        //判断请求参数是否需要加密
        if (BaseApplication.Companion.getInstance() != null && BaseApplication.Companion.getInstance().isKnownKey(getRequestUrl())) {
            Map<String, String> encrypMap = new HashMap<>();
            StringBuilder sb = new StringBuilder();
            Set<String> keySet = requestParams.keySet();
            int i = 0;
            for (String key : keySet) {
                String value = requestParams.get(key);
                sb.append(key).append("=").append(value);
                // The separator goes between pairs only, so the string has no trailing &.
                if (i < keySet.size() - 1) {
                    sb.append("&");
                }
                i++;
            }
            Log.d("ResponseDecodeManager", "query=" + sb.toString());
            encrypMap.put("query", BaseApplication.Companion.getInstance().lookupValue(sb.toString()));
            return encrypMap;
        }
        return requestParams;
    }

    /**
     * Set only by the plain GET path in requestPage.
     */
    private Subscription subscription;

    /**
     * Called by loadPage before each new request and by onDetach, so a late response from an older
     * page does not render.
     */
    public void cancelRequest() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * getPageIndex, getCurrentPage and getPage all return the same field; after a successful load
     * it usually points at the next page to request, not the one on screen.
     */
    public int getPageIndex() {
        return pageIndex;
    }


    public int getCurrentPage() {
        return pageIndex;
    }

    /**
     * Needs setupList to have run, because the adapter is created there.
     */
    public List<CardItemData> getItems() {
        return adapter.getItems();
    }

    public List<CardItemData> getData() {
        return getItems();
    }

    public RecyclerListAdapter getAdapter() {
        return adapter;
    }

    public RecyclerListAdapter getRecyclerAdapter() {
        return adapter;
    }

    public int getPage() {
        return pageIndex;
    }

    /**
     * True while the page being loaded replaces the list (a first load or a refresh).
     */
    public boolean isRefresh() {
        return scrollToTop;
    }

    /**
     * Decides, at setup, whether the footer is attached and, in renderItems, whether footer load
     * states are set at all.
     */
    @Override
    public boolean isLoadingMore() {
        return callback.isLoadingMore();
    }

    /**
     * 初始化下拉列表，分页
     * 管理器,适配器
     */

    public void setupList() {
        //设置适配器
        adapter = new RecyclerListAdapter(recyclerView.getContext());
        // The same layout manager is given to the RecyclerView and to the adapter for header
        // placement, so the callback must return a non-null one.
        layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCardFactory(getCardFactory());
        adapter.setHeaderView(layoutManager, getHeaderView());
        adapter.setBaseListInterface(callback);
        // The scroll listener starts loading more near the end of the list, unless
        // getLoadMoreLastCount returns -1.
        recyclerView.addOnScrollListener(scrollListener);
        //设置下拉刷新
        refreshLayout.setEnabled(isRefreshEnabled());
        //加载更多
        if (isLoadingMore()) {
            // The footer and load-more listener are attached only if load-more is on at setup
            // time; turning it on later does not attach them.
            adapter.attachFooter(layoutManager, recyclerView, getFooterView());
            adapter.setLoadMoreListener(this);
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, 300);
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setColorSchemeColors(Color.RED);
        //statefulLayout
        statefulLayout.showProgress();
        // The automatic first load runs only when the callback reports no data and a network
        // request type.
        if (isEmpty() && getRequestType() == RequestType.REQUEST_NET) {
            String protoUrl = null;
            if (callback instanceof IBaseListInterfaceV2) {
                protoUrl = ((IBaseListInterfaceV2) callback).getProtoUrl();
            }
            if (!TextUtils.isEmpty(protoUrl)) {
                loadingFromNet = false;
                LogUtil.logWithTag("BaseListHelper", "load from cache");
                // A non-empty proto URL from a V2 callback is passed as text to parseCards and
                // rendered as a replacing load, with no network request.
                renderCache(protoUrl, true);
            } else {
                loadingFromNet = true;
                loadPage(pageIndex, true);
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        return callback.hasMoreData();
    }

    /**
     * True only before any page has advanced the index, or after resetPageIndex, because
     * renderItems increments pageIndex after a load.
     */
    public boolean isFirstPage() {
        return pageIndex == 1;
    }

    @Override
    public void onLoadStart() {
        callback.onLoadStart();
    }

    @Override
    public void onLoadMore() {
        callback.onLoadMore();
        // Requests the current pageIndex and appends it; after a full page this is already the
        // next page.
        loadPage(pageIndex, false);
    }

    /**
     * True only while the network first load started by setupList is pending; a successful plain
     * or proto response clears it.
     */
    private boolean loadingFromNet;

    public boolean isLoadingFromNet() {
        return loadingFromNet;
    }

    public void renderEmpty(boolean hasMoreData) {
        // A null text lets the callback's parseCards decide. If it yields null, the stateful
        // layout gets a retry listener and shows the offline state.
        renderCache((String) null, hasMoreData);
    }

    /**
     * Set to the hasMoreData argument by loadPage, renderCache and renderProtoResult; true means
     * the next render replaces the list and the view scrolls to the top.
     */
    public boolean scrollToTop = true;

    /**
     * With a callback that is not V2, parseItems returns null, so renderItems takes the retry
     * path.
     */
    public void renderProtoResult(ApiResultProto.ApiResult ret, boolean hasMoreData) throws InvalidProtocolBufferException {
        this.scrollToTop = hasMoreData;
        List<CardItemData> list = parseItems(ret);
        renderItems(list, hasMoreData);
    }

    public void onDetach() {
        cancelRequest();
    }

    /**
     * Everything rendered from text goes through here, including network bodies and Base64
     * chat-room pages; hasMoreData true replaces the list.
     */
    public void renderCache(final String text, final boolean hasMoreData) {
        this.scrollToTop = hasMoreData;
        renderItems(parseCards(text), hasMoreData);
    }

    /**
     * onLoadComplete, loadData and loadResponse all render the same way as renderCache.
     */
    public void onLoadComplete(String text, boolean hasMoreData) {
        renderCache(text, hasMoreData);
    }

    public void loadData(String text, boolean hasMoreData) {
        renderCache(text, hasMoreData);
    }

    public void loadResponse(String text, boolean hasMoreData) {
        renderCache(text, hasMoreData);
    }

    /**
     * Whether the page being loaded may be written to the caller's page cache; the helper only
     * keeps the flag.
     */
    private boolean cacheEnabled = true;

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Null for a callback that is not V2, which renderItems treats as a failed load with a retry
     * action.
     */
    public List<CardItemData> parseItems(ApiResultProto.ApiResult ret) throws InvalidProtocolBufferException {
        if (callback instanceof IBaseListInterfaceV2) {
            IBaseListInterfaceV2 callbackV2 = (IBaseListInterfaceV2) callback;
            return callbackV2.parseProtoCards(ret);
        }
        return null;
    }

    /**
     * 加载指定页的数据
     *
     * @param pageIndex 页码
     */
    public void loadPage(final int pageIndex, final boolean hasMoreData) {
        // scrollToTop is set even when the URL check below returns early.
        scrollToTop = hasMoreData;
        String url = getRequestUrl();
        if (TextUtils.isEmpty(url)) {
            Logger.info("request url=null!!");
            return;
        }
        Logger.info("pageIndex = " + pageIndex);
        // Stored before the request so that onLoadFailed and the response handlers see the
        // requested page.
        this.pageIndex = pageIndex;
        cancelRequest();
        //pbRequest
        if (pbRequest){
            // The chat-room request always asks for 10 items per page, whatever getPageSize
            // returns.
            ChatRoomProto.ChatRoomReq.Builder builder = ChatRoomProto.ChatRoomReq.newBuilder()
                    .setPageNum(pageIndex)
                    .setPageSize(10);

            // The "id" parameter selects an extra field: "1" copies "userId" as the creator id,
            // and "2" sets a fixed video id. Integer.parseInt throws NumberFormatException on text
            // that is not a number.
            if(getRequestParams().get("id")!=null){
                if(Integer.parseInt(callback.getRequestParams().get("id"))==1){
                    builder.setCreatorId(Integer.parseInt(callback.getRequestParams().get("userId")));
                }
                if(Integer.parseInt(callback.getRequestParams().get("id"))==2){
                    builder.setVideoId(10000L);
                }
            }
            // Sent as raw protobuf bytes with the application/x-protobuf media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/x-protobuf"),builder.build().toByteArray());
            ApiServiceProvider.getServiceWith(true).postProto(body)
                    .compose(RxTransformers.<ApiResultProto.ApiResult>resultHandler())
                    .subscribe(new BaseSubscriber<ApiResultProto.ApiResult>() {

                        @Override
                        public boolean onCustomError(Throwable t) {
                            super.onCustomError(t);
                            onLoadFailed(BaseListHelper.this.pageIndex,t);
                            return true;
                        }
                        @Override
                        public void onResult(ApiResultProto.ApiResult ret) {
                            try {
                                LogUtil.logWithTag("BaseListHelper", "roomList code=" + ret.getCode() + ", msg=" + ret.getMsg());
                                // The page is parsed from the result data, then re-encoded as
                                // Base64 text, so the callback's parseCards receives a string like
                                // any other response.
                                ChatRoomProto.ChatRoomPage chatRoom = ChatRoomProto.ChatRoomPage.parseFrom(ret.getData());
                                String base=Base64.getEncoder().encodeToString(chatRoom.toByteArray());
                                renderCache(base, hasMoreData);
                                setLoadingFromNet(false);
                                if (hasMoreData) {
                                    recyclerView.scrollToPosition(0);
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // A parse failure is rethrown unchecked from onResult, so nothing
                                // is rendered for it.
                                throw new RuntimeException(e);
                            }

                        }
                    });
        }
        else {
            // Page number and size are passed as strings, for example "3" and "20".
            Map<String, String> parameters = buildParams(String.valueOf(pageIndex), String.valueOf(getPageSize()));
            if (isProtoUrl()) {
                requestProtoPage(url, parameters);
            } else {
                requestPage(url, parameters);
            }
        }

    }


    /**
     * 渲染数据
     *
     * @param items       要显示的数据
     * @param hasMoreData 为true时替换现有数据，否则追加
     */
    public void renderItems(final List<CardItemData> items, final boolean hasMoreData) {
        LogUtil.logWithTag("BaseListHelper", "renderData ... ");
        // The refresh timeout is removed so it cannot fire after data has arrived.
        if (timeoutTask != null) {
            Log.d("BaseListHelper", "下拉刷新完成，移除超时任务 ... ");
            refreshLayout.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        // The refresh spinner is hidden 2 seconds later, not at once.
        stopRefreshDelayed(false);
        if (hasMoreData) {
            if (isLoadingMore()) {
                if (items == null || items.size() == 0) {
                    //没有数据
                    adapter.setLoadState(RecyclerListAdapter.ELoadState.GONE);
                } else if (items.size() < getPageSize()) {
                    adapter.setLoadState(RecyclerListAdapter.ELoadState.EMPTY);
                } else {
                    adapter.setLoadState(RecyclerListAdapter.ELoadState.READY);
                }
            }
            pageIndex++;
        } else if (items != null && items.size() >= getPageSize()) {
            if (isLoadingMore()) {
                adapter.setLoadState(RecyclerListAdapter.ELoadState.READY);
            }
            pageIndex++;
        } else if (isLoadingMore()) {
            adapter.setLoadState(RecyclerListAdapter.ELoadState.EMPTY);
        }
        // The callback's onLoadStart runs after the footer state is set and before the items are
        // applied.
        onLoadStart();
        if (items != null) {
            // A null list leaves the adapter's items untouched.
            if (hasMoreData) {
                adapter.setItems(items);
            } else {
                adapter.appendItems(items);
            }
        }
        // A null list with nothing shown sets a retry action that reloads page 1; setting it shows
        // the offline state. A non-null empty list shows the empty state, unless the callback has
        // the empty view off.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            if (items == null) {
                statefulLayout.setOnActionClickListener(new StatefulLayout.OnActionClickListener() {
                    @Override
                    public void onActionClick(View view) {
                        loadPage(1, false);
                    }
                });
            } else if (callback.isShowEmptyView()) {
                statefulLayout.showEmpty();
            } else {
                statefulLayout.showContent();
            }

        } else {
            statefulLayout.showContent();
        }
        // The callback hears onLoadFinished only after the stateful layout has been updated.
        onLoadFinished();
    }

    /**
     * One-shot flag read and cleared by setLoadState.
     */
    private boolean firstLoadEnabled;

    /**
     * With true, the next setLoadState renders the callback's own cards (parseCards(null)) instead
     * of requesting a page.
     */
    public void setFirstLoadEnabled(boolean firstLoadEnabled) {
        this.firstLoadEnabled = firstLoadEnabled;
    }

    /**
     * Starts a load for screens that skip the automatic first load (isEmpty false): like loadPage,
     * hasMoreData=true replaces the list.
     */
    public void setLoadState(int pageIndex, boolean hasMoreData) {
        // Cleared before rendering, so only the first setLoadState call uses the callback's own
        // cards.
        if (firstLoadEnabled) {
            firstLoadEnabled = false;
            renderCache(null, hasMoreData);
            return;
        }
        loadPage(pageIndex, hasMoreData);
    }

    /**
     * True while the page just loaded replaced the list (the first page or a refresh).
     */
    public boolean isFirstPageLoaded() {
        return scrollToTop;
    }

    /** Appends the next page (pageIndex is already past the last rendered one). */
    public void requestNextPage() {
        loadPage(pageIndex, false);
    }

    /**
     * Resets only the counter; it neither clears the items nor starts a request.
     */
    public void resetPageIndex() {
        pageIndex = 1;
    }

    /**
     * With forceStop true nothing happens. Otherwise the spinner is hidden 2000 ms later. The
     * no-argument Handler binds to the calling thread's Looper, so this must run on a thread that
     * has one, such as the main thread.
     */
    private void stopRefreshDelayed(boolean forceStop) {
        if (!forceStop) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }, 2000);
        }
    }

    public void setLoadingFromNet(boolean loadingFromNet) {
        this.loadingFromNet = loadingFromNet;
    }

    /**
     * Alias of applyState; states with no case are ignored.
     */
    public void showState(AbsStatefulLayout.State state) {
        applyState(state);
    }

    public void applyState(AbsStatefulLayout.State state) {
        switch (state) {
            case EMPTY:
                statefulLayout.showEmpty();
                break;
            case PROGRESS:
                statefulLayout.showProgress();
                break;
            case CONTENT:
                statefulLayout.showContent();
                break;
            case OFFLINE:
                statefulLayout.showOffline();
                break;
            default:
                break;
        }
    }

    /**
     * Fires only when the last visible position exactly equals itemCount minus
     * getLoadMoreLastCount. For example, with 30 items and a count of 3, it fires at position 27
     * when the scroll state changes; a stop past that position does not fire. Only
     * LinearLayoutManager and its subclasses are checked.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (getLoadMoreLastCount() == -1) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                //判断是否达到滚动到底部加载条件
                if (lastVisibleItem == (recyclerView.getAdapter().getItemCount() - getLoadMoreLastCount())) {
                    //满足加载条件
                    Logger.debug("onScrollStateChanged", "满足加载条件" + lastVisibleItem);
                    onLoadMore();
                }
            }
        }
    };

    /**
     * The footer is set to GONE first. The helper's own pageIndex, not the argument, decides what
     * follows: page 0 or 1 goes to the callback, and later pages show a FAILED footer.
     */
    @Override
    public void onLoadFailed(int pageIndex, Throwable e) {
        stopRefreshDelayed(false);
        adapter.setLoadState(RecyclerListAdapter.ELoadState.GONE);
        if (this.pageIndex == 1 || this.pageIndex == 0) {
            callback.onLoadFailed(pageIndex, e);
        } else {
            adapter.setLoadState(RecyclerListAdapter.ELoadState.FAILED);
        }
    }

    @Override
    public boolean isEmpty() {
        return callback.isEmpty();
    }

    @Override
    public void clearData() {
        callback.clearData();
    }

    @Override
    public boolean isRefreshEnabled() {
        return callback.isRefreshEnabled();
    }

    @Override
    public List<CardItemData> parseCards(String text) {
        return callback.parseCards(text);
    }

    /**
     * Falls back to "page" and "pagesize" when the callback gives null or fewer than two names, so
     * buildParams can always read indexes 0 and 1.
     */
    @Override
    public String[] getPageParamsNames() {
        String[] pageParamsNames = callback.getPageParamsNames();
        if (pageParamsNames == null || pageParamsNames.length < 2) {
            pageParamsNames = new String[]{"page", "pagesize"};
        }
        return pageParamsNames;
    }

    @Override
    public CardFactory getCardFactory() {
        return callback.getCardFactory();
    }

    @Override
    public View getFooterView() {
        return callback.getFooterView();
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return callback.getHeaderParams();
    }

    @Override
    public View getHeaderView() {
        return callback.getHeaderView();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return callback.getLayoutManager();
    }

    @Override
    public int getLoadMoreLastCount() {
        return callback.getLoadMoreLastCount();
    }

    @Override
    public int getPageSize() {
        return callback.getPageSize();
    }

    /**
     * Never returns null, so callers can read keys directly.
     */
    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = callback.getRequestParams();
        return map==null?new HashMap<>():map;
    }

    @Override
    public RequestType getRequestType() {
        return callback.getRequestType();
    }

    @Override
    public String getRequestUrl() {
        return callback.getRequestUrl();
    }

    @Override
    public void onLoadFinished() {
        callback.onLoadFinished();
    }

    /**
     * Set by onRefresh and cleared by renderItems once data arrives.
     */
    private Runnable timeoutTask;

    /**
     * If no render happens within 5 seconds, the timeout hides the spinner. The callback is told
     * first, then page 1 is loaded as a replacing load.
     */
    @Override
    public void onRefresh() {
        refreshLayout.postDelayed(timeoutTask = new Runnable() {
            @Override
            public void run() {
                Log.d("BaseListHelper", "下拉刷新超时 ... ");
                refreshLayout.setRefreshing(false);
            }
        }, 5000);
        callback.onRefresh();
        loadPage(1, true);
    }

    @Override
    public void onCardEvent(int what, Object event, AbsCardItemView view) {
    }

    /**
     * Only REQUEST_NET lets setupList start the automatic first load.
     */
    public enum RequestType {
        REQUEST_NET,
        REQUEST_LOCAL
    }

}
