/*
 * A floating ad placed at a percentage position inside its parent and sized from its slot. loadAds
 * hands the slots to FloatAdPresenter, then 100 ms later sets the close button's visibility and
 * moves the view with setX and setY. updateAdvItem shows either a third-party native view in the
 * container or a local image loaded from adPic, and removes the children it does not use. Clicking
 * the image handles and reports the ad; the close button hides the view.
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

import ad.presenter.AdPresenter;
import ad.presenter.FloatAdPresenter;

import ad.slot.AdSlot;

import ad.cache.AdImageLoader;
import ad.cache.AdListenerHolder;

public class AdvFloatView extends AbsAdvBaseView {
    private AdvItemModel adItem;
    private FloatHolder holder;

    public AdvFloatView(Context context) {
        super(context);
    }

    /**
     * Maps posX, a percentage, to a left offset within the parent's free width, clamped to the
     * range 0 to 1. Example: a 1080 px parent and a 200 px view with posX 50 give 0.5 × 880 = 440,
     * while posX 150 clamps to 880.
     */
    private int getActualX() {
        float sx = this.presenter.getCurrentSlot().getPosX() / 100.0f;
        if (sx < 0.0f) {
            sx = 0.0f;
        }
        if (sx > 1.0f) {
            sx = 1.0f;
        }
        return (int) (((float) (((View) getParent()).getMeasuredWidth() - getMeasuredWidth())) * sx);
    }

    /**
     * The same mapping for posY over the parent's free height; negative values pin the view to the
     * top.
     */
    private int getActualY() {
        float sy = this.presenter.getCurrentSlot().getPosY() / 100.0f;
        if (sy < 0.0f) {
            sy = 0.0f;
        }
        if (sy > 1.0f) {
            sy = 1.0f;
        }
        return (int) (((float) (((View) getParent()).getMeasuredHeight() - getMeasuredHeight())) * sy);
    }

    @Override
    public void updateAdvItem(int index, AdvItemModel data) {
        this.adItem = data;
        // Third-party path: the image and close button are detached and the container is shown.
        if (data.getAdSource() > 0) {
            removeView(this.holder.closeButton);
            removeView(this.holder.adImage);
            this.holder.container.setVisibility(View.VISIBLE);
            // A native view is built only into an empty container. If the container already has a
            // child, or ThirdAdvAdapter returns null, the whole float view is hidden.
            if (this.holder.container.getChildCount() == 0) {
                View adView =
                        ThirdAdvAdapter.Companion.getInstance().createNativeView(data, this);

                if (adView != null) {
                    this.holder.container.setVisibility(View.VISIBLE);
                    this.holder.container.removeAllViews();

                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    this.holder.container.addView(adView, params);
                    return;
                }
                setVisible(false);
                return;
            }
            setVisible(false);
            return;
        }
        // Local path: the container is detached and the image shows adPic.
        removeView(this.holder.container);
        this.holder.adImage.setVisibility(View.VISIBLE);
        AdImageLoader.loadImage(this.holder.adImage, data.getAdPic());
    }

    @Override
    protected void initView() {
        this.holder = new FloatHolder(this);
        this.holder.adImage.setOnClickListener(this);
        this.holder.closeButton.setOnClickListener(this);
    }

    public void loadAds(List<AdSlot> slots) {
        this.presenter.loadSlots(slots);
        // Positioning waits 100 ms because getActualX and getActualY read the measured sizes of
        // this view and its parent. The null checks cover a presenter with no slot and a holder
        // not yet built.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdvFloatView.this.presenter.getCurrentSlot() != null && AdvFloatView.this.holder != null) {
                    AdvFloatView.this.holder.closeButton.setVisibility(AdvFloatView.this.presenter.getCurrentSlot()
                            .isCloseEnable() ? View.VISIBLE : View.GONE);
                    AdvFloatView.this.setX(AdvFloatView.this.getActualX());
                    AdvFloatView.this.setY(AdvFloatView.this.getActualY());
                }
            }
        }, 100);
    }


    @Override
    public int getLayoutId() {
        return R.layout.adv_float_view;
    }

    @Override
    protected AdPresenter getPresenter() {
        return new FloatAdPresenter();
    }

    @Override
    public void onClick(View v) {
        // adv_content is the image. The proxy listener is told first, then the presenter handles
        // the click and the listener reports the ad.
        if (v.getId() == R.id.adv_content) {
            super.onClick(v);
            this.presenter.handleAdClick(this.adItem);
            AdListenerHolder.getListener().reportAd(this.adItem);
        }
        if (v.getId() == R.id.adv_close) {
            setVisible(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdSlot data = this.presenter.getCurrentSlot();

        // Only slots with positive width and height override the specs, and both sides become
        // exact sizes equal to the slot value times scale.
        if (data != null && data.getHeight() > 0 && data.getWidth() > 0) {
            // Shrink the slot width so the scaled view fits inside the parent
            if (((View) getParent()).getMeasuredWidth() > 0 && data.getWidth() * scale > ((View) getParent()).getMeasuredWidth()) {
                        // This rewrites the slot's stored width, so the cap persists into later
                        // measures. Example: a 1080 px parent, width 400 and scale 3 give 1200 >
                        // 1080, so the width becomes 360.
                        data.setWidth(((View) getParent()).getMeasuredWidth() / scale);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(data.getHeight() * scale, MeasureSpec.EXACTLY);
            super.onMeasure(MeasureSpec.makeMeasureSpec(data.getWidth() * scale, MeasureSpec.EXACTLY), heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public AdvFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Slots arrive through loadAds instead, so this callback does nothing.
     */
    @Override
    public void setAdvList(List<AdSlot> list) {
    }

    static class FloatHolder {
        ImageView adImage;
        ImageView closeButton;
        FrameLayout container;

        FloatHolder(View view) {
            this.adImage = view.findViewById(R.id.adv_content);
            this.closeButton = view.findViewById(R.id.adv_close);
            this.container = view.findViewById(R.id.adv_container);
        }
    }
}
