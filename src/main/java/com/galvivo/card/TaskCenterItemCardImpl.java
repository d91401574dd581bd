/*
 * Draws one task-center row: icon, name, a "+N金币" reward, a description, and either a finished
 * mark or a status button whose text comes from TaskHelper for the task's key. Only the status
 * button listens for clicks, and pressing it asks TaskHelper to prepare the task bound last.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.request.net.data.RespTask;

import app.player2.ImageLoader;

public class TaskCenterItemCardImpl extends AbsCardItemView implements View.OnClickListener {

    private TaskCenterItemHolder holder;
    private RespTask task;

    public TaskCenterItemCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new TaskCenterItemHolder(view);
        holder.status.setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData item) {
        if (item.getData() == null) {
            return;
        }
        this.task = (RespTask) item.data;
        // Status 1 is the only value treated as done, and it also sets the selected state of the
        // reward text and the finish mark; a reward of 50 renders as "+50金币".
        boolean isSelect = task.getStatus() == 1;
        holder.name.setText(task.getName());
        holder.reward.setText("+" + task.getReward() + "金币");
        holder.reward.setSelected(isSelect);
        holder.info.setText(task.getDes());
        holder.finish.setSelected(isSelect);
        ImageLoader.loadImageWithPlaceholder(holder.icon, task.getIcon(), R.mipmap.icon_task);
        String taskDes = TaskHelper.getInstance().getTaskDescription(task.getTkey());
        // There are three outcomes: a done task hides the button and shows the finish mark, and an
        // unfinished task with a description shows the button with that text. An unfinished task
        // with an empty description hides the button and shows the finish mark.
        if (isSelect) {
            holder.status.setVisibility(View.GONE);
            holder.finish.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(taskDes)) {
                holder.status.setText(taskDes);
            }
            holder.status.setVisibility(TextUtils.isEmpty(taskDes) ? View.GONE : View.VISIBLE);
            holder.finish.setVisibility(TextUtils.isEmpty(taskDes) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        TaskHelper.getInstance().prepareTask(getContext(), task.getTkey());
    }

    static class TaskCenterItemHolder {
        ImageView icon;
        ImageView finish;
        TextView info;
        TextView reward;
        TextView status;
        TextView name;

        TaskCenterItemHolder(View view) {
            icon = view.findViewById(R.id.iv_icon);
            finish = view.findViewById(R.id.iv_finish);
            info = view.findViewById(R.id.tv_info);
            reward = view.findViewById(R.id.tv_reward);
            status = view.findViewById(R.id.tv_status);
            name = view.findViewById(R.id.tv_name);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_center_item_card_impl;
    }
}
