/*
 * A pause-screen ad that keeps the first slot it receives and, each time it is made visible, shows
 * one of that slot's ads chosen at random. setVisible only records whether showing is allowed;
 * setViewVisible does the actual showing and hiding. Local ads show adPic with a close button.
 * Third-party ads use an interstitial view from ThirdAdvAdapter, which is reused for a limited
 * number of showings.
 */
package com.galvivo.adv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ddantxjia.android.R;
import com.galvivo.adv.ThirdAdvAdapter;
import com.galvivo.adv.model.AdvItemModel;

import java.util.List;
import java.util.Random;

import ad.slot.AdSlot;

import ad.presenter.AdPresenter;
import ad.presenter.PlayerPauseAdPresenter;

import ad.cache.AdImageLoader;
import ad.cache.AdListenerHolder;

import app.log.Logger;

public class AdvPauseView extends AbsAdvBaseView {
    private AdvItemModel adItem;
    private final int retryLimit = 2;
    /**
     * Counts the showings left before the cached adView is replaced; it starts at retryLimit,
     * which is 2.
     */
    private int retryCount = retryLimit;
    private AdSlot adData;
    private PauseHolder holder;
    private boolean visibleAllowed;
    private View adView;

    public AdvPauseView(Context context) {
        super(context);
    }

    /**
     * Hides the image and close button and shows the container. Trace: a fresh view sets
     * retryCount to 2, the next two calls only lower it to 1 and then 0, and the call after that
     * builds a new view. A missing or detached adView is rebuilt at once.
     */
    private void inflateAd(AdvItemModel itemData) {
        this.holder.adImage.setVisibility(View.GONE);
        this.holder.closeButton.setVisibility(View.GONE);
        this.holder.container.setVisibility(View.VISIBLE);
        Logger.d("AdvPlayView", "inflateAdmobAds");
        // An attached ad view is reused a limited number of times before a new one is created
        if (adView == null || this.retryCount <= 0 || adView.getParent() == null) {
            adView =
                    ThirdAdvAdapter.Companion.getInstance().createInterstitialView(itemData, this);
            if (adView == null) {
                // Setting the count to zero forces another creation attempt on the next call.
                this.retryCount = 0;
                return;
            }
            this.holder.container.removeAllViews();
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.holder.container.addView(adView, params);
            this.retryCount = 2;
            return;
        }
        this.retryCount--;
    }

    @Override
    public void setAdvList(List<AdSlot> list) {
        // Only the first slot is kept; an empty list leaves the earlier slot in place.
        if (!list.isEmpty()) {
            this.adData = list.get(0);
        }
    }

    @Override
    public void updateAdvItem(int index, AdvItemModel data) {
        this.adItem = data;
        if (data.getAdSource() > 0) {
            inflateAd(data);
            return;
        }
        this.holder.adImage.setVisibility(View.VISIBLE);
        this.holder.closeButton.setVisibility(View.VISIBLE);
        this.holder.container.setVisibility(View.GONE);
        AdImageLoader.loadImage(this.holder.adImage, data.getAdPic());
    }

    @Override
    protected void initView() {
        this.holder = new PauseHolder(this);
        this.holder.adImage.setOnClickListener(this);
        this.holder.closeButton.setOnClickListener(this);
        this.presenter.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_pause_view;
    }

    @Override
    protected AdPresenter getPresenter() {
        return new PlayerPauseAdPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.adv_content) {
            super.onClick(v);
            AdListenerHolder.getListener().reportAd(this.adItem);
            this.presenter.handleAdClick(this.adItem);
        }
        if (v.getId() == R.id.adv_close) {
            // Close goes through setViewVisible, so it has no effect while showing is not allowed.
            setViewVisible(false);
        }
    }

    public void setViewVisible(boolean visible) {
        // Acts only when showing is allowed and the visibility actually changes, so repeated show
        // calls keep the same ad instead of drawing a new one.
        if (this.visibleAllowed && getVisibility() != (visible ? View.VISIBLE : View.GONE)) {
            setVisibility(visible ? VISIBLE : GONE);
            if (visible && this.adData != null) {
                // adData must hold at least one ad, since Random.nextInt rejects a bound of 0.
                int adIndex = new Random().nextInt(this.adData.getAds().size());
                this.adItem = (AdvItemModel) this.adData.getAds().get(adIndex);
                updateAdvItem(adIndex, this.adItem);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility itself is unchanged here; the flag only gates setViewVisible.
        this.visibleAllowed = visible;
    }

    public AdvPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvPauseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    static class PauseHolder {
        ImageView adImage;
        ImageView closeButton;
        FrameLayout container;

        PauseHolder(View view) {
            this.adImage = view.findViewById(R.id.adv_content);
            this.closeButton = view.findViewById(R.id.adv_close);
            this.container = view.findViewById(R.id.adv_container);
        }
    }
}
