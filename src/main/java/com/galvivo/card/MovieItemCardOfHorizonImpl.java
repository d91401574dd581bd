package com.galvivo.card;

import android.content.Context;

import com.ddantxjia.android.R;

/**
 * Horizontal variant: fixed horizontal layout with no score overlay.
 */
public class MovieItemCardOfHorizonImpl extends MovieItemCardImpl {

    public MovieItemCardOfHorizonImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isScoreVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Replaces the resolver-based layout, so isEditable has no effect here.
        return R.layout.vips_movie_card_horiz_impl;
    }
}
