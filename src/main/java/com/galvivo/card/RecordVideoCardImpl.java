/*
 * Shows a watch-history entry as a list card with cover, name and a date-plus-position line, and
 * routes taps either into selection toggling or into the play detail screen. onViewInflated wires
 * the view holder, check switch and listeners; bindData copies the VideoRecord from the
 * CardItemData into the views and keeps the item for later clicks. The selected flag lives on the
 * CardItemData and is written by both the switch callback and edit-mode taps. Playback always
 * opens by drama id, and the info line never carries season or episode text.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.widgets.SwitchImageView;

import app.db.VideoRecord;

import app.data.IndexHolder;

import app.player2.AppContext;
import app.player2.ImageLoader;

import app.format.DateFormatter;
import app.format.TimeFormatter;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

public class RecordVideoCardImpl extends AbsCardItemView implements
        SwitchImageView.OnSwitcherListener, View.OnClickListener, View.OnLongClickListener {
    private VideoViewHolder viewHolder;
    private CardItemData item;

    /**
     * Colors the switch's checked state with the skin manager's focus text color, at inflation and
     * after each reset.
     */
    private void applyCheckedTint() {
        viewHolder.switchCheck.setDrawableCheckedTint(
                SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color)
        );
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new VideoViewHolder(view);
        viewHolder.switchCheck.setOnSwitcherListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
        applyCheckedTint();
    }

    @Override
    public void reset() {
        super.reset();
        applyCheckedTint();
    }

    /**
     * Copies the switch state into the bound item; nothing happens before the first bind.
     */
    @Override
    public void onSwitched(boolean switchStatus) {
        if (item != null) {
            item.setSelected(switchStatus);
        }
    }

    @Override
    public void bindData(CardItemData dataItem) {
        this.item = dataItem;
        viewHolder.switchCheck.setSwitchStatus(dataItem.isSelected());
        // Check state and visibility are set on every bind, so recycled cards show the current
        // item's edit-mode state.
        viewHolder.switchCheck.setVisibility(dataItem.isEditMode() ? VISIBLE : GONE);
        VideoRecord payload = (VideoRecord) dataItem.data;
        ImageLoader.loadCoverImage(viewHolder.thumb, payload.getVideoCover());
        // The info text is the formatted update date, the last-watched label and the formatted
        // current playback position.
        String string = DateFormatter.formatDate(payload.getUpdateTime()) + "  上次看到  ";
        viewHolder.info.setText(string + TimeFormatter.formatDuration(payload.getCurrTime()));
        viewHolder.name.setText(payload.getVideoName());
        viewHolder.thumb.setDramaBean(null);
    }

    @Override
    public void onClick(View v) {
        if (item == null) {
            return;
        }
        if (item.isEditMode()) {
            // In edit mode a tap only toggles selection and syncs the switch to it.
            item.setSelected(!item.isSelected());
            viewHolder.switchCheck.setSwitchStatus(item.isSelected());
        } else {
            // Outside edit mode the tap opens the detail screen for the record's drama id.
            VideoRecord payload = (VideoRecord) item.data;
            PlayDetailActvity.start(getContext(), payload.getVideoDramaId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        EventBus.getDefault().post(new IndexHolder(0));
        return true;
    }

    static class VideoViewHolder {
        SwitchImageView switchCheck;
        MovieImageView thumb;
        TextView time;
        TextView name;
        TextView info;

        VideoViewHolder(View v) {
            switchCheck = v.findViewById(R.id.switch_check);
            thumb = v.findViewById(R.id.iv_thumb);
            time = v.findViewById(R.id.tv_time);
            name = v.findViewById(R.id.tv_name);
            info = v.findViewById(R.id.tv_info);
        }
    }

    public RecordVideoCardImpl(Context context) {
        super(context);
    }

    public RecordVideoCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordVideoCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_video_card_impl;
    }
}
