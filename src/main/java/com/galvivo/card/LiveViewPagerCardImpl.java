/*
 * Runs a looping image carousel of live rooms, with every slide rendered by a
 * LiveCarouseImageCardImpl that the carousel adapter creates. onViewInflated configures the view
 * and calls onRefresh, which reads the carousel, preloads each cover through the shared loader and
 * hands the items to the view along with the value 10000. bindData is empty; content changes go
 * through the CardDataBinder onRefresh entry point.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;
import com.galvivo.request.net.data.RoomCarousel;
import com.galvivo.views.carousel.CarouselCallback;
import com.galvivo.views.carousel.InfiniteCarouseView;

import java.util.ArrayList;

import app.gif.LoaderHolder;

import app.player2.CardDataBinder;

/**
 * 直播页面图片轮播
 */
public class LiveViewPagerCardImpl extends AbsCardItemView implements CardDataBinder {

    private PagerHolder holder;

    /**
     * Latest carousel read by onRefresh; replaced on every refresh.
     */
    private RoomCarousel cardData;

    public LiveViewPagerCardImpl(Context context) {
        super(context);
    }

    public LiveViewPagerCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveViewPagerCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_pager_card_impl;
    }

    @Override
    protected void onViewInflated(View main) {
        holder = new PagerHolder(main);
        // Turns off the infinite listener but keeps looping on, so the slides wrap around.
        holder.carouse.useInfiniteListener(false);
        holder.carouse.setLooping(true);
        holder.carouse.setCarouseAdapter(new CarouselCallback() {
            @Override
            protected CardItemView createItemView(CardItemData data) {
                return new LiveCarouseImageCardImpl(LiveViewPagerCardImpl.this.getContext());
            }
        });
        // holder must be set before this call, since onRefresh uses holder.carouse.
        onRefresh();
    }

    @Override
    public void bindData(CardItemData item) {

    }

    @Override
    public void onRefresh() {
        // Reads the carousel from RoomCarousel.loadRoomCarousel(), not from bindData; with no
        // items the card hides. It is shown again when a later refresh finds items.
        cardData = RoomCarousel.loadRoomCarousel();
        if (cardData == null || cardData.getItems() == null || cardData.getItems().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //显示 轮播
        ArrayList<Object> dataList = new ArrayList<>();
        for (int i = 0; i < cardData.getItems().size(); i++) {
            dataList.add(cardData.getItems().get(i));
            LoaderHolder.getLoader().preload(getContext(), cardData.getItems().get(i).getCover());
        }
        holder.carouse.setData(dataList, 10000);
    }

    /**
     * Holds the carousel view found under carouse_view.
     */
    static class PagerHolder {

        InfiniteCarouseView carouse;

        PagerHolder(View root) {
            carouse = root.findViewById(R.id.carouse_view);
        }
    }
}
