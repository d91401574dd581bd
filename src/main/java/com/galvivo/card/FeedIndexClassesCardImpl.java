/*
 * Shows up to four tag entries from the global config key config.index.tags in a CustomGridView,
 * with a more link that opens the tags-and-actors screen. onViewInflated reads the config, hides
 * the card when it is absent, configures the grid and fills it at once; bindData does nothing.
 * Each entry is a FeedIndexClassesItemCardImpl bound to one FeatureItem.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.feed.ActivityTagsAndActors;
import com.galvivo.request.net.data.FeatureSwitchList;
import com.galvivo.views.widgets.CustomGridView;

import app.config.GlobalConfigManager;

import app.player2.CardDataBinder;

public class FeedIndexClassesCardImpl extends AbsCardItemView implements View.OnClickListener, CardDataBinder {

    private ClassesHolder holder;

    /**
     * Read once in onViewInflated; it has no initializer, so it keeps that value after the base
     * constructor returns.
     */
    private FeatureSwitchList tags;

    public FeedIndexClassesCardImpl(Context context) {
        super(context);
    }

    public FeedIndexClassesCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedIndexClassesCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_index_classes_card;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new ClassesHolder(view);
        holder.moreView.setOnClickListener(this);
        tags = GlobalConfigManager.getInstance().getConfig("config.index.tags", FeatureSwitchList.class, null);
        if (tags == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // The grid settings are applied before onRefresh adds children; the horizontal padding is
        // 8 scaled units, for example 24 at a scale of 3.
        holder.gridLayout.setGridRate(1.2f);
        holder.gridLayout.setRawCount(4);
        holder.gridLayout.setPadding(scale * 8, 0, scale * 8, 0);
        onRefresh();
    }

    @Override
    public void bindData(CardItemData cardItemData) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_more) {
            // Passes 1, where the actors card passes 0 for the same screen.
            ActivityTagsAndActors.start(getContext(), 1);
        }

    }

    @Override
    public void onRefresh() {
        if (tags == null){
            return;
        }
        for (int i = 0; i < tags.getItems().size(); i++) {
            // Breaks once i reaches 4, so at most indices 0 to 3 are shown.
            if (i > 3){
                break;
            }
            FeedIndexClassesItemCardImpl classesItemView = new FeedIndexClassesItemCardImpl(getContext());
            holder.gridLayout.addView(classesItemView);
            classesItemView.bindData(new CardItemData(tags.getItems().get(i)));
        }
    }

    static class ClassesHolder {

        TextView titleView;

        CustomGridView gridLayout;

        TextView moreView;

        ClassesHolder(View view) {
            titleView = view.findViewById(R.id.tv_title);
            gridLayout = view.findViewById(R.id.grid_layout);
            moreView = view.findViewById(R.id.tv_more);
        }
    }
}
