/*
 * Shows a chat message's text with the chat_tip_item layout. onViewInflated caches the content
 * view, and bindData, which needs that view, fills it from the ChatMessage in the item data.
 */
package com.galvivo.chat.view.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.chat.R;

import app.chat2.ChatMessage;

public class ChatTipItemCard extends AbsCardItemView {

    private ChatMessage message;

    private TipHolder viewHolder;

    class TipHolder {
        TextView contentText;

        TipHolder(View view) {
            contentText = view.findViewById(R.id.context_txt);
        }
    }

    public ChatTipItemCard(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new TipHolder(view);
    }

    @Override
    public void bindData(CardItemData cardData) {
        message = (ChatMessage) cardData.getData();
        // The body is set as stored, without the URL decoding the system card applies.
        viewHolder.contentText.setText(message.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_tip_item;
    }
}
