/*
 * Shows the user's withdrawal account list, which is fetched from a fixed API path, and turns each
 * returned record into a type-50 card. It also reacts to events raised by those cards. Card event
 * 0 hands the chosen RespAccountAddress back to the calling activity as the "data" extra and
 * finishes. Card event 1 asks for confirmation and then sends the record's id in a request.
 * Opening the add screen uses request code 1000, and onActivityResult reloads page 1 when that
 * code comes back, as a successful delete also does.
 */
package com.galvivo.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListFragment;
import com.galvivo.request.net.data.RespAccountAddress;
import com.galvivo.request.net.data.AccountAddressListResp;
import com.galvivo.request.net.data.EmptyBody;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.views.BirdCommentDialog;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;
import app.http.BaseResult;

import app.format.JsonHelper;

public class FragmentAccountAddress extends BaseListFragment implements View.OnClickListener {

    /**
     * The empty-state button opens the same add screen as the add icon, with the same request code
     * 1000, so onActivityResult refreshes the list afterwards.
     */
    private void onEmptyButtonClick(View v) {
        BirdCommentDialog.startForResult(getActivity(), FragmentAccountAddressAdd.class, null, 1000);
    }


    private void deleteAccount(int id) {
        // Sends the id through RequestApi.getDetail. On success the list is reloaded from page 1
        // so the removed record disappears. Any error message is shown as a toast.
        RequestApi.getInstance().getDetail(id, new BaseSubscriber<EmptyBody>() {
            @Override
            public void onError(@NonNull Throwable e) {
                ToastHelper.showTextToast(e.getMessage());
            }

            @Override
            public void onNext(EmptyBody s) {
                helper.loadPage(1, true);
                ToastHelper.showTextToast("删除成功");
            }
        });
    }

    private AddressViews views;

    /**
     * The dialog calls this for both buttons. Only a confirm sends the request, but the dialog is
     * dismissed either way. The data is cast to RespAccountAddress, so it must be the object the
     * card was built with.
     */
    private void onDeleteConfirm(Object data, MessageDialog dialog, boolean isConfirm) {
        if (isConfirm) {
            deleteAccount(((RespAccountAddress) data).getId());
        }
        dialog.dismiss();
    }

    @Override
    public void onCardEvent(int event, Object data, AbsCardItemView cardView) {
        super.onCardEvent(event, data, cardView);
        // Event 0 is a pick: the caller receives the selected address under the "data" extra with
        // RESULT_OK, and then this screen closes.
        if (event == 0) {

            Intent intent = new Intent();
            intent.putExtra("data", (RespAccountAddress) data);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        } else if (event == 1) {

            // The listener lambda captures the dialog variable so that onDeleteConfirm can dismiss
            // the dialog itself.
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.setTitleText("删除提示")
                    .setMessage("确定删除该账号？")
                    .setButtonListener((isConfirm) -> onDeleteConfirm(data, dialog, isConfirm))
                    .show();

        }
    }

    @Override
    public void clearData() {
        // View lookups and listeners are set up here rather than earlier because they need the
        // inflated root view.
        views = new AddressViews(getRootView());
        views.addButton.setOnClickListener(this);
        views.backButton.setOnClickListener(this);

        getRootView().findViewById(R.id.tv_empty_btn).setOnClickListener(
                view -> onEmptyButtonClick(view));
    }

    @Override
    public List<CardItemData> parseCards(String cardsJson) {
        // Null data yields an empty list. Otherwise data is treated as a raw List and each
        // element, in order, becomes a card of type 50; for example, three records give three
        // type-50 cards.
        final BaseResult resp = JsonHelper.getInstance().fromJson(cardsJson, AccountAddressListResp.class);
        List<CardItemData> records = new ArrayList<>();
        if (resp.getData() != null) {
            for (int i = 0; i < ((List) resp.getData()).size(); i++) {
                records.add(new CardItemData(50, ((List) resp.getData()).get(i)));
            }
        }
        return records;
    }

    @Override
    public String getRequestUrl() {
        return "/api/withdraw/address/getMyList";
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_address;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code on request 1000 triggers a reload from page 1, including a cancelled
        // add.
        if (requestCode == 1000) {
            helper.loadPage(1, true);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        }
        if (v.getId() == R.id.iv_add) {
            BirdCommentDialog.startForResult(getActivity(), FragmentAccountAddressAdd.class, null, 1000);
        }
    }

    /**
     * Holds the views found in the fragment's root layout; a new instance is built on each
     * clearData call.
     */
    static class AddressViews {
        ImageView backButton;
        TextView titleText;
        ImageView addButton;
        RelativeLayout titleLayout;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        StatefulLayout stateLayout;

        AddressViews(@NonNull View root) {
            backButton = root.findViewById(R.id.iv_back);
            titleText = root.findViewById(R.id.tv_title);
            addButton = root.findViewById(R.id.iv_add);


            titleLayout = root.findViewById(R.id.layout_title);
            recyclerView = root.findViewById(R.id.recycler_view);
            refreshLayout = root.findViewById(R.id.layout_refresh);
            stateLayout = root.findViewById(R.id.layout_state);
        }
    }
}
