/*
 * Shows a slot's ads in a looping carousel, or gives the whole view to a third-party ad when the
 * slot's first ad has adSource above 0. initView builds the carousel holder before CardAdPresenter
 * refreshes. The AdvListView callbacks setAdvList and updateAdvItem then fill the carousel from
 * the presenter's current slot and move it on. onMeasure sizes first-party slots by their aspect
 * ratio.
 */
package com.galvivo.adv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;
import com.ddantxjia.android.R;
import com.galvivo.adv.ThirdAdvAdapter;
import com.galvivo.adv.model.AdvItemModel;
import com.galvivo.adv.views.cards.AdvItemViewImpl;
import com.galvivo.views.carousel.CarouselCallback;
import com.galvivo.views.carousel.InfiniteCarouseView;

import java.util.ArrayList;
import java.util.List;

import ad.presenter.AdPresenter;
import ad.presenter.CardAdPresenter;

import ad.slot.AdSlot;

import app.format.CollectionUtils;

public class AdvCardView extends AbsAdvBaseView {
    private CarouselHolder carouselHolder;

    public AdvCardView(Context context) {
        super(context);
    }
    @Override
    public void setAdvList(List<AdSlot> list) {
        // The passed list only decides whether to act. The ads themselves come from
        // presenter.getCurrentSlot(), so an empty list leaves the carousel untouched.
        if (!list.isEmpty()) {
            AdSlot data = this.presenter.getCurrentSlot();
            if (data != null && !CollectionUtils.isEmpty(data.getAds())) {
                AdvItemModel itemData = (AdvItemModel) data.getAds().get(0);
                // Only the first ad decides the source. If it is third-party, every child is
                // removed, the carousel included, and ThirdAdvAdapter binds that item into this
                // view.
                if (itemData.getAdSource() > 0) {
                    removeAllViews();
                    ThirdAdvAdapter.Companion.getInstance().bindView(itemData, this);
                    return;
                }
                this.carouselHolder.carousel.setCarouseAdapter(new CarouselCallback() {
                    @Override
                    protected void onItemBound(int relIndex, Object data) {
                        AdvCardView.super.onClick(null);
                        AdvCardView.this.presenter.handleAdClick((AdvItemModel) data);
                    }

                    @Override
                    protected CardItemView createItemView(CardItemData card) {
                        return new AdvItemViewImpl(AdvCardView.this.getContext());
                    }
                });
                // Copies the ads into a List<Object>, the element type setData takes here.
                List<Object> cardDatas = new ArrayList();
                for (int i = 0; i < data.getAds().size(); i++) {
                    cardDatas.add(data.getAds().get(i));
                }
                this.carouselHolder.carousel.setData(cardDatas, -1);
            }
        }
    }

    @Override
    public void updateAdvItem(int index, AdvItemModel data) {
        // Each call scrolls to the carousel's next item, passing true only when the new item's
        // adStyle is 1.
        this.carouselHolder.carousel

                .scrollToNext(data.getAdStyle() == 1);
    }

    @Override
    protected void initView() {
        this.carouselHolder = new CarouselHolder(this);
        // Touch scrolling is off, so the user cannot swipe, and the carousel loops over its items.
        this.carouselHolder.carousel.setLooping(true);

        this.carouselHolder.carousel.setTouchScrollable(false);

        this.presenter.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_card_view;
    }

    @Override
    protected AdPresenter getPresenter() {
        return new CardAdPresenter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is rewritten only for a first-party slot (first ad's adSource is 0) with
        // positive width and height. In every other case the incoming spec passes through
        // unchanged.
        int h = heightMeasureSpec;
        AdSlot data = this.presenter.getCurrentSlot();
        boolean ignoreDimens =
                data != null
                        && !CollectionUtils.isEmpty(data.getAds())
                        && ((AdvItemModel) data.getAds().get(0))
                        .getAdSource()
                        == 0
                        && data.getHeight() > 0
                        && data.getWidth() > 0;
        // Example: a 1080 px width spec with a 640 by 200 slot gives 1080 × 0.3125 = 337.5, which
        // truncates to an exact height of 337 px.
        if (ignoreDimens) {
            // Height follows the slot's aspect ratio
            h = MeasureSpec.makeMeasureSpec(
                    (int) (((float) MeasureSpec.getSize(widthMeasureSpec)) * (((float) data.getHeight()) / ((float) data
                            .getWidth()))),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, h);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Caches the InfiniteCarouseView found under R.id.adv_content in the inflated layout.
     */
    static class CarouselHolder {
        InfiniteCarouseView carousel;

        CarouselHolder(View view) {
            this.carousel = view.findViewById(R.id.adv_content);
        }
    }

    public AdvCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
