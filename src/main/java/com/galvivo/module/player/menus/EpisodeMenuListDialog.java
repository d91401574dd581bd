/*
 * Lists the episodes of the current video's source in a two-column grid, marks the current one and
 * posts the user's pick on EventBus. show() calls setData first, which copies the video list of
 * the source whose name matches the current video's source. onViewCreated then finds the current
 * episode by path and scrolls to it. selectedIndex is the highlighted position in the list's
 * present order, so reversing the order recomputes it. Tapping a row moves the highlight and posts
 * a DramaVideosPage event, and a click listener on the grid itself dismisses the dialog.
 */
package com.galvivo.module.player.menus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.DramaVideosPage;

import org.greenrobot.eventbus.EventBus;

public class EpisodeMenuListDialog extends AbsPlayerMenuDialog {
    private RecyclerView.Adapter adapter;
    private DramaVideosBean currentVideo;
    /**
     * Position of the highlighted row in the current display order; it changes when a row is
     * tapped or the order is reversed.
     */
    private int selectedIndex;
    private RecyclerView recyclerView;
    private List<DramaVideosBean> videos;
    private TextView orderView;

    public EpisodeMenuListDialog() {
        adapter = new RecyclerView.Adapter<EpisodeViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
                holder.bind(videos.get(position), position);
            }

            @NonNull
            @Override
            public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new EpisodeViewHolder();
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        };
    }


    private int findCurrentIndex() {
        for (int i = 0; i < videos.size(); i++) {
            // Matches episodes by path and falls back to the first row when none matches. Throws
            // if setData never ran.
            if (videos.get(i).getPath().equals(currentVideo.getPath())) {
                return i;
            }
        }
        return 0;
    }

    private void toggleOrder(View view) {
        if (videos == null || videos.isEmpty() || adapter == null) {
            return;
        }
        // Mirrors the highlighted position to match the reversed list. With 10 episodes and row 2
        // highlighted, the new index is 10 - 2 - 1 = 7, which is the same episode after
        // Collections.reverse.
        selectedIndex = adapter.getItemCount() - selectedIndex - 1;
        orderView.setSelected(!orderView.isSelected());
        // The label's selected state tracks the order: selected shows the ascending label and
        // unselected shows the descending one.
        orderView.setText(orderView.isSelected() ? R.string.ace_order : R.string.desc_order);
        Collections.reverse(videos);
        adapter.notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    private void dismissDialog(View v) {
        dismissAllowingStateLoss();
    }

    public static void show(FragmentManager manager, DramaBean dramaBean, DramaVideosBean currentVideo) {
        EpisodeMenuListDialog dialog = new EpisodeMenuListDialog();
        dialog.setData(dramaBean, currentVideo);
        dialog.show(manager, "EpisodeMenuListDialog");
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.episode_menu_list_dialog, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // 17 is Gravity.CENTER, so the content is centred in its frame.
        params.gravity = 17;
        view.setLayoutParams(params);
        return view;
    }

    public void setData(DramaBean dramaBean, DramaVideosBean currentVideo) {
        this.currentVideo = currentVideo;
        // With no sources, setData returns early and leaves the list empty.
        videos = new ArrayList<>();
        ArrayList<VideoSourceData> sourceList = dramaBean.getVideoSourceData();
        if (sourceList == null || sourceList.isEmpty()) {
            return;
        }
        // Only the first source whose name equals the current video's source is used; if none
        // matches, the list stays empty.
        for (VideoSourceData sourceData : sourceList) {
            if (sourceData.getSourceName().equals(currentVideo.getSourceCn())) {
                videos.addAll(sourceData.getVideoList());
                break;
            }
        }

        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // When setData is called from show(), the view does not exist yet, so scrolling is left to
        // onViewCreated.
        if (recyclerView != null) {
            selectedIndex = findCurrentIndex();
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderView = view.findViewById(R.id.tv_list_order);
        orderView.setOnClickListener(v -> toggleOrder(v));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnClickListener(v -> dismissDialog(v));
        if (recyclerView != null) {
            // The current row is recomputed here because the list may have been set before the
            // view existed.
            selectedIndex = findCurrentIndex();
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    private class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int index;
        private TextView titleView;
        private TextView vipView;
        private DramaVideosBean video;

        public EpisodeViewHolder() {
            super(LayoutInflater.from(getContext()).inflate(R.layout.episode_menu_item_layout, null));
            titleView = itemView.findViewById(R.id.tv_name);
            vipView = itemView.findViewById(R.id.tv_vip);
            itemView.setOnClickListener(this);
        }

        public void bind(DramaVideosBean videosBean, int i) {
            video = videosBean;
            titleView.setText(videosBean.getTitleOld());
            // Only the row at selectedIndex is drawn selected; the position is stored for the
            // click handler.
            titleView.setSelected(selectedIndex == i);
            index = i;
        }

        @Override
        public void onClick(View v) {
            int previousIndex = selectedIndex;
            selectedIndex = index;
            // Rebinds just the old and new rows, so their selected state is redrawn without
            // refreshing the whole grid.
            adapter.notifyItemChanged(previousIndex);
            adapter.notifyItemChanged(selectedIndex);
            // The highlight moves before the event is sent, and the event carries the tapped
            // episode.
            EventBus.getDefault().post(new DramaVideosPage(video, 3));
        }
    }
}
