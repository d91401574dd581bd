/*
 * One page of the dynamic card pager: after inflating a plain linear layout it adds a
 * PagerCardView, a MovieDynamicCardImpl with its own content layout, and turns off child clipping
 * across the whole view tree. setPagerTag wraps the tag's payload in CardItemData and binds it to
 * that card, and onRefresh passes straight through to it.
 */
package com.galvivo.views.dynamic_card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.card.MovieDynamicCardImpl;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.view_pager.PagerLayout;

import app.format.ViewTreeWalker;
import app.player2.CardDataBinder;

public class DynamicCardPagerView extends PagerLayout implements CardDataBinder {

    private PagerViewHolder viewHolder;

    /**
     * Created in onLayoutInflated; onRefresh and setPagerTag dereference it without a null check,
     * so both need the layout inflated first.
     */
    private PagerCardView cardView;


    @Override
    public int getLayoutId() {
        return R.layout.simple_linear_layout;
    }


    static class PagerViewHolder {

        LinearLayout contentLayout;

        PagerViewHolder(View rootView) {
            this.contentLayout = rootView.findViewById(R.id.layout_content);
        }
    }


    public DynamicCardPagerView(Context context) {
        super(context);
    }


    public DynamicCardPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DynamicCardPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayoutInflated(View rootView) {
        this.viewHolder = new PagerViewHolder(rootView);
        this.cardView = new PagerCardView(getContext());
        this.viewHolder.contentLayout.addView(cardView);

        // Walks this view and every descendant, including the card just added, so each ViewGroup
        // lets its children draw outside its bounds.
        ViewTreeWalker.walk(this, DynamicCardPagerView::disableClipChildren);
    }


    @Override
    public void onRefresh() {
        cardView.onRefresh();
    }


    @Override
    public void setPagerTag(PagerTag tag) {
        super.setPagerTag(tag);
        // tag.obj is whatever the host stored in the tag, a TopicListBean when the page comes from
        // DynamicCardHostView.setTopics.
        cardView.bindData(new CardItemData(tag.obj));
    }


    public class PagerCardView extends MovieDynamicCardImpl {

        @Override
        protected int getLayoutId() {
            return R.layout.dynamic_card_pager_view_content;
        }

        public PagerCardView(Context context) {
            super(context);
        }

        /**
         * Empty body, so calls from the base card to this method change nothing on this page.
         */
        @Override
        protected void setMoreStyle(boolean isBold) {

        }
    }


    private static void disableClipChildren(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup.class.cast(view).setClipChildren(false);
            ViewGroup.class.cast(view).setClipChildren(false);
        }
    }
}
