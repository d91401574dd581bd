/*
 * Shows the VIP banner carousel with an index indicator. onViewInflated sets up a looping
 * InfiniteCarouseView whose adapter creates a VipsCarouseImageCardImpl per banner and moves the
 * indicator on each selection. It then calls onRefresh, which loads the carousel data, preloads
 * each cover and hands the list to the view. bindData is empty, so content comes only from
 * VipCarousel.loadVipCarousel.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;
import com.galvivo.request.net.data.VipCarousel;
import com.galvivo.views.carousel.CarouselCallback;
import com.galvivo.views.carousel.InfiniteCarouseView;
import com.galvivo.views.widgets.CustomIndexDotView;

import java.util.ArrayList;

import app.gif.LoaderHolder;
import app.player2.CardDataBinder;

public class VipsViewPagerCardImpl extends AbsCardItemView implements CardDataBinder {
    private PagerHolder holder;
    private VipCarousel bannerData;

    public VipsViewPagerCardImpl(Context context) {
        super(context);
    }

    public VipsViewPagerCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipsViewPagerCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vips_view_pager_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new PagerHolder(view);
        holder.carouseView.useInfiniteListener(true);
        holder.carouseView.setLooping(true);
        holder.carouseView.setCarouseAdapter(new CarouselCallback() {
            @Override
            protected CardItemView createItemView(CardItemData item) {
                // Every page is a new VipsCarouseImageCardImpl, which expects
                // VipCarousel.VipCarouselItem data, matching the items onRefresh puts into the
                // list.
                return new VipsCarouseImageCardImpl(getContext());
            }

            @Override
            protected void onItemSelected(View view, CardItemData item) {
                super.onItemSelected(view, item);
                // The selected item's position becomes the indicator's current index on every page
                // change, keeping the dots in step with the looping carousel.
                holder.indexView.setCurrentIndex(item.position);
            }
        });
        onRefresh();
    }

    @Override
    public void bindData(CardItemData item) {

    }

    @Override
    public void onRefresh() {
        bannerData = VipCarousel.loadVipCarousel();
        // Missing data, a missing item list or an empty list hides the whole card and leaves the
        // carousel without data.
        if(bannerData == null || bannerData.getItems() == null || bannerData.getItems().isEmpty()){
            setVisibility(GONE);
            return ;
        }
        ArrayList<Object> dataList = new ArrayList<>();
        for(int i=0;i<bannerData.getItems().size();i++)
        {
            // Each item is copied into the Object list for setData, and its cover is preloaded
            // through LoaderHolder before any page needs it.
            dataList.add(bannerData.getItems().get(i));
            LoaderHolder.getLoader().preload(getContext(),bannerData.getItems().get(i).getCover());
        }
        holder.carouseView.setData(dataList, 10000);
        // The indicator's maximum equals the item count, so 3 banners give 3.
        holder.indexView.setMaxIndex(dataList.size());
    }

    static class PagerHolder {
        InfiniteCarouseView carouseView;
        CustomIndexDotView indexView;

        PagerHolder(View view) {
            carouseView = view.findViewById(R.id.carouse_view);
            indexView = view.findViewById(R.id.custom_index_view);
        }
    }
}
