/*
 * Shows one carousel slide: bindData loads a RoomCarousel item's cover into the thumbnail and
 * stores the item's id as the thumbnail's tag, and a tap on the thumbnail reads that tag back to
 * open the live room. The holder is created in onViewInflated, so bindData and onClick rely on
 * inflation having run first.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.live.ActivityLive;
import com.galvivo.request.net.data.RoomCarousel;
import com.galvivo.views.RoundCoverLayout;

import app.player2.ImageLoader;

public class LiveCarouseImageCardImpl extends AbsCardItemView implements View.OnClickListener {

    /**
     * Views looked up once after inflation; null until onViewInflated runs.
     */
    private CarouseImageHolder holder;

    protected int currentIndex = -1;

    public LiveCarouseImageCardImpl(Context context) {
        super(context);
    }

    public LiveCarouseImageCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCarouseImageCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carouse_image_view_impl;
    }

    @Override
    protected void onViewInflated(View main) {
        holder = new CarouseImageHolder(main);
        holder.thumb.setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData item) {
        if (item == null || item.getData() == null) {
            return;
        }
        RoomCarousel.RoomCarouselItem carouselItem = (RoomCarousel.RoomCarouselItem) item.getData();
        if (carouselItem == null) {
            return;
        }
        //显示图片的配置
        ImageLoader.loadImageWithPlaceholder(holder.thumb, carouselItem.getCover(),R.color.color_bg);
        // The id tag is the only link between this binding and onClick; a later bindData
        // overwrites it.
        holder.thumb.setTag(carouselItem.getId());
        // Passes null as the drama bean, so the cover layout holds no drama from an earlier
        // binding.
        holder.coverLayout.setDramaBean(null);
    }

    @Override
    public void onClick(View v) {
        // The tag is read as a String; a missing or empty tag means there is no room to open.
        String tag = (String) v.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        try {
            // With a comma-separated tag only the first id is used, e.g. "12,34" opens room 12.
            if (tag.contains(",")){
                String[] idArray = tag.split(",");
                ActivityLive.startWithRoomId(getContext(), Integer.parseInt(idArray[0]));
            }else {
                ActivityLive.startWithRoomId(getContext(), Integer.parseInt(tag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the thumbnail, which receives clicks, and its surrounding cover layout.
     */
    static class CarouseImageHolder {

        ImageView thumb;
        RoundCoverLayout coverLayout;

        CarouseImageHolder(View root) {
            thumb = root.findViewById(R.id.iv_thumb);
            coverLayout = root.findViewById(R.id.layout_thumb);
        }
    }

}
