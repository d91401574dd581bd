/*
 * Shows the locally stored search history as keyword tags in a flow layout, with a clear button
 * and an expand/collapse toggle. Records are read off the UI thread: reload starts a thread whose
 * run queries CounterStore and posts the list as a message to HistoryHandler, which binds it in
 * collapsed state on the handler's thread. bindData builds one tag per non-empty key, capped at
 * twelve unless expanded, and toggleExpanded rebinds the cached records with the new state.
 * Clearing goes through a confirm dialog, deletes every record and reloads. Tapping a tag posts
 * its keyword on the default EventBus.
 */
package com.galvivo.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.widgets.FlowLayout;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import app.dao.CounterStore;
import app.data.TextDramaItem;
import app.db.SearchRecord;
import app.player2.AppContext;
import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryCardImpl extends AbsCardItemView
        implements View.OnClickListener, Runnable {

    /**
     * Collapsed cap on tags; the expand button appears only when there are more records than this.
     */
    private int maxVisibleCount = 12;
    /**
     * Last list bound, kept so toggleExpanded can rebind it without another query.
     */
    private List<SearchRecord> records;
    private HistoryViewHolder holder;
    private HistoryHandler handler;

    public SearchHistoryCardImpl(Context context) {
        super(context);
    }

    public SearchHistoryCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHistoryCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onViewInflated(View inflated) {
        holder = new HistoryViewHolder(inflated);
        holder.flowLayout = inflated.findViewById(R.id.flow_layout);
        holder.deleteView.setOnClickListener(this);
        holder.openView.setOnClickListener(this);
        // The handler must exist before reload below, since run posts to it; Handler() ties it to
        // the looper of the thread that inflates the card.
        handler = new HistoryHandler(this);
        holder.deleteView.setTextColor(
                SkinManager.getInstance()
                        .getColor(AppContext.getContext(), R.color.skin_default_sub_text_color));
        holder.deleteView.setDrawableColor(
                SkinManager.getInstance()
                        .getColor(AppContext.getContext(), R.color.skin_default_sub_text_color));
        // Starts the first background load; tags appear only once the handler receives the result.
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_history_card_impl;
    }

    @Override
    public void bindData(CardItemData data) {
        // Tags are cleared first so a rebind, including the null and empty cases, never leaves old
        // tags behind.
        holder.flowLayout.removeAllViews();
        if (data == null || data.getData() == null) {
            holder.recordLayout.setVisibility(GONE);
            return;
        }
        // Unchecked cast; the payload must be a List of SearchRecord.
        records = (List<SearchRecord>) data.getData();
        if (records.size() == 0) {
            holder.recordLayout.setVisibility(GONE);
        } else {
            holder.recordLayout.setVisibility(VISIBLE);
        }
        // ext true means expanded. With 20 records, expanded gives 20 and collapsed gives 12; with
        // 5 records the check below lowers either to 5.
        int maxCount =
                ((Boolean) data.ext == true) ? records.size() : maxVisibleCount;
        if (records.size() < maxVisibleCount) {
            maxCount = records.size();
        }
        for (int i = 0; i < maxCount; i++) {
            String key = records.get(i).getKey();
            // Empty keys are skipped but still use a slot, so 12 records with 2 empty keys show 10
            // tags when collapsed.
            if (TextUtils.isEmpty(key)) continue;

            //添加子成员
            RecordItemView itemView = new RecordItemView();
            itemView.setKeyword(key);
            holder.flowLayout.addView(itemView.rootView);
        }
        // Shown only above the cap: with exactly 12 records all of them fit and the button stays
        // hidden.
        holder.openView.setVisibility(records.size() > maxVisibleCount ? VISIBLE : GONE);
    }

    /**
     * Each call starts a new thread; the result comes back through the handler, not as a return
     * value.
     */
    public void reload() {
        Thread t = new Thread(this);
        t.start();
    }

    /** 切换展开状态 */
    private void toggleExpanded() {
        boolean expand = !holder.openView.isSelected();
        updateExpandButton(expand);
        CardItemData cardItemData = new CardItemData();
        cardItemData.setData(records);
        // Reads back the state just set by updateExpandButton, so the order of these two steps
        // decides the ext value passed to bindData.
        cardItemData.ext = holder.openView.isSelected();
        bindData(cardItemData);
    }

    /** 更新展开/收起按钮状态 */
    public void updateExpandButton(boolean expand) {
        holder.openView.setSelected(expand);
        holder.openView.setDrawableLeft(
                getResources()
                        .getDrawable(expand ? R.mipmap.open_arr_up : R.mipmap.open_arr_down));
        holder.openView.setText(expand ? "点击收起" : "查看更多");
    }

    /**
     * The dialog is dismissed on either choice; only a confirm deletes all records, and the reload
     * then binds an empty list, which hides the record layout.
     */
    private void onClearDialogResult(MessageDialog dialog, boolean result) {
        dialog.dismiss();
        if (!result) return;

        CounterStore.deleteAll();
        reload();
        ToastHelper.showTextToast("清空成功！");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id because the delete and open views share this listener.
        if (v.getId() == R.id.tv_delete) {
            MessageDialog dialog = new MessageDialog(getContext());
            dialog.setTitleText("清除历史记录提示");
            dialog.setMessage("您确定要清除历史记录吗？");
            dialog.setPositiveText("确定");
            dialog.setNegativeText("取消");
            // The lambda captures the dialog so the result handler can dismiss it.
            dialog.setButtonListener(result -> onClearDialogResult(dialog, result));
            dialog.show();
        } else if (v.getId() == R.id.tv_open) {
            toggleExpanded();
        }
    }

    @Override
    public void run() {
        Message message = new Message();
        // -1 is the only code HistoryHandler acts on.
        message.what = -1;
        message.obj = CounterStore.getAll();
        handler.sendMessage(message);
    }

    public class HistoryViewHolder {
        TextView titleView;
        TextDrawableView deleteView;
        TextDrawableView openView;
        FlowLayout flowLayout;
        RelativeLayout recordLayout;

        HistoryViewHolder(View view) {
            titleView = view.findViewById(R.id.tv_title);
            deleteView = view.findViewById(R.id.tv_delete);
            openView = view.findViewById(R.id.tv_open);
            flowLayout = view.findViewById(R.id.flow_layout);
            recordLayout = view.findViewById(R.id.layout_search_record);
        }
    }

    /**
     * One history tag; tapping it posts a TextDramaItem built with 0 whose text is the keyword.
     */
    public class RecordItemView implements View.OnClickListener {
        View rootView;
        TextView nameView;
        String keyword;

        public RecordItemView() {
            rootView =
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.search_history_card_record_item, null);
            nameView = rootView.findViewById(R.id.tv_name);
            rootView.setOnClickListener(this);
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
            nameView.setText(keyword);
        }

        @Override
        public void onClick(View v) {
            TextDramaItem item = new TextDramaItem(0);
            item.text = keyword;
            EventBus.getDefault().post(item);
        }
    }

    /**
     * Static with a weak reference so a queued message does not keep the card from being
     * collected; a message arriving after that is dropped.
     */
    public static class HistoryHandler extends Handler {
        WeakReference<AbsCardItemView> cardRef;

        public HistoryHandler(AbsCardItemView cardItemView) {
            super();
            cardRef = new WeakReference<>(cardItemView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (cardRef == null || cardRef.get() == null) return;
            // Always binds collapsed and resets the button to match, so every reload shows at most
            // the capped count.
            if (msg.what == -1) {
                CardItemData data = new CardItemData();
                data.setData(msg.obj);
                data.ext = false;
                cardRef.get().bindData(data);
                ((SearchHistoryCardImpl) cardRef.get()).updateExpandButton(false);
            }
        }
    }
}
