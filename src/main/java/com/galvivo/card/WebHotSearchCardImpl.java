/*
 * Shows one hot-search keyword as a tappable card. bindData casts the card data to a String, keeps
 * it and displays it. A tap anywhere on the card sends event 0 with that keyword.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;

public class WebHotSearchCardImpl extends AbsCardItemView implements View.OnClickListener {
    private HotSearchHolder holder;
    private String keyword;

    public WebHotSearchCardImpl(Context context) {
        super(context);
    }

    public WebHotSearchCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebHotSearchCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewInflated(View contentView) {
        holder = new HotSearchHolder(contentView);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_hot_search_cardimpl;
    }

    @Override
    public void bindData(CardItemData data) {
        // The data must be a String or null, or the cast throws ClassCastException. A null keyword
        // shows empty text and is sent as null.
        keyword = (String) data.getData();
        holder.content.setText((String)data.getData());
    }

    @Override
    public void onClick(View v) {
        // Sends the value stored by the last bindData, so a click before any bind sends null.
        sendEventWithData(0,keyword);
    }

    static class HotSearchHolder{
        TextView content;
        HotSearchHolder(View itemView){
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
