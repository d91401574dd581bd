/*
 * Single-line grey text view that shows one ScrollItem and keeps it for click handling.
 */
package com.galvivo.views.scroll_text;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ddantxjia.android.R;

import app.player2.LayoutConfig;

public class ScrollItemFlowView extends AppCompatTextView {
    private ScrollItem data;

    public ScrollItemFlowView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setSingleLine(true);
        setSelected(true);
        setTextColor(getResources().getColor(R.color.color_ff999999));
        // Text size depends on the screen: 18 on large screens, otherwise 13.
        setTextSize(LayoutConfig.getInstance().isLargeScreen() ? 18 : 13);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public ScrollItem getData() {
        return data;
    }

    public void setData(ScrollItem data) {
        // A null item is ignored and the earlier data and text stay. The text is parsed as HTML,
        // so markup shows as styled text.
        if (data == null) return;
        this.data = data;
        setText(android.text.Html.fromHtml(data.text));
    }
}
