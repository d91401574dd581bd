/*
 * Opens a screen on the task center layout, where only the back layout is wired, to close the
 * screen. Each time initViews runs, the WATCH_VIP task is run through TaskHelper. start is the
 * entry point from any Context.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.module.task.TaskHelper;

public class ActivityMember extends BaseActivity implements View.OnClickListener {

    private MemberViews views;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityMember.class));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.views = new MemberViews(this);
        this.views.backLayout.setOnClickListener(this);
        // Runs on every initViews call, so each opening of the screen triggers the WATCH_VIP task
        // again.
        TaskHelper.getInstance().runTask(TaskHelper.TaskType.WATCH_VIP);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_task_center;
    }

    /**
     * Only backLayout gets a listener; titleLayout is looked up but not used in this class.
     */
    static class MemberViews {
        LinearLayout backLayout;
        RelativeLayout titleLayout;

        MemberViews(BaseActivity baseActivity) {
            this.backLayout = baseActivity.findViewById(R.id.layout_back);
            this.titleLayout = baseActivity.findViewById(R.id.layout_title);
        }
    }
}
