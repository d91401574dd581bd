/*
 * Collects a URL in a small input dialog and stores it through SearchHistoryDao.saveKeyword. The
 * constructor pair inflates the layout once, binds the views holder and makes the dialog the
 * submit button's listener. onClick trims the input and rejects text that is empty or does not
 * start with "http". It saves and dismisses only when both checks pass.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.views.widgets.ToastHelper;

import app.dao.SearchHistoryDao;

public class FavoriteAddDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    public FavoriteAddViews views;

    public FavoriteAddDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }


    /**
     * Holds the title, input and submit views found once in the inflated layout, so onClick reads
     * the input without looking it up again.
     */
    public static class FavoriteAddViews {
        TextView title;
        EditText urlInput;
        TextView submitButton;

        FavoriteAddViews(View container) {
            this.title = container.findViewById(R.id.tv_title);
            this.urlInput = container.findViewById(R.id.edit_content);
            this.submitButton = container.findViewById(R.id.tv_btn_submit);
        }
    }

    protected void initContentView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.favorite_add_dialog, null);
        this.setContentView(contentView);
        this.views = new FavoriteAddViews(contentView);
        this.views.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces counts as empty, and a URL with leading spaces
        // still passes the prefix check.
        String url = views.urlInput.getText().toString().trim();
        if(TextUtils.isEmpty(url)){
            ToastHelper.showTextToast("不能为空！");
            return;
        }
        if(!url.startsWith("http") && !url.startsWith("https")){
            ToastHelper.showTextToast("链接必须以http或https开头！");
            return;
        }
        SearchHistoryDao.saveKeyword(url);
        this.dismiss();
    }

    public FavoriteAddDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initContentView();
    }
}
