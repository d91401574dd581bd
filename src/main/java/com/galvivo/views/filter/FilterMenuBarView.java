/*
 * Builds a filter bar for a movie search screen: three dropdown tabs (order, year, region) plus
 * rows of tag and actor chips read from global config. bindCategories creates the tabs in a fixed
 * order, and later calls such as setSelectedOrder, setSelectedCategory and applySelection find
 * them by that position or by key. Tabs call back into toggleGroup, onGroupFocusChanged and
 * onMenuChosen, which keep at most one tab open and record picks in selectedMenus. Chip taps and
 * menu picks reach the host only through menuListener, so the host must register it for any choice
 * to have an effect.
 */
package com.galvivo.views.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.engineer.LogUtil;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.FeatureSwitchList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.config.GlobalConfigManager;
import app.format.JsonHelper;

public class FilterMenuBarView extends BaseLayout {

    /**
     * Filled in onLayoutInflated; methods that touch the tag, actor or wrapper rows need inflation
     * to have happened first.
     */
    protected FilterLayouts layouts;
    /**
     * Holds the three containers looked up once from the inflated layout, so later code does not
     * repeat findViewById.
     */
    static class FilterLayouts {
        LinearLayout actorsLayout;
        LinearLayout tagsLayout;
        LinearLayout wrapperLayout;

        FilterLayouts(View root) {
            actorsLayout = root.findViewById(R.id.layout_actors);
            tagsLayout = root.findViewById(R.id.layout_tags);
            wrapperLayout = root.findViewById(R.id.layout_wrapper);
        }
    }

    /**
     * Both configs are fetched again on each setSelectedTag or setSelectedActor call, and the chip
     * rows are drawn from them.
     */
    protected FeatureSwitchList tagConfig;
    protected FeatureSwitchList actorConfig;

    /**
     * Null until bindCategories runs, so toggleGroup, onMenuChosen, applySelection and
     * hasVisiblePopup must not be called before it; setSelectedOrder and setSelectedCategory check
     * for null instead. Position matters: index 0 is the order tab and index 1 is the year tab.
     */
    protected List<FilterMenuTab> filterGroups;
    /**
     * Maps a menu item's key to the last item chosen for it; a later pick with the same key
     * replaces the earlier one.
     */
    public Map<String, FilterMenuItem> selectedMenus;

    public FilterMenuBarView(Context context) {
        super(context);
    }

    @Override
    protected void onLayoutInflated(View view) {
        // Created here rather than in the constructors, so the map only exists once the layout has
        // been inflated.
        layouts = new FilterLayouts(view);
        selectedMenus = new HashMap<String, FilterMenuItem>();
    }

    /**
     * Protected factory: a subclass can override it to supply its own tab type while the rest of
     * this class works unchanged.
     */
    protected FilterMenuTab createGroup(FilterMenuBarView view, String key, String name) {
        return new FilterMenuTab(view, key, name);
    }

    protected FilterMenuItem createMenuItem(Context context, String key, String label) {
        return new FilterMenuItem(context, key, label);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_movie_filter_tab_bar;
    }

    protected ArrayList<FilterMenuItem> getDateMenus() {
        ArrayList<FilterMenuItem> dateMenus = new ArrayList<FilterMenuItem>();
        // The leading item has a null key and stands for no year filter.
        dateMenus.add(this.createMenuItem(this.getContext(), null, "全部年份"));
        // Date.getYear() counts years since 1900; the list stops after 1961
        int currentYear = new Date().getYear();
        // The loop runs from the current getYear() value down to 61, giving currentYear - 60 year
        // items; for example a value of 100 yields 40 items, labelled from 2000 down to 1961.
        for (int year = currentYear; year > 60; year--) {
            int fullYear = year + 1900;
            FilterMenuItem item = this.createMenuItem(this.getContext(), fullYear + "", fullYear + "年");
            dateMenus.add(item);
        }
        // The all-years item starts selected, so a new tab shows no year filter.
        dateMenus.get(0).setSelected(true);
        return dateMenus;
    }

