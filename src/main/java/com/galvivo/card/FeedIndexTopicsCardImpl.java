/*
 * Shows one configured topic as a tile with its name, description, an entry count and a cover
 * image. bindData expects a TopicListBean in the item data and keeps it. The click handler then
 * opens the topic movie list for that same object. On tablets the title uses a larger size.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.feed.ActivityTopicMovieList;
import com.galvivo.request.net.data.ConfigIndexTopics;
import com.galvivo.views.widgets.RectRelativeLayout;

import app.player2.ImageLoader;
import app.player2.LayoutConfig;

/**
 * 分类配置卡片
 */
public class FeedIndexTopicsCardImpl extends AbsCardItemView implements View.OnClickListener {

    private TopicViewHolder holder;

    public FeedIndexTopicsCardImpl(Context context) {
        super(context);
    }

    public FeedIndexTopicsCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedIndexTopicsCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ConfigIndexTopics.TopicListBean topic;

    @Override
    protected void onViewInflated(View view) {
        holder = new TopicViewHolder(view);
        // The listener goes on the card itself, not on the inflated child view, so the whole card
        // area takes the tap.
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData data) {
        // A different data type throws ClassCastException here.
        topic = (ConfigIndexTopics.TopicListBean) data.getData();
        holder.nameText.setText(topic.getName());
        holder.desText.setText(topic.getDes());

        // The count is the number of comma-separated parts of the list string. For example,
        // "12,34,56" shows "3部". A trailing comma adds nothing, because split drops trailing empty
        // strings, and an empty or null list shows blank text.
        if(!TextUtils.isEmpty(topic.getList())) {
            holder.countText.setText(topic.getList().split(",").length + "部");
        } else {
            holder.countText.setText("");
        }
        ImageLoader.loadImageWithPlaceholder(holder.thumbView, topic.getCover(), R.color.color_ff383838);


        /*
         * 平板上使用更大的标题字号
         */
        if(LayoutConfig.getInstance().isTablet()) {
            holder.nameText.setTextSize(20);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_index_topics_card_impl;
    }

    static class TopicViewHolder {
        TextView nameText;
        TextView desText;

        TextView countText;
        RectRelativeLayout wrapperLayout;
        ImageView thumbView;


        TopicViewHolder(View view) {
            thumbView = view.findViewById(R.id.iv_thumb);
            wrapperLayout = view.findViewById(R.id.layout_wrapper);
            nameText = view.findViewById(R.id.tv_name);
            desText = view.findViewById(R.id.tv_des);
            countText = view.findViewById(R.id.tv_count);
        }
    }

    @Override
    public void onClick(View v) {
        // Sets the style to -1 on the bound topic object itself before the list opens, so every
        // other holder of that object sees the change. topic is null if the card is tapped before
        // bindData.
        topic.setStyle(-1);
        ActivityTopicMovieList.start(getContext(), topic, topic.getName());
    }

}
