/*
 * Binds a generic download, one with no drama data, to a list card that shows its file name, state
 * and progress and plays or controls it on tap. bindData stores the CardItemData and its
 * DownloadEntity, and onClick branches on the tapped view: in edit mode any tap toggles selection,
 * the progress ring plays a finished file or stops, retries or resumes the task, the delete label
 * raises an event, and a tap on the card plays only a finished file. Playback goes through
 * HorizontalPlayerActivity with either the remote URL or the local file path. A long press posts
 * an IndexHolder on the EventBus.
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
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.widgets.ProgressCircleView;
import com.galvivo.views.widgets.SwitchImageView;

import app.data.IndexHolder;

import app.player2.AppContext;
import app.player2.ImageLoader;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

public class DownloadAriaOtherCardImpl extends AbsCardItemView implements SwitchImageView.OnSwitcherListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Caches the child views of one inflated layout for reuse in each bind and click.
     */
    static class OtherCardHolder {

        OtherCardHolder(View view) {
            switchCheck = view.findViewById(R.id.switch_check);
            thumb = view.findViewById(R.id.iv_thumb);
            nameText = view.findViewById(R.id.tv_name);
            infoText = view.findViewById(R.id.tv_info);
            playIcon = view.findViewById(R.id.iv_play);
            pauseIcon = view.findViewById(R.id.iv_pause);
            deleteText = view.findViewById(R.id.tv_delete);
            progressView = view.findViewById(R.id.progress_view);
        }

        SwitchImageView switchCheck;
        MovieImageView thumb;
        TextView nameText;
        TextView infoText;
        ImageView playIcon;
        ImageView pauseIcon;
        TextView deleteText;
        ProgressCircleView progressView;
    }

    private OtherCardHolder holder;
    private CardItemData item;

    private DownloadEntity downloadEntity;

    public DownloadAriaOtherCardImpl(Context context) {
        super(context);
    }

    public DownloadAriaOtherCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadAriaOtherCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_video_card_impl_for_aria;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new OtherCardHolder(view);
        // Both the ring and the delete label report to this card's onClick, which tells them apart
        // by view id.
        holder.progressView.setOnClickListener(this);
        holder.deleteText.setOnClickListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);

        // Same skin tinting as the movie card: the ring's back is the skin colour at alpha 128,
        // and the pause drawable is tinted with SRC_IN.
        int base = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color);
        int alpha = Color.argb(128, Color.red(base), Color.green(base), Color.blue(base));
        holder.progressView.setProgressBackgroundColor(alpha);
        holder.progressView.setProgressFrontColor(base);

        holder.pauseIcon.getDrawable().setColorFilter(
                SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void reset() {
        // Reapplies the skin colours on reuse, matching onViewInflated.
        super.reset();

        int base = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color);
        int alpha = Color.argb(128, Color.red(base), Color.green(base), Color.blue(base));
        holder.progressView.setProgressBackgroundColor(alpha);
        holder.progressView.setProgressFrontColor(base);

        holder.pauseIcon.getDrawable().setColorFilter(
                SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onSwitched(boolean status) {
        if (item != null) {
            item.setSelected(status);
        }
    }

    @Override
    public void bindData(CardItemData data) {
        item = data;
        // item.data must be a DownloadEntity. It must also be non-null, because bindData reads it
        // straight away.
        downloadEntity = (DownloadEntity) item.data;

        holder.switchCheck.setSwitchStatus(data.isSelected());
        holder.switchCheck.setVisibility(data.isEditMode() ? View.VISIBLE : View.GONE);
        // The switch listener is registered again on every bind, which is harmless because it
        // always points at this card.
        holder.switchCheck.setOnSwitcherListener(this);

        holder.nameText.setText(downloadEntity.getFileName());
        holder.infoText.setText(DramaUtils.getDownloadStateText(downloadEntity));
        // The later setPercent call, which divides by 100, determines the final value; for
        // example, 80 becomes 0.8.
        holder.progressView.setPercent(downloadEntity.getPercent());

        // State 0 sets progress type -1 and every other state sets type 0. State 1 hides the ring
        // entirely.
        if (downloadEntity.getState() == 0) {
            holder.progressView.setProgressType(-1);
        } else if (downloadEntity.getState() == 2) {
            holder.progressView.setProgressType(0);
        } else {
            holder.progressView.setProgressType(0);
        }
        holder.progressView.setVisibility(downloadEntity.getState() == 1 ? View.GONE : View.VISIBLE);
        holder.progressView.setPercent(downloadEntity.getPercent() / 100f);
        holder.thumb.setDramaBean(null);
        // State 4 draws the state text bold and blue.
        holder.infoText.setTypeface(downloadEntity.getState() == 4 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.infoText.setTextColor(getResources().getColor(downloadEntity.getState() == 4 ? R.color.color_blue : R.color.color_ff666666));

        // The thumbnail is loaded from the local file path, not from a cover image.
        ImageLoader.loadImage(holder.thumb, downloadEntity.getFilePath());
    }

    @Override
    public void onClick(View v) {
        if (item == null) return;

        // Nothing reacts until a bind has supplied both the item and the entity.
        if (downloadEntity == null) return;

        if (item.isEditMode()) {
            item.setSelected(!item.isSelected());
            holder.switchCheck.setSwitchStatus(item.isSelected());
        } else if (v.getId() == R.id.iv_thumb) {
            // An unfinished download streams from its URL and a finished one plays the local file;
            // the file name serves as the title either way.
            if (downloadEntity.getState() != DownloadEntity.STATE_COMPLETE) {
                HorizontalPlayerActivity.start(getContext(), downloadEntity.getUrl(), downloadEntity.getFileName());
            } else {
                HorizontalPlayerActivity.start(getContext(), downloadEntity.getFilePath(), downloadEntity.getFileName());
            }
        } else if (v.getId() == R.id.progress_view) {
            if (downloadEntity == null) return;

            // Same stop/retry/resume choice as the movie card, except that a finished entity opens
            // HorizontalPlayerActivity on its local file.
            if (downloadEntity.isComplete()) {
                HorizontalPlayerActivity.start(getContext(), downloadEntity.getFilePath(), downloadEntity.getFileName());
            } else {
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
        } else if (v.getId() == R.id.tv_delete) {
            // Hands event code 1 and the entity to sendEventWithData.
            sendEventWithData(1, downloadEntity);
        } else {
            // A tap on the card itself does nothing unless the download is complete.
            if (downloadEntity.isComplete()) {
                HorizontalPlayerActivity.start(getContext(), downloadEntity.getFilePath(), downloadEntity.getFileName());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes the long press and posts IndexHolder(0), so no click follows.
        EventBus.getDefault().post(new IndexHolder(0));
        return true;
    }
}
