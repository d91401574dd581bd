/*
 * Renders one TaskRecord as a card with a title, a cover image, a source label, a progress bar and
 * status text, plus season and episode when the drama's cateType2 is 2. The record's name field is
 * parsed as a DramaBean at bind time. That drama, the record and the CardItemData are kept in
 * fields that the click, switch and playback handlers read later. In edit mode any tap toggles
 * selection. Otherwise taps delete the record or start or stop the task through the
 * IThunderProvider module, or open the full-screen player, the detail page or a player selector
 * for torrent links.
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
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.RoundCoverLayout;
import com.galvivo.views.widgets.ProgressView;
import com.galvivo.views.widgets.SwitchImageView;

import app.context.NetworkUtils;
import app.data.IndexHolder;
import app.format.JsonHelper;
import app.module.ModuleRegistry;
import app.player2.ImageLoader;
import app.player2.VideoParser;
import app.task.TaskRecord;
import download.dialogs.PlayerSelectorDialog;

import org.greenrobot.eventbus.EventBus;

public class ThunderMovieCardImpl extends AbsCardItemView implements SwitchImageView.OnSwitcherListener, View.OnClickListener, View.OnLongClickListener {

    private ThunderMovieHolder holder;
    private TaskRecord item;
    private IThunderProvider provider;
    private DramaBean drama;
    private CardItemData cardItem;

    public ThunderMovieCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new ThunderMovieHolder(view);
        holder.switchCheck.setOnSwitcherListener(this);
        holder.thumbLayout.setOnClickListener(this);
        holder.thumbLayout.setNewTagTextEnable(false);
        holder.delete.setOnClickListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
        // The provider may be null, and every use below checks for that first.
        provider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);

    }

    @Override
    public void onSwitched(boolean on) {
        // Writes the switch state back to the bound item so the selection lives in the data, not
        // only in the view; before the first bind nothing happens.
        if (cardItem != null) {
            cardItem.setSelected(on);
        }
    }

    @Override
    public void bindData(CardItemData o) {
        cardItem = o;
        item = (TaskRecord) o.data;
        // The switch mirrors the item's selection and appears only in edit mode.
        holder.switchCheck.setSwitchStatus(o.isSelected());
        holder.switchCheck.setVisibility(o.isEditMode() ? View.VISIBLE : View.GONE);
        holder.thumbLayout.setDownloadTextEnable(true);
        holder.thumbLayout.setDownloadText(VideoParser.typeLabel(item.getOwnerName()));
        // When this yields null, the status text set next stays in info2, and info keeps its
        // earlier text.
        drama = JsonHelper.getInstance().fromJson(item.getName(), DramaBean.class);
        holder.info2.setText(DramaUtils.getStatusText(item));
        if (drama != null) {
            // A video whose path matches the record's cover URL moves the status text to info.
            // info2 then shows season and episode only when cateType2 is 2 (season 1, episode 3
            // gives "第1季  第3集") and is cleared otherwise.
            if (DramaUtils.findVideoByPath(drama, item.getCoverUrl()) != null) {
                DramaVideosBean videosBean = DramaUtils.findVideoByPath(drama, item.getCoverUrl());
                holder.info.setText(DramaUtils.getStatusText(item));
                if (drama.getCateType2() == 2) {
                    holder.info2.setText(String.format("第%s季  第%s集", videosBean.getSeason(), videosBean.getEpisode()));
                } else {
                    holder.info2.setText("");
                }
            } else {
                holder.info2.setText("");
            }
        }
        ImageLoader.loadImage(holder.thumb, item.getCategory());
        holder.name.setText(item.getSummary());
        // With createTime 0 the bar is full only for progress 2 and empty otherwise. Else it is
        // updateTime divided by createTime: 300 / 1200 gives 0.25.
        if (item.getCreateTime() == 0) {
            holder.progress.setPercent(item.getProgress() == 2 ? 1.0f : 0.0f);
        } else {
            holder.progress.setPercent((float) item.getUpdateTime() / item.getCreateTime());
        }
    }

    /**
     * Callback for the player chooser; the title argument is not used. A record whose JSON did not
     * parse plays full screen, as in startPlayback.
     */
    private void playDrama(String video_path, String video_title) {
        if (drama == null) {
            HorizontalPlayerActivity.startWithBean(getContext(), video_path, item.getSummary(), drama);
            return;
        }
        PlayDetailActvity.startDetail(getContext(), drama.getId(), item.getCoverUrl(), video_path);
    }

    @Override
    public void onClick(View view) {
        if (cardItem == null) {
            return;
        }
        // Edit mode is checked before the view id, so in edit mode taps on the delete text or the
        // thumbnail also just toggle selection.
        if (cardItem.isEditMode()) {
            cardItem.setSelected(!cardItem.isSelected());
            holder.switchCheck.setSwitchStatus(cardItem.isSelected());
            return;
        }
        if (view.getId() == R.id.tv_delete) {
            // Passes the record with code 0 through sendEventWithData; the card itself removes
            // nothing.
            sendEventWithData(0, item);
            return;
        }
        if (view.getId() == R.id.layout_thumb) {
            // The thumbnail starts the task through the provider unless progress is 2, then goes
            // on to playback in either case.
            if (provider != null && item.getProgress() != 2) {
                provider.startTask(item.getOwnerName());
            }
            startPlayback();
            return;
        }
        if (item == null) {
            return;
        }
        // Taps elsewhere on the card: progress 2 plays, 1 stops the task, and any other value
        // starts it, with info showing a waiting message meanwhile.
        if (item.getProgress() == 2) {
            startPlayback();
        } else if (item.getProgress() == 1) {
            holder.info.setText("正在停止中…");
            if (provider != null) {
                provider.stopTask(item.getOwnerName());
            }
        } else {
            holder.info.setText("正在开启任务…");
            if (provider != null) {
                provider.startTask(item.getOwnerName());
            }
        }
    }

    private void startPlayback() {
        if (DramaUtils.isTorrentUrl(item.getOwnerName())) {
            // Torrent links go through the player selector, which is told whether progress is 2;
            // the chosen path comes back to playDrama.
            PlayerSelectorDialog.showWithCallback(getContext(), item.getProgress() == 2, item.getOwnerName(), item.getUrl(), this::playDrama);
        } else {
            if (drama == null || !NetworkUtils.shouldOpenDetail(getContext())) {
                HorizontalPlayerActivity.startWithBean(getContext(), item.getUrl(), item.getSummary(), drama);
                return;
            }
            // Uses drama.getId(); a record whose JSON did not parse has already played full
            // screen above.
            PlayDetailActvity.startDetail(getContext(), drama.getId(), item.getCoverUrl(), item.getUrl());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Posts IndexHolder(0) on the default EventBus and returns true, which consumes the long
        // press so no click follows.
        EventBus.getDefault().post(new IndexHolder(0));
        return true;
    }

    static class ThunderMovieHolder {
        SwitchImageView switchCheck;
        ImageView thumb;
        TextView name;
        TextView info;
        TextView delete;
        ProgressView progress;
        TextView info2;
        RoundCoverLayout thumbLayout;

        ThunderMovieHolder(View view) {
            switchCheck = view.findViewById(R.id.switch_check);
            thumb = view.findViewById(R.id.iv_thumb);
            thumbLayout = view.findViewById(R.id.layout_thumb);
            name = view.findViewById(R.id.tv_name);
            delete = view.findViewById(R.id.tv_delete);
            progress = view.findViewById(R.id.progress_view);
            info = view.findViewById(R.id.tv_info);
            info2 = view.findViewById(R.id.tv_info_2);
        }
    }

    public ThunderMovieCardImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThunderMovieCardImpl(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_movie_card_impl;
    }
}
