/*
 * Shows one filter group's options as a drop-down drawer laid over a container. showIn first
 * starts removing any expand view already in that container, then adds this one at a given y and
 * opens its drawer from the top. A tap on the view's own area closes it again. Picking an item
 * leaves only that item selected and reports it through ExpandMenuListener, and each removal
 * reports onDismissed once its closing animation ends.
 */
package com.galvivo.views.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.player2.LayoutConfig;

import click.ViewClickListener;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.views.widgets.CustomGridView;
import com.galvivo.views.widgets.drawer.DrawerView;

import java.util.ArrayList;
import java.util.List;

public class FilterMenuExpandView extends BaseLayout implements View.OnClickListener {


    /**
     * Options being shown; each one holds a reference to this view so that its click can call
     * onItemSelected.
     */
    protected List<FilterMenuItem> items;
    protected ExpandViewHolder views;
    private ExpandMenuListener listener;

    public FilterMenuExpandView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.filter_menu_expand_view;
    }

    private void resetDrawer() {
        views.drawer.openFromTop(null);
    }

    @Override
    protected void onLayoutInflated(View view) {
        views = new ExpandViewHolder(view);
        items = new ArrayList<>();
        // Only a grid wrapper is configured: setRawCount gets 4 and setGridRate 0.28 on large
        // screens, and 2 and 0.21 otherwise.
        if (views.wrapper instanceof CustomGridView) {
            CustomGridView grid = (CustomGridView) views.wrapper;
            if (LayoutConfig.getInstance().isLargeScreen()) {
                grid.setRawCount(4);
                grid.setGridRate(0.28f);
            } else {
                grid.setRawCount(2);
                grid.setGridRate(0.21f);
            }

        }
        // Clicks on the view's own area, outside the item rows that have their own listeners,
        // dismiss it.
        setOnClickListener(this);
    }

    /**
     * Closes only the first expand view found in the container by playing the drawer's bottom
     * animation. The view is removed and onDismissed fires only in the callback, so the view stays
     * attached until the animation ends.
     */
    public void removeExpandView(final ViewGroup container, final boolean withAnim) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof FilterMenuExpandView) {
                final FilterMenuExpandView expandView = (FilterMenuExpandView) container.getChildAt(i);
                expandView.views.drawer.openFromBottom(new ViewClickListener() {
                    @Override
                    public void onViewBound(View view) {
                        container.removeView(expandView);
                        if (listener != null) {
                            listener.onDismissed(withAnim);
                        }
                    }
                });
                break;
            }
        }
    }

    public boolean isExpanded() {
        // Returns the drawer's animating flag, or false when the layout has no drawer.
        if (views.drawer == null) return false;
        return views.drawer.animating;
    }

    public void renderItems() {
        views.wrapper.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            items.get(i).setExpandView(this);
            views.wrapper.addView(items.get(i).itemView, lp);
        }
    }

    /**
     * Single choice: every item is cleared before the clicked one is selected.
     */
    public void onItemSelected(FilterMenuItem item) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        item.setSelected(true);
        if (listener != null) {
            listener.onSelected(item);
        }
    }

    public void showIn(ViewGroup container, float y) {
        if (views.drawer == null) return;
        // Removing an earlier view is animated and asynchronous, so that view can stay in the
        // container for a short time. If this view already has a parent, the call stops here and
        // the view is not added again.
        removeExpandView(container, false);
        if (getParent() != null) {
            return;
        }
        container.addView(this);
        // The drawer is snapped to its up state and then animated open; before the first measure,
        // opening waits for resetDrawer.
        views.drawer.setStateInstant(DrawerView.STATE.UP);
        if (!views.drawer.isMeasured()) {
            views.drawer.setOnMeasureCompleteListener(this::resetDrawer);
        } else {
            views.drawer.openFromTop(null);
        }
        setY(y);
    }

    @Override
    public void onClick(View v) {
        final ViewGroup parent = (ViewGroup) getParent();
        removeExpandView(parent, true);
    }

    /**
     * Replaces the shown options with the given list's contents and re-renders them.
     */
    public void setDataSet(List<FilterMenuItem> dataSet) {
        items.clear();
        items.addAll(dataSet);
        renderItems();
    }

    public void setOnExpandMenuListener(ExpandMenuListener listener) {
        this.listener = listener;
    }

    public interface ExpandMenuListener {
        void onSelected(FilterMenuItem item);

        void onDismissed(boolean withAnim);
    }

    static class ExpandViewHolder {
        ViewGroup wrapper;
        DrawerView drawer;

        ExpandViewHolder(View view) {
            wrapper = view.findViewById(R.id.layout_wrapper);
            drawer = view.findViewById(R.id.drawer_view);
        }
    }
}
