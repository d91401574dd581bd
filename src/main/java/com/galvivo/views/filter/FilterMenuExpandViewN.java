/*
 * Expand view variant with its own layout that gives every option row a fixed height of 24 times
 * the inherited scale field instead of wrapping its content.
 */
package com.galvivo.views.filter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;

public class FilterMenuExpandViewN extends FilterMenuExpandView {

    public FilterMenuExpandViewN(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.filter_menu_expand_view_n;
    }

    @Override
    public void renderItems() {
        views.wrapper.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 24 * scale);
            items.get(i).setExpandView(this);
            views.wrapper.addView(items.get(i).itemView, lp);
        }
    }
}
