/*
 * Shows a confirmation screen whose three lines of text depend on the "type" extra. Type 1 shows
 * the withdrawal-request text and hides the submit button. Any other value, including -1 when the
 * extra is missing, shows the payment-success text. The back button posts a SuccessCloseEvent on
 * the default EventBus before finishing, so subscribers can close their own screens; the submit
 * button only finishes.
 */
package com.galvivo.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.SuccessCloseEvent;
import app.player2.AppContext;

import com.ddantxjia.android.R;
import com.galvivo.base.SwipeActivity;

import org.greenrobot.eventbus.EventBus;

public class ActivitySuccess extends SwipeActivity implements View.OnClickListener {
    private SuccessViewHolder views;
    private int resultType = -1;

    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, ActivitySuccess.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_join_success;
    }

    @Override
    protected void initViews(Bundle bundle) {
        views = new SuccessViewHolder(this);
        views.btnBack.setOnClickListener(this);
        views.btnSubmit.setOnClickListener(this);
        // A missing extra gives -1, which takes the payment branch below.
        resultType = getIntent().getIntExtra("type", -1);
        if (resultType == 1) {
            views.msg1.setText("提现申请已提交");
            views.msg2.setText("最快24小时内，提现金额可到账");
            views.msg3.setText("非工作时间审核较慢，请耐心等待");
            views.btnSubmit.setVisibility(View.GONE);
        } else {
            views.msg1.setText("支付成功");
            // Only this line is read from string resources; the other lines use literals.
            views.msg2.setText(AppContext.getStringRes(R.string.vip_pay_success));
            views.msg3.setText("遇到问题请联系客服");
            views.btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The event is posted before finish, so subscribers receive it while this screen is still
        // closing.
        if (v.getId() == R.id.btn_back) {
            EventBus.getDefault().post(new SuccessCloseEvent());
            finish();
        }
        if (v.getId() == R.id.btn_submit) finish();
    }

    static class SuccessViewHolder {
        TextView msg1;
        TextView msg2;
        TextView msg3;
        Button btnBack;
        Button btnSubmit;
        LinearLayout llChange;

        SuccessViewHolder(Activity root) {
            msg1 = root.findViewById(R.id.tv_msg_1);
            msg2 = root.findViewById(R.id.tv_msg_2);
            msg3 = root.findViewById(R.id.tv_msg_3);
            btnBack = root.findViewById(R.id.btn_back);
            btnSubmit = root.findViewById(R.id.btn_submit);
            llChange = root.findViewById(R.id.ll_change);
        }
    }
}
