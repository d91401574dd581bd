/*
 * A single tab in the filter menu bar that inflates its own view, shows its name and a status
 * icon, and owns a popup of FilterMenuItem choices. A click on the tab goes to the bar's
 * toggleGroup. The popup reports back through the ExpandMenuListener callbacks, which are passed
 * on to the bar as onMenuChosen and onGroupFocusChanged. setItems stamps each item with this tab's
 * key before giving the list to the popup, and updateSelected recolours the name and icon unless
 * the tab is disabled.
 */
package com.galvivo.views.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;

import java.util.ArrayList;

import app.player2.AppContext;

import skin.SkinManager;

/***
 * 表示一个tab选项
 */
public class FilterMenuTab implements View.OnClickListener, FilterMenuExpandView.ExpandMenuListener {
    public ImageView statusView;
    public View itemView;
    public String name;
    public String key;
    /**
     * When false, updateSelected ignores every call, so the tab keeps whatever colours it last
     * had.
     */
    public boolean enabled = true;
    private TextView nameView;
    public ArrayList<FilterMenuItem> items;
    public boolean selected = false;
    private Context context;
    private FilterMenuBarView menuBar;
    public FilterMenuExpandView expandView;

    FilterMenuTab(FilterMenuBarView menuBar, String key, String name) {
        this.context = menuBar.getContext();
        this.name = name;
        this.key = key;
        this.menuBar = menuBar;
        // getLayoutId is called from the constructor, so an override runs before the subclass's
        // own field initialisers.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        nameView = itemView.findViewById(R.id.tv_name);
        statusView = itemView.findViewById(R.id.iv_status);
        if (nameView != null) {
            nameView.setText(this.name);
        }
        itemView.setOnClickListener(this);

        // createExpandView is also called during construction, so expandView is set for the rest
        // of the tab's life and an override cannot rely on subclass fields.
        expandView = createExpandView((ViewGroup) itemView, context);
        expandView.setOnExpandMenuListener(this);
        // Starts every tab unselected, which gives the name and icon the grey colour.
        updateSelected(false);
    }

    /**
     * Changes only the displayed text; the name field keeps the value given to the constructor.
     */
    public void setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    @Override
    public void onSelected(FilterMenuItem item) {
        menuBar.onMenuChosen(item);
    }

    @Override
    public void onDismissed(boolean lostFocus) {
        menuBar.onGroupFocusChanged(this, lostFocus);
    }

    /**
     * Closes this tab's popup in parent (removeExpandView without the lost-focus flag).
     */
    public void detachExpandView(ViewGroup parent) {
        expandView.removeExpandView(parent, false);
    }

    protected FilterMenuExpandView createExpandView(ViewGroup parent, Context context) {
        return new FilterMenuExpandView(context);
    }

    public boolean isSelected() {
        return selected;
    }

    public FilterMenuTab setItems(ArrayList<FilterMenuItem> items) {
        // Overwrites each item's key with this tab's key, so an item passed to onMenuChosen
        // identifies which tab it came from.
        for (int i = 0; i < items.size(); ++i) {
            items.get(i).key = key;
        }
        this.items = items;
        this.expandView.setDataSet(items);
        return this;
    }

    public void updateSelected(boolean pSelected) {
        if (!enabled) return;
        selected = pSelected;
        // update status
        int color = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_focous_text_color);
        // Selected tabs use the skin focus colour and unselected tabs use the fixed grey colour
        // resource; the icon is tinted with the same colour.
        if (!isSelected()) {
            color = menuBar.getResources().getColor(R.color.color_ff666666);
        }
        if (nameView != null) nameView.setTextColor(color);
        if (statusView != null) {
            statusView.setColorFilter(color);
            statusView.setSelected(this.selected);
        }
    }

    /**
     * Shows the popup inside Root at vertical position y.
     */
    public void setExpandOffset(ViewGroup Root, float y) {
        expandView.showIn(Root, y);
    }

    @Override
    public void onClick(View v) {
        menuBar.toggleGroup(this);
    }

    protected int getLayoutId() {
        return R.layout.search_movie_filter_bar_tab_item;
    }
}
