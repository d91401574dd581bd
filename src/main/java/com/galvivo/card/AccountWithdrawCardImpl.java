/*
 * Renders one WithdrawRecord as a card. It shows the destination account fields, the formatted
 * request time, the amount with a currency suffix, and a status label and colour taken from two
 * matching switch tables. Two parts of the card depend on the record: the return-status label is
 * hidden when getRetStatus() is 0, and the rejection block with its URL-decoded reason is shown
 * only for status 3. bindData needs the ViewHolder created in onViewInflated.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format.TimeFormatter;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.WithdrawRecord;

import java.net.URLDecoder;
import java.util.Date;

public class AccountWithdrawCardImpl extends AbsCardItemView {
    private ViewHolder viewHolder;
    private WithdrawRecord withdraw;

    public AccountWithdrawCardImpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_withdraw_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new ViewHolder(view);
    }

    @Override
    public void bindData(CardItemData itemData) {
        withdraw = (WithdrawRecord) itemData.getData();
        viewHolder.account.setText(withdraw.getAddrNumber());
        viewHolder.bank.setText(withdraw.getAddrMark());
        // The Date constructor treats getAddTime() as milliseconds since the epoch, so a value in
        // seconds would show a time near 1970.
        viewHolder.date.setText(TimeFormatter.format(new Date(withdraw.getAddTime())));
        viewHolder.title.setText(withdraw.getAddrType());
        viewHolder.name.setText(withdraw.getAddrName());
        // Only 0 hides the return-status label; any other value, including negative ones, shows
        // it.
        viewHolder.retStatus.setVisibility(withdraw.getRetStatus() == 0 ? View.GONE : View.VISIBLE);

        // A null or empty reason is replaced by a fixed placeholder before decoding, so decode
        // always gets a non-null string.
        String reasonText = TextUtils.isEmpty(withdraw.getReason()) ? "无" : withdraw.getReason();
        // The one-argument URLDecoder.decode uses the platform default charset. It turns "%20" and
        // "+" into spaces, so "a+b%21" shows as "a b!".
        viewHolder.reject.setText(URLDecoder.decode(reasonText));
        viewHolder.status.setText(getStatusText(withdraw.getStatus()));
        viewHolder.status.setTextColor(getStatusColor(withdraw.getStatus()));
        // String concatenation writes the cash value as Java prints it, with the suffix appended.
        viewHolder.cash.setText(withdraw.getCash() + "元");
        // The rejection block appears only for code 3, the same code the two status tables mark as
        // refused.
        viewHolder.rejectLayout.setVisibility(withdraw.getStatus() == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps status codes 0 to 4 to ARGB colour ints, following the labels in the inline comments.
     * Any other code gets the same colour as code 1.
     */
    private int getStatusColor(int state) {
        switch (state) {
            case 0://--申请中
                return 0xFFE89900;
            case 1://--处理中
                return 0xFF00AAEE;
            case 2://--提现成功
                return 0xFF00CD00;
            case 3://--提现被拒绝
                return 0xFFE9463C;
            case 4://--提现失败
                return 0xFFFF7500;
            default:
                return 0xFF00AAEE;
        }
    }

    /**
     * Maps the same status codes 0 to 4 to display labels. Any other code gets a fixed fallback
     * label instead of an exception.
     */
    private String getStatusText(int state) {
        switch (state) {
            case 0://--申请中
                return "申请中";
            case 1://--处理中
                return "正在处理中";
            case 2://--提现成功
                return "提现成功";
            case 3://--提现被拒绝
                return "提现被拒绝";
            case 4://--提现失败
                return "提现失败";
            default:
                return "未知";
        }

    }

    /**
     * Holds the views read on every bind, including the LinearLayout that wraps the rejection
     * reason.
     */
    static class ViewHolder {
        TextView cash;
        TextView retStatus;
        TextView title;
        TextView bank;
        TextView name;
        TextView account;
        TextView status;
        TextView date;
        TextView reject;
        LinearLayout rejectLayout;

        ViewHolder(View view) {
            cash = view.findViewById(R.id.tv_cash);
            retStatus = view.findViewById(R.id.tv_retstatus);
            title = view.findViewById(R.id.tv_title);
            bank = view.findViewById(R.id.tv_bank);
            name = view.findViewById(R.id.tv_name);
            account = view.findViewById(R.id.tv_account);
            status = view.findViewById(R.id.tv_status);
            date = view.findViewById(R.id.tv_date);
            reject = view.findViewById(R.id.tv_reject);
            rejectLayout = view.findViewById(R.id.layout_reject);
        }
    }
}
