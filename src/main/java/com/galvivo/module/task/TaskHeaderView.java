/*
 * Header for the task page that shows the registration reward and an invite line whose last words
 * open the invite detail screen. Once BaseLayout reports inflation, it binds the views, fetches
 * the reward config and attaches an InviteSpan over part of the text.
 */
package com.galvivo.module.task;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.module.invite.ActivityInviteDetail;
import com.galvivo.request.net.data.RegisterRewardConfig;

public class TaskHeaderView extends BaseLayout implements View.OnClickListener {



    public TaskHeaderView(Context context) {
        super(context);
    }
    /**
     * Holds the seven header views, each looked up once by id.
     */
    static class TaskHeaderViewHolder {
        TextView titleText;
        FrameLayout titleLayout;
        ImageView iconView;
        TextView infoText;
        TextView rewardText;
        TextView statusText;
        TextView nameText;

        TaskHeaderViewHolder(View view) {
            titleText = view.findViewById(R.id.tv_title);
            titleLayout = view.findViewById(R.id.layout_title);
            iconView = view.findViewById(R.id.iv_icon);
            infoText = view.findViewById(R.id.tv_info);
            rewardText = view.findViewById(R.id.tv_reward);
            statusText = view.findViewById(R.id.tv_status);
            nameText = view.findViewById(R.id.tv_name);
        }
    }

    private TaskHeaderViewHolder viewHolder;
    private RegisterRewardConfig rewardInfo;

    @Override
    protected void onLayoutInflated(View layout) {
        // The holder searches this view rather than the passed layout.
        viewHolder = new TaskHeaderViewHolder(this);

        viewHolder.statusText.setOnClickListener(this);
        this.rewardInfo = RegisterRewardConfig.fetchConfig();
        // The reward text is the value's string form between + and 金币.
        viewHolder.rewardText.setText("+" + rewardInfo.getRegisterReward() + "金币");
        SpannableString spannableString = new SpannableString("邀请新用户安装即可获取奖励，查看邀请记录");
        // Indexes 14 to 20 cover the final six characters 查看邀请记录 of the 20-character text;
        // changing the text means moving these indexes.
        spannableString.setSpan(new InviteSpan(), 14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.infoText.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        viewHolder.infoText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Clickable part of the info text: a tap opens the invite detail screen for this view's
     * context, and the span is drawn without an underline in color #ff00AAEE.
     */
    public class InviteSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            ActivityInviteDetail.launch(TaskHeaderView.this.getContext());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#ff00AAEE"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_header_view;
    }
}
