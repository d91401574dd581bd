/*
 * Shows the user's feedback replies as a refreshable, pageable card list fetched from a relative
 * feedback endpoint, one card per returned item. refreshList lets the host page force a reload
 * from page 1.
 */
package com.galvivo.module.personal;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.FeedbackListResp;
import com.galvivo.views.fragment.PagerListFragment;

import java.util.ArrayList;
import java.util.List;

import app.format.JsonHelper;

import app.ui3.CardFactories;

public class FragmentFeedbackReply extends PagerListFragment {

    @Override
    public void onCardEvent(int type, Object data, AbsCardItemView view) {

        super.onCardEvent(type, data, view);
    }

    /**
     * Decodes the response into FeedbackListResp and wraps each data item in a card of type 44,
     * keeping server order, so three items give three cards. A null response, null data or an
     * empty list all yield an empty list.
     */
    @Override
    public List<CardItemData> parseCards(String responseText) {

        List<CardItemData> dataList = new ArrayList<>();
        FeedbackListResp feedbackResponse = JsonHelper.getInstance().fromJson(responseText, FeedbackListResp.class);

        if (feedbackResponse != null && feedbackResponse.getData() != null && !feedbackResponse.getData().isEmpty()) {
            for (int i =0; i < feedbackResponse.getData().size(); i++) {

                dataList.add(new CardItemData(44, feedbackResponse.getData().get(i)));

            }
        }

        return dataList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_reply;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefaultFactory();
    }

    /**
     * A relative path with type=0 as a fixed query parameter.
     */
    @Override
    public String getRequestUrl() {

        return "api/v1/feedback/getList?type=0";
    }


    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    /**
     * Left empty, so calling it does nothing.
     */
    @Override
    public void loadContent() {

    }

    /**
     * Switches to the progress state first, then has the list helper load page 1.
     */
    public void refreshList() {
        views.statefulLayout.showProgress();
        helper.loadPage(1, true);
    }
}
