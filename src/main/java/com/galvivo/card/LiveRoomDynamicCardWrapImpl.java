/*
 * Builds a vertical stack of topic cards from global config: the config key comes from an XML
 * attribute, and onViewInflated loads ConfigIndexTopics under that key and adds a
 * LiveRoomDynamicCardImpl for every open topic. refreshAll asks each child that implements
 * CardDataBinder to reload its page. Content comes only from config; bindData does nothing.
 */
package com.galvivo.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.ConfigIndexTopics;

import app.config.GlobalConfigManager;

import app.player2.CardDataBinder;

public class LiveRoomDynamicCardWrapImpl extends AbsCardItemView {

    private ConfigIndexTopics topics;

    private LinearLayout contentLayout;

    /**
     * Read in readAttributes and passed both to the config lookup and to each child card.
     */
    private String configKey;

    public LiveRoomDynamicCardWrapImpl(Context context) {
        super(context);
    }

    public LiveRoomDynamicCardWrapImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomDynamicCardWrapImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_linear_layout;
    }

    @Override
    protected void onViewInflated(View main) {
        contentLayout = main.findViewById(R.id.layout_content);
        // Looked up with a null default, so a missing config yields null and the layout stays
        // empty.
        topics = GlobalConfigManager.getInstance().getConfig(configKey, ConfigIndexTopics.class, null);
        // Clears any earlier children before rebuilding from the current config.
        contentLayout.removeAllViews();
        if (topics == null || topics.getTopicList() == null) {
            return;
        }
        for (int i = 0; i < topics.getTopicList().size(); i++) {
            // Topics that are not open are skipped, so the child count can be less than the topic
            // list size.
            if (topics.getTopicList().get(i).isOpen()) {
                //主题开启
                LiveRoomDynamicCardImpl cardItemView = new LiveRoomDynamicCardImpl(getContext());
                cardItemView.setConfigKey(configKey);
                cardItemView.bindData(new CardItemData(topics.getTopicList().get(i)));
                contentLayout.addView(cardItemView);
            }
        }
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.galvivo.bird.R.styleable.oo000o);
        // Only index 0 of the styleable array is read; when the attribute is absent the key is
        // null.
        configKey = ta.getString(0);
    }

    public void refreshAll() {
        // Before inflation contentLayout is null and the call does nothing.
        if (contentLayout != null) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                if (contentLayout.getChildAt(i) instanceof CardDataBinder) {
                    ((CardDataBinder) contentLayout.getChildAt(i)).onRefresh();
                }
            }
        }
    }

    @Override
    public void bindData(CardItemData item) {

    }
}
