/*
 * Shows the action row under a video's details: favorite, share, download, cast and an optional
 * watch-together room button. bindData stores the DramaBean and sets the favorite state from the
 * drama's user favorites. setVideo, which needs that drama, works out the play path that fades or
 * restores the download button, and the chosen video is passed to the download and room dialogs.
 * Favorite clicks require a login and call the favorite requests, and the button's selected state
 * drives both its text and its colour.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.FragmentTaskCenter;
import com.galvivo.module.personal.ActivityShare;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.ConfigRoomPluginInfo;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaUserFavoriteBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.user.UserProvider;
import com.galvivo.views.DialogDownloadEpisodeSelector;
import com.galvivo.views.DialogRoomSelector;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;

import app.player2.AppContext;

import skin.SkinManager;

import hardware.MmkvStore;
import hardware.SpStore;

import app.animation.AnimationUtils;

import app.log.Logger;

/**
 * 视频详情信息点赞分享等
 */

public class MovieExtraCardImpl extends AbsCardItemView implements View.OnClickListener {

    private ViewHolder viewHolder;
    private DramaBean drama;
    private DramaVideosBean videoBean;
    /**
     * Empty until setVideo finds a play path; while it is empty, the download button is drawn at
     * half opacity.
     */
    private String videoPath = "";
    /**
     * Id sent with the request that clears a favorite. It comes from the drama's first user
     * favorite or from the id returned when adding a favorite.
     */
    private String favoriteId;

    public MovieExtraCardImpl(Context context) {
        super(context);
    }

