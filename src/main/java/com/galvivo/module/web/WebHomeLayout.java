/*
 * Builds the web home screen as a vertical card list with a header, items and a footer. The header
 * holds a clock, a date, a grid of fixed sites, a search bar that opens ActivityWeb, and a
 * hot-search strip whose taps open the tapped text with ActivityWeb.startWebWithUrl. Items come
 * from SearchHistoryDao.listRecent(200) on a worker thread started by loadData, and they show as
 * type-25 cards once the handler's message reaches handleMessage. clearData must create the
 * handler before that thread runs. The footer opens FavoriteAddDialog and reloads when the dialog
 * closes.
 */
package com.galvivo.module.web;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListHelper;
import com.galvivo.base.BaseListLayout;
import com.galvivo.card.WebGridCardImpl;
import com.galvivo.views.FavoriteAddDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;
import app.dao.SearchHistoryDao;
import app.db.WebFavorite;
import app.player2.WeakHandler;

public class WebHomeLayout extends BaseListLayout implements Runnable, WeakHandler.MessageListener, View.OnClickListener {

    /**
     * Filled by run() on the worker thread and read by parseCards afterwards; null until the first
     * load finishes.
     */
    private List<WebFavorite> items;
    private WeakHandler handler;
    private HeaderHolder header;
    /**
     * Kept so that taps on item cards reach the same listener that was given to the header grid.
     */
    private WebGridCardImpl.OnItemClickListener gridListener;

    public WebHomeLayout(Context context) {
        super(context);
    }

    public WebHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebHomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // The list layout of BaseListLayout: the header, items and footer go into its list.
        return super.getLayoutId();
    }

    @Override
    public String getRequestUrl() {
        return null;
    }


    @Override
    public void onCardEvent(int event, Object data, AbsCardItemView itemView) {
        // Event 0 forwards the tapped entry to gridListener if one is set. Unlike the history
        // list, this does not call the base onCardEvent. Every event then reloads the list.
        if(event==0){
            if(gridListener!=null)
                gridListener.onHistoryClick((WebFavorite) data);
        }
        loadData();
    }

    @Override
    public void clearData() {
        handler = new WeakHandler(this);
        loadData();
    }


    @Override
    public List<CardItemData> parseCards(String json) {
        List<CardItemData> cardItems = new ArrayList<CardItemData>();

        for(int i =0; i<items.size(); i++) {
            CardItemData cardItem = new CardItemData();
            cardItem.setCardType(25);
            cardItem.setData(items.get(i));
            cardItems.add(cardItem);
        }
        return cardItems;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    public void loadData() {
        new Thread(this).start();
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getFactory();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        return BaseListHelper.RequestType.REQUEST_LOCAL;
    }

    @Override
    public void handleMessage(Message msg) {
        listHelper.renderCache(null, true);
    }

    @Override
    public View getHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.web_home_layout_head,null);
        // header is kept so setOnItemClickListener and stopTimers can reach its views later. The
        // search bar's clicks go to this layout's onClick.
        header = new HeaderHolder(headerView);
        header.searchLayout.setOnClickListener(this);
        header.hotSearchLayout.setOnItemClickListener(new WebHotSearchLayout.OnItemClickListener() {

            @Override
            public void onItemClick(String url) {
                ActivityWeb.startWebWithUrl(getContext(), url);
            }
        });
        return headerView;
    }

    @Override
    public View getFooterView() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.web_home_layout_footer,null);
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialog dialog = new FavoriteAddDialog(getContext());
                dialog.show();
                // The list reloads whenever the dialog closes, whether or not anything was added.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadData();
                    }
                });
            }
        });
        return footerView;
    }

    @Override
    public void onClick(View v) {
        // Only the search bar is registered with this listener, from getHeaderView, and its id is
        // checked here.
        if(v.getId()== R.id.layout_search) {
            ActivityWeb.startWeb(getContext());
        }
    }

    public void setOnItemClickListener(WebGridCardImpl.OnItemClickListener listener) {
        this.gridListener = listener;
        // getHeaderView must have run first, because header is used here without a null check.
        header.gridCard.setOnItemClickListener(listener);
    }

    @Override
    public void run() {
        // Runs on the thread from loadData; items is replaced whole before the message sends
        // control back to handleMessage.
        items = SearchHistoryDao.listRecent(200);
        handler.sendEmptyMessage(-1);
    }

    public void stopTimers() {
        // There is nothing to stop before getHeaderView has created the header.
        if(header==null)
            return;
        header.dateView.stop();
        header.timerView.stop();
    }

    class HeaderHolder {
        CustomTimerView timerView;
        CustomDateView dateView;
        WebGridCardImpl gridCard;
        TextView titleView;
        LinearLayout searchLayout;
        WebHotSearchLayout hotSearchLayout;

        HeaderHolder(View view) {
            timerView = view.findViewById(R.id.header_timer);
            dateView = view.findViewById(R.id.header_date);
            gridCard = view.findViewById(R.id.card_fixed_web);
            titleView = view.findViewById(R.id.tv_title);
            searchLayout = view.findViewById(R.id.layout_search);
            hotSearchLayout = view.findViewById(R.id.hot_search_layout);
        }
    }
}
