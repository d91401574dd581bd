/*
 * Shows one RespAccountAddress as a list card and reports taps on it. A tap on the delete text
 * sends event 1 with the bound address, and a tap anywhere else on the card sends event 0.
 * onViewInflated must run before bindData, because it builds the ViewHolder that bindData writes
 * into.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.RespAccountAddress;

public class AccountAddressCardImpl extends AbsCardItemView implements View.OnClickListener {
    private ViewHolder viewHolder;
    private RespAccountAddress address;

    public AccountAddressCardImpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_address_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        // The holder searches the card itself rather than the inflated view passed in, so all five
        // lookups cover the whole card.
        viewHolder = new ViewHolder(this);
        // The delete text and the card share this listener, and onClick tells them apart by view
        // id.
        viewHolder.delete.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData itemData) {
        address = (RespAccountAddress) itemData.getData();
        viewHolder.account.setText(address.getNumber());
        // The mark is shown only when it is non-empty, with a separator in front. Otherwise the
        // text is set to "" so that a mark from an earlier bind is not left on the card.
        if (!TextUtils.isEmpty(address.getMark())) {
            viewHolder.bank.setText(" | " + address.getMark());
        } else {
            viewHolder.bank.setText("");
        }
        viewHolder.name.setText(address.getName());
        viewHolder.title.setText(address.getType());
    }

    @Override
    public void onClick(View view) {
        // Delete is checked first. Every other click, including one on the card itself, falls
        // through to event 0.
        if (view.getId() == R.id.tv_delete) {
            sendEventWithData(1, address);
        } else {
            sendEventWithData(0, address);
        }
    }

    static class ViewHolder {
        TextView title;
        TextView bank;
        TextView name;
        TextView account;
        TextView delete;

        ViewHolder(View view) {
            title = view.findViewById(R.id.tv_title);
            bank = view.findViewById(R.id.tv_bank);
            name = view.findViewById(R.id.tv_name);
            account = view.findViewById(R.id.tv_account);
            delete = view.findViewById(R.id.tv_delete);
        }
    }
}