    public MovieExtraCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieExtraCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.movie_extra_card_impl;
    }


    @Override
    protected void onViewInflated(View itemView) {

        viewHolder = new ViewHolder(itemView);
        viewHolder.favoriteButton.setOnClickListener(this);
        viewHolder.shareButton.setOnClickListener(this);
        viewHolder.favoriteButton.setOnClickListener(this);
        viewHolder.castButton.setOnClickListener(this);
        viewHolder.downloadButton.setOnClickListener(this);
        //check watchTogether config plugin
        ConfigRoomPluginInfo pluginInfo = MmkvStore.getInstance().getObject(ConfigRoomPluginInfo.class, "watchTogether");
        if (pluginInfo != null && pluginInfo.enable()) {
            viewHolder.roomButton.setOnClickListener(this);
            viewHolder.roomButton.setVisibility(View.VISIBLE);
        }

        //reset skin
        viewHolder.favoriteButton.setDrawableTop(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_collect_btn_img));
        viewHolder.shareButton.setDrawableTop(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_share_btn_img));
        viewHolder.downloadButton.setDrawableTop(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_download_btn_img));
        viewHolder.castButton.setDrawableTop(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_casting_btn_img));
        viewHolder.roomButton.setDrawableTop(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_room_btn_img));

    }

    @Override
    public void bindData(CardItemData itemData) {
        // drama is assigned before setDrama runs, so a null item clears drama and setDrama then
        // returns without touching the favorite button.
        setDrama(drama = (DramaBean) itemData.data);
        updateDownloadAlpha();
    }

    /**
     * Needs drama from an earlier bindData. Without it, setVideo shows an error toast and leaves
     * videoPath and videoBean unchanged.
     */
    public void setVideo(DramaVideosBean videosBean) {
        if (drama == null) {
            ToastHelper.getInstance().showToastNow("视频数据异常！");
            return;
        }
        videoPath = DramaUtils.getPlayPath(drama, videosBean);
        this.videoBean = videosBean;
        updateDownloadAlpha();
        Logger.debug("MovieExtraCardImpl", "videoPath=" + videoPath);
    }

    /**
     * Opens the episode download dialog for the drama and the current video. It only checks drama,
     * so it still opens while the button is faded.
     */
    public void showDownloadSelector() {
        if (drama == null) return;
        DialogDownloadEpisodeSelector.open(getContext(), drama, videoBean);
    }

    public void updateDownloadAlpha() {
        viewHolder.downloadButton.setAlpha((TextUtils.isEmpty(videoPath)) ? 0.5f : 1f);
    }

    /**
     * A drama counts as favorited when its user-favorite list is not empty; the first entry's id
     * is then stored as a string. A drama with no favorites leaves favoriteId as it was.
     */
    public void setDrama(DramaBean movie) {
        if (movie == null) return;
        this.drama = movie;
        boolean favorite = movie.getUserFavorite() != null && !movie.getUserFavorite().isEmpty();
        if (favorite)
            favoriteId = "" + ((DramaUserFavoriteBean) movie.getUserFavorite().get(0)).getId();
        viewHolder.favoriteButton.setSelected(favorite);
        updateFavoriteState();
    }

    /**
     * Not logged in: a toast is shown and nothing else happens. An unselected button sends
     * queryById for the drama, then stores the returned id and marks the button selected. A
     * selected button sends queryByKey with favoriteId and unselects it. Both paths disable the
     * drama's cached header through SpStore and refresh the label.
     */
    private void toggleFavorite() {
        if (!UserProvider.getInstance().isLogin()) {
            ToastHelper.showTextToast("请登录后再操作！");
            return;
        }


        if (!viewHolder.favoriteButton.isSelected()) {
            RequestApi.getInstance().queryById(drama.getId(), new BaseSubscriber<String>() {
                @Override
                public void onNext(String fid) {
                    super.onNext(fid);
                    favoriteId = fid;
                    viewHolder.favoriteButton.setSelected(true);
                    SpStore.setCacheHeaderEnabled(drama.getId(), false);
                    updateFavoriteState();
                }
            });
        }
        // The selection state is read again here rather than handled with an else.
        if (viewHolder.favoriteButton.isSelected()) {
            RequestApi.getInstance().queryByKey(favoriteId, new BaseSubscriber<Object>() {
                @Override
                public void onNext(Object aVoid) {
                    viewHolder.favoriteButton.setSelected(false);
                    SpStore.setCacheHeaderEnabled(drama.getId(), false);
                    updateFavoriteState();
                }
            });
        }
    }

    /**
     * The label reads "已收藏" with the focus colour when selected, and "收藏" with the main text
     * colour otherwise. Both colours come from the current skin.
     */
    private void updateFavoriteState() {
        int selectedColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color);
        int unSelectedColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_main_text_color);
        boolean selected = viewHolder.favoriteButton.isSelected();
        viewHolder.favoriteButton.setTextColor(selected ? selectedColor : unSelectedColor);
        viewHolder.favoriteButton.setText(selected ? "已收藏" : "收藏");
    }

    /**
     * Each id is tested by its own if rather than a chain, so one click runs every branch whose id
     * matches.
     */
    @Override
    public void onClick(View view) {


        if (view.getId() == R.id.tv_vip_tips) {

            FragmentTaskCenter.launch(getContext());
        }
        if (view.getId() == R.id.tv_favorite || view.getId() == R.id.layout_favorite) {
            AnimationUtils.animateClick(view);
            toggleFavorite();

        }
        if (view.getId() == R.id.tv_share) {
            AnimationUtils.animateClick(view);
            if (drama != null) {
                ActivityShare.startWithMovie(getContext(), drama.getName(), drama.getId(), "config.share.setting.detail");
            }
        }
        if (view.getId() == R.id.tv_download) {
            AnimationUtils.animateClick(view);

            showDownloadSelector();
        }
        if (view.getId() == R.id.tv_cast) {

            if (view.getId() == R.id.tv_cast) {
                AnimationUtils.animateClick(view);
            }
            // Casting only takes the player out of fullscreen, and only when the host context is a
            // PlayDetailActvity that has a player.
            if (getContext() instanceof PlayDetailActvity) {
                PlayDetailActvity detailActvity = (PlayDetailActvity) getContext();
                if (detailActvity.getVideoPlayer() != null) {
                    detailActvity.getVideoPlayer().setFullscreen(false);
                }
            }
        }
        if (view.getId() == R.id.tv_room) {
            AnimationUtils.animateClick(view);
            // A static flag keeps a second room selector from opening; it is set before show is
            // called.
            if (!DialogRoomSelector.roomSelectorActive) {
                DialogRoomSelector.roomSelectorActive = true;
                DialogRoomSelector.show(getContext(), drama, videoBean);
            }
        }
    }

    static class ViewHolder {

        TextDrawableView favoriteButton;
        TextDrawableView shareButton;
        TextDrawableView downloadButton;
        TextDrawableView castButton;
        TextDrawableView roomButton;
        LinearLayout iconsLayout;

        ViewHolder(View rootView) {
            favoriteButton = rootView.findViewById(R.id.tv_favorite);
            shareButton = rootView.findViewById(R.id.tv_share);
            downloadButton = rootView.findViewById(R.id.tv_download);
            castButton = rootView.findViewById(R.id.tv_cast);
            roomButton = rootView.findViewById(R.id.tv_room);
            // Hidden by default, so the room button stays invisible unless onViewInflated finds
            // the plugin enabled.
            roomButton.setVisibility(View.GONE);
            iconsLayout = rootView.findViewById(R.id.layout_icons);
        }
    }
}
