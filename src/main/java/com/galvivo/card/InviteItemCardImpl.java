/*
 * Shows one BountyRecord row of an invite list: a name line, the creation time and a reward line.
 * DramaUtils does all the formatting. A null payload returns early and leaves the previous row's
 * text in place.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.BountyListResp;
import com.galvivo.request.utils.DramaUtils;

public class InviteItemCardImpl extends AbsCardItemView {
    private InviteItemHolder holder;

    public InviteItemCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new InviteItemHolder(view);
    }

    @Override
    public void bindData(CardItemData cardData) {
        Object object = cardData.data;
        if (object == null) return;
        BountyListResp.BountyRecord item = (BountyListResp.BountyRecord) object;
        // When getIp is null or empty, a fixed fallback label is shown in its place.
        holder.name.setText(TextUtils.isEmpty(item.getIp()) ? "\u7ed1\u5b9a\u9080\u8bf7\u7801" : item.getIp());
        holder.time.setText(DramaUtils.formatTimestamp(item.getCreateTime()));
        // Joins a plus sign, the formatted bounty and a fixed suffix; a bounty formatted as 100
        // gives "+100" followed by that suffix.
        holder.reward.setText("+" + DramaUtils.formatNumber(item.getBounty()) + "\u91d1\u5e01");
    }

    public InviteItemCardImpl(Context context, AttributeSet set) {
        super(context, set);
    }

    public InviteItemCardImpl(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invite_item_card_impl;
    }


    /**
     * Looks up the three row views once, when the card is inflated.
     */
    static class InviteItemHolder {
        TextView name;
        TextView time;
        TextView reward;


        InviteItemHolder(View view) {
            name = view.findViewById(R.id.tv_name);
            time = view.findViewById(R.id.tv_time);
            reward = view.findViewById(R.id.tv_reward);
        }
    }

}
