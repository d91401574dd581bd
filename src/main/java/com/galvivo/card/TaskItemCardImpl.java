/*
 * Displays one entry from a RoleSignInfo record: its name, its limit text in the ext view and its
 * description. The card sets no click listeners. Views are found once in onViewInflated and filled
 * in bindData.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.RoleSignInfo;

public class TaskItemCardImpl extends AbsCardItemView {

    private TaskItemHolder holder;
    private RoleSignInfo task;

    public TaskItemCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new TaskItemHolder(view);
    }

    @Override
    public void bindData(CardItemData item) {
        // Items without data leave the card as it was; otherwise the record is kept in the task
        // field, and its three texts replace the previous ones.
        if (item.getData() == null) {
            return;
        }
        this.task = (RoleSignInfo) item.data;
        holder.name.setText(task.getName());
        holder.ext.setText(task.getLimitDes());
        holder.info.setText(task.getDes());
    }

    static class TaskItemHolder {
        TextView name;
        TextView info;
        TextView ext;
        RelativeLayout content;

        TaskItemHolder(View view) {
            name = view.findViewById(R.id.tv_name);
            info = view.findViewById(R.id.tv_info);
            ext = view.findViewById(R.id.tv_ext);
            content = view.findViewById(R.id.layout_content);
        }
    }

    /**
     * Both extra constructors pass the attributes and the style argument straight to the base
     * class.
     */
    public TaskItemCardImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TaskItemCardImpl(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_item_card_impl;
    }
}
