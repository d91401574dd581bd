/*
 * Opens the invite detail screen, whose content comes entirely from its layout. launch refuses
 * logged-out users by showing a toast and returning without starting it.
 */
package com.galvivo.module.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ddantxjia.android.R;
import com.galvivo.base.SwipeFragmentActivity;
import com.galvivo.user.UserProvider;
import com.galvivo.views.widgets.ToastHelper;

public class ActivityInviteDetail extends SwipeFragmentActivity {
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    public static void launch(Context activity) {
        if(!UserProvider.getInstance().isLogin()) {
            ToastHelper.showTextToast("请登录后再试！");
            return;
        }
        activity.startActivity(new Intent(activity, ActivityInviteDetail.class));
    }
    @Override
    protected int getLayoutId3() {
        return R.layout.activity_invite_detail;
    }
}
