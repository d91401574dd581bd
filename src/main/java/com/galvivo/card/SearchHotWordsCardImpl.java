/*
 * Shows the configured hot search words as tappable tags in a flow layout. The words come from the
 * global config entry config.search.words, not from the data passed in, so onViewInflated fills
 * the card by calling bindData(null) once. bindData hides the card when the config or its word
 * list is missing, otherwise turns the words into tags through bindTextLabels. Each tag posts its
 * keyword on the default EventBus when tapped.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.SearchWords;
import com.galvivo.views.widgets.FlowLayout;

import java.util.List;

import app.config.GlobalConfigManager;
import app.data.TextDramaItem;

import org.greenrobot.eventbus.EventBus;

public class SearchHotWordsCardImpl extends AbsCardItemView implements View.OnClickListener {

    private PosterViewHolder holder;
    /**
     * Refreshed from config on every bindData call.
     */
    private SearchWords wordsConfig;

    public SearchHotWordsCardImpl(Context context) {
        super(context);
    }

    public SearchHotWordsCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHotWordsCardImpl(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new PosterViewHolder(view);
        bindData(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_hotwords_card_impl;
    }

    @Override
    public void bindData(CardItemData data) {
        wordsConfig =
                GlobalConfigManager.getInstance()
                        .getConfig("config.search.words", SearchWords.class, null);
        if (wordsConfig == null || wordsConfig.getWords() == null) {
            // Hidden without rebuilding, so any old tags stay in the flow view but are not
            // visible.
            setVisibility(GONE);
            return;
        }
        // Words are joined with commas and split again, so a word holding commas becomes several
        // tags: ["a","b,c"] gives "a,b,c," and then the tags a, b and c, since Java's split drops
        // the trailing empty piece.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> list = wordsConfig.getWords();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                stringBuilder.append(list.get(i));
                stringBuilder.append(",");
            }
        }
        String str = stringBuilder.toString();
        String[] strings = str.split(",");
        if (strings == null || strings.length == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bindTextLabels(strings);
    }

    /**
     * 绑定文字标签列表
     *
     * @param texts 文字数组
     */
    private void bindTextLabels(String[] texts) {
        // Old tags are removed first so repeated binds don't pile them up.
        holder.flowView.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            TagItemView tagItemView = new TagItemView();
            tagItemView.setKeyword(texts[i]);
            holder.flowView.addView(tagItemView.rootView);
        }
    }

    @Override
    public void onClick(View v) {}

    /** 标签视图类 负责单个标签的UI构建和点击事件处理 */
    public class TagItemView implements View.OnClickListener {
        private View rootView; // 标签根视图
        private TextView nameView; // 标签文字视图
        private String keyword; // 关键词

        /** 构造函数 初始化标签视图并设置点击监听器 */
        public TagItemView() {
            rootView =
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.search_tags_card_item, null);
            nameView = rootView.findViewById(R.id.tv_name);
            rootView.setOnClickListener(this);
        }

        /**
         * 设置关键词
         *
         * @param keyword 关键词文本
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
            nameView.setText(keyword);
        }

        @Override
        public void onClick(View v) {
            // Posts a TextDramaItem built with 0 whose text is this tag's keyword, the same event
            // the history card's tags post.
            TextDramaItem item = new TextDramaItem(0);
            item.text = keyword;
            EventBus.getDefault().post(item);
        }
    }

    /** 视图持有者内部类 用于缓存视图组件引用 */
    static class PosterViewHolder {
        FlowLayout flowView;

        PosterViewHolder(View view) {
            flowView = view.findViewById(R.id.flow_view);
        }
    }
}
