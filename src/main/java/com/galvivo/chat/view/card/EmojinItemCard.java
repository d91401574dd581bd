/*
 * Shows one Emojicon in a grid cell and reports taps on it. bindData stores the emojicon and
 * writes its text into an EmojiconTextView, and a tap anywhere on the card sends event code 0
 * carrying that emojicon.
 */
package com.galvivo.chat.view.card;

import android.content.Context;
import android.view.View;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.chat.R;
import com.galvivo.chat.view.emoji.EmojiconTextView;
import com.galvivo.chat.view.emoji.icons.Emojicon;

public class EmojinItemCard extends AbsCardItemView implements View.OnClickListener {

    private EmojiconTextView emojiText;

    private Emojicon currentEmojicon;

    public EmojinItemCard(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        emojiText = view.findViewById(R.id.emoji_txt);
        // The listener is set on the card itself rather than the text view, so the whole cell is
        // tappable.
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData cardData) {
        currentEmojicon = (Emojicon) cardData.getData();
        emojiText.setText(currentEmojicon.getEmojiText());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.emojin_item;
    }

    @Override
    public void onClick(View v) {
        sendEventWithData(0, currentEmojicon);
    }
}
