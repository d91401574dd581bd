/*
 * Shows one drama entry with a poster, name and info line. A tap opens its play detail page and a
 * long press shows a quick info dialog. bindData stores the drama and its id in fields that the
 * click handlers read later.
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
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.QuickMovieInfoDialog;

import app.player2.ImageLoader;

public class FeedSpotViewCardImpl extends AbsCardItemView implements View.OnClickListener, View.OnLongClickListener {

    private SpotViewHolder views;
    private DramaBean currentDrama;
    /**
     * Stays -1 until a bind with non-null data, so a click before that passes -1 to the detail
     * page.
     */
    protected int dramaId = -1;

    @Override
    public void bindData(CardItemData itemData) {
        Object data = itemData.data;
        // Null data returns before touching any field or view. A recycled card then keeps the
        // previous drama's views and id.
        if (null == data) {
            return;
        }

        // This cast throws if the item's data is not a DramaBean.
        currentDrama = (DramaBean) data;

        // Without a cover image no load starts, so the poster keeps whatever it showed before.
        if (currentDrama.getCoverImage() != null) {
            ImageLoader.loadCoverImage(views.poster, currentDrama.getCoverImage().getThumbnailPath());
        }

        views.infoView.setText(DramaUtils.buildDramaInfo(currentDrama));
        views.nameView.setText(currentDrama.getName());

        // The poster also gets the bean itself, not just the image path.
        views.poster.setDramaBean(currentDrama);

        dramaId = currentDrama.getId();
    }

    @Override
    public void onClick(View v) {
        PlayDetailActvity.start(getContext(), dramaId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_spot_view_impl;
    }

    @Override
    protected void onViewInflated(final View rootView) {
        views = new SpotViewHolder(rootView);

        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
    }

    public FeedSpotViewCardImpl(Context context) {
        super(context);
    }

    public FeedSpotViewCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedSpotViewCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onLongClick(View v) {
        // Passes currentDrama as it is. It is null if no bind with data has happened yet.
        QuickMovieInfoDialog.showMovieInfo(v.getContext(), currentDrama);
        // Returning true consumes the long press, so the click does not also fire on release.
        return true;
    }

    static class SpotViewHolder {
        MovieImageView poster;
        TextView nameView;
        TextView infoView;

        SpotViewHolder(View rootView) {
            poster = rootView.findViewById(R.id.iv_thumb);
            nameView = rootView.findViewById(R.id.tv_name);
            infoView = rootView.findViewById(R.id.tv_info);
        }
    }
}
