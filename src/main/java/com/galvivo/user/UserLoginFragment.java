/*
 * Drives the username and password login screen: loadData builds the view holder, pre-fills the
 * fields from the user model cached by UserProvider and routes clicks back to this fragment.
 * Pressing login, or receiving a result that carries credentials, runs validateInput and then
 * passes the credentials to UserProvider.requestLoginByName, showing a progress state until the
 * subscriber reports back. Validation failures and request errors both end as toasts, and only a
 * successful response closes the host activity. The views field is set in loadData, so every other
 * method needs loadData to have run first.
 */
package com.galvivo.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivo.base.BaseFragment;
import com.galvivo.exception.BaseException;
import com.galvivo.user.net.UserModel;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;
import com.galvivo.views.widgets.SwitchImageView;

import app.http.BaseResult;
import app.http.BaseSubscriber;

public class UserLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Looks up the screen's widgets once from the inflated root so the handlers don't repeat
     * findViewById; a field stays null if the layout lacks its id, and any later call on it
     * throws.
     */
    static class LoginViews {
        EditText usernameInput;
        EditText passwordInput;
        SwitchImageView switchView;

        LinearLayout rememberLayout;
        TextView loginButton;
        TextView registerButton;
        StatefulLayout stateLayout;

        LoginViews(View root) {
            usernameInput = root.findViewById(R.id.usernameInputId);
            passwordInput = root.findViewById(R.id.passwordInputId);
            switchView = root.findViewById(R.id.rememberSwitchId);
            rememberLayout = root.findViewById(R.id.rememberLayoutId);
            loginButton = root.findViewById(R.id.loginButtonId);
            registerButton = root.findViewById(R.id.registerButtonId);
            stateLayout = root.findViewById(R.id.stateLayoutId);
        }
    }

    private LoginViews views;
    private String username;
    private String password;


    private UserModel userModel;
    private boolean switchStatus = false;


    @Override
    public int getLayoutId() {
        return R.layout.userLoginFragmentLayout;
    }

    @Override
    public void loadData() {
        views = new LoginViews(getRootView());
        views.switchView.setSelected(true);
        // The cached model is absent before the first stored login, hence the checks on it and on
        // its user before anything is filled in.
        userModel = UserProvider.getInstance().getUserInfo();

        if (userModel != null && userModel.getUser() != null) {
            views.usernameInput.setText(userModel.getUser().getUsername());
            // The password is filled only when one was remembered; an empty remembered value
            // leaves the field as it is rather than clearing it.
            if (! TextUtils.isEmpty(userModel.getRememberPassword())) {
                views.passwordInput.setText(userModel.getRememberPassword());
            }
        }

        bindClicks();
    }

    private void bindClicks() {
        views.loginButton.setOnClickListener(this);
        views.registerButton.setOnClickListener(this);
        views.rememberLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1000 is acted on, whatever the requestCode; the name and pass extras are
        // written into the fields because validateInput reads the credentials back from the
        // fields, not from these variables.
        if (resultCode == 1000) {
            if (data!=null) {
                username = data.getStringExtra("name");
                password = data.getStringExtra("pass");

                views.usernameInput.setText(username);
                views.passwordInput.setText(password);

                login();
            }
        }
    }

    /**
     * Copies both fields into username and password, which login then sends, and throws
     * BaseException with a user-facing message at the first rule broken: username 1 to 16
     * characters, password 5 to 12. For example a 4-character password fails the second password
     * check, and a 13-character one passes it and fails the third.
     */
    private void validateInput() throws BaseException {

        username = views.usernameInput.getText().toString();
        password = views.passwordInput.getText().toString();

        if (TextUtils.isEmpty(username)) {
            throw new BaseException("登录名不能为空");
        }
        if (username.length() > 16) {
            throw new BaseException("登录名不能超过16位");
        }
        if (TextUtils.isEmpty(password)) {
            throw new BaseException("密码不能为空");
        }
        if (password.length() < 5) {
            throw new BaseException("密码不能小于6位");
        }
        if (password.length() > 12) {
            throw new BaseException("密码不能大于12位");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.registerButtonId) {
            UserRegisterActivity.startRegister(getActivity());
        }
        if (v.getId() == R.id.loginButtonId) {
            login();
        }
        if (v.getId() == R.id.rememberLayoutId) {
            // Flips the remember switch's current status; login reads it again when a request
            // starts.
            views.switchView.setSwitchStatus(! views.switchView.getSwitchStatus());
        }
    }

    private void login() {
        // Validation runs first, so bad input sends no request and shows no progress; validation
        // errors are caught below, while failures of the request itself arrive later through the
        // subscriber.
        try {
            // 校验输入
            validateInput();

            // The progress state stays until one of the subscriber callbacks calls showContent.
            views.stateLayout.showProgress();
            switchStatus = views.switchView.getSwitchStatus();

            // 请求登录
            UserProvider.getInstance().requestLoginByName(username, password, new BaseSubscriber<BaseResult<UserModel>>()  {

                @Override
                public boolean onCustomError(Throwable e) {
                    // Shows the error and restores the content view so the user can edit the
                    // fields and try again.
                    ToastHelper.showTextToast(e.getMessage());
                    views.stateLayout.showContent();
                    return true;
                }

                @Override
                public void onResult(BaseResult<UserModel> result) throws Throwable {
                    if (result.getCode() != 200) {
                        throw new BaseException(result.getMsg());
                    }

                    views.stateLayout.showContent();
                    ToastHelper.showTextToast("登录成功！");
                    // UserProvider has already stored the model, token and name before calling
                    // this, so the screen can close straight away.
                    getActivity().finish();
                }
            });

        } catch (BaseException e) {
            ToastHelper.showTextToast(e.getMessage());
        }
    }
}
