/*
 * Shows one carousel entry as a rounded cover image with a title and description, and opens the
 * entry's link as a deep link when the image is tapped. The base constructor inflates the layout
 * and calls onViewInflated, which builds the holder and hooks up the click. Each constructor then
 * re-applies the aspect ratio once this class's fields hold their values. bindData stores the
 * bound item as the image's tag, and onClick reads it back from there.
 */
package com.galvivo.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.ConfigIndexCarousel;
import com.galvivo.views.widgets.RectRelativeLayout;

import app.player2.DeepLinkRouter;
import app.player2.AppContext;

import app.device2.DensityUtils;

import app.player2.ImageLoader;

public class FeedCarouseImageCardImpl extends AbsCardItemView implements View.OnClickListener {

    protected int position = -1;

    /**
     * Assigned in onViewInflated while the base constructor runs; it has no initializer, so the
     * field initialisation that follows does not reset it.
     */
    private CarouselHolder holder;

    /**
     * Ratio passed to the RectRelativeLayout by the constructors; onViewInflated runs from the
     * base constructor, before this field is initialised, and sees 0.
     */
    private float rate = 0.6f;

    /**
     * Corner radius in unscaled units; bindData multiplies it by scale.
     */
    private int spacing = 8;

    public FeedCarouseImageCardImpl(Context context) {
        super(context);
        // By this point rate holds 0.6, so this replaces the 0 that was applied while the base
        // constructor ran.
        holder.layout.setmRate(rate);
    }

    public FeedCarouseImageCardImpl(Context context, float rate, int spacing) {
        super(context);
        this.rate = rate;
        this.spacing = spacing;
        holder.layout.setmRate(rate);
        // Schedules a new layout pass so the ratio passed in is applied to the layout.
        holder.layout.requestLayout();
    }

    public FeedCarouseImageCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder.layout.setmRate(rate);
    }

    public FeedCarouseImageCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder.layout.setmRate(rate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carouse_image_view_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new CarouselHolder(view);
        holder.thumb.setOnClickListener(this);
        holder.layout.setmRate(rate);
    }

    @Override
    public void bindData(CardItemData cardItemData) {
        if (cardItemData == null || cardItemData.getData() == null) {
            return;
        }
        ConfigIndexCarousel.ListBean data = (ConfigIndexCarousel.ListBean) cardItemData.getData();
        if (data == null) {
            return;
        }
        // With the default spacing of 8 and a scale of 3, the radius is 24; the same value rounds
        // both the image and its background drawable.
        int radius  = spacing * scale;
        ImageLoader.loadImageWithDrawable(holder.thumb, data.getCover(), radius, createRoundedBackground(radius));
        // The tag is what onClick reads back to find the link.
        holder.thumb.setTag(data);
        holder.titleView.setText(data.getTitle());
        holder.desView.setText(data.getDes());
    }

    private Drawable createRoundedBackground(int radius) {
        float[] radii = new float[]{radius, radius, radius, radius};
        return DensityUtils.createRoundedDrawable(AppContext.getThemedColor(R.color.color_bg), 0, 0, radii);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // This check also rejects a null tag, as when the image is clicked before any data has
        // been bound.
        if (!(tag instanceof ConfigIndexCarousel.ListBean)) {
            return;
        }
        ConfigIndexCarousel.ListBean data = (ConfigIndexCarousel.ListBean) tag;
        String link = data.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        DeepLinkRouter.openDeepLink(getContext(), link);
    }

    static class CarouselHolder {
        ImageView thumb;

        RectRelativeLayout layout;

        TextView titleView;

        TextView desView;

        CarouselHolder(View view) {
            thumb = view.findViewById(R.id.iv_thumb);
            layout = view.findViewById(R.id.rect_layout);
            titleView = view.findViewById(R.id.tv_movie_name);
            desView = view.findViewById(R.id.tv_movie_des);
        }
    }
}
