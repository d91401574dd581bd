/*
 * Hosts the registration screen: its layout embeds a UserRegisterFragment, which RegisterViews
 * finds through the support fragment manager, while the activity itself only handles the back
 * button, which finishes it. startRegister launches it for a result with request code 1001, so the
 * result comes back to the launching activity's onActivityResult.
 */
package com.galvivo.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.galvivo.base.BaseActivity;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    static class RegisterViews {

        ImageView closeButton;
        UserRegisterFragment registerFragment;

        RegisterViews(FragmentActivity root) {
            closeButton = root.findViewById(R.id.loginBackButtonId);
            registerFragment = (UserRegisterFragment) root.getSupportFragmentManager().findFragmentById(R.id.registerFragmentId);
        }
    }

    private RegisterViews views;

    public static void startRegister(Activity context) {
        context.startActivityForResult(new Intent(context, UserRegisterActivity.class), 1001);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.userRegisterActivityLayout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new RegisterViews(this);
        views.closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginBackButtonId) {
            finish();
        }
    }
}
