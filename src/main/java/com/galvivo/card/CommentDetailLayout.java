/*
 * Shows one comment as a header above a paged list of its replies, fetched from a URL built from
 * that comment. bindData stores the comment, binds it into the header created by getHeaderView and
 * asks listHelper for page 1, so getHeaderView must run before bindData, and bindData before
 * getRequestUrl reads comment. Action 0 from a card or from the header sets needRefresh and asks
 * for page 1 again; getRequestParams consumes that flag on the next request only. The close button
 * posts VisibilityOptions(false) on the default EventBus.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListLayout;
import com.galvivo.request.net.data.Comment;
import com.galvivo.request.net.data.ResultListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;

import app.data.VisibilityOptions;

import app.player2.OnEventCallback;

import app.format.JsonHelper;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailLayout extends BaseListLayout implements View.OnClickListener, OnEventCallback {

    /**
     * Created in getHeaderView and filled in bindData; it is null until getHeaderView has run.
     */
    private CommentDetailHeaderView headerView;

    private CloseHolder holder;
    /**
     * Set only by bindData; getRequestUrl reads its id, movie id and movie key.
     */
    private Comment comment;
    private Map<String, String> requestParams;
    /**
     * One-shot flag: either event handler sets it, and the next getRequestParams call clears it.
     */
    private boolean needRefresh = false;

    public CommentDetailLayout(Context context) {
        super(context);
    }

    public CommentDetailLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CommentDetailLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Set as the stateful layout's action handler after a failed load; it shows the content again
     * and asks for page 1 again.
     */
    private void onRetry(View v) {
        views.statefulLayout.showContent();
        listHelper.loadPage(1, true);
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }


    @Override
    public void onCardEvent(int action, Object value, AbsCardItemView itemView) {
        super.onCardEvent(action, value, itemView);

        if (action == 0) {
            needRefresh = true;
            listHelper.loadPage(1, true);
        }
    }

    @Override
    public void onEvent(int action, Object value) {
        if (action == 0) {
            needRefresh = true;
            listHelper.loadPage(1, true);
        }
    }

    @Override
    public void onLoadFailed(int state, Throwable throwable) {
        // Only states 0 and 1 get a retry handler; any other failure state leaves the action
        // listener as it was.
        if (state == 0 || state == 1) {
            views.statefulLayout.setOnActionClickListener(v -> onRetry(v));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_detail_card_impl;
    }

    @Override
    public void clearData() {
        // Finds the close button inside this layout. Both the layout and the button use this class
        // as click listener, and onClick reacts only to the button's id.
        holder = new CloseHolder(this);

        setOnClickListener(this);
        holder.closeButton.setOnClickListener(this);


    }

    @Override
    public List<CardItemData> parseCards(String json) {
        // Each element of the response data becomes a card of type 29. Unparseable JSON or a
        // missing data list gives an empty list rather than null.
        List<CardItemData> dataList = new ArrayList<>();
        ResultListResp resp = JsonHelper.getInstance().fromJson(json, ResultListResp.class);
        if (resp != null && resp.getData() != null) {
            for (int i=0; i < resp.getData().size(); i++){
                dataList.add(new CardItemData(29, resp.getData().get(i)));
            }
        }
        return dataList;
    }


    public void bindData(CardItemData itemData) {
        Comment comment = this.comment = (Comment) itemData.data;
        headerView.bindData(new CardItemData(comment));
        listHelper.loadPage(1, true);

    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }


    @Override
    public View getFooterView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.comment_footer_view, null);
    }

    @Override
    public View getHeaderView() {
        headerView = new CommentDetailHeaderView(getContext());
        headerView.setEvenListener(this);
        return headerView;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }


    @Override
    public Map<String, String> getRequestParams() {
        // The map is created once and reused, so the refreshCache entry is added or removed in
        // place.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        // bypasses the cached list once after a refresh was requested
        if (needRefresh) {
            requestParams.put("refreshCache", System.currentTimeMillis() + "");
        } else {
            requestParams.remove("refreshCache");
        }

        // Clearing here limits the timestamp to one request. After onEvent(0), the next call puts
        // refreshCache with the current milliseconds, and the call after that removes it.
        needRefresh = false;
        return requestParams;
    }

    @Override
    public String getRequestUrl() {
        // bindData must have set comment first. Values are appended as they come: id 5, movie 9
        // and key k give ...commentId=5&movieId=9&movieKey=k.
        return "/api/comment/getMovieCommentList.do?desc=true&commentId=" + comment.getId() + "&movieId=" + comment.getMovieId() + "&movieKey=" + comment.getMovieKey();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            EventBus.getDefault().post(new VisibilityOptions(false));
        }
    }

    static class CloseHolder {
        ImageView closeButton;

        CloseHolder(View itemView) {
            closeButton = itemView.findViewById(R.id.iv_close);
        }
    }
}
