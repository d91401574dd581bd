/*
 * Shows the current user's withdrawal records as a list and lets the user add a withdrawal
 * account. The base list fragment fetches `getRequestUrl`, and `parseCards` turns each response
 * item into a card that the shared card factories render. Paging is switched off. The add button
 * opens the account form for result 1000. When that returns, `onActivityResult` reloads page 1 so
 * a newly added entry appears.
 */
package com.galvivo.module.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListFragment;
import com.galvivo.request.net.data.WithdrawRecordListResp;
import com.galvivo.views.BirdCommentDialog;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import app.format.JsonHelper;

import app.ui3.CardFactories;

public class FragmentWithdrawRecord extends BaseListFragment implements View.OnClickListener {

    /**
     * Built in `clearData` from the root view. Only its `backButton` is read in this class.
     */
    private FragmentWithdrawRecord.WithdrawViewHolder holder;
    @Override
    public void clearData() {
        // The holder is rebuilt and the back and add listeners re-attached every time clearData runs.
        holder = new FragmentWithdrawRecord.WithdrawViewHolder(getRootView());
        holder.backButton.setOnClickListener(this);
        getRootView().findViewById(R.id.iv_add).setOnClickListener(this);
    }

    @Override
    public String getRequestUrl() {
        return "api/withdraw/getMyList";
    }

    @Override
    public List<CardItemData> parseCards(String rawData) {
        // The whole response body is mapped onto `WithdrawRecordListResp` before its code is
        // checked.
        WithdrawRecordListResp response = JsonHelper.getInstance().fromJson(rawData, WithdrawRecordListResp.class);
        List<CardItemData> cards = new ArrayList<>();
        // Any code other than 200, or a missing data list, gives an empty card list and shows the
        // server's message as a toast.
        if (response.getCode() == 200 && response.getData() != null) {
            for(int i=0;i<response.getData().size();i++){
                // Each record is wrapped as a card of type 52 in response order, so the factory
                // picks the same card layout for every row.
                cards.add(new CardItemData(52, response.getData().get(i)));
            }
        } else {
            ToastHelper.showTextToast(response.getMsg());
        }
        return cards;
    }

    @Override
    public CardFactory getCardFactory() {
        // Uses the shared factory set, which must have a card registered for type 52.
        return CardFactories.getFactories();
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that `WithdrawViewHolder` and `clearData` look up,
        // including `iv_add`.
        return R.layout.fragment_withdraw_account;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code passed to startForResult in onClick. The list reloads
        // from page 1 whatever the result code is.
        if (requestCode == 1000) { //刷新列表
            helper.loadPage(1, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Back finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }

        if (v.getId() == R.id.iv_add) {
            // Opens the account address form with no extras. The request code 1000 must stay equal
            // to the one checked in `onActivityResult`.
            BirdCommentDialog.startForResult(getActivity(),
                    FragmentAccountAddressAdd.class, null,
                    1000);
        }
    }

    /**
     * Looks up the list screen's title bar, list, refresh and state views from the root view once,
     * so callers read fields instead of repeating lookups.
     */
    static class WithdrawViewHolder {
        ImageView backButton;
        TextView titleText;
        RelativeLayout titleLayout;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        StatefulLayout stateLayout;

        WithdrawViewHolder(View view) {
            backButton = view.findViewById(R.id.iv_back);
            titleText = view.findViewById(R.id.tv_title);
            titleLayout = view.findViewById(R.id.layout_title);
            recyclerView = view.findViewById(R.id.recycler_view);
            refreshLayout = view.findViewById(R.id.layout_refresh);
            stateLayout = view.findViewById(R.id.layout_state);
        }
    }

}
