/*
 * Shows a ranking card of popular dramas with four period tabs and a "more" link. Its content
 * comes from the network, not from the bound item, and bindData is empty. On inflation it wires
 * the listeners, sizes the grid by AppConfig.isNewStyle, highlights the second tab and loads data.
 * The period field is state shared by the tabs, onRefresh and the "more" link. A tap on a tab sets
 * it, onRefresh requests the first page ordered by it, and the "more" link passes it on. Each
 * loaded drama becomes a RankItemHolder row in the grid, numbered from 1.
 */
package com.galvivo.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.ActivityFilter;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.CustomGridView;
import com.galvivo.views.widgets.TextDrawableView;

import java.util.HashMap;

import app.player2.CardDataBinder;
import app.player2.CardLayoutResolver;
import app.player2.ImageLoader;

/**
 * 热播排行榜
 */
public class FeedIndexHitsCardImpl extends AbsCardItemView implements View.OnClickListener, CardDataBinder {

    /**
     * Holds the order key sent with every request and with the "more" link. It starts as
     * "vod_hits_day" and is set to the same value again on inflation.
     */
    private String period = "vod_hits_day";

    public FeedIndexHitsCardImpl(Context context) {
        super(context);
    }

    public FeedIndexHitsCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedIndexHitsCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(CardItemData data) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_index_hits_card;
    }

    /**
     * Null until onViewInflated, and onRefresh and setTabSelected both use it, so neither may run
     * before inflation.
     */
    private HitsHeaderHolder views;


    /**
     * Looks up the four tab views, the grid, the title row, the state layout and the "more" text
     * once, so later calls reuse them.
     */
    static class HitsHeaderHolder {
        TextDrawableView titleTab1;
        TextDrawableView titleTab2;
        TextDrawableView titleTab3;
        TextDrawableView titleTab4;
        CustomGridView gridLayout;
        LinearLayout titleLayout;
        StatefulLayout stateLayout;
        TextView moreText;

        HitsHeaderHolder(View view) {
            titleTab1 = view.findViewById(R.id.tv_title_1);
            titleTab2 = view.findViewById(R.id.tv_title_2);
            titleTab3 = view.findViewById(R.id.tv_title_3);
            titleTab4 = view.findViewById(R.id.tv_title_4);
            titleLayout = view.findViewById(R.id.ll_title);
            gridLayout = view.findViewById(R.id.grid_layout);
            stateLayout = view.findViewById(R.id.card_state);
            moreText = view.findViewById(R.id.tv_more);
        }
    }

    @Override
    protected void onViewInflated(View view) {
        views = new HitsHeaderHolder(view);

        views.moreText.setOnClickListener(this);

        views.titleTab1.setOnClickListener(this);
        views.titleTab2.setOnClickListener(this);
        views.titleTab3.setOnClickListener(this);
        views.titleTab4.setOnClickListener(this);

        // The grid settings pair with the page size in onRefresh: new style asks for 4 items and
        // old style for 6.
        if (AppConfig.isNewStyle()) {
            views.gridLayout.setGridRate(0.8f);
            views.gridLayout.setRawCount(2);
        } else {
            views.gridLayout.setGridRate(1.7f);
            views.gridLayout.setRawCount(3);
        }

        period = "vod_hits_day";

        // The second tab matches the "vod_hits_day" period set just above, so the highlight and
        // the loaded data agree.
        setTabSelected(views.titleTab2);

        onRefresh();
    }

    @Override
    public void onClick(View view) {
        // Each tab assigns period before calling onRefresh, because onRefresh reads it to build
        // the request. The highlight is updated afterwards.
        if (view.getId() == R.id.tv_title_1) {
            period = "vod_hits";
            onRefresh();
            setTabSelected((TextDrawableView) view);

        } else if (view.getId() == R.id.tv_title_2) {
            period = "vod_hits_day";
            onRefresh();
            setTabSelected((TextDrawableView) view);

        } else if (view.getId() == R.id.tv_title_3) {
            period = "vod_hits_week";
            onRefresh();
            setTabSelected((TextDrawableView) view);

        } else if (view.getId() == R.id.tv_title_4) {
            period = "vod_hits_month";
            onRefresh();
            setTabSelected((TextDrawableView) view);

        } else if (view.getId() == R.id.tv_more) {
            // The current period goes along as "orderBy", so the full list opens in the order of
            // the selected tab.
            HashMap<String, String> options = new HashMap<>();
            options.put("orderBy", period);
            ActivityFilter.start(getContext(), 5, options);
        }
    }

    @Override
    public void onRefresh() {
        // Both callbacks switch back to content, so the spinner clears on success and on error
        // alike. An error leaves the previous grid items in place.
        views.stateLayout.showProgress();
        // Always requests page 1, with 4 items in new style and 6 in old style.
        VideoApiRepository.getInstance().getVodList(1, AppConfig.isNewStyle() ?4: 6, "", period, new BaseSubscriber<DramaListResp>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                views.stateLayout.showContent();
            }

            @Override
            public void onNext(DramaListResp dramaListResp) {
                super.onNext(dramaListResp);
                views.stateLayout.showContent();

                // If the response, its data or its drama list is null, the grid is not cleared and
                // keeps its old items.
                if (dramaListResp != null && dramaListResp.getData() != null && dramaListResp.getData().getDramas() != null) {
                    // Clears before adding, so switching tabs replaces the rows instead of
                    // appending to them.
                    views.gridLayout.clearItems();
                    for (int i = 0; i < dramaListResp.getData().getDramas().size(); ++i) {
                        // A new holder is made for each drama. Ranks are i + 1, so the first drama
                        // shows 1.
                        FeedIndexHitsCardImpl.RankItemHolder rankItemHolder = new FeedIndexHitsCardImpl.RankItemHolder(getContext());
                        views.gridLayout.addView(rankItemHolder.itemView);
                        rankItemHolder.bind(dramaListResp.getData().getDramas().get(i), i + 1);
                    }
                }
            }
        });
    }

    /**
     * Resets all four tabs to grey 14-size text with the white background first, then gives only
     * the passed tab red 16-size text and the red line. Any tab not passed therefore ends up
     * unselected.
     */
    public void setTabSelected(TextDrawableView selected) {

        Drawable bg1 = getContext().getResources().getDrawable(R.drawable.xml_red_round_line);
        Drawable bg2 = getContext().getResources().getDrawable(R.drawable.xml_ffffff_round_rect_bg);

        views.titleTab1.setDrawableBottom(bg2);
        views.titleTab2.setDrawableBottom(bg2);
        views.titleTab3.setDrawableBottom(bg2);
        views.titleTab4.setDrawableBottom(bg2);

        views.titleTab1.setTextColor(getContext().getResources().getColor(R.color.color_ff999999));
        views.titleTab2.setTextColor(getContext().getResources().getColor(R.color.color_ff999999));
        views.titleTab3.setTextColor(getContext().getResources().getColor(R.color.color_ff999999));
        views.titleTab4.setTextColor(getContext().getResources().getColor(R.color.color_ff999999));
        views.titleTab1.setTextSize(14);
        views.titleTab2.setTextSize(14);
        views.titleTab3.setTextSize(14);
        views.titleTab4.setTextSize(14);

        selected.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        selected.setTextSize(16);
        selected.setDrawableBottom(bg1);
    }

    /**
     * Builds one ranked row: it inflates its own view, binds a drama and its rank, and opens the
     * detail page on tap. The caller must add itemView to a parent.
     */
    static class RankItemHolder implements View.OnClickListener {

        TextView infoText;
        TextView nameText;
        TextView rankText;
        MovieImageView thumbView;


        private int dramaId = -1;
        private View itemView;

        RankItemHolder(Context context) {
            itemView = CardLayoutResolver.inflate(context, R.layout.feed_grid_hits_card_item);

            thumbView = itemView.findViewById(R.id.iv_thumb);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_info);
            rankText = itemView.findViewById(R.id.tv_rank_msg);
            itemView.setOnClickListener(this);
        }

        public void bind(DramaBean drama, int idx) {
            if (drama.getCoverImage() != null) {
                ImageLoader.loadCoverImage(this.thumbView,
                        drama.getCoverImage().getThumbnailPath());
            }

            infoText.setText(DramaUtils.buildDramaInfo(drama));
            nameText.setText(drama.getName());
            thumbView.setDramaBean(drama);

            dramaId = drama.getId();
            rankText.setText(String.valueOf(idx));
            // Ranks 1 to 3 each get their own background image, and every later rank shares one.
            // For example, rank 4 uses icon_rank_bg.
            if (idx == 1) {
                rankText.setBackgroundResource(R.mipmap.icon_rank_bg_1);
            } else if (idx == 2) {
                rankText.setBackgroundResource(R.mipmap.icon_rank_bg_2);
            } else if (idx == 3) {
                rankText.setBackgroundResource(R.mipmap.icon_rank_bg_3);
            } else {
                rankText.setBackgroundResource(R.mipmap.icon_rank_bg);
            }
        }

        @Override
        public void onClick(View view) {
            // Uses the id stored by bind, or -1 if bind has not run.
            PlayDetailActvity.start(itemView.getContext(), dramaId);
        }

    }


}
