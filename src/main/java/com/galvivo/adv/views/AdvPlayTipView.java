/*
 * An image-only ad driven by FreePlayerAdPresenter. It keeps the first slot from setAdvList and,
 * when made visible while allowed, loads a random ad's adPic into its ImageView. setVisible
 * records permission and setViewVisible applies it. Clicks report and handle the current ad once
 * one has been chosen.
 */
package com.galvivo.adv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ddantxjia.android.R;
import com.galvivo.adv.model.AdvItemModel;

import java.util.List;
import java.util.Random;

import ad.slot.AdSlot;

import ad.presenter.AdPresenter;
import ad.presenter.FreePlayerAdPresenter;

import ad.cache.AdImageLoader;
import ad.cache.AdListenerHolder;

public class AdvPlayTipView extends AbsAdvBaseView {
    private AdvItemModel adItem;
    private AdSlot adData;
    private PlayTipHolder holder;
    private boolean visibleAllowed;

    public AdvPlayTipView(Context context) {
        super(context);
    }

    @Override
    public void setAdvList(List<AdSlot> list) {
        // Keeps only the first slot; an empty list keeps the previous one.
        if (!list.isEmpty()) {
            this.adData = list.get(0);
        }
    }

    @Override
    public void updateAdvItem(int index, AdvItemModel data) {
        this.adItem = data;
        AdImageLoader.loadImage(this.holder.adImage, data.getAdPic());
    }

    @Override
    protected void initView() {
        this.holder = new PlayTipHolder(this);
        this.holder.adImage.setOnClickListener(this);
        this.presenter.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_play_tip_view;
    }

    @Override
    protected AdPresenter getPresenter() {
        return new FreePlayerAdPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.adv_content) {
            super.onClick(v);
            // adItem stays null until setViewVisible(true) picks an ad, so earlier clicks reach
            // only the proxy listener.
            if (this.adItem != null) {
                AdListenerHolder.getListener().reportAd(this.adItem);
                this.presenter.handleAdClick(this.adItem);
            }
        }
    }

    public void setViewVisible(boolean visible) {
        // Unlike AdvPauseView, there is no check against the current visibility: each call with
        // true picks a fresh random ad, even while the view is already visible.
        if (this.visibleAllowed) {
            setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible && this.adData != null) {
                // Requires a non-empty ads list, because nextInt throws for a bound of 0.
                int adIndex = new Random().nextInt(this.adData.getAds().size());
                this.adItem = (AdvItemModel) this.adData.getAds().get(adIndex);
                updateAdvItem(adIndex, this.adItem);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility is unchanged here; false turns later setViewVisible calls into no-ops.
        this.visibleAllowed = visible;
    }

    static class PlayTipHolder {
        ImageView adImage;

        PlayTipHolder(View view) {
            this.adImage = view.findViewById(R.id.adv_content);
        }
    }

    public AdvPlayTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvPlayTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
