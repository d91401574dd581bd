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

/**
 * List card for a drama: cover, name, info line, brief and up to three actor tags; any click opens
 * the play detail page.
 */
public class FindMovieItemCardImpl extends MovieItemCardImpl {

    private FindMovieItemHolder holder3;

    protected DramaBean drama2;
    protected int dramaId2 = -1;

    public FindMovieItemCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        // The holder must exist before reset or bindData run, since both dereference it without a
        // null check.
        holder3 = new FindMovieItemHolder(view);
        setOnClickListener(this);
        holder3.movieContainer.setOnClickListener(this);
    }

    @Override
    public void reset() {
        // Tag backgrounds are rebuilt on every reset so a recycled card never keeps a drawable
        // from an earlier bind.
        super.reset();
        // 设置演员标签背景
        holder3.actor1.setBackground(ShapeDrawablesKt.createRankTagBackground());
        holder3.actor2.setBackground(ShapeDrawablesKt.createRankTagBackground());
        holder3.actor3.setBackground(ShapeDrawablesKt.createRankTagBackground());
    }

    @Override
    public void bindData(CardItemData cardData) {
        Object object2 = cardData.data;
        // A null payload leaves every view as the previous bind left it; drama2 and dramaId2 keep
        // their old values too.
        if (object2 == null) {
            return;
        }
        drama2 = (DramaBean) object2;
        // Prefers the full cover path and falls back to the thumbnail only when the path is null
        // or empty; with no cover object the thumb is not reloaded.
        if (drama2.getCoverImage() != null) {
            if (!TextUtils.isEmpty(drama2.getCoverImage().getPath())) {
                ImageLoader.loadCoverImage(holder3.thumb, drama2.getCoverImage().getPath());
            } else {
                ImageLoader.loadCoverImage(holder3.thumb, drama2.getCoverImage().getThumbnailPath());
            }
        }
        dramaId2 = drama2.getId();
        holder3.info.setText(DramaUtils.buildDramaInfo(drama2));
        holder3.name.setText(drama2.getName());

        // Hidden for a null or empty brief, but setText still runs so the view never shows a stale
        // brief.
        holder3.brief.setVisibility(TextUtils.isEmpty(drama2.getBrief()) ? View.GONE : View.VISIBLE);
        holder3.brief.setText(DramaMapperKt.toSpannedText(drama2.getBrief()));

        // 设置演员标签背景
        holder3.actor1.setBackground(ShapeDrawablesKt.createRankTagBackground());
        holder3.actor2.setBackground(ShapeDrawablesKt.createRankTagBackground());
        holder3.actor3.setBackground(ShapeDrawablesKt.createRankTagBackground());

        // 处理演员信息
        if (!TextUtils.isEmpty(drama2.getActor())) {
            // Splitting "A,,B" gives ["A","","B"]; the empty middle entry hides actor2 while
            // actor1 and actor3 show.
            String[] actors = drama2.getActor().split(",");
            // All three tags are shown first so that a recycled card's hidden state is cleared
            // before each slot decides for itself.
            if (actors.length > 0) {
                holder3.actor1.setVisibility(View.VISIBLE);
                holder3.actor2.setVisibility(View.VISIBLE);
                holder3.actor3.setVisibility(View.VISIBLE);

                // Only the first three names are used; a fourth and later name is dropped.
                for (int i = 0; i < Math.min(3, actors.length); i++) {
                    switch (i) {
                        case 0:
                            holder3.actor1.setVisibility(TextUtils.isEmpty(actors[0]) ? View.GONE : View.VISIBLE);
                            holder3.actor1.setText(actors[0]);
                            break;
                        case 1:
                            holder3.actor2.setVisibility(TextUtils.isEmpty(actors[1]) ? View.GONE : View.VISIBLE);
                            holder3.actor2.setText(actors[1]);
                            break;
                        case 2:
                            holder3.actor3.setVisibility(TextUtils.isEmpty(actors[2]) ? View.GONE : View.VISIBLE);
                            holder3.actor3.setText(actors[2]);
                            break;
                    }
                }

                // 处理可见性
                if (actors.length == 1) {
                    holder3.actor2.setVisibility(View.GONE);
                    holder3.actor3.setVisibility(View.GONE);
                } else if (actors.length == 2) {
                    holder3.actor3.setVisibility(View.GONE);
                }
            }
        } else {
            holder3.actor1.setVisibility(View.GONE);
            holder3.actor2.setVisibility(View.GONE);
            holder3.actor3.setVisibility(View.GONE);
        }
        holder3.thumb.bindDramaInList(drama2, true);

        holder3.shapeLayout.setBgColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_rank_card_bg_color));
    }

    @Override
    protected int getLayoutId() {
        return CardLayoutResolver.resolveLayoutId(R.layout.find_movie_item_card_impl);
    }

    @Override
    public void onClick(View v) {
        // Uses the last bound drama; if no bind ever succeeded this passes null.
        PlayDetailActvity.startWithDrama(getContext(), drama2);
    }

    public FindMovieItemCardImpl(Context context, AttributeSet set) {
        super(context, set);
    }

    public FindMovieItemCardImpl(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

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
            thumb = (MovieImageView) view.findViewById(R.id.iv_thumb);
            rankMsg = (TextView) view.findViewById(R.id.tv_rank_msg);
            name = (TextView) view.findViewById(R.id.tv_name);
            info = (TextView) view.findViewById(R.id.tv_info);
            actor1 = (TextView) view.findViewById(R.id.tv_actor1);
            actor2 = (TextView) view.findViewById(R.id.tv_actor2);
            actor3 = (TextView) view.findViewById(R.id.tv_actor3);
            brief = (TextView) view.findViewById(R.id.tv_brief);
            movieRating = (TextView) view.findViewById(R.id.tv_movie_rating);
            movieContainer = (RelativeLayout) view.findViewById(R.id.movie_container);
            shapeLayout = (ShadowShapeLayout) view.findViewById(R.id.shapeLayout);
        }
    }
}
