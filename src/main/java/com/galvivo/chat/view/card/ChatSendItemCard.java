/*
 * Shows one chat message with the chat_send_item layout, bound the same way as the received card.
 * onViewInflated caches the avatar, name and content views, and bindData fills them from the
 * ChatMessage in the item data.
 */
package com.galvivo.chat.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.chat.R;

import java.net.URLDecoder;

import image.ImageLoader;

import app.chat2.ChatMessage;

public class ChatSendItemCard extends AbsCardItemView {
    private SendHolder viewHolder;

    private ChatMessage message;

    class SendHolder {
        ImageView avatar;
        TextView nameText;
        TextView contentText;

        SendHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            nameText = view.findViewById(R.id.name_txt);
            contentText = view.findViewById(R.id.context_txt);

        }
    }

    public ChatSendItemCard(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new SendHolder(view);
    }

    @Override
    public void bindData(CardItemData cardData) {
        // Throws ClassCastException unless the item data is a ChatMessage.
        message = (ChatMessage) cardData.getData();
        // The name is decoded together with its appended colon, so a%20b becomes a b:, while the
        // message body is shown as stored.
        viewHolder.nameText.setText(URLDecoder.decode(message.getUserInfo().getName() + ":"));
        viewHolder.contentText.setText(message.getMessage());
        ImageLoader.loadUrl(viewHolder.avatar, message.getUserInfo().getAvatar());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_send_item;
    }
}
