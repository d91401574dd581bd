/*
 * Shows one VIP carousel entry with its cover image, title and description, and opens the drama
 * detail screen on tap. bindData takes a VipCarousel.VipCarouselItem from the card data and
 * derives a numeric drama id from its id string. It wires the click only after that, and the click
 * hands the id to PlayDetailActvity.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.VipCarousel;

import app.player2.ImageLoader;

public class VipsCarouseImageCardImpl extends AbsCardItemView implements View.OnClickListener{
    private CarouseImageHolder holder;

    public VipsCarouseImageCardImpl(Context context) {
        super(context);
    }

    public VipsCarouseImageCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipsCarouseImageCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vips_carouse_image_view_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new CarouseImageHolder(view);
    }

    /**
     * Starts at -1 and keeps the last id that parsed; an early return or a failed parse in
     * bindData leaves the earlier value in place.
     */
    public int dramaId = -1;
    @Override
    public void bindData(CardItemData item) {
        if (item != null && item.getData() != null) {
            VipCarousel.VipCarouselItem carouselItem = (VipCarousel.VipCarouselItem)item.getData();
            // An empty id stops binding here, so the card keeps the views and listener from any
            // earlier bind.
            if(TextUtils.isEmpty(carouselItem.getId())){
                return;
            }
            try{
                // Only the text before the first comma is used, so "42,7" gives 42. A non-numeric
                // part throws, and the catch below then skips the cover, the texts and the click
                // listener, which all come after this parse.
                dramaId = Integer.parseInt(carouselItem.getId().split(",")[0]);
                if(carouselItem.getCover() != null) {
                    ImageLoader.loadCoverImage(holder.thumbImage, carouselItem.getCover());
                }
                holder.nameText.setText(carouselItem.getTitle());
                holder.descText.setText(carouselItem.getDes());
                // Set only after a successful parse, so a card that has never parsed an id has no
                // click listener and ignores taps.
                setOnClickListener(this);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View view) {
        PlayDetailActvity.start(getContext(), dramaId);
    }

    static class CarouseImageHolder {
        ImageView thumbImage;
        TextView nameText;
        TextView descText;
        LinearLayout titleLayout;

        CarouseImageHolder(View view) {
            thumbImage = view.findViewById(R.id.iv_thumb);
            nameText = view.findViewById(R.id.tv_name);
            descText = view.findViewById(R.id.tv_des);
            titleLayout = view.findViewById(R.id.layout_title);
        }
    }
}