    protected ArrayList<FilterMenuItem> getOrderMenus() {
        ArrayList<FilterMenuItem> orders = new ArrayList<FilterMenuItem>();
        // Items pair a sort-field key with a label; the first, default-order item is preselected
        // below.
        orders.add(this.createMenuItem(this.getContext(), "vod_id", "默认排序"));
        orders.add(this.createMenuItem(this.getContext(), "vod_hits", "最热"));
        orders.add(this.createMenuItem(this.getContext(), "vod_year", "最新"));
        orders.add(this.createMenuItem(this.getContext(), "vod_score", "好评"));

        orders.add(this.createMenuItem(this.getContext(), "vod_hits", "总播放"));
        orders.add(this.createMenuItem(this.getContext(), "vod_hits_day", "日播放"));
        orders.add(this.createMenuItem(this.getContext(), "vod_hits_week", "周播放"));
        orders.add(this.createMenuItem(this.getContext(), "vod_hits_month", "月播放"));
        orders.get(0).setSelected(true);
        return orders;
    }

    protected ArrayList<FilterMenuItem> getRegionMenus() {
        ArrayList<FilterMenuItem> regions = new ArrayList<FilterMenuItem>();
        // As with the year list, a null key at the front means all regions, and it starts
        // selected.
        regions.add(this.createMenuItem(this.getContext(), null, "全部地区"));
        regions.add(this.createMenuItem(this.getContext(), "大陆", "大陆"));
        regions.add(this.createMenuItem(this.getContext(), "美国", "美国"));
        regions.add(this.createMenuItem(this.getContext(), "香港", "香港"));
        regions.add(this.createMenuItem(this.getContext(), "台湾", "台湾"));
        regions.add(this.createMenuItem(this.getContext(), "日本", "日本"));
        regions.add(this.createMenuItem(this.getContext(), "英国", "英国"));
        regions.add(this.createMenuItem(this.getContext(), "韩国", "韩国"));
        regions.add(this.createMenuItem(this.getContext(), "泰国", "泰国"));
        regions.add(this.createMenuItem(this.getContext(), "印度", "印度"));
        regions.add(this.createMenuItem(this.getContext(), "法国", "法国"));
        regions.add(this.createMenuItem(this.getContext(), "德国", "德国"));
        regions.add(this.createMenuItem(this.getContext(), "俄罗斯", "俄罗斯"));
        regions.add(this.createMenuItem(this.getContext(), "欧洲", "欧洲"));
        regions.get(0).setSelected(true);
        return regions;
    }

    /**
     * Flips one tab between open and closed; clicks are ignored while any tab's dropdown is
     * expanded.
     */
    protected void toggleGroup(FilterMenuTab group) {
        if(hasVisiblePopup()) {
            return;
        }
        // Other tabs are closed first, so at most one tab is selected once the flip is done.
        clearOtherSelections(group);
        group.updateSelected(!group.isSelected());
        if(group.isSelected()) {
            // Opens the dropdown inside the grandparent view, placed just below this bar by the
            // offset from getAnchorMargin.
            group.setExpandOffset(getAnchorView(), getAnchorMargin());
        } else {
            group.detachExpandView(getAnchorView());
        }
    }

    /**
     * deselect true always closes the tab; otherwise the call only reasserts a tab that is already
     * selected, closing its siblings, and never opens a closed one.
     */
    protected void onGroupFocusChanged(FilterMenuTab group, boolean deselect) {
        if(deselect) {
            group.updateSelected(false);
        } else {
            if(group.isSelected()) {
                clearOtherSelections(group);
                group.updateSelected(true);
            }
        }
    }

    /**
     * Any tab whose key equals the item's key shows the item's label, loses its selection and
     * removes its dropdown; then the item is stored and the whole selection map goes to the
     * listener.
     */
    protected void onMenuChosen(FilterMenuItem item) {
        for(int i = 0; i < this.filterGroups.size(); ++i) {
            if(this.filterGroups.get(i).key.equals(item.key)) {
                this.filterGroups.get(i).setName(item.label);
                this.filterGroups.get(i).updateSelected(false);
                this.filterGroups.get(i).detachExpandView(this.getAnchorView());
            }
        }
        this.selectedMenus.put(item.key, item);
        if(this.menuListener != null) {
            this.menuListener.onMenusUpdated(this.selectedMenus);
        }
    }

