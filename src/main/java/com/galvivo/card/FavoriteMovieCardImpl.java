/*
 * Shows one favorited drama as a card with a cover, a name, an info line and an edit-mode check
 * switch, on top of the search movie card it extends. `bindData` keeps the item and drama, mirrors
 * the item's selection on the switch and highlights the drama's keyword in the name. In edit mode
 * a tap or the switch flips the item's selected flag. Otherwise a tap opens the drama's detail
 * screen, and a long press posts an event.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.widgets.SwitchImageView;

import app.data.IndexHolder;

import app.player2.AppContext;
import app.player2.ImageLoader;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

public class FavoriteMovieCardImpl extends SearchMovieCardImpl implements SwitchImageView.OnSwitcherListener {
    private CardItemData itemData;
    private MovieViewHolder holder;
    protected DramaBean drama;
    /**
     * Stays -1 until a drama is bound.
     */
    protected int dramaId = -1;

    public FavoriteMovieCardImpl(Context context) {
        super(context);
    }

    public FavoriteMovieCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteMovieCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.favorite_movie_card;
    }

    @Override
    protected void onViewInflated(View view) {
        // The parent's inflation runs first, then this class builds its own holder from the same
        // view.
        super.onViewInflated(view);
        holder = new MovieViewHolder(view);
        holder.switchView.setOnSwitcherListener(this);
        // Card-level listeners replace any the parent set on this view, so taps and long presses
        // land in the overrides below.
        setOnClickListener(this);
        setOnLongClickListener(this);
        holder.switchView.setDrawableCheckedTint(SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                R.color.skin_default_focous_text_color));
    }

    @Override
    public void reset() {
        super.reset();
        // holder is null before inflation, so the tint is refreshed only once the views exist.
        if (holder != null) {
            holder.switchView.setDrawableCheckedTint(SkinManager.getInstance().getSkinColor(AppContext.getContext(),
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
        // With no payload the card keeps whatever it showed before, and `itemData` stays the
        // previous item.
        if (data.data == null) {
            return;
        }
        drama = (DramaBean) data.data;
        itemData = data;
        holder.switchView.setSwitchStatus(data.isSelected());
        holder.switchView.setVisibility(data.isEditMode() ? View.VISIBLE : View.GONE);
        if (drama.getCoverImage() != null) {
            ImageLoader.loadCoverImage(holder.thumbView, drama.getCoverImage().getThumbnailPath());
        }
        dramaId = drama.getId();
        holder.infoView.setText(DramaUtils.buildDramaInfo(drama));
        holder.nameView.setText(drama.getName());
        // The bean is cleared rather than passed, unlike the video card, which hands its bean to
        // the thumbnail.
        holder.thumbView.setDramaBean(null);
        // The name is highlighted after the plain text is set, because `setText` would otherwise
        // overwrite the styling.
        DramaUtils.highlightMatches(holder.nameView,
                drama.getKeyword(),
                SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                        R.color.skin_default_focous_text_color));
    }

    @Override
    public void onClick(View v) {
        if (itemData == null) return;
        // In edit mode a card tap toggles selection, and the switch must be updated by hand
        // because the tap did not come from it.
        if (itemData.isEditMode()) {
            itemData.setSelected(!itemData.isSelected());
            holder.switchView.setSwitchStatus(itemData.isSelected());
        } else {
            PlayDetailActvity.startWithDrama(getContext(), drama);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same touch.
        EventBus.getDefault().post(new IndexHolder(0));
        return true;
    }

    static class MovieViewHolder {
        SwitchImageView switchView;
        MovieImageView thumbView;  // 封面图
        TextView nameView; // 标题
        TextView infoView; // 信息行

        MovieViewHolder(View view) {
            switchView = view.findViewById(R.id.switch_check);
            thumbView = view.findViewById(R.id.iv_thumb);
            nameView = view.findViewById(R.id.tv_name);
            infoView = view.findViewById(R.id.tv_info);
        }
    }
}
