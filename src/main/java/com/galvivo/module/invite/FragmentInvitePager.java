/*
 * Shows one paged invite list for a single status. It requests a URL built from the pager tag's
 * status and parses each JSON response with Gson into cards drawn by the invite card factory.
 * Pull-to-refresh is off. A failure on the first page attaches a retry action that reloads page 1.
 */
package com.galvivo.module.invite;

import android.view.View;

import com.ddantxjia.android.R;
import com.google.gson.Gson;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.BountyListResp;
import com.galvivo.views.fragment.PagerListFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;

import app.format.GsonFactory;

public class FragmentInvitePager extends PagerListFragment {
    private Gson gson;

    /**
     * Shows progress again before reloading page 1 so the retry reuses the normal loading state.
     */
    private void retry(View view) {
        views.statefulLayout.showProgress();
        helper.loadPage(1,true);
    }

    @Override
    public void onLoadFailed(int page, Throwable throwable) {
        // Only page 0 or 1 counts as the first load; failures on later pages attach no retry
        // action.
        if(page == 0 || page == 1)
        {
            views.statefulLayout.setOnActionClickListener(view -> retry(view));
        }
    }

    @Override
    public List<CardItemData> parseCards(String data) {
        List<CardItemData> cards =  new ArrayList<>();
        // gson is assigned in loadContent, so parsing relies on loadContent having run first.
        BountyListResp dramaResponse = gson.fromJson(data, BountyListResp.class);
        if(dramaResponse != null && dramaResponse.getData() != null && dramaResponse.getData() != null)
        {
            // A null response or null data list yields an empty card list instead of an exception.
            for(int i = 0; i < dramaResponse.getData().size(); i++)
            {
                cards.add(new CardItemData(16, dramaResponse.getData().get(i)));
            }
        }
        return cards;
    }

    @Override
    public void loadContent() {
        gson = GsonFactory.getGson();
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInviteFactory();
    }

    @Override
    public String getRequestUrl() {
        // Expects the String[] tag built by FragmentInviteHost; e.g. status "3" yields
        // "/api/v2/invite/getList?status=3".
        String[] obj = (String[]) getPagerTag().obj;
        String status = obj[0];
        return "/api/v2/invite/getList?status="+status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_pager;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
