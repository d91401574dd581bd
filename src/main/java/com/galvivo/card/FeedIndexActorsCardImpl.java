/*
 * Shows a row of popular-actor entries read from the global config key config.index.actors,
 * followed by a fixed see-more entry. Its more link opens the tags-and-actors screen.
 * onViewInflated loads the config, hides the card when the config is missing or disabled, sets the
 * title and builds the row straight away; bindData does nothing. Each entry is a
 * FeedIndexActorsItemCardImpl bound to one FeatureItem.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.feed.ActivityTagsAndActors;
import com.galvivo.request.net.data.FeatureSwitchList;

import app.config.GlobalConfigManager;

import app.player2.CardDataBinder;

public class FeedIndexActorsCardImpl extends AbsCardItemView implements View.OnClickListener, CardDataBinder {

    private ActorsHolder holder;

    /**
     * Loaded once in onViewInflated; it has no initializer, so it keeps that value after the base
     * constructor returns.
     */
    private FeatureSwitchList actors;

    public FeedIndexActorsCardImpl(Context context) {
        super(context);
    }

    public FeedIndexActorsCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedIndexActorsCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_actors_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new ActorsHolder(view);
        holder.moreView.setOnClickListener(this);
        actors = GlobalConfigManager.getInstance().getConfig("config.index.actors", FeatureSwitchList.class, null);
        if (actors == null || !actors.isEnabled()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        holder.titleView.setText("热门演员");
        onRefresh();
    }

    @Override
    public void bindData(CardItemData cardItemData) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_more) {
            ActivityTagsAndActors.start(getContext(), 0);
        }

    }

    @Override
    public void onRefresh() {
        // Only a null config stops the build; a disabled config still builds the row inside the
        // hidden card.
        if (actors == null){
            return;
        }

        for (int i = 0; i < actors.getItems().size(); i++) {
            // The break test uses i > 10, so indices 0 to 10 are added: with 15 actors, 11 entries
            // appear.
            if (i > 10) {
                break;
            }
            FeedIndexActorsItemCardImpl actorItemView = new FeedIndexActorsItemCardImpl(getContext());
            holder.gridLayout.addView(actorItemView);
            actorItemView.bindData(new CardItemData(actors.getItems().get(i)));
        }

        FeedIndexActorsItemCardImpl actorItemView = new FeedIndexActorsItemCardImpl(getContext());
        FeatureSwitchList.FeatureItem featureItem = new FeatureSwitchList.FeatureItem();
        featureItem.setState(R.mipmap.icon_more);
        featureItem.setName("查看更多");
        // Count -1 marks this entry as the see-more tile; FeedIndexActorsItemCardImpl.onClick then
        // opens the tags-and-actors screen with 0, the same as the more link.
        featureItem.setCount(-1);
        actorItemView.bindData(new CardItemData(featureItem));
        holder.gridLayout.addView(actorItemView);

    }

    static class ActorsHolder {

        TextView titleView;

        TextView moreView;

        LinearLayout gridLayout;


        ActorsHolder(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
            moreView = itemView.findViewById(R.id.tv_more);
            gridLayout = itemView.findViewById(R.id.grid_layout);
        }
    }
}