    /**
     * Rebuilds all three tabs from scratch each call, dropping any earlier selection state; the
     * order set here fixes the indexes that the setSelected methods rely on.
     */
    public void bindCategories(int index, ConfigCateList.CateBean category, TextView titleView) {
        this.filterGroups = new ArrayList<FilterMenuTab>();
        this.filterGroups.clear();
        this.filterGroups.add(this.createGroup(this, "orderBy", "推荐").setItems(this.getOrderMenus()));
        this.filterGroups.add(this.createGroup(this, "vodYear", "时间").setItems(this.getDateMenus()));
        this.filterGroups.add(this.createGroup(this, "vodArea", "地区").setItems(this.getRegionMenus()));
        this.refreshLayouts();
    }

    protected void refreshLayouts() {
        layouts.wrapperLayout.removeAllViews();
        for(int i = 0; i < this.filterGroups.size(); ++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
            params.weight = 1.0F;
        }
    }

    /**
     * Uses reference comparison, so only the exact tab passed in keeps its state.
     */
    private void clearOtherSelections(FilterMenuTab group) {
        for(int i = 0; i < this.filterGroups.size(); ++i) {
            if(group != filterGroups.get(i)) {
                if(filterGroups.get(i).isSelected()) {
                    filterGroups.get(i).updateSelected(false);
                }
            }
        }
    }

    /**
     * For each item in each tab, the item's key is looked up in param, and the tab's name becomes
     * the label of the selected item it met last.
     */
    public void applySelection(Map<String, String> param) {
        LogUtil.logWithTag("notifySelect", "param=" + JsonHelper.getInstance().toJson(param));
        for(int i = 0; i < this.filterGroups.size(); ++i) {
            for(int j = 0; j < this.filterGroups.get(i).items.size(); ++j) {
                if(param.containsKey(this.filterGroups.get(i).items.get(j).key)) {
                    String val = param.get(this.filterGroups.get(i).items.get(j).key);
                    // A matching value selects the item; an empty value for the key also selects
                    // it, so every item sharing that key ends up selected.
                    if(TextUtils.equals(val, this.filterGroups.get(i).items.get(j).value)) {
                        this.filterGroups.get(i).items.get(j).setSelected(true);
                        this.filterGroups.get(i).setName(this.filterGroups.get(i).items.get(j).label);
                    } else if(TextUtils.equals("", val)) {
                        this.filterGroups.get(i).items.get(j).setSelected(true);
                        this.filterGroups.get(i).setName(this.filterGroups.get(i).items.get(j).label);
                    } else {
                        this.filterGroups.get(i).items.get(j).setSelected(false);
                    }
                } else {
                    // With the key absent, an item whose own value is empty counts as the default
                    // and is selected.
                    if(TextUtils.equals("", this.filterGroups.get(i).items.get(j).value)) {
                        this.filterGroups.get(i).items.get(j).setSelected(true);
                        this.filterGroups.get(i).setName(this.filterGroups.get(i).items.get(j).label);
                    } else if(TextUtils.equals("排序", this.filterGroups.get(i).name) || TextUtils.equals("orderBy", this.filterGroups.get(i).key)) {
                        if(j == 0) {
                            this.filterGroups.get(i).items.get(j).setSelected(true);
                            this.filterGroups.get(i).setName(this.filterGroups.get(i).items.get(j).label);
                        } else {
                            this.filterGroups.get(i).items.get(j).setSelected(false);
                        }
                    } else {
                        this.filterGroups.get(i).items.get(j).setSelected(false);
                    }
                }
            }
        }
    }

    public void setOnMenuListener(OnMenuListener listener) {
        this.menuListener = listener;
    }

    /**
     * Returns true as soon as any tab's expand view reports itself expanded, which blocks
     * toggleGroup.
     */
    private boolean hasVisiblePopup() {
        for(int i = 0; i < this.filterGroups.size(); ++i) {
            if(this.filterGroups.get(i).expandView.isExpanded()) {
                return true;
            }
        }
        return false;
    }

    public OnMenuListener menuListener;

    public interface OnMenuListener {
        void onFilterSelected(Map<String, String> selected);

