/*
 * Recommendation item card: a MovieItemCardImpl with its own layout and a compact cover. bindData
 * lets the parent bind first, then reloads the cover from the bean's full path through
 * ImageLoader.loadCoverImage when that path is present.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;

import app.player2.ImageLoader;

public class SearchRecommendItemCardImpl extends MovieItemCardImpl {
    public SearchRecommendItemCardImpl(Context context) {
        super(context);
    }

    public SearchRecommendItemCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRecommendItemCardImpl(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_recommend_movie_card_impl;
    }

    @Override
    protected void onViewInflated(View inflated) {
        super.onViewInflated(inflated);
    }

    @Override
    public void bindData(CardItemData data) {
        super.bindData(data);
        // Parent binding runs even for null data; only the cover reload is skipped. With no cover
        // or an empty path, the cover keeps whatever the parent bind left.
        if (data == null || data.getData() == null) return;
        DramaBean bean = (DramaBean) data.getData();
        if (bean.getCoverImage() == null || TextUtils.isEmpty(bean.getCoverImage().getPath()))
            return;
        ImageLoader.loadCoverImage(holder.cover, bean.getCoverImage().getPath());
    }

    @Override
    public boolean isCoverCompact() {
        return true;
    }
}
