/*
 * A pager page that lays out one row of EpisodeItemHolder cells for the episode list carried in
 * its PagerTag. setPagerTag casts the tag object to that list and rebuilds the row. A cell click
 * comes back through bindEpisode and is forwarded to the registered OnEpisodeItemListener.
 * Highlighting is driven from outside by setSelectedVideo, and selectionEnabled decides whether a
 * clicked cell also highlights itself. onContentViewCreated must run first, because it creates the
 * holder list and finds the row container.
 */
package com.galvivo.module.player.episode_pager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.view_pager.PagerLayout;

import java.util.ArrayList;
import java.util.List;

public class EpisodePagerLayout
        extends PagerLayout {

    public  boolean    selectionEnabled = false;
    /**
     * Path from the last setSelectedVideo call; getCurrentSelectedItemIndex also matches holders
     * against it.
     */
    private String     selectedPath;
    private List<DramaVideosBean> episodes;
    private List<EpisodeItemHolder> itemHolders;
    private LinearLayout contentLayout;
    private HorizontalScrollView topScroll;

    public EpisodePagerLayout(Context context) {
        super(context);
    }

    public EpisodePagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodePagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void populate(List<DramaVideosBean> dataSets) {
        episodes = dataSets;
        // Old cells and holders are dropped together, so holder i lines up with child view i of
        // the row.
        contentLayout.removeAllViews();
        itemHolders.clear();
        for (int i = 0; i < episodes.size(); i++) {
            EpisodeItemHolder holder = new EpisodeItemHolder(this);
            holder.bind(episodes.get(i));
            itemHolders.add(holder);
            // Only the last cell gets explicit wrap-content params, with a right margin of scale
            // times 16; the other cells use the container's default params.
            if (i == episodes.size() - 1) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-2, -2);
                ll.rightMargin = (scale * 16);
                contentLayout.addView(
                        holder.itemView, ll);
            } else {
                contentLayout.addView(
                        holder.itemView);
            }
        }
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        contentLayout = findViewById(R.id.layout_content);
        topScroll = findViewById(R.id.layout_top);
        itemHolders = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.episode_layout;
    }

    public void bindEpisode(DramaVideosBean episode) {
        // Does nothing until a listener has been set.
        if (episodeListener != null) {
            episodeListener.onEpisodeClick(episode);
        }
    }

    public int getCurrentSelectedItemIndex() {
        EpisodeItemHolder episodeItemHolder;
        // Returns the first holder, in row order, that is marked selected or whose path equals
        // selectedPath, or -1 if there is none. Unlike setSelectedVideo, this ignores the episode
        // number.
        for (int i = 0; i < itemHolders.size(); i++) {
            episodeItemHolder = itemHolders.get(i);
            if (episodeItemHolder.isSelected()) {
                return i;
            }
            if (TextUtils.equals(episodeItemHolder.episode.getPath(), selectedPath)) {
                return i;
            }
        }
        return -1;
    }

    public void setDataSets(List<DramaVideosBean> dataSets) {
        populate(dataSets);
    }

    public OnEpisodeItemListener episodeListener;

    public void setOnEpisodeItemListener(OnEpisodeItemListener episodeListener) {
        this.episodeListener = episodeListener;
    }

    public interface OnEpisodeItemListener {
        void onEpisodeClick(DramaVideosBean episode);
    }

    @Override
    public void setPagerTag(PagerTag tag) {
        super.setPagerTag(tag);
        // Unchecked cast: tag.obj must hold a list of DramaVideosBean, or the loop in populate
        // fails.
        List<DramaVideosBean> strings = (List<DramaVideosBean>) tag.obj;
        setDataSets(strings);
    }

    /**
     * Matching needs both path and episode number, so entries that share a path stay distinct. A
     * holder whose path is null matches only a null selected path.
     */
    public void setSelectedVideo(DramaVideosBean episode) {
        // Every holder that has an episode is set to true or false, so any earlier highlight is
        // cleared.
        selectedPath = episode.getPath();
        for (EpisodeItemHolder holder : itemHolders) {
            if (holder.episode == null)
                continue;
            boolean selected = TextUtils.equals(holder.episode.getPath(), selectedPath) &&
                    holder.episode.getEpisode() == episode.getEpisode();
            holder.setSelectedState(selected);
        }
    }

    public void setSelectionEnable(boolean selectionEnable) {
        // Read by each cell's onClick to decide whether a click highlights that cell.
        selectionEnabled = selectionEnable;
    }
}
