/*
 * Overlay shown over the player while a play URL is being parsed. setParseState stores the owning
 * player view and shows the loading panel for status 0 or the error panel for status 1, along with
 * a reason text. A retry tap forwards to the player's notifyPlayerFinish, and a download tap posts
 * a DramaDownloadEvent on the default EventBus. setParseState dereferences the view holder, so it
 * needs the layout to be inflated first.
 */
package com.galvivo.module.player.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;

import app.data.DramaDownloadEvent;

import org.greenrobot.eventbus.EventBus;

public class BirdParseView extends BaseLayout {
    private int status;
    private String reasonMessage;

    /**
     * Caches the panel's child views once, right after inflation, so setParseState does not have
     * to search for them again.
     */
    static class ParseViewHolder {
        LinearLayout loadingLayout;
        TextView reasonText;
        TextView retryText;
        TextView downloadText;
        RelativeLayout errorLayout;

        ParseViewHolder(View panelView) {
            loadingLayout = panelView.findViewById(R.id.layout_loading);
            reasonText = panelView.findViewById(R.id.tv_reason);
            retryText = panelView.findViewById(R.id.tv_retry);
            downloadText = panelView.findViewById(R.id.tv_download);
            errorLayout = panelView.findViewById(R.id.layout_error);
        }
    }

    private ParseViewHolder parseViewHolder;
    private MaxVideoPlayerView playerView;

    public BirdParseView(Context context) {
        super(context);
    }

    public BirdParseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BirdParseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_parsing_view;
    }


    @Override
    protected void onLayoutInflated(View panelView) {
        parseViewHolder = new ParseViewHolder(panelView);
        parseViewHolder.retryText.setOnClickListener(this::onRetryClick);
        parseViewHolder.downloadText.setOnClickListener(BirdParseView::onDownloadClick);
    }

    /**
     * Retry does not restart parsing here; it goes through the player view to its action listener,
     * and nothing happens if no player view has been set yet.
     */
    private void onRetryClick(View view) {
        if (playerView != null) {
            playerView.notifyPlayerFinish();
        }
    }

    private static void onDownloadClick(View view) {
        EventBus.getDefault().post(new DramaDownloadEvent());
    }


    /**
     * Any status other than 0 or 1 hides both panels. A null or empty reason leaves the previous
     * reason text in place.
     */
    public void setParseState(MaxVideoPlayerView playerView, int status, String reason) {
        this.playerView = playerView;
        this.status = status;
        this.reasonMessage = reason;
        if (!TextUtils.isEmpty(reason)) {
            parseViewHolder.reasonText.setText(reason);
        }
        parseViewHolder.loadingLayout.setVisibility(status == 0 ? VISIBLE : GONE);
        parseViewHolder.errorLayout.setVisibility(status == 1 ? VISIBLE : GONE);
    }

}
