/*
 * Fills a grid with one card per entry from FunctionRepository when the layout inflates, and hides
 * the whole layout when that list is empty. The inflated view supplies the CustomGridView. Each
 * entry is wrapped in a CardItemData, turned into a card view by CardFactories, bound and appended
 * to the grid. On large screens the grid's raw count is set to 6 before any cards are added.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseLayout;
import com.galvivo.request.net.data.PluginEntry;
import com.galvivo.views.widgets.CustomGridView;

import java.util.List;

import app.ui3.CardFactories;
import app.ui3.FunctionRepository;
import app.player2.LayoutConfig;

public class FunctionsLayout extends BaseLayout {

    private CustomGridView gridView;
    private List<PluginEntry> functions;

    public FunctionsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected void onLayoutInflated(View view) {
        gridView = view.findViewById(R.id.grid_view);
        functions = FunctionRepository.getFunctions();
        // An empty list hides the layout, and the loop below then adds nothing to the cleared
        // grid.
        setVisibility(functions.isEmpty() ? GONE : VISIBLE);
        // Cleared first so a repeated inflation does not stack new cards after the old ones.
        gridView.clearItems();
        if (LayoutConfig.getInstance().isLargeScreen()){
            gridView.setRawCount(6);
        }

        for (int i = 0; i < functions.size(); i++) {
            CardItemData cardItemData = new CardItemData();
            cardItemData.setData(functions.get(i));
            // The same type 49 goes on the data and to the factory below, so each view's type
            // matches its data.
            cardItemData.setCardType(49);
            AbsCardItemView cardItemView = CardFactories.getInstance().createCardView(getContext(), 49);
            cardItemView.bindData(cardItemData);
            gridView.addView(cardItemView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.funcation_layout;
    }

}
