/*
 * Shows one purchasable product as a selectable card, with the name, intro and price of a
 * ProductInfo. bindData stores the product so that getProductModel returns the last one bound.
 * setSelected keeps the inner background and tips label in step with the card's own selected
 * state.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.ProductInfo;
import com.galvivo.request.utils.DramaUtils;

public class VipsItemCardImpl extends AbsCardItemView {
    private ItemHolder holder;
    private ProductInfo productModel;

    public VipsItemCardImpl(Context context) {
        super(context);
    }

    public VipsItemCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipsItemCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vips_item_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new ItemHolder(view);
    }

    @Override
    public void bindData(CardItemData item) {
        // When the card data is null nothing is rebound, so the views and productModel keep the
        // previous product.
        if (item.getData() != null) {
            productModel = (ProductInfo) item.data;
            holder.infoText.setText(productModel.getIntro());
            holder.nameText.setText(productModel.getProductName());
            // The price goes through DramaUtils.formatNumber and is followed by the yuan sign.
            holder.priceText.setText(DramaUtils.formatNumber(productModel.getActualPrice()) + "元");
        }
    }

    /**
     * Null until a bind with non-null data.
     */
    public ProductInfo getProductModel() {
        return productModel;
    }


    static class ItemHolder {
        TextView nameText;
        TextView infoText;
        TextView priceText;
        TextView tipsText;
        RelativeLayout contentLayout;

        ItemHolder(View view) {
            nameText = view.findViewById(R.id.tv_name);
            infoText = view.findViewById(R.id.tv_info);
            priceText = view.findViewById(R.id.tv_price);
            tipsText = view.findViewById(R.id.tv_tips);
            contentLayout = view.findViewById(R.id.layout_content);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // isSelected() is read after super.setSelected, so the content layout and the tips label
        // follow the state just stored; the tips show only while the card is selected.
        super.setSelected(selected);
        holder.contentLayout.setSelected(isSelected());
        holder.tipsText.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }
}
