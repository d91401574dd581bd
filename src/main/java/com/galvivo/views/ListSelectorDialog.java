/*
 * Shows a dialog whose ListView lists text options; tapping a row closes the dialog and hands that
 * row's Option to the registered listener. The constructor runs setUp, which inflates the layout,
 * wires the cancel button and attaches an OptionAdapter. setOptions later copies a list into that
 * adapter, which reuses row views through ItemHolder objects stored as view tags. Every bind
 * writes the row position into the Option's index and styles the row by its highlighted flag.
 * Subclasses can change both layouts by overriding getLayoutId and getItemLayoutId, which setUp
 * calls from the constructor.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;

import java.util.ArrayList;
import java.util.List;

import app.player2.AppContext;

/**
 * 列表选择弹窗
 */
public class ListSelectorDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    /**
     * Title, list and cancel views, looked up once in setUp from the inflated root.
     */
    public DialogViews views;
    private OptionAdapter adapter;
    private List<ItemHolder> holders;
    private OnItemSelectListener itemListener;

    /**
     * setUp runs here, so views and adapter exist before any setter can be called.
     */
    public ListSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setUp();
    }

    protected void setUp() {
        // Inflated with a null parent, so the layout params on the layout's root element are
        // ignored.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(rootView);

        views = new DialogViews(rootView);
        views.cancelButton.setOnClickListener(this);
        holders = new ArrayList<>();
        adapter = new OptionAdapter(getItemLayoutId());
        views.listView.setAdapter(adapter);

        views.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so the listener always sees a
                // closed dialog.
                dismiss();

                if (itemListener != null) {
                    // getItemAtPosition goes through the adapter's getItem; the instanceof check
                    // also rejects null, so the listener only ever receives an Option.
                    Object obj = parent.getItemAtPosition(position);
                    if (obj instanceof Option) {
                        itemListener.onOptionSelected((Option) obj);
                    }
                }
            }
        });
    }

    public void setItemListener(OnItemSelectListener listener) {
        this.itemListener = listener;
    }

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the caller's
     * list do not reach the rows; a null list throws from addAll.
     */
    public void setOptions(List<Option> optionList) {
        if (adapter == null) return;

        adapter.replaceOptions(optionList);
    }

    protected int getLayoutId() {
        return R.layout.list_selector_dialog;
    }

    protected int getItemLayoutId() {
        return R.layout.dialog_player_selector_item;
    }

    protected void applyTitle(String title) {
        views.titleView.setText(title);
    }

    /**
     * text is shown in the row, value is returned untouched to the listener, highlighted selects
     * the style, and index is overwritten with the row position each time the row is bound.
     */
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
        ListView listView;
        TextView cancelButton;

        DialogViews(View rootView) {
            titleView = rootView.findViewById(R.id.tv_title);
            listView = rootView.findViewById(R.id.layout_content);
            cancelButton = rootView.findViewById(R.id.tv_btn_cancel);
        }
    }

    /**
     * Owns a private list of options; item ids are simply positions.
     */
    static class OptionAdapter extends BaseAdapter {

        private List<Option> options = new ArrayList<>();
        private int itemLayoutId;

        public OptionAdapter(int layoutId) {
            this.itemLayoutId = layoutId;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Option getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Clears and refills the list, then notifyDataSetChanged makes the ListView request its
         * rows again through getView.
         */
        public void replaceOptions(List<Option> options) {
            this.options.clear();
            this.options.addAll(options);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            View itemView;
            // A fresh row gets a new holder kept under the obj_data tag; a recycled row returns
            // its holder from that same tag.
            if (convertView == null) {
                holder = new ItemHolder(AppContext.getContext(), itemLayoutId, parent);
                itemView = holder.itemView;
                itemView.setTag(R.id.obj_data, holder);
            } else {
                itemView = convertView;
                holder = (ItemHolder) convertView.getTag(R.id.obj_data);
            }

            // Rebinding is needed every time because a recycled row still shows the option it held
            // before.
            holder.bind(getItem(position), position);
            return itemView;
        }
    }

    public static class ItemHolder {

        public View itemView;
        private TextView nameView;
        private Option option;

        public ItemHolder(Context context, int layoutId, ViewGroup parent) {
            // Passing the parent with attach set to false gives the row the parent's layout params
            // while leaving attachment to the ListView.
            itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        public void bind(Option option, int index) {
            nameView.setText(option.text);
            // Writes into the caller's Option object, so its index follows its latest displayed
            // position.
            option.index = index;
            this.option = option;

            // Both branches set colour and size so a recycled row never keeps the style of its
            // previous option, e.g. red at 18 on a plain row.
            if (option.highlighted) {
                nameView.setTextColor(Color.RED);
                nameView.setTextSize(18);
            } else {
                nameView.setTextColor(Color.BLACK);
                nameView.setTextSize(16);
            }
        }
    }

    /**
     * Only the cancel button is registered with this listener, so its click closes the dialog
     * without calling itemListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_cancel) {
            dismiss();
        }
        dismiss();
    }

    public interface OnItemSelectListener {
        void onOptionSelected(Option option);
    }

}
