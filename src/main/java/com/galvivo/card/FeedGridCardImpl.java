/*
 * Builds a grid of recommended dramas fetched over the network, with one inflated item view per
 * returned drama. A tap on an item opens that drama's play detail page, and a long press shows a
 * quick info dialog. The fetch starts from onViewInflated, so it begins while the base constructor
 * is still executing, and bindData does nothing. Results arrive in a BaseSubscriber callback that
 * appends item views to the grid held by GridHolder.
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
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.net.data.HotRecommend;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.QuickMovieInfoDialog;
import com.galvivo.views.widgets.CustomGridView;

import app.player2.CardDataBinder;
import app.player2.CardLayoutResolver;
import app.player2.ImageLoader;

public class FeedGridCardImpl extends AbsCardItemView implements View.OnClickListener, CardDataBinder {

    /**
     * Created in onViewInflated before onRefresh is called, so the callback can rely on it; having
     * no initializer, it survives the field initialisation that runs after the base constructor.
     */
    private GridHolder holder;

    public FeedGridCardImpl(Context context) {
        super(context);
    }

    public FeedGridCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedGridCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_grid_base_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new GridHolder(view);
        onRefresh();
    }

    @Override
    public void bindData(CardItemData cardItemData) {

    }

    @Override
    public void onClick(View v) {
        Integer dramaId = (Integer) v.getTag();
        PlayDetailActvity.start(getContext(), dramaId);
    }

    @Override
    public void onRefresh() {
        // Passed to getVodList along with 1, the hot-recommend list and an empty string; the
        // result handling below does not depend on how many dramas come back.
        int NUM = 6;
        VideoApiRepository.getInstance().getVodList(1, NUM, HotRecommend.load().getList(), "", new BaseSubscriber<DramaListResp>() {
            @Override
            public void onNext(DramaListResp dramaBeans) {
                super.onNext(dramaBeans);
                // A missing level anywhere in the response ends the callback without touching the
                // grid.
                if (dramaBeans == null || dramaBeans.getData() == null || dramaBeans.getData().getDramas() == null) {
                    return;
                }
                // Each call appends: nothing here removes views added by an earlier refresh, so
                // the grid grows by one view per drama returned.
                for (int i = 0; i < dramaBeans.getData().getDramas().size(); i++) {
                    GridItemHolder itemHolder = new GridItemHolder(getContext());
                    // The view is added before bind fills it, so the grid already holds it when
                    // the image load starts.
                    holder.gridLayout.addView(itemHolder.itemView);
                    itemHolder.bind(dramaBeans.getData().getDramas().get(i));
                }
            }
        });
    }

    static class GridHolder {

        TextView titleView;

        CustomGridView gridLayout;

        GridHolder(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
            gridLayout = itemView.findViewById(R.id.grid_layout);
        }
    }

    /**
     * Owns one inflated grid item and the drama bound to it, and acts as that item's own click and
     * long-click listener.
     */
    static class GridItemHolder implements View.OnClickListener, View.OnLongClickListener{

        private DramaBean drama;

        /**
         * Stays -1 until bind runs, so a tap before binding passes -1 to PlayDetailActvity.start.
         */
        private int dramaId = -1;

        MovieImageView thumbView;

        TextView nameView;

        TextView infoView;

        private View itemView;

        GridItemHolder(Context context) {
            itemView = CardLayoutResolver.inflate(context, R.layout.feed_grid_card_item);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            nameView = itemView.findViewById(R.id.tv_name);
            infoView = itemView.findViewById(R.id.tv_info);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bind(DramaBean drama) {
            this.drama = drama;
            // Without a cover image the thumbnail is left as inflated, while the name and info
            // text are still set.
            if (drama.getCoverImage() != null) {
                ImageLoader.loadCoverImage(thumbView, drama.getCoverImage().getThumbnailPath());
            }
            infoView.setText(DramaUtils.buildDramaInfo(drama));
            nameView.setText(drama.getName());
            thumbView.setDramaBean(drama);
            this.dramaId = drama.getId();
        }

        @Override
        public void onClick(View view) {
            PlayDetailActvity.start(itemView.getContext(), dramaId);
        }

        /**
         * Returns true, so the long press is marked as consumed.
         */
        @Override
        public boolean onLongClick(View view) {
            QuickMovieInfoDialog.showMovieInfo(view.getContext(), drama);
            return true;
        }
    }
}
