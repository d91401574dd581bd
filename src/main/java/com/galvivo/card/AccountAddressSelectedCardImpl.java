/*
 * Shows one RespAccountAddress in the same way as the deletable address card, but on its own
 * layout and without any click handling. bindData relies on onViewInflated having built the
 * ViewHolder first.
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

public class AccountAddressSelectedCardImpl extends AbsCardItemView {
    private ViewHolder viewHolder;
    private RespAccountAddress address;

    public AccountAddressSelectedCardImpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_address_selected_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        // The card itself is the lookup root, so these ids are resolved anywhere in the card.
        viewHolder = new ViewHolder(this);
    }

    @Override
    public void bindData(CardItemData itemData) {
        address = (RespAccountAddress) itemData.getData();
        viewHolder.account.setText(address.getNumber());
        // An empty or null mark clears the text instead of leaving stale text from an earlier
        // bind. A mark such as "X" shows as " | X".
        if (!TextUtils.isEmpty(address.getMark())) {
            viewHolder.bank.setText(" | " + address.getMark());
        } else {
            viewHolder.bank.setText("");
        }
        viewHolder.name.setText(address.getName());
        viewHolder.title.setText(address.getType());
    }

    /**
     * Caches the four text views so that binding does not repeat the id lookups.
     */
    static class ViewHolder {
        TextView title;
        TextView bank;
        TextView name;
        TextView account;

        ViewHolder(View view) {
            title = view.findViewById(R.id.tv_title);
            bank = view.findViewById(R.id.tv_bank);
            name = view.findViewById(R.id.tv_name);
            account = view.findViewById(R.id.tv_account);
        }
    }
}
