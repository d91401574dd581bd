/*
 * Renders one actor entry as an image and a name taken from a FeatureItem. On tap it opens either
 * the tags-and-actors screen or a filter screen that searches by that actor. The whole view is its
 * own click target, set in onViewInflated.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.ActivityFilter;
import com.galvivo.module.feed.ActivityTagsAndActors;
import com.galvivo.request.net.data.FeatureSwitchList;

import java.util.HashMap;

import app.player2.ImageLoader;

public class FeedIndexActorsItemCardImpl extends AbsCardItemView implements View.OnClickListener {

    ImageView thumb;

    TextView nameView;

    /**
     * 数据
     */
    private FeatureSwitchList.FeatureItem item;


    public FeedIndexActorsItemCardImpl(Context context) {
        super(context);
    }

    public FeedIndexActorsItemCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedIndexActorsItemCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_index_actors_card_item;
    }

    @Override
    protected void onViewInflated(View view) {
        thumb = view.findViewById(R.id.iv_thumb);
        nameView = view.findViewById(R.id.tv_name);
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData cardItemData) {
        // Reads the public data field and casts it, so the caller must pass a FeatureItem.
        item = (FeatureSwitchList.FeatureItem) cardItemData.data;
        if (item.getCover() != null) {
            // Clears any padding left by an earlier bind that took the default-icon branch.
            thumb.setPadding(0, 0, 0, 0);
            ImageLoader.loadImageWithPlaceholder(thumb, item.getCover(), R.mipmap.user_icon_default);
        } else {
            thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The default icon gets an inset of 10 scaled units on each side and is fitted inside
            // the remaining space.
            thumb.setPadding(10 * scale, 10 * scale, 10 * scale, 10 * scale);
            ImageLoader.loadLocalImage(thumb, R.drawable.user_icon_default);
        }
        nameView.setText(item.getName());
    }

    @Override
    public void onClick(View v) {
        // -1 is the marker that FeedIndexActorsCardImpl sets on its see-more entry.
        if (item.getCount() == -1) {
            ActivityTagsAndActors.start(getContext(), 0);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("searchActor", item.getName());
        // Opens the filter screen with 4 and the actor's name under searchActor.
        ActivityFilter.start(getContext(), 4, params);
    }
}
