/*
 * Shows one followed drama from a SettingsRecord: its cover, its name, a progress line built from
 * a fixed prefix, and an optional remark. The record's rank decides whether the progress line
 * shows getStatus in a fixed template or getLevel formatted as play time. A tap opens the play
 * detail screen with the record's getDuration value. A long press posts IndexHolder(0) on the
 * default EventBus.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.views.widgets.RoundFrameLayout;

import app.db.SettingsRecord;

import app.data.IndexHolder;

import app.format.TimeFormatter;

import app.player2.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class FollowDramaCardImpl extends AbsCardItemView implements View.OnClickListener, View.OnLongClickListener {
    private FollowDramaHolder holder;
    /**
     * Stored so that onClick can reach the bound record, which it reads back through this field's
     * data.
     */
    private CardItemData adapterItem;
    private SettingsRecord item;

    public FollowDramaCardImpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.follow_movie_card;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new FollowDramaHolder(view);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void bindData(CardItemData cardData) {
        adapterItem = cardData;
        // Assumes a SettingsRecord payload; a null payload fails at the getCover call below.
        item = ((SettingsRecord) cardData.data);
        ImageLoader.loadCoverImage(holder.thumb,item.getCover());
        String text;
        // Rank 2 puts getStatus into the %s slot of a fixed template, so status 5 becomes the
        // template with 5 in place of %s. Every other rank passes getLevel to
        // TimeFormatter.formatPlayTime.
        if (item.getRank() == 2) {
            text = "\u60a8\u4e0a\u6b21\u770b\u5230  " + String.format("\u7b2c%s\u96c6", Integer.valueOf(item.getStatus()));
        } else {
            text = "\u60a8\u4e0a\u6b21\u770b\u5230  " + TimeFormatter.formatPlayTime(item.getLevel());
        }
        holder.info.setText(text);
        holder.name.setText(item.getArtist());
        // The remark is hidden when the note is null or empty, and its text is still set.
        holder.remark.setVisibility(TextUtils.isEmpty(item.getNote()) ? View.GONE : View.VISIBLE);
        holder.remark.setText(item.getNote());
    }

    @Override
    public void onClick(View v) {
        // Guards against clicks that arrive before the first bind.
        if (adapterItem == null) return;
        PlayDetailActvity.start(getContext(), ((SettingsRecord) adapterItem.data).getDuration());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        EventBus.getDefault().post(new IndexHolder(0));
        return true;
    }

    public FollowDramaCardImpl(Context context, AttributeSet set) {
        super(context, set);
    }

    public FollowDramaCardImpl(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    static class FollowDramaHolder {
        ImageView thumb;
        TextView remark;
        RoundFrameLayout thumbLayout;
        TextView name;
        TextView info;


        FollowDramaHolder(View view) {
            thumb = view.findViewById(R.id.iv_thumb);
            remark = view.findViewById(R.id.tv_remark);
            thumbLayout = view.findViewById(R.id.layout_thumb);
            name = view.findViewById(R.id.tv_name);
            info = view.findViewById(R.id.tv_info);
        }
    }

}
