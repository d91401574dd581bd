/*
 * List card for a drama that can host floating playback. bindData shows the cover thumbnail, the
 * name and the brief rendered from HTML. As a FloatProvider, the card offers its thumbnail as the
 * anchor view and the first video's path as the play URI. Taps on the thumbnail or the bottom bar
 * pass a 200 ms debounce and are forwarded through sendEventWithData, with code 1001 or 1002 and
 * the bound drama.
 */
package com.galvivo.card;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.views.widgets.RectRelativeLayout;

import app.view.FloatProvider;

import app.player2.ImageLoader;

public class ListPlayerVideoCardImpl extends AbsCardItemView implements View.OnClickListener, FloatProvider {

    private ListPlayerVideoHolder holder;
    protected int dramaId = -1;
    private DramaBean drama;
    /**
     * Time in milliseconds of the last accepted click, used by the 200 ms debounce in onClick.
     */
    private long lastClickTime = 0;

    public ListPlayerVideoCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        // The root view gets this listener too, but onClick acts only on the thumbnail and bottom
        // ids, so a root tap just updates the debounce time.
        view.setOnClickListener(this);
        holder = new ListPlayerVideoHolder(this);
        holder.thumb.setOnClickListener(this);
        holder.bottom.setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData cardData) {
        drama = ((DramaBean) cardData.data);
        holder.name.setText("" + cardData.data);
        if (drama.getCoverImage() != null) {
            ImageLoader.loadCoverImage(holder.thumb,drama.getCoverImage().getThumbnailPath());
        }
        holder.name.setText(drama.getName());
        // All spaces are stripped before the brief is parsed as HTML, so "a b" is shown as "ab".
        holder.des.setText(Html.fromHtml(
                drama.getBrief().replace(" ", "")
        ));
        dramaId = drama.getId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_player_video_card_impl;
    }

    @Override
    public View getFloatAnchorView() {
        return holder.thumb;
    }

    @Override
    public Uri getFloatPlayUri() {
        // Returns null when the videos list is null or empty; otherwise it parses the first
        // entry's path, cast to DramaVideosBean. Needs a prior bind, because it reads drama.
        return drama.getVideos() == null || drama.getVideos().isEmpty() ? null : Uri.parse(((DramaVideosBean) drama.getVideos().get(0)).getPath());
    }

    @Override
    public void onClick(View v) {
        // Clicks within 200 ms of the last accepted one are dropped. Taps at 1000 and 1150 ms send
        // one event, and a tap at 1250 ms is accepted again, because dropped taps do not move
        // lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 200) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // The two checks are separate ifs, but a view has only one id, so each accepted click
        // sends at most one event.
        if (v.getId() == R.id.iv_thumb) {
            sendEventWithData(1001, drama);
        }

        if (v.getId() == R.id.layout_bottom) {
            sendEventWithData(1002, drama);
        }
    }

    public ListPlayerVideoCardImpl(Context context, AttributeSet set) {
        super(context, set);
    }

    public ListPlayerVideoCardImpl(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    /**
     * Caches the card's child views by id; built from the card itself rather than the inflated
     * view.
     */
    static class ListPlayerVideoHolder {
        ImageView thumb;
        RectRelativeLayout wrapper;
        TextView name;
        TextView des;
        LinearLayout bottom;

        ListPlayerVideoHolder(View view) {
            thumb = view.findViewById(R.id.iv_thumb);
            wrapper = view.findViewById(R.id.layout_wrapper);
            name = view.findViewById(R.id.tv_name);
            des = view.findViewById(R.id.tv_des);
            bottom = view.findViewById(R.id.layout_bottom);
        }
    }

}
