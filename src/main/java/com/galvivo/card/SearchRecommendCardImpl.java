/*
 * Shows a horizontal row of recommended dramas under search, built entirely from a network call
 * made in onViewInflated. The card starts hidden; it reads the cached HotRecommend, and only when
 * that holds a non-empty vodIds string does it request the first page of six popular items for
 * those ids. On a success code the result is parsed into DramaBean items, the card is shown and
 * each item becomes a SearchRecommendItemCardImpl added to the scroller's content. bindData does
 * nothing, so data given by the adapter has no effect.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.model.proto.ApiResultProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.HotRecommend;
import com.galvivo.request.utils.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import app.format.ScreenUtils;
import app.http.BaseSubscriber;
import app.http.RxTransformers;
import app.http.UrlUtils;
import app.netsecurity.NetSecurityRequest;
import app.player2.DramaMapperKt;

import org.reactivestreams.Subscription;

public class SearchRecommendCardImpl extends AbsCardItemView implements View.OnClickListener {

    private RecommendViewHolder holder;

    public SearchRecommendCardImpl(Context context) {
        super(context);
    }

    public SearchRecommendCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRecommendCardImpl(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new RecommendViewHolder(view);
        holder.moreView.setOnClickListener(this);
        // Hidden until a successful result arrives; nothing but onResult makes it visible, so an
        // early return or failed request leaves it hidden.
        setVisibility(GONE);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) holder.scroller.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Row height is 140*scale in the new style and 230*scale otherwise; with scale 2 that is
        // 280 or 460 px.
        params.height = AppConfig.isNewStyle() ? scale * 140 : scale * 230;
        holder.scroller.setLayoutParams(params);

        HotRecommend cache = HotRecommend.load();
        // Without a cache or ids no request is made.
        if (cache == null) return;
        String vodIds = cache.getList();
        if (TextUtils.isEmpty(vodIds)) return;
        HashMap<String, String> hashMap = new HashMap<>();
        // Query: page 1, six items per page, limited to the cached vodIds.
        hashMap.put("page", "1");
        hashMap.put("pagesize", "6");
        hashMap.put("vodIds", vodIds);
        NetSecurityRequest.getInstance()
                .getPopular(hashMap)
                .compose(RxTransformers.resultHandler())
                .subscribe(
                        new BaseSubscriber<ApiResultProto.ApiResult>() {
                            @Override
                            public boolean onCustomError(Throwable e) {
                                super.onCustomError(e);
                                return true;
                            }

                            @Override
                            public void onResult(ApiResultProto.ApiResult result) throws Throwable {
                                // A non-success code is ignored and the card stays hidden.
                                if (!UrlUtils.isSuccessCode((int) result.getCode())) {
                                    return;
                                }
                                ArrayList<DramaBean> list =
                                        DramaMapperKt.parseDramaList(result.getData());
                                setVisibility(View.VISIBLE);
                                // Clears old items so a second result would not append to the
                                // first.
                                holder.contentLayout.removeAllViews();
                                for (DramaBean bean : list) {
                                    // Each item is a fixed fraction of the screen width: on a 1080
                                    // px screen, 1080/2.4 = 450 px in the new style, and 1080/2.8
                                    // ≈ 385.7, truncated to 385 px, otherwise.
                                    LinearLayout.LayoutParams params =
                                            new LinearLayout.LayoutParams(
                                                    (int)
                                                            (ScreenUtils.getScreenWidth()
                                                                    / (AppConfig.isNewStyle()
                                                                            ? 2.4f
                                                                            : 2.8)),
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                    SearchRecommendItemCardImpl itemCard =
                                            new SearchRecommendItemCardImpl(getContext());
                                    itemCard.bindData(new CardItemData(20, bean));
                                    holder.contentLayout.addView(itemCard, params);
                                }
                            }

                            @Override
                            public void onSubscribe(Subscription s) {
                                super.onSubscribe(s);
                            }
                        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_recommend_card_impl;
    }

    /**
     * Ignored; content comes only from the request in onViewInflated.
     */
    @Override
    public void bindData(CardItemData data) {}

    @Override
    public void onClick(View v) {
        v.getId();
    }

    static class RecommendViewHolder {
        TextView titleView;
        TextView moreView;
        LinearLayout contentLayout;
        HorizontalScrollView scroller;

        RecommendViewHolder(View view) {
            titleView = view.findViewById(R.id.tv_title);
            moreView = view.findViewById(R.id.tv_more);
            contentLayout = view.findViewById(R.id.layout_content);
            scroller = view.findViewById(R.id.layout_scroller);
        }
    }
}
