/*
 * Shows a chat message as text alone with the chat_system_item layout. onViewInflated caches the
 * content view, and bindData fills it from the item's ChatMessage.
 */
package com.galvivo.chat.view.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.chat.R;

import java.net.URLDecoder;

import app.chat2.ChatMessage;

public class ChatSystemItemCard extends AbsCardItemView {

    private SystemHolder viewHolder;

    private ChatMessage message;

    class SystemHolder {
        TextView contentText;

        SystemHolder(View view) {
            contentText = view.findViewById(R.id.context_txt);
        }
    }

    public ChatSystemItemCard(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new SystemHolder(view);
    }

    @Override
    public void bindData(CardItemData cardData) {
        message = (ChatMessage) cardData.getData();
        // Unlike the received and sent cards, this card URL-decodes the body itself, so %2B turns
        // into + and a bare + into a space.
        viewHolder.contentText.setText(URLDecoder.decode(message.getMessage()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_system_item;
    }
}
