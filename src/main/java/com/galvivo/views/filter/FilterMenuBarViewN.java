/*
 * Builds a filter bar for one video category. bindCategories loads the category's filter options
 * from the page cache or, when nothing is cached, from the network, and handleResponse parses them
 * into FilterMenuInfo. buildMenus then creates one tab group for each option list that the
 * category config allows, records each group's first item in selectedMenus, rebuilds the layout
 * and notifies menuListener. The same selectedMenus map feeds the title builders, which join the
 * chosen labels in a fixed key order. Only one network request is tracked, and each new fetch
 * cancels the previous one.
 */
package com.galvivo.views.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.player2.AppContext;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.FilterMenuInfo;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.PageCacheManager;
import com.galvivo.request.utils.VideoApiRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

import skin.SkinManager;

import org.reactivestreams.Subscription;

public class FilterMenuBarViewN extends FilterMenuBarView {

    /**
     * External title view passed in by bindCategories; it can be null, so every use here checks it
     * first.
     */
    private TextView titleView;
    /**
     * Subscription of the latest type-extend request, kept so that cancelRequest and the next
     * fetchMenus can stop it.
     */
    private Subscription subscription;
    /**
     * Category bound last; refresh fetches it again.
     */
    private int categoryId;
    private ConfigCateList.CateBean cateBean;
    /**
     * Joined labels last shown by updateSelectedTitle; written only when at least one item is
     * selected.
     */
    private String selectedText = "全部";
    /**
     * The bar's own title label, found in this view's inflated layout; field initialisers run
     * after the super constructor returns.
     */
    private final TextView titleTextView = findViewById(R.id.filter_menu_title);

