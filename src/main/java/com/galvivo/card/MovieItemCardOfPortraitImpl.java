package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;

import app.player2.ImageLoader;

public class MovieItemCardOfPortraitImpl extends MovieItemCardImpl {

    public MovieItemCardOfPortraitImpl(Context context) {
        super(context);
    }

    @Override
    public void bindData(CardItemData item) {
        // The parent runs first, so the full-size load below is requested after the thumbnail on
        // the same cover view.
        super.bindData(item);
        if (item != null && item.getData() != null) {
            DramaBean drama = (DramaBean) item.getData();
            // Prefer the full-size cover over the thumbnail loaded by the parent
            if (drama.getCoverImage() != null && !TextUtils.isEmpty(drama.getCoverImage().getPath())) {
                ImageLoader.loadCoverImage(holder.cover, drama.getCoverImage().getPath());
            }
        }
    }

    @Override
    public boolean isScoreVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // A fixed id, whereas the parent passes its id through CardLayoutResolver with editable.
        return R.layout.vips_movie_card_impl;
    }


}
