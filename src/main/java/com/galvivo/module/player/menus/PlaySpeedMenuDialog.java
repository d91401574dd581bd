/*
 * Shows one row for each entry of SPEEDS and highlights the speed stored in PlayerSettingManager
 * when the panel is built. A tap stores the chosen speed, posts a ScaleHolder carrying it and
 * closes the panel, in that order. A receiver that reads the setting therefore already sees the
 * new value.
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

import org.greenrobot.eventbus.EventBus;

import app.data.ScaleHolder;
import app.player.settings.PlayerSettingManager;

/**
 * Player menu of play speeds. The chosen speed is kept for the video in PlayerSettingManager and
 * posted as a ScaleHolder, which the player screens apply.
 */
public class PlaySpeedMenuDialog extends AbsPlayerMenuDialog {
    /**
     * Row order follows this array, slowest first.
     */
    static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f, 3.0f};

    public static void showDialog(FragmentManager manager) {
        new PlaySpeedMenuDialog().show(manager, "PlaySpeedMenuDialog");
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.auto_close_menu_list_dialog, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Read once, so the highlight shows the speed at the time the panel opened.
        float current = PlayerSettingManager.getInstance().getPlaySpeed();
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
                float speed = SPEEDS[position];
                TextView nameView = holder.itemView.findViewById(R.id.tv_name);
                // Float concatenation gives texts such as 0.5X, 1.0X and 2.0X.
                nameView.setText(speed + "X");
                // Exact comparison: a stored speed equal to an entry marks that row, while a value
                // not in SPEEDS, say 1.1, leaves no row marked.
                boolean selected = speed == current;
                nameView.setSelected(selected);
                nameView.setTextColor(getResources().getColor(selected ? R.color.color_red : R.color.color_white));
                // The lambda captures the speed itself, not the row position.
                holder.itemView.setOnClickListener(v -> onSpeedSelected(speed));
            }

            @Override
            public int getItemCount() {
                return SPEEDS.length;
            }
        });
        return view;
    }

    private void onSpeedSelected(float speed) {
        PlayerSettingManager.getInstance().setPlaySpeed(speed);
        EventBus.getDefault().post(new ScaleHolder(speed));
        dismissAllowingStateLoss();
    }
}
