/*
 * Fallback card that shows its item's data as JSON text in the content field of its layout.
 * bindData keeps the item and, when data is present, serializes it and sets the text; any failure
 * is printed and leaves the old text in place. A null item or null data also leaves the text
 * unchanged.
 */
package com.galvivo.adapter.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvivo.base.R;

import app.format.JsonHelper;

public class EmptyCardImpl extends AbsCardItemView {

    public CardItemData cardData;

    @Override
    protected void onViewInflated(View inflatedView) {

    }

    @Override
    public void bindData(CardItemData cardData) {
        this.cardData = cardData;
        if (this.cardData != null && this.cardData.data != null) {
            try {
                TextView textView = findViewById(R.id.tv_content);
                textView.setText(JsonHelper.getInstance().toJson(cardData.data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.empty_card_view;
    }

    public EmptyCardImpl(Context context) {
        super(context, false);
    }

    public EmptyCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
