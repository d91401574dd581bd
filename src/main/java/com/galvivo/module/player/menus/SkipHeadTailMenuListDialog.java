/*
 * Builds two rows of choices from SECONDS, one for the opening and one for the ending, and
 * highlights the value stored in PlayerSettingManager for each. Unlike the other menus, a tap does
 * not close the panel. It saves the value and rebuilds that row so the highlight moves.
 */
package com.galvivo.module.player.menus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ddantxjia.android.R;

import app.player.settings.PlayerSettingManager;

/**
 * Player menu for skipping the opening and the ending of the video: each is off or a number of
 * seconds, kept for the video in PlayerSettingManager.
 */
public class SkipHeadTailMenuListDialog extends AbsPlayerMenuDialog {
    /**
     * Zero means off; the other entries are seconds, shown through the g_skip_seconds string.
     */
    static final int[] SECONDS = {0, 30, 60, 90, 120};

    private ViewGroup headList;
    private ViewGroup tailList;

    public static void showDialog(FragmentManager manager) {
        new SkipHeadTailMenuListDialog().show(manager, "SkipHeadTailMenuListDialog");
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.skip_head_tail_menu_dialog, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        headList = view.findViewById(R.id.g_skip_head_list);
        tailList = view.findViewById(R.id.g_skip_tail_list);
        fill(headList, true);
        fill(tailList, false);
        return view;
    }

    private void fill(ViewGroup list, boolean head) {
        // Cleared first because fill also runs after each tap, and without this it would add a
        // second set of items.
        list.removeAllViews();
        int current = head ? PlayerSettingManager.getInstance().getSkipHead() : PlayerSettingManager.getInstance().getSkipTail();
        for (int seconds : SECONDS) {
            TextView item = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.aoto_close_menu_item_layout, list, false);
            item.setText(seconds == 0 ? getString(R.string.g_skip_off) : getString(R.string.g_skip_seconds, seconds));
            // Negative stored values count as zero, so a stored -1 marks the off item.
            boolean selected = seconds == Math.max(current, 0);
            item.setSelected(selected);
            item.setTextColor(getResources().getColor(selected ? R.color.color_red : R.color.color_white));
            item.setOnClickListener(v -> {
                if (head) {
                    PlayerSettingManager.getInstance().setSkipHead(seconds);
                } else {
                    PlayerSettingManager.getInstance().setSkipTail(seconds);
                }
                // Rebuilds only the tapped row, re-reading the stored value; the other row keeps
                // its items.
                fill(list, head);
            });
            list.addView(item);
        }
    }
}
