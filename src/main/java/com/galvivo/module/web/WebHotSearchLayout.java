/*
 * Shows configured hot keywords as a two-row, horizontally scrolling staggered grid of type-27
 * cards. clearData reads the list synchronously from GlobalConfigManager under
 * "config.web.hotkey", passing AppConfig.getGenres() as the third argument, and asks listHelper to
 * render; parseCards then turns each keyword into one card. A tap both posts the keyword on
 * EventBus and hands it to the listener.
 */
package com.galvivo.module.web;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListHelper;
import com.galvivo.base.BaseListLayout;
import com.galvivo.request.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;

import app.config.GlobalConfigManager;

import app.data.SequenceLabel;

import org.greenrobot.eventbus.EventBus;

public class WebHotSearchLayout extends BaseListLayout {

    private OnItemClickListener itemClickListener;
    private List<String> hotKeywords;


    public WebHotSearchLayout(Context context) {
        super(context);
    }

    public WebHotSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebHotSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_hot_search_layout;
    }

    @Override
    public void onCardEvent(int event, Object data, AbsCardItemView itemView) {
        super.onCardEvent(event, data, itemView);
        // Event 0 posts the keyword as a SequenceLabel built with 0, then passes it to
        // itemClickListener. WebHomeLayout's listener opens it with ActivityWeb.startWebWithUrl,
        // so the value called url is whatever text the config list holds.
        if(event==0) {
            SequenceLabel item = new SequenceLabel(0);
            item.label = (String) data;
            EventBus.getDefault().post(item);
            if(itemClickListener!=null)
                itemClickListener.onItemClick(item.label);
        }
    }

    @Override
    public void clearData() {
        hotKeywords = GlobalConfigManager.getInstance().getConfigList("config.web.hotkey", String.class, AppConfig.getGenres());
        listHelper.renderCache(null, true);
    }


    @Override
    public List<CardItemData> parseCards(String json) {
        List<CardItemData> cardItems = new ArrayList<CardItemData>();
        // hotKeywords is set only by clearData, so building cards relies on clearData having run
        // first.
        for(int i =0; i<hotKeywords.size(); i++) {
            CardItemData cardItem = new CardItemData(27, hotKeywords.get(i));
            cardItems.add(cardItem);
        }
        return cardItems;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getFactory();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // With HORIZONTAL orientation the span count of 2 sets the number of rows, and the grid
        // scrolls sideways.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        return BaseListHelper.RequestType.REQUEST_LOCAL;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The argument is the keyword text of the tapped card.
     */
    public interface OnItemClickListener
    {
        public void onItemClick(String url);
    }
}
