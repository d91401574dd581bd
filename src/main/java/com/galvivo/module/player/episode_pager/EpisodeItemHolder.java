/*
 * Builds and drives one tappable episode cell for EpisodePagerLayout. The constructor inflates the
 * cell and registers the holder as its click listener, bind fills in the title, and
 * setSelectedState recolours the text. A click is debounced and then reported to the owning pager
 * through bindEpisode. The cell marks itself selected only when the pager's selectionEnabled flag
 * is on.
 */
package com.galvivo.module.player.episode_pager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.DramaVideosBean;

import app.player2.AppContext;

import app.device2.DensityUtils;

import app.animation.AnimationUtils;

public class EpisodeItemHolder
        implements View.OnClickListener {

    private EpisodePagerLayout pagerLayout;
    public             View            itemView;
    public             DramaVideosBean episode;
    public  TextView nameText;
    public  TextView vipText;
    public  TextView sourceText;
    public  boolean  selected     = false;
    private long     lastClickTime= 0;

    public EpisodeItemHolder(EpisodePagerLayout pagerLayout) {
        this.pagerLayout = pagerLayout;
        // Inflated without a parent view; the pager attaches it later when it adds the cell to its
        // row.
        itemView = LayoutInflater.from(pagerLayout.getContext())
                .inflate(R.layout.episode_layout_item, null);
        nameText = itemView.findViewById(R.id.tv_name);
        vipText = itemView.findViewById(R.id.tv_vip);
        sourceText = itemView.findViewById(R.id.tv_source);
        itemView.setOnClickListener(this);
        // Applies the unselected colours up front, so a new cell starts out in the same colours as
        // a cleared one.
        setSelectedState(false);
    }

    public void bind(DramaVideosBean episode) {
        this.episode = episode;
        if (this.episode == null)
            return;
        nameText.setText(this.episode.getTitleOld());
        sourceText.setVisibility(View.GONE);
        // Titles longer than four characters get the smaller size: a five-character title gets 12
        // converted to pixels, a four-character one gets 14. Unit 0 makes setTextSize treat the
        // value as raw pixels.
        if (this.episode.getTitleOld().length() > 4)
            nameText.setTextSize(0, DensityUtils.toPixels(AppContext.getContext(),12));
        else
            nameText.setTextSize(0, DensityUtils.toPixels(AppContext.getContext(),14));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
        nameText.setSelected(selected);
        nameText.setTextColor(AppContext.getThemedColor(this.selected ? R.color.color_red
                : R.color.color_black));
        sourceText.setTextColor(AppContext.getThemedColor(this.selected ? R.color.color_red
                : R.color.color_black));
    }

    @Override
    public void onClick(View v) {
        // Clicks that come less than 200 ms after the last accepted click are dropped, and only
        // accepted clicks move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 200) {
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        AnimationUtils.playClickAnimation(nameText);
        // A cell that is already selected does not report itself to the pager again.
        if (!selected) {
            pagerLayout.bindEpisode(episode);
        }
        if (pagerLayout.selectionEnabled) {
            // Only this cell is marked here; clearing the other cells happens in the pager's
            // setSelectedVideo.
            setSelectedState(true);
        }
    }

}
