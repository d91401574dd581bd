/*
 * Renders one download task as a list card and routes taps either to the download provider or to a
 * player. bindData reads a TaskRecord out of the CardItemData, fills the holder's views and picks
 * one of three thumbnail styles from the task's owner name. The row click, the delete text and the
 * thumbnail click then all act on that same stored task and item. In edit mode the row and the
 * thumbnail toggle the item's selection instead of acting. Unfinished tasks are started or stopped
 * through the IThunderProvider looked up in onViewInflated, and finished ones go to a player or to
 * torrent handling.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.RoundCoverLayout;
import com.galvivo.views.widgets.ProgressView;
import com.galvivo.views.widgets.SwitchImageView;

import app.data.IndexHolder;
import app.module.ModuleRegistry;
import app.player2.VideoParser;
import app.task.TaskRecord;

import download.dialogs.PlayerSelectorDialog;

import app.animation.AnimationUtils;

import org.greenrobot.eventbus.EventBus;

public class ThunderUnkownCardImpl extends AbsCardItemView implements SwitchImageView.OnSwitcherListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * Built in onViewInflated; bindData and every listener read views through it, so they rely on
     * inflation having already happened.
     */
    private ViewHolder holder;
    /**
     * The task last bound; onClick, handleItemClick and launchPlayer all read it, so they act on
     * whatever bindData stored most recently.
     */
    private TaskRecord taskInfo;
    /**
     * Kept so the switch, the row click and the thumbnail click can read and flip its edit-mode
     * and selected flags.
     */
    private CardItemData item;
    /**
     * Looked up from ModuleRegistry on each inflation and used for the start, stop and
     * torrent-info requests.
     */
    private IThunderProvider thunderProvider;

    public ThunderUnkownCardImpl(Context context) {
        super(context);
    }

    public ThunderUnkownCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThunderUnkownCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_unkown_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        thunderProvider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        holder = new ViewHolder(view);
        holder.thumbLayout.setNewTagTextEnable(false);
        holder.switchView.setOnSwitcherListener(this);
        holder.deleteText.setOnClickListener(this);
        // The whole card takes clicks and long clicks; the delete text shares the same onClick and
        // is told apart by its view id.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void onSwitched(boolean on) {
        // Mirrors the switch into the item's selected flag, and does nothing until bindData has
        // stored an item.
        if (item != null) {
            item.setSelected(on);
        }
    }

    @Override
    public void bindData(CardItemData item) {
        this.item = item;
        // The card's data payload is cast straight to TaskRecord, so this card must only be bound
        // to items that carry one.
        this.taskInfo = (TaskRecord) item.data;
        holder.switchView.setSwitchStatus(item.isSelected());
        holder.switchView.setVisibility(item.isEditMode() ? View.VISIBLE : View.GONE);
        holder.nameText.setText(taskInfo.getSummary());
        holder.infoText.setText(DramaUtils.getStatusText(taskInfo));
        // The thumbnail listener and download caption are cleared first so a card rebound to
        // another task keeps nothing from the previous one; only the first branch below sets them
        // again.
        holder.thumbLayout.setOnClickListener(null);
        // This type label survives only in the first branch below, because the other two overwrite
        // the thumbnail text.
        holder.thumbText.setText(VideoParser.typeLabel(taskInfo.getOwnerName()) + "下载");
        holder.thumbLayout.setDownloadTextEnable(false);
        // With a zero create time no ratio is taken: the bar shows full for a finished task (state
        // 2) and empty for any other state.
        if (taskInfo.getCreateTime() == 0) {
            holder.progress.setPercent(taskInfo.getProgress() == 2 ? 1f : 0);
        } else {
            // Otherwise the bar shows updateTime / createTime as a float, so 30 over 120 gives
            // 0.25.
            holder.progress.setPercent(taskInfo.getUpdateTime() / (float) taskInfo.getCreateTime());
        }
        // Only this branch makes the thumbnail clickable, and its caption depends on whether the
        // task is finished.
        if (DramaUtils.isTorrentLink(taskInfo.getOwnerName())) {
            holder.thumbLayout.setDownloadTextEnable(true);
            holder.thumbLayout.setDownloadText(taskInfo.getProgress() == 2 ? "下载完成" : "边下边播");
            holder.playIcon.setImageResource(R.mipmap.icon_player_play);
            holder.thumbLayout.setOnClickListener(downloadClickListener);
        } else if (taskInfo.getOwnerName().endsWith("torrent") || taskInfo.getOwnerName().startsWith("magnet")) {
            holder.thumbText.setText("种子文件");
            holder.playIcon.setImageResource(R.mipmap.icon_thunder_file);
        } else {
            holder.thumbText.setText("视频文件");
            holder.playIcon.setImageResource(R.mipmap.icon_thunder_file);
        }
    }

    @Override
    public void onClick(View view) {
        if (item == null) {
            return;
        }
        // Edit mode is checked first, so while editing even a tap on the delete text only toggles
        // selection.
        if (item.isEditMode()) {
            item.setSelected(!item.isSelected());
            holder.switchView.setSwitchStatus(item.isSelected());
        } else if (view.getId() == R.id.tv_delete) {
            // Hands event code 0 and the task to sendEventWithData; the card itself removes
            // nothing.
            sendEventWithData(0, taskInfo);
        } else {
            if (taskInfo == null) {
                return;
            }
            // task state: 2 = finished, 1 = running, otherwise stopped
            if (taskInfo.getProgress() == 2) {
                // A finished task whose url ends in torrent goes to the torrent dialog; any other
                // finished task goes through handleItemClick, which repeats this check before
                // choosing a player.
                if (taskInfo.getUrl().endsWith("torrent")) {
                    showTorrentDialog(taskInfo.getUrl());
                } else {
                    handleItemClick();
                }
            } else if (taskInfo.getProgress() == 1) {
                // The status line is set before the provider call as immediate feedback, and the
                // next bindData replaces it with the status text from DramaUtils.
                holder.infoText.setText("正在停止中…");
                thunderProvider.stopTask(taskInfo.getOwnerName());
            } else {
                holder.infoText.setText("正在开启任务…");
                thunderProvider.startTask(taskInfo.getOwnerName());
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Every long press posts an IndexHolder of 0 on the default EventBus, whatever task is
        // bound; returning true consumes the press, so no click follows it.
        IndexHolder data = new IndexHolder(0);
        EventBus.getDefault().post(data);
        return true;
    }

    static class ViewHolder {
        SwitchImageView switchView;
        ImageView playIcon;
        TextView thumbText;
        RoundCoverLayout thumbLayout;
        TextView nameText;
        ProgressView progress;
        TextView infoText;
        TextView deleteText;

        ViewHolder(View view) {
            switchView = view.findViewById(R.id.switch_check);
            playIcon = view.findViewById(R.id.iv_play);
            thumbText = view.findViewById(R.id.tv_thumb);
            thumbLayout = view.findViewById(R.id.layout_thumb);
            nameText = view.findViewById(R.id.tv_name);
            progress = view.findViewById(R.id.progress_view);
            infoText = view.findViewById(R.id.tv_info);
            deleteText = view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Attached to the thumbnail only for tasks that pass isTorrentLink. Unlike the row click it
     * never starts or stops the task: outside edit mode it animates the thumbnail and calls
     * handleItemClick directly, so an unfinished task opens the player selector.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            if (item.isEditMode()) {
                item.setSelected(!item.isSelected());
                holder.switchView.setSwitchStatus(item.isSelected());
            } else {
                AnimationUtils.playClickAnimation(v);
                handleItemClick();
            }
        }
    };

    private void launchPlayer() {
        // Passes whether the task is finished (state 2), together with its owner name and url, to
        // the player selector.
        PlayerSelectorDialog.show(getContext(),
                taskInfo.getProgress() == 2,
                taskInfo.getOwnerName(), taskInfo.getUrl());
    }

    private void handleItemClick() {
        // For a finished task, a url ending in torrent opens the torrent dialog, an owner name
        // accepted by isTorrentUrl uses the player selector, and anything else plays its url in
        // HorizontalPlayerActivity under the task summary. Unfinished tasks always use the player
        // selector.
        if (taskInfo.getProgress() == 2) {
            if (taskInfo.getUrl().endsWith("torrent")) {
                showTorrentDialog(taskInfo.getUrl());
            } else if (DramaUtils.isTorrentUrl(taskInfo.getOwnerName())) {
                launchPlayer();
            } else {
                HorizontalPlayerActivity.start(getContext(), taskInfo.getUrl(), taskInfo.getSummary());
            }
        } else {
            launchPlayer();
        }
    }

    private void showTorrentDialog(String url) {
        MessageDialog dlg = new MessageDialog(getContext());
        dlg.setTitleText("BT下载提示");
        dlg.views.messageText.setGravity(Gravity.LEFT);
        thunderProvider.getTorrentInfo(url);
        throw null;
    }
}
