/*
 * Filter tab variant with its own tab layout. Its drop-down is a FilterMenuExpandViewN, which is
 * added to the layout_sub_menu container found under the given view before it is returned.
 */
package com.galvivo.views.filter;

import android.content.Context;
import android.view.ViewGroup;

import com.ddantxjia.android.R;

public class FilterMenuTabN extends FilterMenuTab {

    FilterMenuTabN(FilterMenuBarView menuBar, String name, String text) {
        super(menuBar, name, text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_movie_filter_bar_tab_item_n;
    }

    @Override
    protected FilterMenuExpandView createExpandView(ViewGroup expandContainer, Context context) {
        FilterMenuExpandViewN expandView = new FilterMenuExpandViewN(context);
        ViewGroup container = expandContainer.findViewById(R.id.layout_sub_menu);
        container.addView(expandView);
        return expandView;
    }
}
