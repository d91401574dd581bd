/*
 * Renders one tag entry as a cover image and a name taken from a FeatureItem; tapping anywhere on
 * the view opens the filter screen that searches by that tag.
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
import com.galvivo.request.net.data.FeatureSwitchList;

import java.util.HashMap;

import app.player2.ImageLoader;

public class FeedIndexClassesItemCardImpl extends AbsCardItemView implements View.OnClickListener {

    ImageView thumb;

    TextView nameView;

    /**
     * 数据
     */
    private FeatureSwitchList.FeatureItem item;


    public FeedIndexClassesItemCardImpl(Context context) {
        super(context);
    }

    public FeedIndexClassesItemCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedIndexClassesItemCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_index_classes_card_item;
    }

    @Override
    protected void onViewInflated(View view) {
        thumb = view.findViewById(R.id.iv_thumb);
        nameView = view.findViewById(R.id.tv_name);
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData cardItemData) {
        // Casts the public data field, so the caller must pass a FeatureItem.
        item = (FeatureSwitchList.FeatureItem) cardItemData.data;
        // A null cover leaves the image as inflated; unlike the actor entry, there is no default
        // icon.
        if (item.getCover() != null) {
            ImageLoader.loadCoverImage(thumb, item.getCover());
        }
        nameView.setText(item.getName());
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("searchTag", item.getName());
        // Opens the filter screen with 3 and the tag's name under searchTag, where the actor entry
        // uses 4 and searchActor.
        ActivityFilter.start(getContext(), 3, params);
    }
}