    public FilterMenuBarViewN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_filter_tab_bar_n;
    }

    @Override
    protected FilterMenuTab createGroup(FilterMenuBarView menu, String menuName, String menuText) {
        return new FilterMenuTabN(menu, menuName, menuText);
    }


    /**
     * Removes every current tab view and adds each group's itemView again at full width, so the
     * screen order matches filterGroups as buildMenus left it.
     */
    @Override
    protected void refreshLayouts() {
        layouts.wrapperLayout.removeAllViews();
        for (int i = 0; i < filterGroups.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layouts.wrapperLayout.addView(filterGroups.get(i).itemView, lp);
        }
    }


    @Override
    protected FilterMenuItem createMenuItem(Context context, String value, String label) {
        return new FilterMenuExpandItem(context, value, label);
    }

    /**
     * Asks ancestors not to intercept any gesture that starts on the bar, so a scrolling parent
     * cannot take over those drags, then dispatches as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Title built from the current selectedMenus in buildTitle's format, including any default
     * "全部" items that buildMenus recorded.
     */
    public String getInitMenuTitle() {
        return buildTitle(selectedMenus);
    }

    /**
     * Four fixed sort options whose values are sort field names; the first, default order, starts
     * selected. Nothing is added to selectedMenus here.
     */
    @Override
    protected ArrayList<FilterMenuItem> getOrderMenus() {
        ArrayList<FilterMenuItem> orderItems = new ArrayList<>();
        FilterMenuItem item0 = createMenuItem(getContext(), "vod_id", "默认排序");
        FilterMenuItem item1 = createMenuItem(getContext(), "vod_hits", "最热");
        FilterMenuItem item2 = createMenuItem(getContext(), "vod_year", "最新");
        FilterMenuItem item3 = createMenuItem(getContext(), "vod_score", "好评");
        orderItems.add(item0);
        orderItems.add(item1);
        orderItems.add(item2);
        orderItems.add(item3);
        orderItems.get(0).setSelected(true);

        return orderItems;
    }

    /**
     * Cancels any request still running, then requests the given category's type extension. An
     * error hides the bar, and each response is handled with fetched=true, so it is also written
     * to the page cache.
     */
    public void fetchMenus(final int id) {
        cancelRequest();
        VideoApiRepository.getInstance().getTypeExtend(id, this, new BaseSubscriber<String>() {

            @Override
            public void onError(@NonNull Throwable t) {
                super.onError(t);
                setVisibility(GONE);
            }

            @Override
            public void onSubscribe(@NonNull Subscription s) {
                super.onSubscribe(s);
                // Stored so that a later fetchMenus or cancelRequest can cancel this request.
                subscription = s;
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                handleResponse(id, s, true);
            }
        });
    }

    /**
     * Restyles the external title with the current skin colours; does nothing until bindCategories
     * has supplied a title view.
     */
    public void updateTitleStyle() {
        if (null == titleView) {
            return;
        }
        int color = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_category_float_text_color);
        // A skin lookup that returns -1 falls back to the bundled colour resource.
        if (color == -1) {
            color = getColorCompat(R.color.skin_home_category_float_text_color);
        }
        titleView.setTextColor(color);
        int bgColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_page_bg_color);
        // Keeps the skin background's RGB but sets alpha to 200 of 255, so the title is about 78%
        // opaque.
        int bgColorAlpha = Color.argb(200, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
        titleView.setBackgroundColor(bgColorAlpha);
    }

    /**
     * Shows the chosen filters in the bar's own title. Items with a null value are skipped, but
     * "全部" items have an empty value and are kept. Labels are sorted by getOrderIndex and joined
     * with "·" without spaces, so {vodYear: 2020, vodClass: 动作} gives "动作·2020" in bold with no
     * icon. A null or empty selection shows "点击筛选" with a down arrow on the right instead.
     */
    public void updateSelectedTitle(Map<String, FilterMenuItem> menus) {
        StringBuilder builder = new StringBuilder();
        LinkedList<FilterMenuItem> menuItems = new LinkedList<>();
        if (menus != null && menus.size() > 0) {
            Object[] keys = menus.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                FilterMenuItem item = menus.get(keys[i].toString());
                if (item.value != null) {
                    menuItems.add(item);
                }
            }
        }

        // Sorting makes the order independent of map iteration; items with equal indices keep map
        // order because Collections.sort is stable.
        Collections.sort(menuItems, (lhs, rhs) -> compareByOrder(lhs, rhs));
        if (!menuItems.isEmpty()) {
            for (int i = 0; i < menuItems.size(); i++) {
                builder.append(menuItems.get(i).label);
                if (i < menuItems.size() - 1) {
                    builder.append("·");
                }
            }
            selectedText = builder.toString();
            titleTextView.setText(selectedText);
            // Clears the arrow icon that the empty state sets.
            titleTextView.setCompoundDrawables(null, null, null, null);
            titleTextView.setTextColor(Color.BLACK);
            titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleTextView.setText("点击筛选");
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_mini_arr_down);
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            titleTextView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Fetches the bound category from the network, skipping the cache that bindCategories reads.
     */
    public void refresh() {
        fetchMenus(categoryId);
    }

    /**
     * Rebuilds every filter group from a parsed response. The group list is cleared first, and
     * each new group's first item is put into selectedMenus under its key, which replaces any
     * earlier entry for that key. Groups keep the order in which they are added below, except the
     * year group, which is inserted at a computed position.
     */
    private void buildMenus(FilterMenuInfo typeExtend) {

        filterGroups.clear();
        typeExtend.init();

        // 读取配置
        String[] title = null;
        final boolean showOrder;
        final boolean showYear;
        final boolean showStar;
        final boolean showVersion;
        final boolean showState;
        final boolean showRegion;
        final boolean showCategory;
        final boolean showLanguage;
        final boolean showDirector;
        final boolean showDefaultFirstYear ;
        // Without a category config every group is allowed and the year group is not forced to the
        // front.
        if (cateBean != null) {
            showOrder = cateBean.showOrderBy();
            showDirector = cateBean.showDirector();
            showStar = cateBean.showStar();
            showVersion = cateBean.showVersion();
            showState = cateBean.showState();
            showRegion = cateBean.showRegion();
            showYear = cateBean.showDecade();
            showCategory = cateBean.showCategory();
            showLanguage = cateBean.showLanguage();
            showDefaultFirstYear = cateBean.defaultDecadeDisplay();
        } else {
            showOrder = showYear = showStar = showVersion = showState = showRegion = showCategory = showLanguage = showDirector = true;
            showDefaultFirstYear = false;
        }
        // 添加排序
        if (showOrder) {
            // Sort options here come from the response, not from getOrderMenus, and go through
            // buildItems, so this group has no "全部" item.
            title = typeExtend.getArrOrderBy();
            // A missing or empty array adds no group; this also keeps buildItems from reading the
            // first item of an empty list.
            if (title != null && title.length > 0) {
                ArrayList<FilterMenuItem> items = buildItems(title, "vodOrderBy");
                filterGroups.add(createGroup(this, "vodOrderBy", "排序").setItems(items));
            }
        }

        // 添加分类
        if (showCategory) {
            title = typeExtend.getArrClass();
            if (title != null && title.length > 0) {
                // Every group except sorting starts with a "全部" item that has an empty value and
                // is selected by default.
                ArrayList<FilterMenuItem> items = buildItemsWithAll(title, "vodClass");
                filterGroups.add(createGroup(this, "vodClass", "分类").setItems(items));
            }
        }

        // 添加区域
        if (showRegion) {
            title = typeExtend.getArrArea();
            if (title != null && title.length > 0) {
                ArrayList<FilterMenuItem> items = buildItemsWithAll(title, "vodArea");
                filterGroups.add(createGroup(this, "vodArea", "地区").setItems(items));
            }
        }

        // 添加语言
        if (showLanguage) {
            title = typeExtend.getArrLang();
            if (title != null && title.length > 0) {
                ArrayList<FilterMenuItem> items = buildItemsWithAll(title, "vodLang");
                filterGroups.add(createGroup(this, "vodLang", "语言").setItems(items));
            }
        }
        // 添加明星
        if (showStar) {
            title = typeExtend.getArrStar();
            if (title != null && title.length > 0) {
                ArrayList<FilterMenuItem> items = buildItemsWithAll(title, "vodActor");
                filterGroups.add(createGroup(this, "vodActor", "明星").setItems(items));
            }
        }

        // 添加导演
        if (showDirector) {
            title = typeExtend.getArrDirector();
            if (title != null && title.length > 0) {
                ArrayList<FilterMenuItem> items = buildItemsWithAll(title, "vodDirector");
                filterGroups.add(createGroup(this, "vodDirector", "导演").setItems(items));
            }
        }
        // 添加状态
        if (showState) {
            title = typeExtend.getArrState();
            if (title != null && title.length > 0) {
                ArrayList<FilterMenuItem> items = buildItemsWithAll(title, "vodState");
                filterGroups.add(createGroup(this, "vodState", "状态").setItems(items));
            }
        }

        // 添加版本
        if (showVersion) {
            title = typeExtend.getArrVersion();
            if (title != null && title.length > 0) {
                ArrayList<FilterMenuItem> items = buildItemsWithAll(title, "vodVersion");
                filterGroups.add(createGroup(this, "vodVersion", "版本").setItems(items));
            }
        }

        // 添加时间
        if (showYear) {
            title = typeExtend.getArrYear();
            if (title != null && title.length > 0) {
                ArrayList<FilterMenuItem> items = buildItemsWithAll(title, "vodYear");
                // With defaultDecadeDisplay the year group goes first. Otherwise it becomes the
                // fourth group when more than three exist, the third when exactly three exist, and
                // the last when there are fewer. For example, with 排序, 分类, 地区 and 语言 already
                // built, year lands between 地区 and 语言.
                if (showDefaultFirstYear) {
                    filterGroups.add(0, createGroup(this, "vodYear", "年份").setItems(items));
                } else {
                    if (filterGroups.size() > 3) {
                        filterGroups.add(3, createGroup(this, "vodYear", "年份").setItems(items));
                    } else if (filterGroups.size() > 2) {
                        filterGroups.add(2, createGroup(this, "vodYear", "年份").setItems(items));
                    } else {
                        filterGroups.add(createGroup(this, "vodYear", "年份").setItems(items));
                    }
                }
            }
        }
        // The title is refreshed only when at least one group exists; the layout is always rebuilt
        // and the listener is still notified either way.
        if (!filterGroups.isEmpty()) {
            if (titleView != null) {
                titleView.setText(getInitMenuTitle());
            }
        }
        refreshLayouts();

        // The listener receives the shared selectedMenus map, which now holds each group's default
        // item.
        if (menuListener != null)
            menuListener.onMenusRefreshed(selectedMenus);
    }

    /**
     * Both comparators order items by getOrderIndex. The plain difference cannot overflow because
     * the indices stay between 0 and 8.
     */
    private int compareByIndex(FilterMenuItem lhs, FilterMenuItem rhs) {
        int index1 = getOrderIndex(lhs);
        int index2 = getOrderIndex(rhs);
        return index1 - index2;
    }

    private int compareByOrder(FilterMenuItem lhs, FilterMenuItem rhs) {
        int index1 = getOrderIndex(lhs);
        int index2 = getOrderIndex(rhs);
        return (index1 - index2);
    }

    /**
     * Makes one item per title, with value and label both set to the title and key set to the
     * group key. The first item is selected and recorded in selectedMenus, so the array must not
     * be empty.
     */
    private ArrayList<FilterMenuItem> buildItems(String[] title, final String orderBy) {
        ArrayList<FilterMenuItem> items = new ArrayList<>();
        for (String aTitle : title) {
            FilterMenuItem item = createMenuItem(getContext(), aTitle, aTitle);
            item.key = orderBy;
            items.add(item);
        }
        items.get(0).setSelected(true);
        if (null != selectedMenus) {
            selectedMenus.put(items.get(0).key, items.get(0));
        }
        return items;
    }

    /**
     * Rank used when building titles. The sort group and any unlisted key rank 0, then 分类 ranks 1
     * and so on up to 版本 at 8. Year ranks 4 here, wherever buildMenus placed its tab.
     */
    private int getOrderIndex(FilterMenuItem item) {
        int index = 0;
        switch (item.key) {
            case "vodClass":
                index = 1;
                break;
            case "vodArea":
                index = 2;
                break;
            case "vodLang":
                index = 3;
                break;

            case "vodYear":
                index = 4;
                break;

            case "vodActor":
                index = 5;
                break;

            case "vodDirector":
                index = 6;
                break;

            case "vodState":
                index = 7;
                break;
            case "vodVersion":
                index = 8;
                break;
        }
        return index;
    }

    /**
     * Like buildItems, but an item labelled "全部" with an empty value comes first and is the
     * default selection. It is what selectedMenus holds for the key until the user picks another
     * item.
     */
    private ArrayList<FilterMenuItem> buildItemsWithAll(String[] title, final String orderBy) {
        ArrayList<FilterMenuItem> items = new ArrayList<>();
        FilterMenuItem all = createMenuItem(getContext(), "", "全部");
        all.key = orderBy;
        items.add(all);
        for (String aTitle : title) {
            FilterMenuItem item = createMenuItem(getContext(), aTitle, aTitle);
            item.key = orderBy;
            items.add(item);
        }
        items.get(0).setSelected(true);
        if (null != selectedMenus) {
            selectedMenus.put(items.get(0).key, items.get(0));
        }
        return items;
    }

    /**
     * Shows the bar, then parses the response. On success the raw string is cached only when it
     * came from the network, so a cached copy is never written back, and the menus are built. On
     * failure the bar is hidden again and the listener gets null instead of a map.
     */
    private void handleResponse(int id, String s, boolean fetched) {
        setVisibility(VISIBLE);
        ApiResponse response = new ApiResponse(s);
        if (response.isSuccess()) {
            if (fetched) {
                PageCacheManager.instance.saveHomeTypeExtend(id, s);
            }
            FilterMenuInfo typeExtend = response.parseAs(FilterMenuInfo.class);
            buildMenus(typeExtend);
        } else {
            // 响应无效时隐藏筛选栏
            setVisibility(GONE);
            if (menuListener != null) {
                menuListener.onMenusRefreshed(null);
            }
        }
    }

    /**
     * Consumes every touch that reaches the bar, returning true whatever the superclass returned,
     * and keeps ancestors from intercepting.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(true);
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Sets the external title from the given selection and reapplies skin colours; with no title
     * view bound, both steps do nothing.
     */
    public void setFloatTitle(Map<String, FilterMenuItem> selected) {
        if (null != titleView) {
            titleView.setText(buildTitle(selected));
        }
        updateTitleStyle();
    }

    /**
     * Resets filterGroups and selectedMenus and stores the config and title view that buildMenus
     * reads. It then builds from cached JSON when there is any, synchronously within this call,
     * and fetches otherwise.
     */
    @Override
    public void bindCategories(int categoryId, ConfigCateList.CateBean cate, TextView titleView) {
        this.categoryId = categoryId;
        this.filterGroups = new ArrayList<>();
        if (null != selectedMenus) {
            selectedMenus.clear();
        }
        this.cateBean = cate;
        this.titleView = titleView;
        String json = PageCacheManager.instance.getHomeTypeExtend(categoryId);
        if (TextUtils.isEmpty(json)) {
            fetchMenus(categoryId);
        } else {
            handleResponse(categoryId, json, false);
        }
    }

    public boolean hasFilterData() {
        return !(filterGroups == null || filterGroups.isEmpty());
    }

    /**
     * Only the most recent subscription is tracked, and the field keeps its value after cancel.
     */
    public void cancelRequest() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * Builds the float title with the same filtering and ordering as updateSelectedTitle, but
     * joins labels with " · " and returns "全部" for an empty selection. For example, sort item 最热
     * and year 2020 give "最热 · 2020", because the sort key ranks 0.
     */
    public String buildTitle(Map<String, FilterMenuItem> menus) {
        StringBuilder builder = new StringBuilder();
        LinkedList<FilterMenuItem> menuItems = new LinkedList<>();
        if (menus != null && menus.size() > 0) {
            Object[] keys = menus.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                FilterMenuItem item = menus.get(keys[i].toString());
                if (item.value != null) {
                    menuItems.add(item);
                }
            }
        }

        Collections.sort(menuItems, (lhs, rhs) -> compareByIndex(lhs, rhs));
        if (!menuItems.isEmpty()) {
            for (int i = 0; i < menuItems.size(); i++) {
                builder.append(menuItems.get(i).label);
                if (i < menuItems.size() - 1) {
                    builder.append(" · ");
                }
            }
            return builder.toString();
        } else {
            return "全部";
        }
    }
}
