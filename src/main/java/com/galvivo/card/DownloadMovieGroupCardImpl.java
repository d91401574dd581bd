/*
 * Shows one drama as a group row in the download list, with its cover, its name and the number of
 * cached episodes, and opens the drama's own download screen when tapped. bindData stores the item
 * and its drama, and onClick uses the stored drama, so a tap before a bind, or on a row bound
 * without a drama, is ignored. The card background is a small-corner shape in the skin's card
 * colour, set on inflation and again on reset.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.download.aria.ActivityDownloadAria;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.views.MovieImageView;

import app.player2.ImageLoader;
import app.player2.LayoutConfig;
import app.player2.ShapeDrawablesKt;

public class DownloadMovieGroupCardImpl extends AbsCardItemView implements View.OnClickListener {

    /**
     * Caches the row's child views, including the inner layout that carries the rounded
     * background.
     */
    static class GroupCardHolder {

        GroupCardHolder(View view) {
            this.root = view;
            thumb = view.findViewById(R.id.iv_thumb);
            nameText = view.findViewById(R.id.tv_name);
            infoText = view.findViewById(R.id.tv_info);
            layout = view.findViewById(R.id.card_download_movie_group_item_layout);
        }

        View root;
        MovieImageView thumb;
        TextView nameText;
        TextView infoText;
        RelativeLayout layout;
    }

    private GroupCardHolder holder;

    private CardItemData item;
    private DramaBean drama;

    private DownloadEntity downloadEntity;

    public DownloadMovieGroupCardImpl(Context context) {
        super(context);
    }

    public DownloadMovieGroupCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadMovieGroupCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_download_movie_group_item;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new GroupCardHolder(view);

        setOnClickListener(this);

        // Builds a small-corner background from the skin card colour resource for the inner
        // layout.
        holder.layout.setBackground(ShapeDrawablesKt.createSmallCornerBackground(R.color.skin_default_card_bg_color));
    }

    @Override
    public void reset() {
        // Rebuilds the rounded background on reuse, as onViewInflated does.
        super.reset();

        holder.layout.setBackground(ShapeDrawablesKt.createSmallCornerBackground(R.color.skin_default_card_bg_color));
    }

    @Override
    public void bindData(CardItemData data) {
        item = data;
        // item.ext must be a DramaBean or null, and item.data must be a DownloadEntity or null;
        // the entity is stored but not read on these paths.
        drama = (DramaBean) item.ext;
        downloadEntity = (DownloadEntity) item.data;

        // With no drama the row keeps the text and thumbnail of the item it showed before; a drama
        // with no videos shows its name without the cached count.
        if (drama == null) {
            return;
        }

        // The first video is taken only when the list is non-null and non-empty; otherwise
        // videosBean is null and the else branch runs.
        DramaVideosBean videosBean = drama.getVideos() == null || drama.getVideos().isEmpty() ? null : drama.getVideos().get(0);
        if (videosBean != null && drama.getCateType2() != 1) {
            if (LayoutConfig.getInstance().isCompactLayout()) {
                // In compact layout, tapping the name re-sets it to the drama name.
                holder.nameText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.nameText.setText(drama.getName());
                    }
                });
            }
            holder.nameText.setText(String.format("%s", drama.getName()));
            // data.span is shown as the cached episode count, so 3 gives "已缓存3集".
            holder.infoText.setText(String.format("已缓存%s集", data.span));
        } else {
            holder.nameText.setText(drama.getName());
            // Clears the count line left over from any earlier bind.
            holder.infoText.setText("");
        }

        if (drama.getCoverImage() != null) {
            ImageLoader.loadImageWithResId(holder.thumb, drama.getCoverImage().getThumbnailPath(), (int) getResources().getDimension(R.dimen.movie_image_radius), R.drawable.default_cover_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (item == null || drama == null) return;

        // Passes the stored drama and the tapped view's context to ActivityDownloadAria's start
        // method.
        ActivityDownloadAria.Companion.start(v.getContext(), drama);
    }
}
