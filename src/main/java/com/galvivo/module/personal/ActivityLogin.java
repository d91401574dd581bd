/*
 * Phone login screen: the user enters a number, requests a verification code with the send button,
 * then submits both to loginByPhone. The phone and code are read into fields at the moment of
 * sending or submitting, so each request uses the trimmed text then in the inputs. A successful
 * login closes the screen and stores the returned invite code in SpTools. The skip text simply
 * closes the screen.
 */
package com.galvivo.module.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.base.SwipeActivity;
import com.galvivo.exception.BaseException;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.CacheKeys;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.user.net.UserModel;
import com.galvivo.views.LoginSendTextBtn;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import app.player2.SpTools;

public class ActivityLogin extends SwipeActivity implements View.OnClickListener {
    private LoginViews views;
    /**
     * Refreshed from the input by both canSend and validateInput. sendVerifyCode relies on canSend
     * having set it just before the call.
     */
    private String phone;
    /**
     * Set only in validateInput, so it holds the trimmed code text from the latest submit.
     */
    private String verifyCode;

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new LoginViews(this);
        views.submitButton.setOnClickListener(this);
        views.skipText.setOnClickListener(this);
        views.sendButton.setOnSendListener(new LoginSendTextBtn.OnSendListener() {
            @Override
            public boolean canSend() {
                // Reads and trims the number first. An empty number shows a toast and returns true
                // without sending; otherwise the code request starts and false is returned.
                phone = views.phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showTextToast("手机号码不能为空");
                    return true;
                }
                sendVerifyCode();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_jump) finish();

        // Separate if checks, each mapping one view id to one action.
        if(v.getId() == R.id.btn_submit){
            submitLogin();
        }
    }

    private void submitLogin() {
        try {
            // Throws before any progress or request when either field is empty, and the catch
            // below shows its message.
            validateInput();
            views.stateLayout.showProgress();
            RequestApi.getInstance().loginByPhone(phone, verifyCode, new BaseSubscriber<UserModel>() {
                @Override
                public void onError(@NonNull Throwable t) {
                    ToastHelper.showTextToast(t.getMessage());
                    views.stateLayout.showContent();
                }

                @Override
                public void onNext(UserModel response) {
                    // The screen is finished before the toast and the invite-code save. The code
                    // is stored only when the response and its user detail are both present.
                    views.stateLayout.showContent();
                    finish();
                    ToastHelper.showTextToast("登录成功");
                    if(response != null && response.getUserDetail() != null){
                        SpTools.getInstance().putString(CacheKeys.userInviteCodeKey, response.getUserDetail().getInviteCode());
                    }
                }
            });
        } catch (BaseException ex) {
            ToastHelper.showTextToast(ex.getMessage());
        }
    }

    private void validateInput() throws BaseException {
        phone = views.phoneEdit.getText().toString().trim();
        verifyCode = views.codeEdit.getText().toString().trim();
        // The phone is checked first, so with both fields empty only the phone message appears.
        // Input made only of spaces counts as empty because of the trim above.
        if (TextUtils.isEmpty(phone)) {
            throw new BaseException("手机号码不能为空");
        }
        if (TextUtils.isEmpty(verifyCode)) {
            throw new BaseException("验证码不能为空");
        }
    }

    private void sendVerifyCode() {
        // Only toasts the outcome. The Boolean result is not inspected, so any onNext is reported
        // as sent.
        RequestApi.getInstance().validate(phone, new BaseSubscriber<Boolean>() {
            @Override
            public void onError(@NonNull Throwable t) {
                ToastHelper.showTextToast("发送失败！");
            }

            @Override
            public void onNext(Boolean response) {
                ToastHelper.showTextToast("发送成功！");
            }
        });
    }

    /**
     * Resolves the login screen's views once from activity_login for the handlers above.
     */
    static class LoginViews {
        TextView titleText;
        TextView skipText;
        EditText phoneEdit;
        EditText codeEdit;
        LoginSendTextBtn sendButton;
        Button submitButton;
        StatefulLayout stateLayout;

        LoginViews(Activity activity) {
            titleText = activity.findViewById(R.id.tv_title);
            skipText = activity.findViewById(R.id.tv_jump);
            phoneEdit = activity.findViewById(R.id.edit_account);
            codeEdit = activity.findViewById(R.id.edit_vercode);
            sendButton = activity.findViewById(R.id.send_btn);
            submitButton = activity.findViewById(R.id.btn_submit);
            stateLayout = activity.findViewById(R.id.layout_state);
        }
    }

}