        void onMenusUpdated(Map<String, FilterMenuItem> menus);

        void onMenusRefreshed(Map<String, FilterMenuItem> menus);
    }

    public FilterMenuBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterMenuBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gives the bar's bottom edge in the parent's coordinates, moved by the parent's translation;
     * for example y 0, height 120 and translationY -40 give 80.
     */
    private float getAnchorMargin() {
        return getY() + getMeasuredHeight() + ((View)getParent()).getTranslationY();
    }

    private ViewGroup getAnchorView() {
        // Casts the grandparent, so the bar must sit two levels inside a ViewGroup or a
        // ClassCastException follows.
        return (ViewGroup) getParent().getParent();
    }

    /**
     * Selects the order item whose value, made into a string, equals orderBy and clears all
     * others; an empty orderBy changes nothing.
     */
    public void setSelectedOrder(String orderBy) {
        if(TextUtils.isEmpty(orderBy)) {
            return;
        }
        if(this.filterGroups != null && this.filterGroups.size() >= 1) {
            for(int i = 0; i < this.filterGroups.get(0).items.size(); ++i) {
                // Appending "" turns a null value into the text "null" rather than throwing.
                if(orderBy.equals(this.filterGroups.get(0).items.get(i).value + "")) {
                    this.filterGroups.get(0).items.get(i).setSelected(true);
                    this.filterGroups.get(0).setName(this.filterGroups.get(0).items.get(i).label);
                } else {
                    this.filterGroups.get(0).items.get(i).setSelected(false);
                }
            }
            refreshLayouts();
        }
    }

    /**
     * Works on index 1, which bindCategories fills with year items; nothing changes when fewer
     * than two tabs exist.
     */
    public void setSelectedCategory(String categoryId) {
        if(TextUtils.isEmpty(categoryId)) {
            return;
        }
        if(this.filterGroups != null && this.filterGroups.size() >= 2) {
            for(int i = 0; i < this.filterGroups.get(1).items.size(); ++i) {
                if(categoryId.equals(this.filterGroups.get(1).items.get(i).value + "")) {
                    this.filterGroups.get(1).items.get(i).setSelected(true);
                    this.filterGroups.get(1).setName(this.filterGroups.get(1).items.get(i).label);
                } else {
                    this.filterGroups.get(1).items.get(i).setSelected(false);
                }
            }
            refreshLayouts();
        }
    }

    public void setSelectedTag(String tag) {
        if(TextUtils.isEmpty(tag)) {
            return;
        }
        this.tagConfig =
                GlobalConfigManager.getInstance().getConfig("config.index.tags", FeatureSwitchList.class, null);
        if(this.tagConfig == null) {
            return;
        }
        // Stays -1 when no tag has that name, and then the order is left as it is.
        int selected = -1;
        for(int i = 0; i < this.tagConfig.getItems().size(); ++i) {
            if(TextUtils.equals(tag, this.tagConfig.getItems().get(i).getName())) {
                selected = i;
                break;
            }
        }
        // Only an index above 0 is swapped, so the chosen tag moves to the front and the tag that
        // was first takes its old place.
        if(selected > 0) {
            Collections.swap(this.tagConfig.getItems(), 0, selected);
        }
        renderTags(tag);
    }


    private void renderTags(String tag) {
        // A missing or empty tag list hides the row instead of leaving old chips on screen.
        if(this.tagConfig == null || this.tagConfig.getItems() == null || this.tagConfig.getItems().isEmpty()) {
            layouts.tagsLayout.setVisibility(View.GONE);
            return;
        }

        // Old chips are removed before new ones are added, so repeated calls do not stack rows.
        layouts.tagsLayout.removeAllViews();
        for (int i = 0; i < this.tagConfig.getItems().size(); i++) {
            FilterItemViewHolder holder = new FilterItemViewHolder(getContext());

            // Each tag item is given count 1 and marked selected only when its name equals tag,
            // before the holder binds it.
            this.tagConfig.getItems().get(i).setCount(1);
            this.tagConfig.getItems().get(i).setSelected(TextUtils.equals(tag, this.tagConfig.getItems().get(i).getName()));

            holder.bind(this.tagConfig.getItems().get(i));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            layouts.tagsLayout.addView(holder, params);

            // Every tag chip reports to onTagSelected, which sends a one-entry map keyed
            // searchTag.
            holder.setOnSelectedListener(item -> FilterMenuBarView.this.onTagSelected(item));
        }

        layouts.tagsLayout.setVisibility(View.VISIBLE);
    }

