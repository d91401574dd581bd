/*
 * Shows a dialog that lists text options as views stacked in a LinearLayout, one inflated item
 * view per option. setOptions replaces all item views, binds each to its Option and position, and
 * returns the item view list. Each item view has its own click listener that closes the dialog and
 * passes its Option to the registered ItemSelectListener; the cancel button just closes it.
 * Highlighted options are drawn red at size 18, the others black at 16.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择弹窗
 */
public class OptionSelectorDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    public DialogViews views;
    private ItemSelectListener listener;
    private List<OptionItemView> options;

    /**
     * Uses the base_dialog style when no theme is given.
     */
    public OptionSelectorDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }

    public OptionSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setUp();
    }

    protected void setUp() {
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(rootView);

        views = new DialogViews(rootView);
        views.cancelButton.setOnClickListener(this);
        options = new ArrayList<>();
    }

    public void setTitleText(String title) {
        views.titleView.setText(title);
    }

    /**
     * Drops every previous item view first; the returned list is the dialog's own instance, which
     * the next call clears and refills.
     */
    public List<OptionItemView> setOptions(List<Option> optionList) {
        options.clear();
        views.contentLayout.removeAllViews();

        // A null list throws at size(); an empty one leaves the content layout empty.
        for (int i = 0; i < optionList.size(); i++) {
            OptionItemView itemView = new OptionItemView();
            itemView.bind(optionList.get(i), i);
            options.add(itemView);
            views.contentLayout.addView(itemView.itemView);
        }
        return options;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    protected int getLayoutId() {
        return R.layout.player_selector_dialog;
    }

    protected int getItemLayoutId() {
        return R.layout.dialog_player_selector_item;
    }


    protected void applyTitle(String title) {
        views.titleView.setText(title);
    }

    public static class Option {
        public String text;
        public Object value;
        public boolean highlighted;
        public int index;

        public Option(String text, Object value) {
            this.text = text;
            this.value = value;
        }
    }

    public static class DialogViews {
        TextView titleView;
        LinearLayout contentLayout;
        TextView cancelButton;

        DialogViews(View rootView) {
            titleView = rootView.findViewById(R.id.tv_title);
            contentLayout = rootView.findViewById(R.id.layout_content);
            cancelButton = rootView.findViewById(R.id.tv_btn_cancel);
        }
    }

    /**
     * An inner, non-static class so that it can reach the dialog's getContext, getItemLayoutId,
     * dismiss and listener.
     */
    public class OptionItemView implements View.OnClickListener {

        public View itemView;
        private TextView nameView;
        private Option option;

        public OptionItemView() {
            // Inflated without a parent, so the item root's layout params are dropped and addView
            // applies the LinearLayout defaults.
            itemView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), null);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        public void bind(Option option, int index) {
            nameView.setText(option.text);
            // Writes the position into the caller's Option, so its index matches its place in the
            // last list given to setOptions.
            option.index = index;
            this.option = option;

            if (option.highlighted) {
                nameView.setTextColor(Color.RED);
                nameView.setTextSize(18);
            } else {
                nameView.setTextColor(Color.BLACK);
                nameView.setTextSize(16);
            }
        }

        @Override
        public void onClick(View v) {
            // Closes first, then reports the option bound by the latest bind call.
            dismiss();
            if (listener != null) {
                listener.onItemSelected(option);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so any click here ends with the
        // dialog dismissed.
        if (v.getId() == R.id.tv_btn_cancel) {
            dismiss();
        }
        dismiss();
    }

    public interface ItemSelectListener {
        void onItemSelected(Option option);
    }

}
