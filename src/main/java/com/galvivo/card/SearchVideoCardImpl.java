/*
 * Shows one search result for a drama: its cover, its name, a "主演" actor line with the search
 * keyword highlighted, and the length of its first video. Tapping the card opens that drama's
 * detail page. The views are looked up once into a holder when the layout is inflated, so bindData
 * relies on onViewInflated having run first. Each bind stores the drama id that the click handler
 * later reads.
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
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;

import app.format.TimeFormatter;
import app.player2.AppContext;
import app.player2.ImageLoader;
import skin.SkinManager;

public class SearchVideoCardImpl extends AbsCardItemView implements View.OnClickListener {

    private SearchVideoHolder holder;
    protected int dramaId;

    public SearchVideoCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new SearchVideoHolder(view);
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData item) {
        // With no data the card returns before touching any view, so it keeps whatever an earlier
        // bind showed, including the dramaId a click would open.
        if (item.data == null) {
            return;
        }
        DramaBean value = (DramaBean) item.data;
        if (value.getCoverImage() != null){
            ImageLoader.loadCoverImage(holder.thumb,value.getCoverImage().getThumbnailPath());
        }
        // Kept in a field because onClick has no access to the bound item; it stays 0 until a
        // drama is bound.
        dramaId = value.getId();
        holder.info.setText("主演 " + value.getActor());
        holder.name.setText(value.getName());
        holder.thumb.setDramaBean(value);

        //标记关键字
        DramaUtils.highlightMatches(holder.name,value.getKeyword(),
                SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color));
        // Highlighting runs after both setText calls, since setting the text again would replace
        // the marked-up text.
        DramaUtils.highlightMatches(holder.info,value.getKeyword(),
                SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color));

        // Visibility is set on every path so a card bound again never keeps its previous state.
        // Only the first video's time counts: 0 or below ends GONE, while 95 stays VISIBLE with
        // formatted text.
        if (value.getVideos() != null && !value.getVideos().isEmpty()) {
            holder.time.setVisibility(VISIBLE);
            holder.time.setText(TimeFormatter.formatDuration(((DramaVideosBean) value.getVideos().get(0)).getTime()));
            if (((DramaVideosBean) value.getVideos().get(0)).getTime() <= 0){
                holder.time.setVisibility(GONE);
            }
        } else {
            holder.time.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        PlayDetailActvity.start(getContext(),dramaId);
    }

    static class SearchVideoHolder {
        MovieImageView thumb;
        TextView time;
        TextView name;
        TextView info;

        SearchVideoHolder(View view) {
            thumb = view.findViewById(R.id.iv_thumb);
            time = view.findViewById(R.id.tv_time);
            name = view.findViewById(R.id.tv_name);
            info = view.findViewById(R.id.tv_info);
        }
    }

    public SearchVideoCardImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SearchVideoCardImpl(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_video_card_impl;
    }
}
