/*
 * Shows the details of one drama: bindData fills the name, director, actor, rating stars, an info
 * line built by DramaUtils, the intro parsed as HTML and the cover thumbnail. Taps on the close
 * button and on the cover become EventBus posts rather than being handled here: close posts a
 * FlagHolder(false), and the cover posts a ValueHolder with the thumbnail path. onClick reads the
 * drama stored by bindData, so the cover branch needs a prior bind.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.widgets.RatingBar;

import app.data.FlagHolder;
import app.data.ValueHolder;

import app.player2.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class MovieDetailCardImpl extends AbsCardItemView implements View.OnClickListener {

    private DetailHolder holder;

    /**
     * Set in bindData and read by onClick for the cover path.
     */
    private DramaBean drama;

    public MovieDetailCardImpl(Context context) {
        super(context);
    }

    public MovieDetailCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieDetailCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_detail_card_impl;
    }

    @Override
    protected void onViewInflated(View main) {
        holder = new DetailHolder(main);
        // The card, cover and close button share one listener; onClick tells them apart by view
        // id.
        setOnClickListener(this);
        holder.coverImage.setOnClickListener(this);
        holder.closeButton.setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData item) {
        // Reads the public data field directly; item and its data must be a non-null DramaBean.
        drama = (DramaBean) item.data;
        holder.actorText.setText(drama.getActor());
        holder.directorText.setText(drama.getDirector());
        // DramaUtils fills both the bar and its text from the star value.
        DramaUtils.setRatingStars(holder.ratingBar, holder.ratingText, drama.getStars());
        holder.infoText.setText(DramaUtils.buildDramaInfo(drama));
        // The intro is HTML markup, so its tags render as formatting rather than literal text.
        holder.detailText.setText(Html.fromHtml(drama.getIntro()));
        holder.nameText.setText(drama.getName());
        // getCoverImage must be non-null, or this throws; the placeholder colour shows until the
        // image loads.
        ImageLoader.loadImageWithPlaceholder(holder.coverImage, drama.getCoverImage().getThumbnailPath(), R.color.color_bg);
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, yet one view id can match only one of them.
        if (v.getId() == R.id.iv_close) {
            EventBus.getDefault().post(new FlagHolder(false));
        }
        if (v.getId() == R.id.iv_cover) {
            // Posts the same thumbnail path the cover was loaded with.
            EventBus.getDefault().post(new ValueHolder(drama.getCoverImage().getThumbnailPath()));
        }
    }

    /**
     * Finds the text, rating and image views once after inflation.
     */
    static class DetailHolder {

        TextView nameText, directorText, actorText, infoText, ratingText, titleText, detailText;

        RatingBar ratingBar;

        ImageView coverImage, closeButton;

        RelativeLayout detailRoot;

        DetailHolder(View root) {
            nameText = root.findViewById(R.id.tv_movie_name);
            closeButton = (ImageView) root.findViewById(R.id.iv_close);
            ratingBar = root.findViewById(R.id.rating_movie);
            ratingText = (TextView) root.findViewById(R.id.tv_movie_rating);
            infoText = (TextView) root.findViewById(R.id.tv_info);
            actorText = (TextView) root.findViewById(R.id.tv_actor);
            directorText = (TextView) root.findViewById(R.id.tv_director);
            titleText = (TextView) root.findViewById(R.id.tv_title);
            detailText = (TextView) root.findViewById(R.id.tv_detail);
            coverImage = root.findViewById(R.id.iv_cover);
            detailRoot = root.findViewById(R.id.layout_detail_root);
        }

    }
}
