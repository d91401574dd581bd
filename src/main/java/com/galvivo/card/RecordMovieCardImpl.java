/*
 * Renders one watch-history entry as a list card and turns taps into either selection toggles or
 * navigation to the play detail screen. getLayoutId supplies the layout, onViewInflated wires the
 * view holder, check switch and listeners, and bindData copies a VideoRecord from the CardItemData
 * into the views. The CardItemData is shared state: its selected flag is written both by the
 * switch callback and by taps in edit mode, so the switch and the data stay in step. bindData must
 * run before a tap does anything, since onClick returns early while no item is bound.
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
import com.galvivo.views.MovieImageView;
import com.galvivo.views.widgets.SwitchImageView;

import app.db.VideoRecord;

import app.data.IndexHolder;

import app.player2.AppContext;
import app.player2.ImageLoader;

import app.format.DateFormatter;
import app.format.JsonHelper;
import app.format.TimeFormatter;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

public class RecordMovieCardImpl extends AbsCardItemView implements
        SwitchImageView.OnSwitcherListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * item and movie keep what bindData last set, so click handling can reuse the bound record
     * without reading the views.
     */
    private MovieViewHolder viewHolder;
    private CardItemData item;
    private VideoRecord movie;

    /**
     * Colors the switch's checked state with the skin manager's focus text color; it runs at
     * inflation and again after every reset.
     */
    private void applyCheckedTint() {
        viewHolder.switchCheck.setDrawableCheckedTint(
                SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color)
        );
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new MovieViewHolder(view);
        viewHolder.switchCheck = (SwitchImageView) view.findViewById(R.id.switch_check);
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
     * Mirrors the switch into the bound item; a switch before the first bind is ignored.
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
        // Both the check state and the visibility come from the item on every bind, so a recycled
        // card never keeps the previous entry's check or edit-mode display.
        viewHolder.switchCheck.setSwitchStatus(dataItem.isSelected());
        viewHolder.switchCheck.setVisibility(dataItem.isEditMode() ? VISIBLE : GONE);
        movie = (VideoRecord) dataItem.data;
        ImageLoader.loadImageWithResId(viewHolder.thumb, movie.getVideoCover(),
                (int) this.getResources().getDimension(R.dimen.movie_image_radius_s),
                R.drawable.default_cover_bg);
        // The info line is the update date, then the last-watched label, then the position; for
        // video type 2 the season and episode go before the position, e.g. session 2 and part 5
        // give 第2季  第5集 followed by the formatted current time.
        String string = DateFormatter.formatDate(movie.getUpdateTime()) + "  上次看到  ";
        if (movie.getVideoType() == 2) {
            string = string + String.format("第%s季  第%s集  %s", movie.getVideoSession(), movie.getVideoPart(), TimeFormatter.formatDuration(movie.getCurrTime()));
        } else {
            string = string + TimeFormatter.formatDuration(movie.getCurrTime());
        }
        viewHolder.info.setText(string);
        viewHolder.name.setText(movie.getVideoName());
        viewHolder.thumb.setDramaBean(null);
    }

    @Override
    public void onClick(View v) {
        if (item == null) {
            return;
        }
        // In edit mode a tap flips the item's selection and pushes the new value to the switch
        // instead of opening playback.
        if (item.isEditMode()) {
            item.setSelected(!item.isSelected());
            viewHolder.switchCheck.setSwitchStatus(item.isSelected());
        } else {
            if (movie != null) {
                // Prefers the full drama parsed from the stored JSON; when parsing yields null it
                // falls back to opening the detail screen by drama id.
                DramaBean drama = JsonHelper.getInstance().fromJson(movie.getVideoJson(), DramaBean.class);
                if (drama != null) {
                    PlayDetailActvity.startWithDrama(getContext(), drama);
                } else {
                    PlayDetailActvity.start(getContext(), movie.getVideoDramaId());
                }
            } else {
                VideoRecord payload = (VideoRecord) item.data;
                PlayDetailActvity.start(getContext(), payload.getVideoDramaId());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        EventBus.getDefault().post(new IndexHolder(0));
        return true;
    }

    static class MovieViewHolder {
        SwitchImageView switchCheck;
        MovieImageView thumb;
        TextView name;
        TextView info;

        MovieViewHolder(View v) {
            switchCheck = v.findViewById(R.id.switch_check);
            thumb = v.findViewById(R.id.iv_thumb);
            name = v.findViewById(R.id.tv_name);
            info = v.findViewById(R.id.tv_info);
        }
    }

    public RecordMovieCardImpl(Context context) {
        super(context);
    }

    public RecordMovieCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordMovieCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_movie_card;
    }
}
