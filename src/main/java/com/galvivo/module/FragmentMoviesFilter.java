/*
 * A paged grid list whose request parameters come from a filter menu bar. loadData builds the view
 * holder, runs the base loading and then registers this fragment as the bar's menu listener. Each
 * menu callback copies the non-empty menu values into requestParams, shows progress and reloads
 * page 1 through helper. getRequestParams hands out that same map, so menu callbacks and page
 * loads share it. A category or order stored beforehand is pushed into the bar only when
 * applySelection binds categories.
 */
package com.galvivo.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.filter.FilterMenuBarView;
import com.galvivo.views.filter.FilterMenuItem;
import com.galvivo.views.fragment.PagerListFragment;
import com.galvivo.views.widgets.AbsStatefulLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.ui3.CardFactories;

import app.player2.LayoutConfig;

/**
 * @Description 筛选+内容 页面
 */
public abstract class FragmentMoviesFilter extends PagerListFragment implements FilterMenuBarView.OnMenuListener {

    /**
     * Views are looked up once from the root layout; a field stays null if its id is not in the
     * inflated layout.
     */
    static class MoviesViews{
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        FilterMenuBarView filterMenuBar;
        LinearLayout headerLayout;
        StatefulLayout stateLayout;

        MoviesViews(View mainView){
            recyclerView = mainView.findViewById(R.id.recycler_view);
            refreshLayout = mainView.findViewById(R.id.layout_refresh);
            filterMenuBar = mainView.findViewById(R.id.filter_menu_bar);
            headerLayout = mainView.findViewById(R.id.layout_main_header);
            stateLayout = mainView.findViewById(R.id.layout_state);
        }
    }

