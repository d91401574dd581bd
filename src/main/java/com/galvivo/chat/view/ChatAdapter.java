/*
 * Turns chat messages into typed card items for a recycler list: each message's type, and for type
 * 1 its retry count, picks a card type, unmapped messages are dropped, and the rest are appended
 * in order. The constructor installs the chat card factory and a simple list interface before any
 * items are added.
 */
package com.galvivo.chat.view;

import android.content.Context;

import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.SimpleBaseListInterfaceImpl;

import java.util.ArrayList;
import java.util.List;

import chat.ChatCardFactory;

import app.format.CollectionUtils;

import app.chat2.ChatMessage;

public class ChatAdapter extends RecyclerListAdapter {
    public ChatAdapter(Context context) {
        super(context);
        setCardFactory(ChatCardFactory.getInstance());
        setBaseListInterface(new SimpleBaseListInterfaceImpl());
    }

    /**
     * Returns -1 for any combination not listed, which addMessages treats as skip. For example,
     * type 1 with retry count 2 gives -1, while type 4 gives 6 whatever its retry count.
     */
    private int resolveViewType(ChatMessage chatMessage) {
        int viewType = -1;
        if (chatMessage.getType() == 1) {
            if (chatMessage.getRetryCount() == 0) {
                viewType = 3;
            } else if (chatMessage.getRetryCount() == 1) {
                viewType = 4;
            }
        } else if (chatMessage.getType() == 0) {
            viewType = 5;
        } else if (chatMessage.getType() == 4) {
            viewType = 6;
        }
        return viewType;
    }

    public void addMessages(List<ChatMessage> messages) {
        // An empty list returns here without calling appendItems.
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        List<CardItemData> cardItemDataList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            int viewType = resolveViewType(messages.get(i));
            if (viewType != -1) {
                CardItemData cardItemData = new CardItemData();
                cardItemData.setCardType(viewType);
                cardItemData.setData(messages.get(i));
                cardItemDataList.add(cardItemData);
            }
        }
        // Calls appendItems once for the whole batch, even when every message was filtered out and
        // the batch is empty.
        appendItems(cardItemDataList);
    }

    /**
     * Wraps one message so it goes through the same type filtering as a batch; an unmapped message
     * adds nothing.
     */
    public void addMessage(ChatMessage message) {
        List<ChatMessage> messageList = new ArrayList<>();
        messageList.add(message);
        addMessages(messageList);
    }
}
