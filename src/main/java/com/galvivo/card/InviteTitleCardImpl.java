/*
 * Header card that shows a total reward as a rolling number. bindData unboxes a Float payload and
 * passes it to RollingNumberTextView.setValue with true as the second argument.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.views.widgets.RollingNumberTextView;

public class InviteTitleCardImpl extends AbsCardItemView {
    private InviteTitleHolder holder;

    public InviteTitleCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new InviteTitleHolder(view);
    }

    @Override
    public void bindData(CardItemData cardData) {
        // Only a null CardItemData is skipped. A null data field fails when it is unboxed, and a
        // payload that is not a Float throws ClassCastException.
        if (cardData == null) return;
        float reward = (Float) cardData.data;
        holder.reward.setValue(reward, true);
    }

    public InviteTitleCardImpl(Context context, AttributeSet set) {
        super(context, set);
    }

    public InviteTitleCardImpl(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invite_title_card_impl;
    }


    static class InviteTitleHolder {
        TextView name;
        RollingNumberTextView reward;


        InviteTitleHolder(View view) {
            name = view.findViewById(R.id.tv_name);
            reward = view.findViewById(R.id.tv_reward);
        }
    }

}
