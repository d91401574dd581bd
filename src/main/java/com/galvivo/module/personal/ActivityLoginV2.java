/*
 * Runs the name-and-password login screen. A submit click goes through validateInput, which stores
 * the trimmed fields, and then login. login sends the login request and, on code 200, refreshes
 * the user info before closing the screen. The StatefulLayout shows progress while the requests
 * run and returns to content on each outcome handled here. The activity is registered with
 * EventBus from initViews to onDestroy so an outside ValueHolder event can close it, and loadData
 * re-applies skin colors to the bound views.
 */
package com.galvivo.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.exception.BaseException;
import com.galvivo.module.integral.IntegralTaskManager;
import com.galvivo.user.UserProvider;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import app.http.BaseResult;
import app.http.BaseSubscriber;

import app.holder.ValueHolder;

import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;
import app.player2.WeakSubscriber;

import skin.SkinManager;

import app.device2.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityLoginV2 extends BaseActivity implements View.OnClickListener {

    private LoginViews views;
    /**
     * Written by validateInput and read by login; when login runs with false, these keep whatever
     * the last validation stored.
     */
    private String account;
    private String password;

    /**
     * Both fields are trimmed and stored before any check, so the stored values update even when a
     * check fails. An empty field throws with that field's hint as the message: a blank account
     * reports the account hint, and the password is not checked.
     */
    private void validateInput() throws BaseException {
        this.account = this.views.accountInput.getText().toString().trim();
        this.password = this.views.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(this.account)) {
            throw new BaseException(this.views.accountInput.getHint().toString());
        }
        if (TextUtils.isEmpty(this.password)) {
            throw new BaseException(this.views.passwordInput.getHint().toString());
        }
    }

    /**
     * Validation runs before showProgress, so invalid input only gives a toast and never enters
     * the progress state. The catch covers only a BaseException thrown synchronously in this
     * block, not failures delivered later to the subscriber.
     */
    private void login(boolean z) {
        try {
            if (z) {
                validateInput();
            }
            this.views.stateLayout.showProgress();
            // Login takes two steps: the name/password request, then, on code 200, a user info
            // refresh that must finish before the screen closes.
            UserProvider.getInstance().requestLoginByName(this.account, this.password, new WeakSubscriber<BaseResult<String>>(this) {
                @Override
                public boolean onCustomError(Throwable th) {
                    ToastHelper.showTextToast(th.getMessage());
                    ActivityLoginV2.this.views.stateLayout.showContent();
                    return true;
                }

                @Override
                public void onResult(BaseResult<String> baseResult) throws Throwable {
                    if (baseResult.getCode() == 200) {
                        UserProvider.getInstance().updateUserInfo(new BaseSubscriber() {
                            private void finishLogin() {
                                // Refreshes the integral power list with a null callback, confirms
                                // with a toast and closes the screen.
                                IntegralTaskManager.Companion.getInstance().fetchUserPowerList(null);
                                ToastHelper.showTextToast("登录成功");
                                ActivityLoginV2.this.views.stateLayout.showContent();
                                ActivityLoginV2.this.finish();
                            }

                            @Override
                            public boolean onCustomError(Throwable th) {
                                ActivityLoginV2.this.views.stateLayout.showContent();
                                return super.onCustomError(th);
                            }

                            @Override
                            public void onResult(Object obj) throws Throwable {
                                ActivityLoginV2.this.views.stateLayout.showContent();
                                // finishLogin is posted to the main looper so that its toast, view
                                // update and finish run on the main thread, whichever thread
                                // delivers this result.
                                new Handler(Looper.getMainLooper()).post(() -> finishLogin());
                            }
                        });
                        return;
                    }
                    // Any code other than 200 restores the content view and throws the server
                    // message out of onResult as a BaseException.
                    ActivityLoginV2.this.views.stateLayout.showContent();
                    throw new BaseException(baseResult.getMsg());
                }
            });
        } catch (BaseException e) {
            ToastHelper.showTextToast(e.getMessage());
        }
    }

    /**
     * The title extra is optional; initViews falls back to the login string when it is null or
     * empty.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ActivityLoginV2.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so onUserEvent receives events only during the
        // activity's life.
        EventBus.getDefault().register(this);
        this.views = new LoginViews(this);
        this.views.submitButton.setOnClickListener(this);
        this.views.backButton.setOnClickListener(this);
        this.views.registerButton.setOnClickListener(this);
        this.views.pwdToggle.setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        TextView titleView = this.views.titleView;
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.login);
        }
        titleView.setText(title);
    }

    @Override
    public void loadData() {
        super.loadData();
        // views stays null until initViews has run, so skinning is skipped if loadData comes
        // earlier.
        if (this.views != null) {
            // The back icon is tinted with SRC_IN, so the skin color fills only the icon's opaque
            // shape; the title text uses the same color.
            this.views.backButton.getDrawable().setColorFilter(SkinManager.getInstance().getSkinColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color), PorterDuff.Mode.SRC_IN);
            this.views.titleView.setTextColor(SkinManager.getInstance().getSkinColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color));
            ShapeDrawablesKt.applyGradientBackground(this.views.stateLayout, R.id.skin_default_page_bg_gradient_switch, R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction, R.color.skin_default_page_bg_gradient_start, R.color.skin_default_page_bg_gradient_end);
            this.views.submitButton.setBackground(ShapeDrawablesKt.createPillMainButtonBackground());
            this.views.divider.setBackgroundColor(SkinManager.getInstance().getSkinColor(AppContext.getContext(), R.color.skin_default_page_title_divider_bg_color));
        }
    }

    @Override
    public void onClick(View view) {
        // Submit hides the keyboard first, then logs in with validation.
        if (view.getId() == R.id.btn_submit) {
            DeviceInfo.hideKeyboard(view);
            login(true);
            return;
        }
        if (view.getId() == R.id.image_back) {
            finish();
        }
        if (view.getId() == R.id.btn_register) {
            startActivity(new Intent(this, ActivityRegister.class));
            return;
        }
        // The toggle's selected state is the only record of visibility: selected shows the
        // password with ic_pwd_0, and unselected hides it with ic_pwd_1.
        if (view.getId() == R.id.iv_pwd_type) {
            view.setSelected(!view.isSelected());
            this.views.pwdToggle.setImageResource(view.isSelected() ? R.mipmap.ic_pwd_0 : R.mipmap.ic_pwd_1);
            if (view.isSelected()) {
                this.views.passwordInput.setInputType(145); // Show password
            } else {
                this.views.passwordInput.setInputType(129); // Hide password
            }
            // Puts the caret back at the end of the text after the input type changes.
            Editable editable = this.views.passwordInput.getText();
            if (editable != null) {
                this.views.passwordInput.setSelection(editable.length());
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; a ValueHolder carrying 2 closes this screen, and any other
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ValueHolder valueHolder) {
        int value = valueHolder.value;
        if (value == 2) {
            finish();
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_login_2;
    }

    /**
     * Holds the screen's views, looked up by id, which only resolve once the activity's layout is
     * in place.
     */
    static class LoginViews {
        EditText accountInput;
        EditText passwordInput;
        TextView submitButton;
        TextView registerButton;
        StatefulLayout stateLayout;
        ImageView backButton;
        TextView titleView;
        ImageView pwdToggle;
        View divider;

        LoginViews(Activity activity) {
            this.accountInput = activity.findViewById(R.id.edit_account);
            this.passwordInput = activity.findViewById(R.id.edit_pwd);
            this.submitButton = activity.findViewById(R.id.btn_submit);
            this.registerButton = activity.findViewById(R.id.btn_register);
            this.stateLayout = activity.findViewById(R.id.layout_state);
            this.backButton = activity.findViewById(R.id.image_back);
            this.titleView = activity.findViewById(R.id.tv_title);
            this.pwdToggle = activity.findViewById(R.id.iv_pwd_type);
            this.divider = activity.findViewById(R.id.tv_line);
            // Underline the register link
            this.registerButton.getPaint().setFlags(8);
        }
    }
}
