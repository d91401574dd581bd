/*
 * Turns each slot passed to setAdvList into its own AdvFloatView child. Each child gets this
 * layout's attrsHelper and receives its slot, relabelled with a float key, as a one-element list
 * through loadAds. This layout never shows items itself, so updateAdvItem does nothing.
 */
package com.galvivo.adv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.adv.model.AdvItemModel;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdSlot;

import ad.presenter.AdPresenter;
import ad.presenter.FloatAdPresenter;

public class AdvFloatLayout extends AbsAdvBaseView {
    public AdvFloatLayout(Context context) {
        super(context);
    }

    @Override
    public void setAdvList(List<AdSlot> data) {
        if (!data.isEmpty()) {
            // Each call appends new children; float views from earlier calls stay in place.
            for (int i = 0; i < data.size(); i++) {
                AdvFloatView view = new AdvFloatView(getContext());
                addView(view);
                // The children are built from a Context alone, so they share this helper and
                // report the same advPosition.
                view.attrsHelper = this.attrsHelper;

                // This changes the caller's slot: its key is overwritten before the child loads
                // it.
                data.get(i).setKey("config.ad.float.v2");
                List<AdSlot> list = new ArrayList();

                list.add(data.get(i));
                view.loadAds(list);
            }
        }
    }

    @Override
    protected void initView() {
        this.presenter.refresh();
    }

    @Override
    public void updateAdvItem(int index, AdvItemModel data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_float_layout;
    }

    @Override
    protected AdPresenter getPresenter() {
        return new FloatAdPresenter();
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public AdvFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvFloatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
