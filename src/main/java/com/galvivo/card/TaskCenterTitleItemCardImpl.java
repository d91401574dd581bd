/*
 * Shows a section title in the task center, taking the bound item's data as the title string and
 * putting it in the single title view found when the layout is inflated.
 */
package com.galvivo.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;

public class TaskCenterTitleItemCardImpl extends AbsCardItemView {

    private TaskCenterTitleHolder holder;

    public TaskCenterTitleItemCardImpl(Context context) {
        super(context);
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new TaskCenterTitleHolder(view);
    }

    @Override
    public void bindData(CardItemData item) {
        // The data must be a String or the cast throws; null passes the cast, and TextView shows
        // it as empty text.
        String title = (String) (item.getData());
        holder.title.setText(title);
    }

    static class TaskCenterTitleHolder {
        TextView title;

        TaskCenterTitleHolder(View view) {
            title = view.findViewById(R.id.tv_title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_title_item_card_impl;
    }
}
