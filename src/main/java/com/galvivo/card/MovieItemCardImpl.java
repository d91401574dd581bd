package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.QuickMovieInfoDialog;

import app.player2.CardLayoutResolver;
import app.player2.ImageLoader;

public class MovieItemCardImpl extends AbsCardItemView implements View.OnClickListener, View.OnLongClickListener {


    /**
     * Public so that subclasses can reach the cover view. It is set in onViewInflated.
     */
    public MovieItemCardViewHolder holder;
    private DramaBean drama;
    private int dramaId = -1;
    /**
     * Kept between binds, so an item whose ext is not a CateBean leaves the previous value in
     * place.
     */
    private ConfigCateList.CateBean cateBean;

    public MovieItemCardImpl(Context context) {
        // Delegates with asListItem set to false.
        this(context, false);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new MovieItemCardViewHolder(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void bindData(CardItemData item) {
        // An item with no data is skipped entirely, and the previously bound drama stays shown.
        if (item != null && item.getData() != null) {
            Object ext = item.getExt();
            if (ext instanceof ConfigCateList.CateBean) {
                this.cateBean = (ConfigCateList.CateBean) ext;
            }
            drama = (DramaBean) item.getData();
            if (drama.getCoverImage() != null) {
                // Loads the thumbnail path. A drama with no cover image leaves whatever the cover
                // view already held.
                ImageLoader.loadCoverImage(holder.cover, drama.getCoverImage().getThumbnailPath());
            }
            holder.info.setText(DramaUtils.buildDramaInfo(drama));
            holder.name.setText(drama.getName());
            // A compact cover uses the list binding. Otherwise the category bean, which may be
            // null, styles the cover.
            if (isCoverCompact()) {
                holder.cover.bindDramaInList(drama, true);
            } else {
                holder.cover.bindDrama(drama, cateBean);
            }
            dramaId = drama.getId();
            // Scoring is only ever switched off here and never back on, so the hook decides it for
            // the whole card.
            if (!isScoreVisible()) {
                holder.cover.setScoreEnable(false);
            }
            // Without a category bean the scale type is left alone. An alignment of 上 gives
            // FIT_START, 下 gives FIT_END, and anything else, including null, gives CENTER_CROP.
            if (cateBean != null) {
                final String coverAlignment = cateBean.getCoverAlignment();
                if ("上".equals(coverAlignment)) {
                    holder.cover.setScaleType(ImageView.ScaleType.FIT_START);
                } else if ("下".equals(coverAlignment)) {
                    holder.cover.setScaleType(ImageView.ScaleType.FIT_END);
                } else {
                    holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // editable is inherited from the base class, and the resolver picks the layout from the
        // base id and that flag.
        return CardLayoutResolver.toHorizontalLayout(R.layout.vips_movie_card_impl, editable);
    }

    @Override
    public void onClick(View v) {
        // Opens the detail screen for the most recently bound drama.
        PlayDetailActvity.startWithDrama(getContext(), drama);
    }

    public boolean isScoreVisible() {
        return true;
    }

    public boolean isCoverCompact() {
        return false;
    }

    static class MovieItemCardViewHolder {
        MovieImageView cover;
        TextView name, info;

        MovieItemCardViewHolder(View view) {
            cover = view.findViewById(R.id.iv_thumb);
            name = view.findViewById(R.id.tv_name);
            info = view.findViewById(R.id.tv_info);
        }
    }

    public MovieItemCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieItemCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieItemCardImpl(Context context, boolean asListItem) {
        super(context, asListItem);
    }

    @Override
    public boolean onLongClick(View v) {
        QuickMovieInfoDialog.showMovieInfo(v.getContext(), drama);
        // Returning true consumes the long press, so the click handler does not also react to it.
        return true;
    }
}
