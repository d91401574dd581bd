/*
 * Shows a large drama card with a cover, name, rating, info line, actor and director lines and a
 * short intro that can be expanded. bindData fills every field from the DramaBean and always
 * resets the card to its collapsed state. onClick either toggles the expanded intro, for the info
 * area, or opens the play detail page for the stored drama id, for the card or its wrapper. On
 * wide layouts onViewInflated also enlarges the margins of the inner CardView in proportion to the
 * screen width.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.RoundCoverLayout;
import com.galvivo.views.widgets.RatingBar;
import com.galvivo.views.widgets.RectRelativeLayout;

import app.player2.ImageLoader;
import app.player2.LayoutConfig;

import app.format.ScreenUtils;

public class PlanetMovie2CardImpl extends AbsCardItemView implements View.OnClickListener{
    public PlanetMovie2CardImpl(Context context) {
        super(context);
    }

    public PlanetMovie2CardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlanetMovie2CardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the bound drama. Clicks use only dramaId, which is copied from it.
     */
    public DramaBean drama;
    /**
     * Stays -1 until the first bindData, so a click before binding passes -1 to the detail page.
     */
    protected int dramaId = -1;
    private PlanetMovie2Views views;

    static class PlanetMovie2Views{
        PlanetMovie2Views(View view){
            thumb = view.findViewById(R.id.iv_thumb);
            nameView = view.findViewById(R.id.tv_name);
            movieNameView = view.findViewById(R.id.tv_movie_name);
            infoView = view.findViewById(R.id.tv_info);
            actorView = (TextView) view.findViewById(R.id.tv_actor);
            detailView = (TextView) view.findViewById(R.id.tv_detail);
            thumbLayout = view.findViewById(R.id.layout_thumb);
            wrapper = view.findViewById(R.id.layout_wrapper);
            ratingBar = view.findViewById(R.id.rating_movie);
            ratingView = view.findViewById(R.id.tv_movie_rating);
            infoLayout = view.findViewById(R.id.layout_info);
            directorView = (TextView) view.findViewById(R.id.tv_director);
            cardView = view.findViewById(R.id.card_view);
        }
        ImageView thumb;
        TextView nameView;
        TextView movieNameView;
        TextView infoView, actorView, detailView, directorView;
        RoundCoverLayout thumbLayout;
        RectRelativeLayout wrapper;
        RatingBar ratingBar;
        TextView ratingView;
        LinearLayout infoLayout;
        CardView cardView;
    }

    @Override
    public void bindData(CardItemData data) {
        drama = (DramaBean) data.data;
        views.nameView.setText(""+data.data);
        if(drama.getCoverImage() != null) {
            // The cover is only loaded when a cover image object exists, with a translucent black
            // color shown while it loads.
            ImageLoader.loadImageWithPlaceholder(views.thumb, drama.getCoverImage().getThumbnailPath(), R.color.color_black_translucence);
        }
        views.nameView.setText(drama.getName());
        dramaId = drama.getId();
        // Each of the actor and director values is shown after a fixed label prefix.
        views.actorView.setText("演员："+drama.getActor());
        views.directorView.setText("导演："+drama.getDirector());
        views.infoView.setText(DramaUtils.buildDramaInfo(drama));
        views.movieNameView.setText(drama.getName());
        // DramaUtils fills both the star bar and the numeric rating text from the same star value.
        DramaUtils.setRatingStars(views.ratingBar, views.ratingView, drama.getStars());
        // The intro is parsed as HTML, so markup in it is rendered rather than shown as text.
        views.detailView.setText(Html.fromHtml(drama.getIntro()));
        // These three lines reset the collapsed state. Without them, a recycled card expanded by
        // an earlier tap would show the next drama expanded.
        views.detailView.setMaxLines(2);
        views.detailView.setSelected(false);
        views.directorView.setVisibility(View.GONE);
        // Clears the score and turns off the new tag on the cover frame, which this card does not
        // use.
        views.thumbLayout.setScoreText("");
        views.thumbLayout.setNewTagTextEnable(false);
    }

    @Override
    protected void onViewInflated(View view) {
        view.setOnClickListener(this);
        // Passes the card itself, not the inflated view. findViewById on the card searches its
        // descendants, so the same children are found either way.
        views = new PlanetMovie2Views(this);
        views.infoLayout.setOnClickListener(this);
        views.wrapper.setOnClickListener(this);
        // Only for wide layouts. With a screen width of 1200 px, the side margins are 200, the top
        // margin is 1200/4.5 = 266 and the bottom margin is 150.
        if(LayoutConfig.getInstance().isWideLayout()){
            // This cast requires the CardView's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.cardView.getLayoutParams();
            int x = ScreenUtils.getScreenWidth()/6;
            int y = ScreenUtils.getScreenWidth()/8;
            layoutParams.setMargins(x, (int)(ScreenUtils.getScreenWidth()/4.5f), x, y);
            views.cardView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.planet_movie_2_impl;
    }

    @Override
    public void onClick(View v) {
        // The detail view's selected flag is the stored expanded state. Expanded allows 10 intro
        // lines and shows the director line, and collapsed allows 2 lines and hides it.
        if(v.getId() == R.id.layout_info){
            if(views.detailView.isSelected()){
                views.detailView.setMaxLines(2);
                views.detailView.setSelected(false);
                views.directorView.setVisibility(View.GONE);
            }else{
                views.detailView.setMaxLines(10);
                views.detailView.setSelected(true);
                views.directorView.setVisibility(View.VISIBLE);
            }
        }else {
            // Any other registered view, meaning the card root or the wrapper, opens the play
            // detail page.
            PlayDetailActvity.start(getContext(), dramaId);
        }
    }
}
