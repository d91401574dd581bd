/*
 * Shows a looping carousel of entries from the index carousel config. The card is marked
 * deprecated. Inflation sets up the carousel so that each entry is drawn by a new
 * FeedCarouseImageCardImpl. On pad layouts it changes the aspect rate, then calls onRefresh at
 * once. onRefresh, which is also the CardDataBinder hook, reloads the config, hides the card when
 * there are no entries, and preloads each cover. It then passes the entries to the carousel
 * together with the value 10000. bindData ignores item data, so content comes only from the
 * config.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;
import com.galvivo.request.net.data.ConfigIndexCarousel;
import com.galvivo.views.carousel.CarouselCallback;
import com.galvivo.views.carousel.InfiniteCarouseView;
import com.galvivo.views.widgets.RectRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.gif.LoaderHolder;
import app.player2.CardDataBinder;
import app.player2.LayoutConfig;

@Deprecated
public class FeedViewPagerCardImpl extends AbsCardItemView implements CardDataBinder {

    private CarouselViews views;
    private ConfigIndexCarousel carouselConfig;

    @Override
    public void bindData(CardItemData itemData) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_pager_card_impl;
    }

    @Override
    protected void onViewInflated(final View root) {
        views = new CarouselViews(root);

        // The infinite listener is turned off while looping is turned on.
        views.carouselView.useInfiniteListener(false);
        views.carouselView.setLooping(true);

        views.carouselView.setCarouseAdapter(new CarouselCallback() {
            @Override
            protected CardItemView createItemView(CardItemData item) {
                // Every carousel entry gets a fresh item view built with this card's context.
                return new FeedCarouseImageCardImpl(FeedViewPagerCardImpl.this.getContext());
            }
        });

        if (LayoutConfig.getInstance().isPadLayout()) {
            // Only pad layouts get the 0.42 rate. Other layouts keep the rate from the layout
            // file.
            views.rectLayout.setmRate(0.42f);
        }

        // Loads the data as soon as the views exist, so the card has content before any external
        // refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        carouselConfig = ConfigIndexCarousel.load();

        // Hides the card when the config is null, its list is null or its list is empty. The loop
        // below therefore always has at least one entry.
        if (null == carouselConfig || null == carouselConfig.getList() || carouselConfig.getList().isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        // Copies the entries into a list of Object for setData.
        ArrayList<Object> result = new ArrayList<>();

        for (int i = 0; i < carouselConfig.getList().size(); i++) {

            result.add(carouselConfig.getList().get(i));

            // The reference is dereferenced on the next statement, so the preload gets the card's
            // current context.
            final WeakReference<Context> contextWeakReference = new WeakReference<>(getContext());
            LoaderHolder.getLoader().preloadImage(
                    contextWeakReference.get(),
                    carouselConfig.getList().get(i).getCover());
        }

        views.carouselView.setData(result, 10000);
    }

    public FeedViewPagerCardImpl(Context context) {
        super(context);
    }

    public FeedViewPagerCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedViewPagerCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static class CarouselViews {
        InfiniteCarouseView carouselView;
        RectRelativeLayout rectLayout;

        CarouselViews(View rootView) {
            carouselView = rootView.findViewById(R.id.carouse_view);
            rectLayout = rootView.findViewById(R.id.rect_layout);
        }
    }
}