    private void onTagSelected(FeatureSwitchList.FeatureItem item) {
        if(this.menuListener != null) {
            Map<String, String> selected = new HashMap<String, String>();
            selected.put("searchTag", item.getName());
            this.menuListener.onFilterSelected(selected);
        }
    }

    /**
     * One listener shared by all actor chips; a tap sends a one-entry map keyed searchActor with
     * the chip's name.
     */
    private FilterItemViewHolder.OnSelectedListener actorSelectListener = new FilterItemViewHolder.OnSelectedListener() {
        @Override
        public void onSelected(FeatureSwitchList.FeatureItem item) {
            if(FilterMenuBarView.this.menuListener != null) {
                Map<String, String> selected = new HashMap<String, String>();
                selected.put("searchActor", item.getName());
                FilterMenuBarView.this.menuListener.onFilterSelected(selected);
            }
        }
    };

    public void setSelectedActor(String actor) {
        if(TextUtils.isEmpty(actor)) {
            return;
        }
        this.actorConfig =
                GlobalConfigManager.getInstance().getConfig("config.index.actors", FeatureSwitchList.class, null);
        if(this.actorConfig == null) {
            return;
        }
        int idx = -1;
        // The first actor with a matching name is found and, if it is not already first, swapped
        // to the front as with tags.
        for(int i = 0; i < this.actorConfig.getItems().size(); ++i) {
            if(TextUtils.equals(actor, this.actorConfig.getItems().get(i).getName())) {
                idx = i;
                break;
            }
        }
        if(idx > 0) {
            Collections.swap(this.actorConfig.getItems(), 0, idx);
        }
        renderActors(actor);
    }

    /**
     * Holders are gathered in a list first so the fallback chip can be put ahead of the config
     * chips before any are added to the row.
     */
    private void renderActors(String actor) {
        if(this.actorConfig == null || this.actorConfig.getItems() == null || this.actorConfig.getItems().isEmpty()) {
            layouts.actorsLayout.setVisibility(View.GONE);
            return;
        }
        layouts.actorsLayout.removeAllViews();
        boolean selected = false;
        LinkedList<FilterItemViewHolder> cacheHolders = new LinkedList<FilterItemViewHolder>();
        for (int i = 0; i < this.actorConfig.getItems().size(); i++) {
            FilterItemViewHolder holder = new FilterItemViewHolder(getContext());

            // Actor items get count 0, unlike tags, which get 1.
            this.actorConfig.getItems().get(i).setCount(0);
            boolean itemSelected = TextUtils.equals(actor, this.actorConfig.getItems().get(i).getName());
            this.actorConfig.getItems().get(i).setSelected(itemSelected);
            if(itemSelected) {
                selected = true;
            }

            holder.bind(this.actorConfig.getItems().get(i));

            holder.setOnSelectedListener(actorSelectListener);

            cacheHolders.add(holder);
        }

        // an actor missing from the config is shown first with the default icon
        if(!selected) {
            // The fallback item is built new each call and is never added to actorConfig, so it
            // does not last past this render.
            FilterItemViewHolder holder = new FilterItemViewHolder(getContext());
            FeatureSwitchList.FeatureItem item = new FeatureSwitchList.FeatureItem();
            item.setName(actor);
            item.setState(R.mipmap.user_icon_default);
            item.setSelected(true);
            holder.bind(item);
            holder.setOnSelectedListener(actorSelectListener);
            cacheHolders.addFirst(holder);
        }

        // Each chip is added with wrap-content width and full height, in list order, so a fallback
        // chip appears first.
        for (int i = 0; i < cacheHolders.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layouts.actorsLayout.addView(cacheHolders.get(i), params);
        }

        layouts.actorsLayout.setVisibility(View.VISIBLE);
    }

}
