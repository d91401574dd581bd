/*
 * Renders one drama as a list card. bindData copies a DramaBean's cover, info line, name, brief
 * and up to three comma-separated actor tags into views that FindMovieItemHolder looks up once,
 * then tints the shadow layout from the current skin. onViewInflated must run before reset or
 * bindData, because both use the holder it creates. Taps on the card or its movie container go to
 * onClick, which opens the play detail screen with the drama from the last non-null bind.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.ShadowShapeLayout;

import app.player2.CardLayoutResolver;
import app.player2.DramaMapperKt;
import app.player2.AppContext;
import app.player2.ImageLoader;
import app.player2.ShapeDrawablesKt;

import skin.SkinManager;

public class FindMovieItemCardImpl extends MovieItemCardImpl {

    private FindMovieItemHolder itemHolder;

    /**
     * Set only by bindData; dramaId stays -1 until the first non-null payload is bound.
     */
    protected DramaBean drama;
    protected int dramaId = -1;

    public FindMovieItemCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        itemHolder = new FindMovieItemHolder(view);
        setOnClickListener(this);
        itemHolder.movieContainer.setOnClickListener(this);
    }

    /**
     * Puts the rank-tag background back on all three actor labels after the parent reset; bindData
     * sets the same backgrounds again on every bind.
     */
    @Override
    public void reset() {
        super.reset();
        // 设置演员标签背景
        itemHolder.actor1.setBackground(ShapeDrawablesKt.createRankTagBackground());
        itemHolder.actor2.setBackground(ShapeDrawablesKt.createRankTagBackground());
        itemHolder.actor3.setBackground(ShapeDrawablesKt.createRankTagBackground());
    }

    /**
     * Expects cardData.data to be a DramaBean; any other non-null type throws ClassCastException
     * at the cast below.
     */
    @Override
    public void bindData(CardItemData cardData) {
        Object data = cardData.data;
        // A null payload leaves every view as the previous bind left it; drama and dramaId keep
        // their old values too.
        if (data == null) {
            return;
        }
        drama = (DramaBean) data;
        // Uses the full cover path and falls back to the thumbnail path only when that path is
        // null or empty. With a null cover image no load call is made, so the thumb view keeps
        // whatever it showed before.
        if (drama.getCoverImage() != null) {
            if (!TextUtils.isEmpty(drama.getCoverImage().getPath())) {
                ImageLoader.loadCoverImage(itemHolder.thumb, drama.getCoverImage().getPath());
            } else {
                ImageLoader.loadCoverImage(itemHolder.thumb, drama.getCoverImage().getThumbnailPath());
            }
        }
        dramaId = drama.getId();
        itemHolder.info.setText(DramaUtils.buildDramaInfo(drama));
        itemHolder.name.setText(drama.getName());

        // Visibility is decided by the raw brief, while the text shown goes through toSpannedText.
        itemHolder.brief.setVisibility(TextUtils.isEmpty(drama.getBrief()) ? View.GONE : View.VISIBLE);
        itemHolder.brief.setText(DramaMapperKt.toSpannedText(drama.getBrief()));

        // 设置演员标签背景
        itemHolder.actor1.setBackground(ShapeDrawablesKt.createRankTagBackground());
        itemHolder.actor2.setBackground(ShapeDrawablesKt.createRankTagBackground());
        itemHolder.actor3.setBackground(ShapeDrawablesKt.createRankTagBackground());

        // 处理演员信息
        if (!TextUtils.isEmpty(drama.getActor())) {
            // String.split keeps empty entries between commas but drops trailing ones: "A,,B"
            // gives ["A","","B"], so actor2 is hidden; "A," gives only ["A"].
            String[] actors = drama.getActor().split(",");
            // Input made only of commas, such as ",", splits to an empty array, so no actor
            // label's text or visibility is changed here.
            if (actors.length > 0) {
                // All three labels are shown first so that labels hidden by an earlier bind become
                // visible again before the checks for each actor.
                itemHolder.actor1.setVisibility(View.VISIBLE);
                itemHolder.actor2.setVisibility(View.VISIBLE);
                itemHolder.actor3.setVisibility(View.VISIBLE);

                // Only the first three names are used; with five actors, the fourth and fifth are
                // ignored.
                for (int i = 0; i < Math.min(3, actors.length); i++) {
                    switch (i) {
                        case 0:
                            itemHolder.actor1.setVisibility(TextUtils.isEmpty(actors[0]) ? View.GONE : View.VISIBLE);
                            itemHolder.actor1.setText(actors[0]);
                            break;
                        case 1:
                            itemHolder.actor2.setVisibility(TextUtils.isEmpty(actors[1]) ? View.GONE : View.VISIBLE);
                            itemHolder.actor2.setText(actors[1]);
                            break;
                        case 2:
                            itemHolder.actor3.setVisibility(TextUtils.isEmpty(actors[2]) ? View.GONE : View.VISIBLE);
                            itemHolder.actor3.setText(actors[2]);
                            break;
                    }
                }

                // 处理可见性
                if (actors.length == 1) {
                    itemHolder.actor2.setVisibility(View.GONE);
                    itemHolder.actor3.setVisibility(View.GONE);
                } else if (actors.length == 2) {
                    itemHolder.actor3.setVisibility(View.GONE);
                }
            }
        } else {
            itemHolder.actor1.setVisibility(View.GONE);
            itemHolder.actor2.setVisibility(View.GONE);
            itemHolder.actor3.setVisibility(View.GONE);
        }
        itemHolder.thumb.bindDramaInList(drama, true);

        // The color is read from the skin manager on every bind, so a skin change shows the next
        // time the card is bound.
        itemHolder.shapeLayout.setBgColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_rank_card_bg_color));
    }

    @Override
    protected int getLayoutId() {
        return CardLayoutResolver.resolveLayoutId(R.layout.find_movie_item_card_impl);
    }

    @Override
    public void onClick(View v) {
        PlayDetailActvity.startWithDrama(getContext(), drama);
    }

    public FindMovieItemCardImpl(Context context, AttributeSet set) {
        super(context, set);
    }

    public FindMovieItemCardImpl(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    /**
     * Caches the card's child views by id so that each bind avoids repeated findViewById lookups.
     */
    static class FindMovieItemHolder {
        MovieImageView thumb;
        TextView rankMsg;
        TextView name;
        TextView info;
        TextView actor1;
        TextView actor2;
        TextView actor3;
        TextView brief;
        TextView movieRating;
        RelativeLayout movieContainer;
        ShadowShapeLayout shapeLayout;

        FindMovieItemHolder(View view) {
            thumb = view.findViewById(R.id.iv_thumb);
            rankMsg = view.findViewById(R.id.tv_rank_msg);
            name = view.findViewById(R.id.tv_name);
            info = view.findViewById(R.id.tv_info);
            actor1 = view.findViewById(R.id.tv_actor1);
            actor2 = view.findViewById(R.id.tv_actor2);
            actor3 = view.findViewById(R.id.tv_actor3);
            brief = view.findViewById(R.id.tv_brief);
            movieRating = view.findViewById(R.id.tv_movie_rating);
            movieContainer = view.findViewById(R.id.movie_container);
            shapeLayout = view.findViewById(R.id.shapeLayout);
        }
    }
}
