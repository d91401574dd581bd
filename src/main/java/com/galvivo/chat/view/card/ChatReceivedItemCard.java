/*
 * Shows one chat message with the chat_received_item layout. getLayoutId names the layout, and
 * onViewInflated caches its avatar, name and content views in a holder. bindData then fills those
 * views from the item's ChatMessage, so it needs the holder to exist first.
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

public class ChatReceivedItemCard extends AbsCardItemView {
    private ChatMessage message;

    private ReceivedHolder viewHolder;

    class ReceivedHolder {
        ImageView avatar;
        TextView nameText;
        TextView contentText;

        ReceivedHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            nameText = view.findViewById(R.id.name_txt);
            contentText = view.findViewById(R.id.context_txt);
        }
    }

    public ChatReceivedItemCard(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new ReceivedHolder(view);
    }

    @Override
    public void bindData(CardItemData cardData) {
        // The item data must be a ChatMessage, or this cast throws.
        message = (ChatMessage) cardData.getData();
        // The colon is added before decoding, so an encoded name such as a%20b shows as a b:.
        viewHolder.nameText.setText(URLDecoder.decode(message.getUserInfo().getName() + ":"));
        viewHolder.contentText.setText(message.getMessage());
        ImageLoader.loadUrl(viewHolder.avatar, message.getUserInfo().getAvatar());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_received_item;
    }
}
