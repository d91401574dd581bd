/*
 * Shows one favorited video as a card with a cover, a duration badge, a name and an info line
 * built from the favorite time and the actor, plus a check switch shown in edit mode. `bindData`
 * fills the views from a `DramaBean`, highlights the keyword in both text lines and shows the
 * first video's duration only when it is positive. The switch and a card tap in edit mode keep the
 * item's selected flag in step with the switch. Outside edit mode a tap opens the detail screen by
 * `dramaId`, and a long press posts an event.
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
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.widgets.SwitchImageView;

import java.util.Date;

import app.data.IndexHolder;

import app.player2.AppContext;
import app.player2.ImageLoader;

import app.format.DateFormatter;
import app.format.TimeFormatter;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

public class FavoriteVideoCardImpl extends AbsCardItemView implements SwitchImageView.OnSwitcherListener, View.OnClickListener, View.OnLongClickListener {
    private VideoViewHolder holder;
    private CardItemData itemData;
    /**
     * Kept apart from the holder; both are set together in `onViewInflated`.
     */
    private SwitchImageView switchView;
    protected int dramaId;

    public FavoriteVideoCardImpl(Context context) {
        super(context);
    }

    public FavoriteVideoCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteVideoCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.favorite_video_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new VideoViewHolder(view);
        switchView = view.findViewById(R.id.switch_check);
        switchView.setOnSwitcherListener(this);
        switchView.setDrawableCheckedTint(SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                R.color.skin_default_focous_text_color));
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void reset() {
        super.reset();
        // `holder` and `switchView` are assigned together at inflation, so a non-null `holder`
        // means `switchView` is ready too.
        if (holder != null) {
            switchView.setDrawableCheckedTint(SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                    R.color.skin_default_focous_text_color));
        }

    }

    @Override
    public void onSwitched(boolean selected) {
        if (itemData != null) {
            itemData.setSelected(selected);
        }
    }

    @Override
    public void bindData(CardItemData data) {
        // With no payload the card keeps its previous content and item.
        if (data.data == null) {
            return;
        }
        itemData = data;
        switchView.setSwitchStatus(data.isSelected());
        switchView.setVisibility(data.isEditMode() ? View.VISIBLE : View.GONE);
        DramaBean video = (DramaBean) data.data;
        if (video.getCoverImage() != null) {
            ImageLoader.loadCoverImage(holder.thumbView, video.getCoverImage().getThumbnailPath());
        }
        dramaId = video.getId();
        // `getFavoriteAddTime` is treated as milliseconds since the epoch by `Date(long)`, and the
        // formatted date is joined to the actor with a fixed label.
        holder.infoView.setText(DateFormatter.format(new Date(video.getFavoriteAddTime())) + "  主演 " + video.getActor());
        holder.nameView.setText(video.getName());
        holder.thumbView.setDramaBean(video);
        DramaUtils.highlightMatches(holder.nameView,
                video.getKeyword(),
                SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                        R.color.skin_default_focous_text_color));
        // The info line gets the same keyword highlight, so an actor match shows up too.
        DramaUtils.highlightMatches(holder.infoView,
                video.getKeyword(),
                SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                        R.color.skin_default_focous_text_color));


        // Only the first video is used. For example, a first video with time 0 is formatted and
        // then hidden, and a missing or empty list hides the badge outright.
        if (video.getVideos() != null && !video.getVideos().isEmpty()) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeFormatter.formatDuration(((DramaVideosBean) video.getVideos().get(0)).getTime()));
            if(((DramaVideosBean) video.getVideos().get(0)).getTime() <= 0){
                holder.timeView.setVisibility(View.GONE);
            }
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemData == null) return;
        if (itemData.isEditMode()) {
            // The switch is updated by hand because this tap came from the card, not the switch.
            itemData.setSelected(!itemData.isSelected());
            switchView.setSwitchStatus(itemData.isSelected());
        } else {
            // Opens by id rather than by bean. `itemData` and `dramaId` are set in the same
            // `bindData` pass, so a non-null item means the id is set.
            PlayDetailActvity.start(getContext(), dramaId);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        EventBus.getDefault().post(new IndexHolder(0));
        return true;
    }

    static class VideoViewHolder {
        MovieImageView thumbView;
        TextView timeView;
        TextView nameView;
        TextView infoView;

        VideoViewHolder(View view) {
            thumbView = view.findViewById(R.id.iv_thumb);
            timeView = view.findViewById(R.id.tv_time);
            nameView = view.findViewById(R.id.tv_name);
            infoView = view.findViewById(R.id.tv_info);
        }
    }
}
