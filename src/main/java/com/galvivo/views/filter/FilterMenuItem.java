/*
 * One selectable option in a filter drop-down. It inflates its own row and shows its label, and on
 * click it plays a press animation before telling its expand view which option was chosen. value
 * holds the filter value and key the group it belongs to.
 */
package com.galvivo.views.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;

import app.animation.AnimationUtils;

public class FilterMenuItem implements View.OnClickListener {

    public View itemView;
    public TextView nameView;
    public String label;
    public String value;
    public boolean selected = false;
    public String key;
    private FilterMenuExpandView expandView;
    private Context context;

    /**
     * Starts unselected. getLayoutId is called from this constructor, so a subclass override runs
     * before that subclass's own fields are set.
     */
    FilterMenuItem(Context context, String value, String label) {
        this.context = context;
        this.label = label;
        this.value = value;
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        nameView = itemView.findViewById(R.id.tv_name);
        nameView.setText(label);
        itemView.setOnClickListener(this);
        setSelected(false);
    }

    protected int getLayoutId() {
        return  R.layout.filter_menu_expand_view_item;
    }

    public void setExpandView(FilterMenuExpandView expandView) {
        this.expandView = expandView;
    }

    /**
     * Keeps the flag, the view's selected state and the bold or normal typeface in step.
     */
    public void setSelected(boolean state) {
        this.selected = state;
        nameView.setSelected(state);
        nameView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public void onClick(View v) {
        AnimationUtils.animateClick(v, new AnimationUtils.AnimationEndAdapter() {

            @Override
            public void onEnd(View view) {
                // Clicks are ignored until an expand view has rendered this item.
                if (expandView != null) {
                    expandView.onItemSelected(FilterMenuItem.this);
                }
            }
        });
    }
}
