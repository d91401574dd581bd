/*
 * Registers an account and then logs straight into it. A submit click runs validateInput, which
 * stores the trimmed username, password and confirmation. register then sends the registration
 * request, and on code 200 hands the same credentials to requestLogin. requestLogin logs in,
 * refreshes the user info and then closes the screen. The progress state set before registering
 * stays on through both requests until one of the callbacks restores the content view. Each of the
 * two password fields has its own visibility toggle.
 */
package com.galvivo.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.SwipeActivity;
import com.galvivo.exception.BaseException;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import app.http.BaseResult;
import app.http.BaseSubscriber;

import app.player2.WeakSubscriber;

public class ActivityRegister extends SwipeActivity implements View.OnClickListener {

    private RegisterViews views;
    private String username;
    private String password;
    /**
     * Filled only by validateInput, and then read by register and its callback.
     */
    private String confirmPassword;

    /**
     * Same login flow as the login screen but without the integral task hook; the progress state
     * set by register is cleared on every path.
     */
    private void requestLogin(String str, String password) {
        UserProvider.getInstance().requestLoginByName(str, password, new WeakSubscriber<BaseResult<String>>(this) {
            @Override
            public boolean onCustomError(Throwable th) {
                ToastHelper.showTextToast(th.getMessage());
                ActivityRegister.this.views.stateLayout.showContent();
                return true;
            }

            @Override
            public void onResult(BaseResult<String> baseResult) throws Throwable {
                if (baseResult.getCode() == 200) {
                    UserProvider.getInstance().updateUserInfo(new BaseSubscriber() {
                        private void showSuccessAndFinish() {
                            ToastHelper.showTextToast("登录成功");
                            ActivityRegister.this.views.stateLayout.showContent();
                            ActivityRegister.this.finish();
                        }

                        @Override
                        public boolean onCustomError(Throwable th) {
                            ActivityRegister.this.views.stateLayout.showContent();
                            return super.onCustomError(th);
                        }

                        @Override
                        public void onResult(Object obj) throws Throwable {
                            ActivityRegister.this.views.stateLayout.showContent();
                            // Posted to the main looper so that the toast, view update and finish
                            // run on the main thread, whichever thread delivers this result.
                            new Handler(Looper.getMainLooper()).post(() -> showSuccessAndFinish());
                        }
                    });
                    return;
                }
                ActivityRegister.this.views.stateLayout.showContent();
                throw new BaseException(baseResult.getMsg());
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure. The order is: empty username,
     * empty password, too short, too long, empty confirmation, then mismatch. So "abc" with an
     * empty confirmation reports the short-password message, not the confirmation hint.
     */
    private void validateInput() throws BaseException {
        this.username = this.views.accountInput.getText().toString().trim();
        this.password = this.views.passwordInput.getText().toString().trim();
        this.confirmPassword = this.views.confirmInput.getText().toString().trim();
        if (TextUtils.isEmpty(this.username)) {
            throw new BaseException(this.views.accountInput.getHint().toString());
        }
        if (TextUtils.isEmpty(this.password)) {
            throw new BaseException(this.views.passwordInput.getHint().toString());
        }
        // The trimmed password must be 6 to 12 chars inclusive: 5 fails here, 6 and 12 pass, and
        // 13 fails below.
        if (this.password.length() < 6) {
            throw new BaseException("密码不能小于6位");
        }
        if (this.password.length() > 12) {
            throw new BaseException("密码不能大于12位");
        }
        if (TextUtils.isEmpty(this.confirmPassword)) {
            throw new BaseException(this.views.confirmInput.getHint().toString());
        }
        // The comparison is made after trimming, so "secret1" and " secret1 " count as the same
        // password.
        if (!TextUtils.equals(this.password, this.confirmPassword)) {
            throw new BaseException("两次密码不一致");
        }
    }

    private void register() {
        try {
            // A validation failure throws before showProgress, so the screen stays on content and
            // only a toast appears.
            validateInput();
            this.views.stateLayout.showProgress();
            UserProvider.getInstance().register(this.username, this.password, new WeakSubscriber<BaseResult<UserModel>>(this) {
                @Override
                public boolean onCustomError(Throwable th) {
                    ToastHelper.showTextToast(th.getMessage());
                    ActivityRegister.this.views.stateLayout.showContent();
                    return true;
                }

                @Override
                public void onResult(BaseResult<UserModel> baseResult) throws Throwable {
                    // On code 200 the same trimmed credentials log in at once. The progress state
                    // stays on until the login callbacks clear it.
                    if (baseResult.getCode() == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("username", ActivityRegister.this.username);
                        intent.putExtra("password", ActivityRegister.this.password);
                        ActivityRegister.this.requestLogin(ActivityRegister.this.username, ActivityRegister.this.password);
                        return;
                    }
                    // Any other code restores the content view and throws the server message out
                    // of onResult as a BaseException.
                    ActivityRegister.this.views.stateLayout.showContent();
                    throw new BaseException(baseResult.getMsg());
                }
            });
        } catch (BaseException e) {
            ToastHelper.showTextToast(e.getMessage());
        }
    }

    /**
     * Shared by both password fields. Each icon's own selected state decides its field's
     * visibility: selected shows the text with ic_pwd_0, and unselected hides it with ic_pwd_1.
     * The caret is then moved back to the end of the text.
     */
    private void togglePasswordVisibility(ImageView view, EditText input) {
        view.setSelected(!view.isSelected());
        view.setImageResource(view.isSelected() ? R.mipmap.ic_pwd_0 : R.mipmap.ic_pwd_1);
        if (view.isSelected()) {
            input.setInputType(145); // Show password
        } else {
            input.setInputType(129); // Hide password
        }
        Editable text = input.getText();
        if (text != null) {
            input.setSelection(text.length());
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.views = new RegisterViews(this);
        this.views.submitButton.setOnClickListener(this);
        this.views.titleView.setText(R.string.register);
        this.views.pwdToggle.setOnClickListener(this);
        this.views.confirmPwdToggle.setOnClickListener(this);
        initData();
    }

    /**
     * Only submit and the two visibility toggles get listeners in initViews, so no other ids reach
     * this method.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            register();
        } else if (view.getId() == R.id.iv_pwd_type) {
            togglePasswordVisibility(this.views.pwdToggle, this.views.passwordInput);
        } else if (view.getId() == R.id.iv_pwd_type_2) {
            togglePasswordVisibility(this.views.confirmPwdToggle, this.views.confirmInput);
        }
    }

    private void initData() {
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_register;
    }

    /**
     * Holds the screen's views, looked up by id; the password and confirmation fields each have
     * their own toggle icon.
     */
    static class RegisterViews {
        TextView titleView;
        EditText accountInput;
        EditText passwordInput;
        EditText confirmInput;
        Button submitButton;
        StatefulLayout stateLayout;
        ImageView pwdToggle;
        ImageView confirmPwdToggle;

        RegisterViews(Activity activity) {
            this.titleView = activity.findViewById(R.id.tv_title);
            this.accountInput = activity.findViewById(R.id.edit_account);
            this.passwordInput = activity.findViewById(R.id.edit_pass);
            this.confirmInput = activity.findViewById(R.id.edit_reepass);
            this.submitButton = activity.findViewById(R.id.btn_submit);
            this.stateLayout = activity.findViewById(R.id.layout_state);
            this.pwdToggle = activity.findViewById(R.id.iv_pwd_type);
            this.confirmPwdToggle = activity.findViewById(R.id.iv_pwd_type_2);
        }
    }
}
