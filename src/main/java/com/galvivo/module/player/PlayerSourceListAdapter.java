/*
 * Lists a drama's video sources in a RecyclerView, with each row showing a source name and its
 * episode count, and tracks one selected row. setDrama supplies the list, and setVideos or
 * selectSourceByName move the selection to the source matching the playing video. A row tap
 * selects that row, redraws every row and posts a PagingWindow event on EventBus. Binding the
 * selected row also writes its position into PlayCache as the current source id.
 */
package com.galvivo.module.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;

import java.util.ArrayList;

import app.player.control.PlayCache;

import app.data.PagingWindow;

import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

public class PlayerSourceListAdapter extends RecyclerView.Adapter<PlayerSourceListAdapter.SourceViewHolder> {
    private Context context;
    private ArrayList<VideoSourceData> sources;
    /**
     * Index into sources. It is not reset when the list is replaced, which is why
     * getSelectedSource checks the range.
     */
    private int selectedIndex = 0;

    private DramaVideosBean videosBean;

    /**
     * 详情tab背景风格
     */

    private int backgroundStyle;

    private DramaBean drama;

    public PlayerSourceListAdapter(Context context) {
        this(context, 0);
    }

    /**
     * The one-argument constructor passes style 0. Style 1 gives unselected rows a fixed grey text
     * and a drawable background; any other value uses skin colours and generated shapes.
     */
    public PlayerSourceListAdapter(Context context, int pagerBackgroundStyle) {
        this.context = context;
        sources = new ArrayList<>();
        backgroundStyle = pagerBackgroundStyle;
    }

    @NonNull
    @Override
    public SourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View sourceView = inflater.inflate(R.layout.source_menu_recycler_layout_item, parent, false);
        return new SourceViewHolder(sourceView);
    }

    public VideoSourceData getSelectedSource() {
        if (sources == null) return null;
        // Returns null when the index lies past the end, for example index 2 with only two
        // sources, and also when the list is empty.
        if (selectedIndex < sources.size()) return sources.get(selectedIndex);
        return null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    static class SourceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView countView;

        public SourceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textView);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SourceViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        VideoSourceData sourceData = sources.get(position);
        holder.nameView.setText(sourceData.getSourceName());
        // Appending an empty string turns the int count into text, so it is shown as text rather
        // than treated as a resource id.
        holder.countView.setText(sourceData.getEpisodeCount() + "");

        if (selectedIndex == position) {
            // The row index is stored as a string, so the cache receives a value such as "1"
            // rather than anything read from the source data.
            PlayCache.getInstance().sourceId = String.valueOf(position);
            holder.nameView.setSelected(true);
            holder.countView.setSelected(true);
            holder.nameView.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color));
            holder.countView.setBackground(ShapeDrawablesKt.createStrokedTagBackground(backgroundStyle));
            holder.nameView.setBackground(ShapeDrawablesKt.createStrokedCardBackground(backgroundStyle));
        } else {
            holder.nameView.setSelected(false);
            holder.countView.setSelected(false);

            if (backgroundStyle != 1) {
                holder.countView.setBackground(ShapeDrawablesKt.createStrokedSubButtonBackground());
                holder.nameView.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_main_text_color));
                holder.nameView.setBackground(ShapeDrawablesKt.createCardBackground());
            } else {

                holder.nameView.setTextColor(AppContext.getThemedColor(R.color.color_ff666666));
                holder.nameView.setBackgroundResource(R.drawable.xml_episode_item_bg);

            }
        }
        holder.itemView.setOnClickListener(v -> {

            // Uses the position captured at bind time. The full redraw is needed because the
            // previously selected row must lose its highlight too.
            selectedIndex = position;
            notifyDataSetChanged();
            EventBus.getDefault().post(new PagingWindow(selectedIndex, backgroundStyle));

        });
    }

    public void setVideos(DramaVideosBean source) {
        videosBean = source;
        selectSourceByName(source);
    }


    public void setDrama(DramaBean drama) {

        this.drama = drama;

        if (this.drama != null) {

            // Sources are parsed on demand: if the drama has none yet, it is asked to parse once.
            // If the result is still null, the old list and selection are kept.
            ArrayList<VideoSourceData> newSources = this.drama.getVideoSourceData();
            if (newSources == null) {
                this.drama.parseVideoSource();
                newSources = this.drama.getVideoSourceData();
            }

            if (newSources != null) {
                sources = newSources;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Compares each source name with the video's getSourceCn and keeps the first match; with no
     * match the index stays as it was. The argument must not be null whenever the list has
     * entries.
     */
    public void selectSourceByName(DramaVideosBean source) {
        if (sources == null) return;
        for (int i = 0; i < sources.size(); i++) {
            VideoSourceData s = sources.get(i);
            if (s != null && s.getSourceName().equals(source.getSourceCn())) {
                selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return sources == null ? 0 : sources.size();
    }
}
