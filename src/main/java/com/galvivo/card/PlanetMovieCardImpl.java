/*
 * Shows a small drama card with a cover image, a name and play, like and dislike buttons. bindData
 * loads the cover and name and keeps only the drama id. onClick starts the play detail page for
 * that id once the click animation on the play button ends, and posts an ExtraCode event through
 * the EventBus default instance for like or dislike.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.views.RoundCoverLayout;
import com.galvivo.views.widgets.RectRelativeLayout;

import app.data.ExtraCode;

import app.player2.ImageLoader;

import app.animation.AnimationUtils;

import org.greenrobot.eventbus.EventBus;

public class PlanetMovieCardImpl extends AbsCardItemView implements View.OnClickListener{
    public PlanetMovieCardImpl(Context context) {
        super(context);
    }

    public PlanetMovieCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlanetMovieCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * -1 until bindData runs, and it is the only part of the bound drama that clicks use.
     */
    protected int dramaId = -1;
    private PlanetMovieViews views;
    static class PlanetMovieViews{
        PlanetMovieViews(View view){
            thumb = view.findViewById(R.id.iv_thumb);
            nameView = view.findViewById(R.id.tv_name);
            playButton = view.findViewById(R.id.iv_play);
            likeButton = (ImageView) view.findViewById(R.id.iv_like);
            dislikeButton = (ImageView) view.findViewById(R.id.iv_dislike);
            thumbLayout = view.findViewById(R.id.layout_thumb);
            wrapper = view.findViewById(R.id.layout_wrapper);
        }
        ImageView thumb;
        TextView nameView;
        ImageView playButton, likeButton, dislikeButton;
        RoundCoverLayout thumbLayout;
        RectRelativeLayout wrapper;
    }

    @Override
    public void bindData(CardItemData data) {
        // The cast requires the card data to be a DramaBean.
        DramaBean drama = (DramaBean) data.data;
        views.nameView.setText(""+data.data);

        if(drama.getCoverImage() != null) {
            // When the drama has no cover image the previous thumbnail stays on a recycled card.
            ImageLoader.loadCoverImage(views.thumb, drama.getCoverImage().getThumbnailPath());
        }
        views.nameView.setText(drama.getName());
        dramaId = drama.getId();
    }

    @Override
    protected void onViewInflated(View view) {
        view.setOnClickListener(this);
        // Children are looked up from the card itself, which searches the inflated descendants.
        views = new PlanetMovieViews(this);
        views.dislikeButton.setOnClickListener(this);
        views.likeButton.setOnClickListener(this);
        views.playButton.setOnClickListener(this);
        views.wrapper.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.planet_movie_impl;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_play){
            // The detail page starts from the animation's end callback, so it opens only after the
            // click animation finishes.
            AnimationUtils.animateClickThen(v, new AnimationUtils.AnimationEndAdapter() {
                @Override
                public void onEnd(View v) {
                    PlayDetailActvity.start(getContext(), dramaId);
                }
            });
        }
        // event code 2: like, 3: dislike
        if(v.getId() == R.id.iv_like){
            AnimationUtils.animateClick(v);
            // The posted event holds only the code, not dramaId, so the like and dislike events do
            // not say which drama was rated.
            EventBus.getDefault().post(new ExtraCode(2));
        }
        if(v.getId() == R.id.iv_dislike){
            AnimationUtils.animateClick(v);
            EventBus.getDefault().post(new ExtraCode(3));
        }
    }
}
