/*
 * Binds one drama download, held as an Aria DownloadEntity with its DramaBean, to a list card and
 * turns taps into playback or download control. bindData takes the entity and drama from the
 * CardItemData and fills in the titles, state text, progress ring and icons. It also stores the
 * item, drama and entity, and the click paths act on those stored values, so a click before any
 * bind does nothing. In edit mode a tap flips the item's selection. Otherwise the delete label
 * raises an event, and a tap on the card plays a finished file or stops, retries or resumes the
 * task through AriaDownloadHandler; a long press posts an IndexHolder on the EventBus.
 */
package com.galvivo.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.widgets.ToastHelper;
import com.galvivo.views.widgets.ProgressCircleView;
import com.galvivo.views.widgets.SwitchImageView;

import app.player.control.PlayCache;

import app.data.DramaEntry;
import app.data.IndexHolder;

import app.player2.AppContext;
import app.player2.ImageLoader;
import app.player2.LayoutConfig;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

/*
 * 此版本使用Aria实现
 * */
public class DownloadAriaMovieCardImpl extends AbsCardItemView implements SwitchImageView.OnSwitcherListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Looks up the card's child views once per inflated layout, so that each bind and each click
     * reuses the same references.
     */
    static class MovieCardHolder {

        MovieCardHolder(View view) {
            this.root = view;
            switchCheck = view.findViewById(R.id.switch_check);
            thumb = view.findViewById(R.id.iv_thumb);
            nameText = view.findViewById(R.id.tv_name);
            infoText = view.findViewById(R.id.tv_info);
            infoText2 = view.findViewById(R.id.tv_info_2);
            deleteText = view.findViewById(R.id.tv_delete);
            pauseIcon = view.findViewById(R.id.iv_pause);
            progressView = view.findViewById(R.id.progress_view);
            playExtIcon = view.findViewById(R.id.iv_play_ext);
            pauseImage = view.findViewById(R.id.iv_pause);
        }

        View root;
        SwitchImageView switchCheck;
        MovieImageView thumb;
        TextView nameText;
        TextView infoText;
        TextView infoText2;
        TextView deleteText;
        ImageView pauseIcon;
        ProgressCircleView progressView;
        View playExtIcon;
        ImageView pauseImage;
    }

    /**
     * Set in onViewInflated; reset and bindData use it without a null check, so they rely on
     * inflation having happened first.
     */
    private MovieCardHolder holder;
    private CardItemData item;

    private DramaBean drama;

    private DownloadEntity downloadEntity;

    /**
     * When true, a finished download is posted as a DramaEntry instead of opening the player, and
     * outside edit mode the row background marks selection. Only the two-argument constructor sets
     * it; every other constructor leaves it false.
     */
    private boolean playDownloaded;

    public DownloadAriaMovieCardImpl(Context context, boolean playDownloaded) {
        super(context);
        this.playDownloaded = playDownloaded;
    }

    public DownloadAriaMovieCardImpl(Context context) {
        super(context);
    }

    public DownloadAriaMovieCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadAriaMovieCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_movie_card_impl_for_aria;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new MovieCardHolder(view);
        // The switch listener and both click listeners are registered once per inflation, not on
        // every bind.
        holder.switchCheck.setOnSwitcherListener(this);
        holder.deleteText.setOnClickListener(this);

        setOnClickListener(this);
        setOnLongClickListener(this);

        // The ring's front uses the skin colour and its back uses the same colour at alpha 128.
        // For example, 0xFF3366CC becomes 0x803366CC, a half-transparent track behind the solid
        // progress arc.
        int base = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color);
        int alpha = Color.argb(128, Color.red(base), Color.green(base), Color.blue(base));
        holder.progressView.setProgressBackgroundColor(alpha);
        holder.progressView.setProgressFrontColor(base);

        // SRC_IN keeps the pause drawable's shape and replaces its colours with the skin colour.
        holder.pauseImage.getDrawable().setColorFilter(
                SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void reset() {
        // Reapplies the same skin colours as onViewInflated, so a reused card takes the colour the
        // skin returns at reset time.
        super.reset();

        int base = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color);
        int alpha = Color.argb(128, Color.red(base), Color.green(base), Color.blue(base));
        holder.progressView.setProgressBackgroundColor(alpha);
        holder.progressView.setProgressFrontColor(base);

        holder.pauseImage.getDrawable().setColorFilter(
                SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onSwitched(boolean status) {
        // A switch event that arrives before any bind is ignored.
        if (item != null) {
            item.setSelected(status);
        }
    }

    @Override
    public void bindData(CardItemData data) {
        item = data;
        // item.ext must be a DramaBean or null, and item.data must be a DownloadEntity; any other
        // type fails the cast.
        drama = (DramaBean) item.ext;
        downloadEntity = (DownloadEntity) item.data;

        // Selection and edit-mode visibility are applied before the early return, so even a row
        // without videos shows its checkbox correctly.
        holder.switchCheck.setSwitchStatus(data.isSelected());
        holder.switchCheck.setVisibility(data.isEditMode() ? View.VISIBLE : View.GONE);

        // With no drama or no videos, the texts, icons and progress ring keep whatever the
        // previous bind left in them.
        if (drama == null || drama.getVideos() == null || drama.getVideos().isEmpty()) {
            return;
        }

        if (!data.isEditMode() && playDownloaded) {
            // In edit mode, or when playDownloaded is false, the background is left untouched.
            holder.root.setBackgroundColor(getContext().getResources().getColor(data.isSelected() ? R.color.bg_selected_item : R.color.colorPrimary));
        }
        DramaVideosBean videosBean = drama.getVideos().get(0);
        // Only the first video is shown. A cateType2 of 1 skips the season line and shows just the
        // source name and the drama name.
        if (videosBean != null && drama.getCateType2() != 1) {
            if (LayoutConfig.getInstance().isCompactLayout()) {
                // Compact layout shows the season and episode, e.g. season 2 and episode "E05"
                // give "第2季  E05". The full layout shows the source name instead and appends the
                // old title to the name.
                holder.infoText2.setText(String.format("第%s季  %s", videosBean.getSeason(), videosBean.getEpisode()));
                holder.nameText.setText(drama.getName());
            } else {
                holder.infoText2.setText(String.format("第%s季  %s", videosBean.getSeason(), videosBean.getSourceCn()));
                holder.nameText.setText(String.format("%s  %s", drama.getName(), videosBean.getTitleOld()));
            }
        } else {
            if (videosBean != null) {
                holder.infoText2.setText(videosBean.getSourceCn());
            }
            holder.nameText.setText(drama.getName());
        }
        // The pause icon is selected for every state except 0, 1, 2 and 7.
        holder.pauseIcon.setSelected(downloadEntity.getState() != 0 && downloadEntity.getState() != 2 && downloadEntity.getState() != 1 && downloadEntity.getState() != 7);
        holder.infoText.setText(DramaUtils.getDownloadStateText(downloadEntity));

        // The thumbnail's drama link is cleared first. If the cover is null, the image from an
        // earlier bind stays.
        holder.thumb.setDramaBean(null);
        if (drama.getCoverImage() != null) {
            ImageLoader.loadImageWithResId(holder.thumb, drama.getCoverImage().getThumbnailPath(), (int) getResources().getDimension(R.dimen.movie_image_radius), R.drawable.default_cover_bg);
        }

        // State 1 hides the ring and shows the play icon below instead. State 0 sets progress type
        // -1; every other state uses type 0.
        holder.progressView.setVisibility(downloadEntity.getState() == 1 ? View.GONE : View.VISIBLE);
        if (downloadEntity.getState() == 0) {
            holder.progressView.setProgressType(-1);
        } else if (downloadEntity.getState() == 2) {
            holder.progressView.setProgressType(0);
        } else {
            holder.progressView.setProgressType(0);
        }
        // State 4 draws the state text bold and blue; all other states use the regular grey style.
        holder.infoText.setTypeface(downloadEntity.getState() == 4 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.infoText.setTextColor(getResources().getColor(downloadEntity.getState() == 4 ? R.color.color_blue : R.color.color_ff666666));
        // The entity percent is scaled to a fraction, so 45 becomes 0.45.
        holder.progressView.setPercent(downloadEntity.getPercent() / 100f);

        holder.playExtIcon.setVisibility(downloadEntity.getState() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Works on the entity stored by the last bind. The text and pause icon change before the
     * handler call, and the next bindData with fresh entity data overwrites them.
     */
    private void handleEntityAction() {
        if (downloadEntity == null) return;

        if (downloadEntity.isComplete()) {
            // A finished file is either posted as a DramaEntry, with the drama and local path, or
            // opened directly in the player after a toast.
            if(playDownloaded){
                EventBus.getDefault().post(new DramaEntry(drama, downloadEntity.getFilePath()));
            }else{
                ToastHelper.getInstance().showToastNow("播放已下载文件");
                openPlayer(drama, downloadEntity.getFilePath(), downloadEntity.getUrl());
            }
        } else {
            // A running task is stopped, a failed one is retried, and any other unfinished state
            // is resumed, each by entity id.
            if (downloadEntity.getState() == DownloadEntity.STATE_RUNNING) {
                holder.infoText.setText("正在停止中…");
                holder.pauseIcon.setSelected(false);
                AriaDownloadHandler.getInstance().stopTask(downloadEntity.getId());
            } else if (downloadEntity.getState() == DownloadEntity.STATE_FAIL) {
                holder.infoText.setText("重新开启任务…");
                holder.pauseIcon.setSelected(true);
                AriaDownloadHandler.getInstance().retryTask(downloadEntity.getId());
            } else {
                holder.infoText.setText("正在开启任务…");
                holder.pauseIcon.setSelected(true);
                AriaDownloadHandler.getInstance().resumeTask(downloadEntity.getId());
            }
        }
    }

    /**
     * Stores the drama under its id in PlayCache, then starts local playback with that id and the
     * file path. A null drama opens nothing.
     */
    private void openPlayer(DramaBean dramaBean, String uri, String url) {
        if (dramaBean == null) return;
		PlayCache.getInstance().cacheDrama(dramaBean.getId(), dramaBean);
        PlayDetailActvity.startLocalPlay(getContext(),dramaBean.getId(),uri);
    }

    @Override
    public void onClick(View v) {
        if (item == null) return;

        // Edit mode takes priority, so even a tap on the delete label only toggles selection, and
        // the switch is updated to match.
        if (item.isEditMode()) {
            item.setSelected(!item.isSelected());
            holder.switchCheck.setSwitchStatus(item.isSelected());
        } else if (v.getId() == R.id.tv_delete) {
            // Hands event code 1 and the entity to sendEventWithData.
            sendEventWithData(1, downloadEntity);
        } else {
            handleEntityAction();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        EventBus.getDefault().post(new IndexHolder(0));
        return true;
    }
}
