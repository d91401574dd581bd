/*
 * Shows a list of five auto-close choices for the player, keeps at most one row marked as selected
 * and hands the chosen option to an AutoClosePlayManager. show() builds the rows with
 * setSelectedIndex and attaches the manager before the dialog is displayed. The RecyclerView then
 * binds each row through MenuItemHolder. Picking a row clears the old mark, posts a TimedCode
 * event with the row's index and tells the manager to start or cancel its timer. While a timer
 * runs, the holder gets ticks through OnIndexSelectedListener and replaces its label with the
 * formatted value.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;

import java.util.ArrayList;
import java.util.List;

import app.player2.AppContext;

import app.format.TimeFormatter;

import app.device2.DensityUtils;

import app.data.TimedCode;

import org.greenrobot.eventbus.EventBus;

public class AutoCloseMenuListDialog extends AbsPlayerMenuDialog {
    private RecyclerView.Adapter adapter;
    private List<MenuItem> items;
    private RecyclerView recyclerView;
    private AutoClosePlayManager mHelper;
    /**
     * One density-independent pixel in device pixels, used to set the content width to 270 dp in
     * onViewCreated.
     */
    private int widthUnit = DensityUtils.dp2px(AppContext.getContext(), 1);

    public AutoCloseMenuListDialog() {
        adapter = new RecyclerView.Adapter<MenuItemHolder>() {
            @Override
            public void onBindViewHolder(@NonNull MenuItemHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @NonNull
            @Override
            public MenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MenuItemHolder(parent);
            }

            @Override
            public int getItemCount() {
                // The null check is needed because the adapter exists from construction, before
                // setSelectedIndex has built the list.
                return items == null ? 0 : items.size();
            }
        };
    }

    /**
     * Stops at the first selected row, because setSelectedIndex and onClick keep at most one row
     * selected at a time.
     */
    private void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                items.get(i).selected = false;
                break;
            }
        }
    }

    public static AutoCloseMenuListDialog show(FragmentManager manager, AutoClosePlayManager helper, int selection) {
        AutoCloseMenuListDialog dialog = new AutoCloseMenuListDialog();
        // Rows are built before show(), so they exist when the view first binds. The manager is
        // only stored here and is not called until a row is bound or clicked.
        dialog.setSelectedIndex(selection);
        dialog.setCallback(helper);
        dialog.show(manager, "AutoCloseMenuListDialog");
        return dialog;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.auto_close_menu_list_dialog, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return view;
    }

    public void setSelectedIndex(int selection) {
        // Rebuilds all rows. Each row's value is its position, so option 0 is the first label and
        // option 4 the last, and only the row whose position equals selection is marked. A
        // selection outside 0 to 4 leaves no row marked.
        items = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        list.add("不开启");
        list.add("播完当前");
        list.add("30 分钟");
        list.add("60 分钟");
        list.add("90 分钟");
        int i = 0;
        for (String text : list) {
            MenuItem menuItem = new MenuItem(text, i);
            menuItem.selected = i == selection;
            items.add(menuItem);
            i++;
        }
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCallback(AutoClosePlayManager helper) {
        mHelper = helper;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check is needed because setCallback may never have run. When the view goes away, the
        // manager's registered callback is released.
        if (mHelper != null) {
            mHelper.unregisterCallback();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // 270 times one dp, so the dialog content is 270 dp wide on any screen density.
        contentLayout.getLayoutParams().width = widthUnit * 270;
        contentLayout.requestLayout();
    }

    private class MenuItem {
        public boolean selected;
        public String text;
        public int value;

        public MenuItem(String text, int value) {
            this.text = text;
            this.value = value;
        }
    }

    private class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnIndexSelectedListener {
        private MenuItem item;
        /**
         * This initialiser runs after the super constructor has inflated itemView, so the lookup
         * finds the row's text view.
         */
        private TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);

        public MenuItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(getContext()).inflate(R.layout.aoto_close_menu_item_layout, parent, false));
            itemView.setOnClickListener(this);
        }

        private void setDurationText(int duration) {
            // The value is multiplied by 1000 before formatting, so a tick of 90 is passed to
            // formatTime as 90000.
            nameView.setText(TimeFormatter.formatTime(duration * 1000));
        }

        private void applyChoice(int duration) {
            // The row value also serves as the play state. Values 2, 3 and 4 start the timer with
            // this holder as its tick listener, while 0 and 1 cancel any running timer.
            int playstate = item.value;
            AutoCloseMenuListDialog.this.mHelper.setPlayState(playstate);
            if (playstate == 2 || playstate == 3 || playstate == 4) {
                AutoCloseMenuListDialog.this.mHelper.startTimer(duration, this);
                return;
            }
            AutoCloseMenuListDialog.this.mHelper.cancelTimer();
        }

        private void applyCurrent() {
            if (mHelper == null) {
                return;
            }
            // Runs on every bind of the selected row. If the manager still has time left, that
            // remainder is passed on, so a rebind does not restart the countdown from the option's
            // full length. At zero or below, the option's full duration is used.
            int remaining = mHelper.getRemainingTime();
            if (remaining <= 0) {
                applyChoice(mHelper.getDurationForOption(item.value));
                return;
            }
            applyChoice(remaining);
        }

        @Override
        public void onIndexSelected(int index) {
            // Posted to the label's message queue, so the text change runs on the view's thread
            // even when the tick arrives from another thread.
            nameView.post(() -> setDurationText(index));
        }

        public void bind(MenuItem menuItem) {
            item = menuItem;
            nameView.setText(menuItem.text);
            nameView.setTextSize(menuItem.selected ? 18.0f : 14.0f);
            if (menuItem.selected) {
                nameView.setBackgroundResource(R.drawable.xml_episode_item_bg_2);
            } else {
                nameView.setBackgroundColor(0);
            }
            nameView.setSelected(menuItem.selected);
            if (menuItem.selected) {
                applyCurrent();
            }
            nameView.setTextColor(getResources().getColor(menuItem.selected ? R.color.color_red : R.color.color_white));
        }

        @Override
        public void onClick(View v) {
            // A tap on the row that is already selected does nothing, so the event and the timer
            // change happen only when the choice changes.
            if (item.selected) {
                return;
            }
            clearSelection();
            item.selected = true;
            adapter.notifyDataSetChanged();
            // The event is posted even when no manager is attached; only the timer step needs the
            // manager.
            EventBus.getDefault().post(new TimedCode(item.value));
            if (mHelper == null) {
                return;
            }
            applyChoice(mHelper.getDurationForOption(item.value));
        }
    }
}
