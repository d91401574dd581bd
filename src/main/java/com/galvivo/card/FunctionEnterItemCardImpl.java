/*
 * Displays one PluginEntry with its name, its description and an icon chosen by its tag. On a tap
 * it opens CommonFragmentActivity with the class of the content that FunctionRepository builds
 * from the entry's tag, plugin and view. bindData must run before any click, because onClick reads
 * the entry that bindData stored.
 */
package com.galvivo.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.request.net.data.PluginEntry;

import app.ui3.FunctionRepository;

public class FunctionEnterItemCardImpl extends AbsCardItemView implements View.OnClickListener {

    private FunctionEnterHolder holder;
    private PluginEntry entry;

    public FunctionEnterItemCardImpl(Context context) {
        super(context);
    }


    @Override
    protected void onViewInflated(View view) {
        holder = new FunctionEnterHolder(view);
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData cardData) {
        entry = (PluginEntry) cardData.getData();
        holder.name.setText(entry.getName());
        holder.des.setText(entry.getDes());
        // The icon resource depends on the tag alone, so entries that share a tag also share an
        // icon.
        holder.icon.setImageResource(FunctionRepository.getIconRes(entry.getTag()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.function_enter_item_card_impl;
    }

    @Override
    public void onClick(View v) {
        // Builds a content instance only to take its runtime class; the activity receives that
        // class, not the instance.
        Class cls = FunctionRepository.createContent(entry.getTag(), entry.getPlugin(), entry.getView()).getClass();
        CommonFragmentActivity.start(getContext(), cls);
    }


    static class FunctionEnterHolder {
        ImageView icon;
        TextView des;
        TextView name;

        FunctionEnterHolder(View view) {
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
            des = view.findViewById(R.id.tv_des);
        }
    }
}
