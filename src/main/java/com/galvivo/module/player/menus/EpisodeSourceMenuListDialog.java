/*
 * Lists the drama's sources by name in the side panel. showDialog calls setData before show, so
 * sources and currentSource are filled before createContentView binds the rows, and the adapter
 * reads those fields directly. A row is highlighted when its name equals
 * currentVideo.getSourceCn(). A tap records that name, posts a PagingWindow carrying the row index
 * and closes the panel.
 */
package com.galvivo.module.player.menus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.data.PagingWindow;

/**
 * Full-screen player menu of the drama's sources (lines). The source of the playing video is
 * marked; choosing one posts its index as a PagingWindow, which the player screens switch to.
 */
public class EpisodeSourceMenuListDialog extends AbsPlayerMenuDialog {
    /**
     * Filled only by setData; an empty list gives an empty panel.
     */
    private final ArrayList<VideoSourceData> sources = new ArrayList<>();
    private String currentSource;

    public static void showDialog(FragmentManager manager, DramaBean dramaBean, DramaVideosBean currentVideo) {
        EpisodeSourceMenuListDialog dialog = new EpisodeSourceMenuListDialog();
        dialog.setData(dramaBean, currentVideo);
        dialog.show(manager, "EpisodeSourceMenuListDialog");
    }

    /**
     * Clears first, so a second call replaces the list rather than adding to it. A null drama
     * leaves the list empty, and a null current video leaves no row marked.
     */
    public void setData(DramaBean dramaBean, DramaVideosBean currentVideo) {
        sources.clear();
        if (dramaBean != null) {
            // Parses the bean's sources on demand, which changes the bean itself; if that still
            // gives null, the list stays empty.
            if (dramaBean.getVideoSourceData() == null) {
                dramaBean.parseVideoSource();
            }
            if (dramaBean.getVideoSourceData() != null) {
                sources.addAll(dramaBean.getVideoSourceData());
            }
        }
        currentSource = currentVideo == null ? null : currentVideo.getSourceCn();
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.auto_close_menu_list_dialog, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.aoto_close_menu_item_layout, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                VideoSourceData source = sources.get(position);
                TextView nameView = holder.itemView.findViewById(R.id.tv_name);
                nameView.setText(source.getSourceName());
                // Compared by name, so a source with a null name is never marked, and two sources
                // with the same name would both be marked.
                boolean selected = source.getSourceName() != null && source.getSourceName().equals(currentSource);
                nameView.setSelected(selected);
                nameView.setTextColor(getResources().getColor(selected ? R.color.color_red : R.color.color_white));
                // Captured at bind time and passed to onSourceSelected as the index into sources.
                int index = holder.getAdapterPosition();
                holder.itemView.setOnClickListener(v -> onSourceSelected(index));
            }

            @Override
            public int getItemCount() {
                return sources.size();
            }
        });
        return view;
    }

    private void onSourceSelected(int index) {
        currentSource = sources.get(index).getSourceName();
        // The index is the position in the drama's source list; the second argument is always 1
        // here.
        EventBus.getDefault().post(new PagingWindow(index, 1));
        dismissAllowingStateLoss();
    }
}
