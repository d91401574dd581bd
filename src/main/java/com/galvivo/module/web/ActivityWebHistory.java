/*
 * Lists web history in a WebHistoryLayout and offers a back button and a clear-all action.
 * initViews clears the layout's data and registers a card listener; card event 0 reads the entry's
 * site url and closes the page. Clear asks for confirmation, then deletes every record through
 * ViewHistoryDao and reloads the layout.
 */
package com.galvivo.module.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.base.BaseListLayout;
import com.galvivo.views.MessageDialog;

import app.dao.ViewHistoryDao;
import app.data.SequenceLabel;
import app.db.WebHistory;

public class ActivityWebHistory extends BaseActivity implements View.OnClickListener {

    private HistoryViews views;

    public static void startHistory(Context context) {
        Intent intent = new Intent(context, ActivityWebHistory.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.views = new HistoryViews(this);
        this.views.backButton.setOnClickListener(this);
        this.views.clearButton.setOnClickListener(this);
        this.views.historyLayout.clearData();
        this.views.historyLayout.setOnCardEventListener(new BaseListLayout.CardEventListener() {
            @Override
            public void onCardEvent(int cardEvent, Object data) {
                // Event 0 expects data to be a WebHistory; the cast throws for any other type.
                if (cardEvent == 0) {
                    SequenceLabel event = new SequenceLabel(0);
                    event.label = ((WebHistory) data).getSiteUrl();
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_web_history;
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            finish();
        }
        if (v.getId() == R.id.tv_btn_clear) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitleText("提示");
            dialog.setMessage("确认清空记录？");
            // Any answer dismisses the dialog, but only a positive one deletes the records and
            // reloads the list.
            dialog.setButtonListener(new MessageDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(boolean isPositive) {
                    if (isPositive) {
                        ViewHistoryDao.deleteAll(); // 清空历史
                        views.historyLayout.loadData();// 刷新数据
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Lookups run against the host's content view, so the layout must exist when initViews builds
     * this holder.
     */
    static class HistoryViews {
        LinearLayout backButton;
        TextView clearButton;
        TextView titleView;
        WebHistoryLayout historyLayout;

        HistoryViews(Activity host) {
            this.backButton = host.findViewById(R.id.layout_back);
            this.clearButton = host.findViewById(R.id.tv_btn_clear);
            this.titleView = host.findViewById(R.id.tv_title);
            this.historyLayout = host.findViewById(R.id.web_history_layout);
        }
    }

}