    /**
     * Built in loadData; applySelection and loadData dereference it, so applySelection needs
     * loadData to have run first.
     */
    protected MoviesViews moviesViews;
    /**
     * Shared with getRequestParams: menu callbacks replace its contents, and onCreateView empties
     * it, while the instance stays the same.
     */
    protected Map<String, String> requestParams;
    /**
     * Copy of the last map given to onFilterSelected, minus keys whose value is null.
     */
    protected HashMap<String, String> selectedFilters;
    private String selectedOrder ;
    private String selectedCategory ;
    /**
     * Last non-empty menu values; onMenusUpdated compares against it to skip a reload when both
     * old and new are empty.
     */
    private Map<String, String> cachedFilters;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movies_filter;
    }

    /**
     * Used as the state layout's action on first-page failures: shows progress again and reloads
     * page 1.
     */
    private void retry(View view){
        views.statefulLayout.showProgress();
        onContentVisible();
        helper.loadPage(1, true);
    }

    @Override
    public void onFilterSelected(Map<String, String> filters) {
        // A fresh map on every call, so a null argument leaves it empty instead of keeping older
        // selections; that path also skips the reload.
        selectedFilters = new HashMap<>();
        if(filters == null){
            return;
        }
        Set<String> keySet = filters.keySet();
        for(String key: keySet){
            selectedFilters.put(key, filters.get(key));
        }

        // Second pass drops null values, e.g. {"area":"US","year":null} ends as {"area":"US"}.
        Set<String> keys = filters.keySet();
        for (String key: keys){
            String value = selectedFilters.get(key);
            if(value == null){
                selectedFilters.remove(key);
            }
        }
        helper.showState(AbsStatefulLayout.State.PROGRESS);
        helper.loadPage(1, true);
    }

    @Override
    public void onMenusUpdated(Map<String,FilterMenuItem> menuItemMap) {
        if(menuItemMap == null){
            return;
        }
        // Keeps only entries whose item is non-null and whose value is non-empty, e.g. area with
        // value "" and sort with value "hot" give {"sort":"hot"}.
        Map<String, String> filters = new HashMap<>();
        for (String key: menuItemMap.keySet()){
            FilterMenuItem menuItem = menuItemMap.get(key);
            if(menuItem == null){
                continue;
            }
            String value = menuItem.value;
            if(TextUtils.isEmpty(value)){
                continue;
            }
            filters.put(key, value);
        }
        // 缓存和新的筛选条件都为空时不重新加载
        Map<String, String> filter = cachedFilters;
        // If the cache had values and the new map is empty, the reload still runs so the old
        // filters are cleared.
        if((filter == null || filter.isEmpty()) && filters.isEmpty()){
            return;
        }
        cachedFilters = filters;

        if(requestParams == null){
            requestParams = new HashMap<>();
        }
        // Clear-then-putAll drops keys no longer selected while keeping the map instance
        // getRequestParams returned.
        requestParams.clear();
        requestParams.putAll(cachedFilters);
        helper.showState(AbsStatefulLayout.State.PROGRESS);
        helper.loadPage(1, true);
    }

    @Override
    public void onMenusRefreshed(Map<String,FilterMenuItem> menuItemMap) {
        // Unlike onMenusUpdated, this always reloads, even for empty menus; a null map reloads
        // with the previous parameters.
        if(menuItemMap  != null) {
            cachedFilters = new HashMap<>();
            for (String key : menuItemMap.keySet()) {
                FilterMenuItem menuItem = menuItemMap.get(key);
                if (menuItem == null) {
                    continue;
                }
                String value = menuItem.value;
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                cachedFilters.put(key, value);
            }

            if(requestParams == null){
                requestParams = new HashMap<>();
            }
            requestParams.clear();
            requestParams.putAll(cachedFilters);
        }
        helper.showState(AbsStatefulLayout.State.PROGRESS);
        helper.loadPage(1, true);
    }

    @Override
    public void onLoadFailed(int page, Throwable t) {
        // 无数据时, 重试
        if (page == 0 || page == 1) {
            // Only a failure on page 0 or 1 gets the retry action; later pages are left without
            // one.
            views.statefulLayout.setOnActionClickListener(view -> retry(view));
        }
    }

    @Override
    public void loadData() {
        // The views must exist before super.loadData(), which may call back into code that reads
        // moviesViews.
        moviesViews = createViews();
        super.loadData();
        moviesViews.filterMenuBar.setOnMenuListener(this);

        // Selections recorded on the bar before this load are discarded.
        if(moviesViews.filterMenuBar.selectedMenus != null){
            moviesViews.filterMenuBar.selectedMenus.clear();
        }
    }

    /**
     * Subclasses can override this to supply their own holder; the default looks the views up in
     * the root view.
     */
    protected MoviesViews createViews(){
        return new MoviesViews(getRootView());
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }


    /**
     * 底部加载更多
     */
    @Override
    public View getFooterView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the footer root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.footer_view_more, null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The span count is read from the LayoutConfig singleton each time a manager is created.
        return new GridLayoutManager(getContext(), LayoutConfig.getInstance().getSpanCount());
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }

    protected void selectCategory(int pos) {
        // Binds the category at pos with no config and no target view.
        applySelection(pos, null, null);
    }


    /**
     * 返回列表请求参数
     */
    @Override
    public Map<String, String> getRequestParams() {
        // Created lazily so callers never get null.
        if (requestParams == null) requestParams = new HashMap<>();
        return requestParams;
    }

    public void setSelectedOrder(String selectedOrder){
        this.selectedOrder = selectedOrder;
    }

    protected void applySelection(int pos, ConfigCateList.CateBean filterConfig, TextView targetView){
        // Categories are bound first so the stored category and order, applied next, override what
        // binding chose; null or empty values leave the bar's own choice.
        moviesViews.filterMenuBar.bindCategories(pos, filterConfig, targetView);

        if (!TextUtils.isEmpty(selectedCategory)) {
            moviesViews.filterMenuBar.setSelectedCategory(selectedCategory);
        }

        if (!TextUtils.isEmpty(selectedOrder)){
            moviesViews.filterMenuBar.setSelectedOrder(selectedOrder);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stops filters from an earlier view from going into the first request after the view is
        // recreated.
        if (requestParams!=null) requestParams.clear();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void setSelectedCategory(String selectedCategory){
        this.selectedCategory = selectedCategory;
    }
}
