/*
 * Shows one drama as a grid card with a cover thumbnail, a name line and an info line.
 * onViewInflated finds the child views and registers the card as its own click and long-click
 * listener. bindData expects a DramaBean in the item data; it fills the views and keeps the drama
 * and its id. The tap handler opens the play detail page with that id, and the long-press handler
 * shows a quick info dialog for that drama.
 */
package com.galvivo.card;

import android.content.Context;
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

public class FeedIndexDynamicItemViewCardForPadVer extends AbsCardItemView implements View.OnClickListener, View.OnLongClickListener {

    TextView infoText;
    TextView nameText;
    MovieImageView thumbView;

    private DramaBean drama;
    /**
     * Holds -1 until bindData runs, so a tap before binding passes -1 to the detail page.
     */
    private int dramaId = -1;

    public FeedIndexDynamicItemViewCardForPadVer(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        thumbView =  view.findViewById(R.id.iv_thumb);
        nameText = view.findViewById(R.id.tv_name);
        infoText = view.findViewById(R.id.tv_info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void bindData(CardItemData itemData) {

        // A different data type throws ClassCastException here, and null data fails at the next
        // line.
        drama = (DramaBean) itemData.data;

        // With no cover image the load is skipped, so this method leaves the thumbnail unchanged.
        if (drama.getCoverImage() != null) {
            ImageLoader.loadCoverImage(this.thumbView,
                    drama.getCoverImage().getThumbnailPath());
        }

        infoText.setText(DramaUtils.buildDramaInfo(drama));
        nameText.setText(drama.getName());
        thumbView.setDramaBean(drama);

        dramaId = drama.getId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_grid_card_0_item;
    }

    @Override
    public void onClick(View view) {
        PlayDetailActvity.start(getContext(), dramaId);
    }

    @Override
    public boolean onLongClick(View v) {
        // drama is still null if the card is long-pressed before bindData has run.
        QuickMovieInfoDialog.showMovieInfo(v.getContext(), drama);
        // Returning true consumes the long press, so the click does not also fire after the dialog.
        return true;
    }

}
