/*
 * Shows the logged-in user's invite statistics: counts of invites still processing and invites
 * that succeeded, the total reward, and a rule text read from global config. initViews builds the
 * view holder, wires the back and detail clicks, fills the rule text and then starts
 * loadRewardStats. The request switches the stateful layout to progress, then to content on
 * success, or attaches a retry action on error that repeats the same load.
 */
package com.galvivo.module.invite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.base.SwipeActivity;
import com.galvivo.request.net.data.RewardStatsResp;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.user.UserProvider;
import com.galvivo.views.StatefulLayout;

import app.config.GlobalConfigManager;

public class ActivityInvite  extends SwipeActivity implements View.OnClickListener{
    static class InviteViewHolder {
        LinearLayout backLayout;
        TextView inviteText;
        LinearLayout tab1Layout;
        TextView remainText;
        LinearLayout tab2Layout;
        TextView balanceText;
        LinearLayout tab3Layout;
        TextView ruleText;
        StatefulLayout statefulLayout;
        Button detailButton;

        InviteViewHolder(Activity root) {
            this.backLayout = root.findViewById(R.id.layout_back);
            this.inviteText = root.findViewById(R.id.tv_invite);
            this.tab1Layout = root.findViewById(R.id.layout_tab_1);
            this.remainText = root.findViewById(R.id.tv_remain);
            this.tab2Layout = root.findViewById(R.id.layout_tab_2);
            this.balanceText = root.findViewById(R.id.tv_balance);
            this.tab3Layout = root.findViewById(R.id.layout_tab_3);
            this.ruleText = root.findViewById(R.id.tv_rule);
            this.statefulLayout = root.findViewById(R.id.layout_state);
            this.detailButton = root.findViewById(R.id.btn_detail);
        }
    }
    private InviteViewHolder viewHolder;
    /**
     * Returns early for logged-out users, so no progress is shown and the stateful layout stays in
     * its initial state.
     */
    private void loadRewardStats()  {

        if(!UserProvider.getInstance().isLogin())
        {
            return;
        } 
         // Progress is shown before the request so the loading state covers the whole call; onNext
         // is what switches back to content.
         viewHolder.statefulLayout.showProgress();
         RequestApi.getInstance().fetchInfo(new BaseSubscriber<RewardStatsResp>() {
             private void retry(View view) {
                 loadRewardStats();
             }
             @Override
             public void onError(@NonNull Throwable e) {
                 super.onError(e);
                 // The retry action is attached only after a failure; tapping it calls loadRewardStats
                 // again, which shows progress and issues a fresh request.
                 viewHolder.statefulLayout.setOnActionClickListener(view -> retry(view));
             }

             @Override
             public void onNext(RewardStatsResp rewardStatsResp) {
                 super.onNext(rewardStatsResp);
                 viewHolder.statefulLayout.showContent();
                 // Prefixing with "" turns the int into a String, because TextView.setText(int)
                 // would treat the number as a string resource id.
                 viewHolder.remainText.setText("" + rewardStatsResp.getProcessingCount());
                 viewHolder.inviteText.setText("" + rewardStatsResp.getSuccessCount());
                 // Unlike the two counts, the reward goes through DramaUtils.formatNumber before
                 // display.
                 viewHolder.balanceText.setText(DramaUtils.formatNumber(rewardStatsResp.getTotalReward()));
             }
         });
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewHolder = new InviteViewHolder(this);
        viewHolder.backLayout.setOnClickListener(this);
        viewHolder.detailButton.setOnClickListener(this);
        // AppConfig.placeholder is passed as the default value for the config.invite.introduce
        // lookup.
        String inviteInfo = GlobalConfigManager.getInstance().getString("config.invite.introduce", AppConfig.placeholder);
        viewHolder.ruleText.setText(inviteInfo);
        // Runs after the holder exists because the subscriber callbacks write into viewHolder.
        loadRewardStats();
    }

    @Override
    public void onClick(View v) {
        // Two separate checks; the view ids differ, so at most one branch runs per click.
        if (v.getId() == R.id.layout_back) {
            finish();
        }
        if (v.getId() == R.id.btn_detail) {
            // launch performs its own login check and shows a toast instead of opening the screen
            // when logged out.
            ActivityInviteDetail.launch(this);
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_invite;
    }
}
