/*
 * Builds a vertical stack of topic sections from the global config list stored under
 * "config.index.topics.tabs". The work happens once, when the view is inflated, and bindData does
 * nothing, so the bound item data has no effect. For each section the code copies the section's
 * style and max lines onto every topic in it, passes the section to a DynamicCardHostView, and
 * gives that view a height chosen by style. A null config list hides the whole card.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.ConfigIndexTopics;
import com.galvivo.views.dynamic_card.DynamicCardHostView;

import java.util.List;

import app.config.GlobalConfigManager;

import app.format.ScreenUtils;

/**
 * 首页分类配置卡片, 用来展示TAB分类配置,分类配置， 更多
 */
public class FeedIndexDynamicTabCardImpl extends AbsCardItemView {


    private LinearLayout contentLayout;

    private List<ConfigIndexTopics> topics;

    public FeedIndexDynamicTabCardImpl(Context context) {
        super(context);
    }

    public FeedIndexDynamicTabCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedIndexDynamicTabCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(CardItemData data) {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_linear_layout;
    }


    @Override
    protected void onViewInflated(View view) {

        contentLayout = view.findViewById(R.id.layout_content);

        // A null result, which is also the passed default, hides the card. An empty list keeps it
        // visible with no children.
        topics = GlobalConfigManager.getInstance().getConfigList("config.index.topics.tabs", ConfigIndexTopics.class,null);
        if(topics != null) {
            // Clears any children already in the layout before the section views are added.
            contentLayout.removeAllViews();
            for (int i = 0; i < topics.size(); i++) {
                DynamicCardHostView topicView = new DynamicCardHostView(getContext());


                /*
                 *  传递样式给子视图
                 * */
                if(topics.get(i).getTopicList() != null ) {
                    // The style and max lines are copied before setTopics, so the host view
                    // receives topics that already carry their section's values.
                    for(int j =  0; j < topics.get(i).getTopicList().size(); j++) {
                        topics.get(i).getTopicList().get(j).setStyle(topics.get(i).getTopicStyle());
                        topics.get(i).getTopicList().get(j).setMaxLines(topics.get(i).getMaxLines());

                    }
                }


                topicView.setTopics(topics.get(i));
                contentLayout.addView(topicView, createLayoutParams(topics.get(i)));

            }
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }


    }


    private LinearLayout.LayoutParams createLayoutParams(ConfigIndexTopics topics) {

        int screenWidth = ScreenUtils.getScreenWidth();
        float height = screenWidth;
        /*
         *  根据 TOPIC 的样式计算不同的高度
         * */
        switch (topics.getTopicStyle()) {
            case 0 :
            {
                height = screenWidth / 3 *2.03f * topics.getMaxLines();
            }
            break;
            case 1 :
            {
                height = screenWidth / 2 * 1.45f * topics.getMaxLines();
            }
            break;
            case 2 :
            {
                height = screenWidth / 2 * 1.05f * topics.getMaxLines();
            }
            break;
            case 3 :
            {
                height = screenWidth / 3  * 2.48f;
            }
            break;
            case 4 :
            {
                height = screenWidth / 2  * 1.2f;
            }
            break;
            case 5 :
            {
                height = screenWidth / 3  * 3.5f;
            }
            break;
            case 6 :
            {
                height = screenWidth / 2  * 1.5f;
            }
            break;
        }


        // The cast drops the fraction, so 1461.6 becomes 1461 pixels.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
    }
}
