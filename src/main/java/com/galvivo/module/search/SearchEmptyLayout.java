/*
 * Custom empty-state view for search that inflates search_empty_layout_impl and keeps its message
 * text view in a holder once BaseLayout reports the inflated layout.
 */
package com.galvivo.module.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;

public class SearchEmptyLayout extends BaseLayout implements View.OnClickListener {


    public SearchEmptyLayout(Context context) {
        super(context);
    }

    public SearchEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    static class EmptyViewHolder {

        TextView emptyMessage;

        /**
         * Looks up tv_empty_msg once so later updates avoid repeated findViewById calls.
         */
        EmptyViewHolder(View root) {
            emptyMessage = root.findViewById(R.id.tv_empty_msg);
        }
    }

    /**
     * Null until onLayoutInflated runs, so nothing may touch the message view before inflation.
     */
    private EmptyViewHolder viewHolder;

    @Override
    protected void onLayoutInflated(View layout) {
        viewHolder = new EmptyViewHolder(layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_empty_layout_impl;
    }

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {

    }
}
