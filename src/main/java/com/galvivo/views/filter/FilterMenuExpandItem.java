/*
 * A filter menu item for the expanded popup that uses its own layout and colours its name with
 * skin colours. The name gets the focus colour when selected and the main text colour otherwise;
 * when selected it also gets a translucent pill background.
 */
package com.galvivo.views.filter;

import android.content.Context;

import com.ddantxjia.android.R;

import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import skin.SkinManager;

public class FilterMenuExpandItem extends FilterMenuItem {
    FilterMenuExpandItem(Context context, String name, String key) {
        super(context, name, key);

        // Colours the name from the inherited selected value right after the base constructor,
        // before any setSelected call.
        int defColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_focous_text_color);
        nameView.setTextColor(selected ? defColor : SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_main_text_color));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        nameView.setSelected(selected);
        int defColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_focous_text_color);
        nameView.setTextColor(this.selected ? defColor : SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_main_text_color));
        // Setting the background to null on deselect removes the pill drawn for the selected
        // state.
        nameView.setBackground(this.selected ? ShapeDrawablesKt.createTranslucentPillBackground() : null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.filter_menu_expand_view_item_n;
    }
}
