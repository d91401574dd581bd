/*
 * Shows a horizontal row of VIP dramas fetched from the server, with a more link. Loading is tied
 * to inflation rather than to binding: onViewInflated calls onRefresh, which requests the list
 * from VideoApiRepository. When the response is complete, onRefresh rebuilds the content layout
 * with one DramaItemHolder per drama. bindData is empty, so the card's CardItemData has no effect.
 * Each DramaItemHolder owns its inflated view and opens PlayDetailActvity for its drama on tap.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.ActivityFilter;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.net.data.UserSession;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.views.RoundCoverLayout;

import java.util.HashMap;

import app.player2.CardDataBinder;
import app.player2.CardLayoutResolver;
import app.player2.ImageLoader;

public class VipsHorizontalCardImpl extends AbsCardItemView implements View.OnClickListener, CardDataBinder {
    private TitleHolder holder;

    public VipsHorizontalCardImpl(Context context) {
        super(context);
    }

    public VipsHorizontalCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipsHorizontalCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vips_horizontal_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        // The holder is created before onRefresh because the response callback writes into
        // holder.contentLayout.
        holder = new TitleHolder(view);
        holder.moreText.setOnClickListener(this);
        onRefresh();
    }

    @Override
    public void bindData(CardItemData item) {

    }

    @Override
    public void onClick(View v) {
        // Only the more text is handled; it opens ActivityFilter with 2 and an extension map whose
        // vodLock entry is the string true.
        switch (v.getId()) {
            case R.id.tv_more: {
                HashMap<String, String> extension = new HashMap<>();
                extension.put("vodLock", "true");
                ActivityFilter.start(getContext(), 2, extension);
            }
            break;
        }
    }

    @Override
    public void onRefresh() {
        // The request passes 1, 5, the current user's id and an empty string, and its results
        // arrive asynchronously in onNext.
        VideoApiRepository.getInstance().getVodList(1, 5, UserSession.getInstance().getUserId(), "", new BaseSubscriber<DramaListResp>() {
            @Override
            public void onNext(DramaListResp dramaListResp) {
                super.onNext(dramaListResp);
                // A null response, data or drama list leaves the items already shown untouched.
                if(dramaListResp != null && dramaListResp.getData() != null && dramaListResp.getData().getDramas()!= null)
                {
                    // Cleared first so that a repeated refresh replaces the row instead of
                    // appending a second copy.
                    holder.contentLayout.removeAllViews();
                    for(int i = 0;i<dramaListResp.getData().getDramas().size();i++) {
                        // Each drama gets a freshly inflated holder and view, so nothing is reused
                        // between refreshes; the view is added to the layout before its data is
                        // bound.
                        DramaItemHolder view = new DramaItemHolder(getContext());
                        holder.contentLayout.addView(view.itemView);
                        view.bind(dramaListResp.getData().getDramas().get(i));
                    }
                }
            }
        });
    }


    static class TitleHolder {
        TextView titleText;
        TextView moreText;
        LinearLayout contentLayout;

        TitleHolder(View view) {
            titleText = view.findViewById(R.id.tv_title);
            moreText = view.findViewById(R.id.tv_more);
            contentLayout = view.findViewById(R.id.layout_content);
        }
    }

    public static class DramaItemHolder implements View.OnClickListener {
        public View itemView;
        ImageView thumbImage;
        RoundCoverLayout thumbLayout;
        TextView nameText;
        TextView infoText;
        /**
         * Stays -1 until bind, so a tap before that passes -1 to the detail screen.
         */
        private int dramaId = -1;
        public DramaItemHolder(Context context) {
            itemView = CardLayoutResolver.inflate(context, R.layout.vips_horizontal_card_item);
            thumbImage = itemView.findViewById(R.id.iv_thumb);
            thumbLayout = itemView.findViewById(R.id.layout_thumb);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_info);
            itemView.setOnClickListener(this);
        }

        public void bind(DramaBean v) {
            // The cover is loaded only when the drama has a cover image; otherwise the thumbnail
            // keeps what the layout provides.
            if (v.getCoverImage() != null) {
                ImageLoader.loadCoverImage(thumbImage, v.getCoverImage().getThumbnailPath());
            }
            dramaId = v.getId();
            infoText.setText(DramaUtils.buildDramaInfo(v));
            nameText.setText(v.getName());
            thumbLayout.setDramaBean(v);
        }

        @Override
        public void onClick(View v) {
            PlayDetailActvity.start(v.getContext(), dramaId);
        }
    }
}
