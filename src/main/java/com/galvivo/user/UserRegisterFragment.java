/*
 * Checks the form locally, shows a progress state while UserProvider registers the account, and on
 * success returns the entered name and password to the calling activity before closing it. Each
 * validation failure is thrown as a BaseException and turned into a toast in a single catch. No
 * request is sent until all checks pass.
 */
package com.galvivo.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.exception.BaseException;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import app.http.BaseSubscriber;

/**
 * The form of UserRegisterActivity: registers the name and password, then hands them back to the
 * login screen (result 1000 with "name" and "pass"), which logs in with them.
 */
public class UserRegisterFragment extends BaseFragment implements View.OnClickListener {
    private EditText nameInput;
    private EditText passInput;
    private EditText confirmInput;
    private StatefulLayout stateLayout;

    @Override
    public int getLayoutId() {
        return R.layout.user_register_fragment;
    }

    @Override
    public void loadData() {
        // onClick reads these fields, so it depends on loadData having run first.
        nameInput = getRootView().findViewById(R.id.edit_account);
        passInput = getRootView().findViewById(R.id.edit_pass);
        confirmInput = getRootView().findViewById(R.id.edit_reepass);
        stateLayout = getRootView().findViewById(R.id.layout_state);
        Button submit = getRootView().findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString().trim();
        // Both passwords are trimmed, so surrounding spaces neither count toward the length nor
        // cause a mismatch.
        String pass = passInput.getText().toString().trim();
        try {
            if (TextUtils.isEmpty(name)) {
                throw new BaseException("登录名不能为空");
            }
            // The trimmed length must be 6 to 12 characters: "12345" is rejected and "123456"
            // passes.
            if (pass.length() < 6 || pass.length() > 12) {
                throw new BaseException("密码长度为6到12位");
            }
            if (!TextUtils.equals(pass, confirmInput.getText().toString().trim())) {
                throw new BaseException("两次密码不一致");
            }
        } catch (BaseException e) {
            ToastHelper.showTextToast(e.getMessage());
            return;
        }
        stateLayout.showProgress();
        UserProvider.getInstance().register(name, pass, new BaseSubscriber<Object>() {
            @Override
            public boolean onCustomError(Throwable e) {
                // The progress state is cleared before the toast, so the form can be used again.
                stateLayout.showContent();
                ToastHelper.showTextToast(e.getMessage());
                return true;
            }

            @Override
            public void onResult(Object result) {
                stateLayout.showContent();
                // The fragment may have been detached while the request ran; in that case there is
                // no activity to return a result to.
                if (getActivity() == null) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("name", name);
                data.putExtra("pass", pass);
                getActivity().setResult(1000, data);
                getActivity().finish();
            }
        });
    }
}
