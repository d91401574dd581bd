/*
 * Edits one user field in a small dialog-style screen, chosen by the integer type passed to start.
 * initViews reads the type and sets the title and hint. A submit click checks the text, builds the
 * request parameters and calls UserProvider.editUser. On success the screen closes, a ValueHolder
 * event is posted on EventBus and, for a nickname edit, the CHANGE_NICK task runs.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import app.http.BaseResult;
import app.http.BaseSubscriber;

import app.holder.ValueHolder;

import org.greenrobot.eventbus.EventBus;

public class ActivityMiniEditor extends BaseActivity implements View.OnClickListener {

    private EditorViews views;
    /**
     * Starts at 1 and is replaced in initViews by the intent extra, which also defaults to 1;
     * title, hint, length rule and parameters are set only for type 1.
     */
    private int type = 1;

    private void submit() {
        String content = this.views.inputEdit.getText().toString();
        // The content is not trimmed, so text made only of spaces passes this check.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showTextToast("请输入后再试");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (this.type == 1) {
            // The length counts UTF-16 chars: 10 passes, and 11, such as "abcdefghijk", is
            // rejected before any request.
            if (content.length() > 10) {
                ToastHelper.showTextToast("昵称不能超过10个字符!");
                return;
            }
            params.put("nickname", content);
        }
        // For any type other than 1, params is still empty when it is sent.
        UserProvider.getInstance().editUser(params, new BaseSubscriber<BaseResult<UserModel>>() {
            @Override
            public boolean onCustomError(Throwable th) {
                ActivityMiniEditor.this.views.stateLayout.showContent();
                ToastHelper.showTextToast(th.getMessage());
                // Restores the content view and shows the error message; this returns false, where
                // the login screens return true.
                return false;
            }

            @Override
            public void onResult(BaseResult<UserModel> baseResult) throws Throwable {
                ActivityMiniEditor.this.views.stateLayout.showContent();
                ActivityMiniEditor.this.finish();
                ToastHelper.showTextToast("修改成功！");
                // A successful edit broadcasts a ValueHolder carrying 4 to EventBus subscribers; a
                // type 1 edit also runs the CHANGE_NICK task.
                EventBus.getDefault().post(new ValueHolder(4));
                if (ActivityMiniEditor.this.type == 1) {
                    TaskHelper.getInstance().runTask(TaskHelper.TaskType.CHANGE_NICK);
                }
            }
        });
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ActivityMiniEditor.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.views = new EditorViews(this);
        this.views.closeButton.setOnClickListener(this);
        this.views.submitButton.setOnClickListener(this);
        this.views.inputEdit.requestFocus();
        // The type is read after the listeners are set, but before any click can call submit, so
        // submit always sees the final value.
        this.type = getIntent().getIntExtra("type", 1);
        if (this.type == 1) {
            this.views.titleView.setText("修改昵称");
            this.views.inputEdit.setHint("请输入昵称");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        }
        if (view.getId() == R.id.btn_submit) {
            submit();
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_mini_editor;
    }

    static class EditorViews {
        ImageView closeButton;
        TextView titleView;
        EditText inputEdit;
        Button submitButton;
        StatefulLayout stateLayout;

        EditorViews(BaseActivity baseActivity) {
            this.closeButton = baseActivity.findViewById(R.id.iv_close);
            this.titleView = baseActivity.findViewById(R.id.tv_title);
            this.inputEdit = baseActivity.findViewById(R.id.edit_text);
            this.submitButton = baseActivity.findViewById(R.id.btn_submit);
            this.stateLayout = baseActivity.findViewById(R.id.layout_state);
        }
    }
}
