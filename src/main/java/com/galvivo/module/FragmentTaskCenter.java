/*
 * Shows the daily task list beneath a header of points, sign-in state and reward totals, on top of
 * BaseListFragment, which fetches getRequestUrl and turns each response into cards through
 * parseCards. clearData binds the views, wires the click handlers and registers for EventBus
 * events; onDestroy unregisters. Each response is sorted and grouped by task type, then laid out
 * as one title card per group followed by that group's task cards. The header is redrawn from
 * PointsManager and TaskHelper after loads, refreshes, sign events and when the fragment becomes
 * invisible, while page 1 is reloaded on resume, on invisibility and on TaskChangedEvent.
 */
package com.galvivo.module;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.MainTabActivity;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListFragment;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.module.invite.ActivityInviteDetail;
import com.galvivo.module.personal.ActivityBalance;
import com.galvivo.module.task.TaskHeaderView;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.request.net.data.AccountSetting;
import com.galvivo.request.net.data.RespTask;
import com.galvivo.request.net.data.TaskListResp;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.FeatureCheckDialog;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui3.CardFactories;
import app.ui3.FunctionRepository;

import events.SignEvent;
import events.TaskChangedEvent;

import app.player2.AppContext;
import app.player2.WeakHandler;
import app.player2.PointsManager;

import app.format.CollectionUtils;
import app.format.JsonHelper;
import app.format.TimeFormatter;

import app.device2.ScreenMetrics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务中心
 */
public class FragmentTaskCenter extends BaseListFragment implements WeakHandler.MessageListener {

    /**
     * Opens this fragment hosted inside CommonFragmentActivity.
     */
    public static void launch(Context context) {
        CommonFragmentActivity.start(context, FragmentTaskCenter.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_center;
    }

    @Override
    public void clearData() {
        // The views field stays null until this runs, which is why updateHeader and
        // onUserInvisible check it first.
        views = new TaskCenterViews(getRootView());
        //设置全面屏幕黑边
        views.headerLayout.setPadding(0,
            ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0, 0);
        // Bottom padding equals the navigation bar height, so the list is not drawn under it.
        getRootView().setPadding(0, 0, 0, FunctionRepository.getNavigationBarHeight(getActivity()));
        // The title bar, with its back button, is hidden when the host is MainTabActivity and
        // shown in any other host, such as the one started by launch.
        views.titleLayout.setVisibility(getActivity() instanceof MainTabActivity ? View.GONE
            : View.VISIBLE);
        views.signButton.setOnClickListener(this::onSignClicked);
        views.headerLayout.setOnClickListener(this::onInviteClicked);
        views.withdrawText.setOnClickListener(this::onWithdrawClicked);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        AccountSetting accountSetting = AccountSetting.load();
        // A rate of zero or below hides the withdraw entry, and nothing in this class shows it
        // again.
        if (accountSetting.getRate() <= 0) {
            views.withdrawText.setVisibility(View.GONE);
        }
        views.backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void onWithdrawClicked(View view) {
        ActivityBalance.start(getContext());
    }

    @Override
    public List<CardItemData> parseCards(String response) {
        TaskListResp resp = JsonHelper.getInstance()
                                      .fromJson(response, TaskListResp.class);
        // A failed parse, a code other than 200 or missing data returns null instead of a card
        // list.
        if (resp != null && resp.getCode() == 200 && resp.getData() != null) {
            // Sorts ascending by type, so tasks of one type sit next to each other before
            // grouping. For example, types [3, 1, 3] become [1, 3, 3].
            Collections.sort(resp.getData(), (a, b) -> compareTasksForSort(a, b));
            // Runs on the sorted list; the totals it computes are what updateHeader later reads
            // through getTotalReward.
            TaskHelper.getInstance().calculateReward(resp.getData());
            List<List<RespTask>> groupedTasks = CollectionUtils.group(resp.getData(), (a, b) -> compareTasksForGroup(a, b));
            List<CardItemData> cards = new ArrayList<>();
            for (int i = 0; i < groupedTasks.size(); i++) {
                // Each group starts with a type-47 card named after its first task's type,
                // followed by one type-46 card per task. For example, sorted types [1, 3, 3] give
                // 47, 46, 47, 46, 46.
                cards.add(new CardItemData(47,
                        TaskHelper.getTaskGroupName(groupedTasks.get(i).get(0).getType())));
                for (int j = 0; j < groupedTasks.get(i).size(); j++) {
                    cards.add(new CardItemData(46, groupedTasks.get(i).get(j)));
                }
            }
            return cards;
        }
        return null;
    }

    @Override
    public void onUserInvisible() {
        // Invisibility also redraws the header, and page 1 is reloaded only once views exist.
        super.onUserInvisible();
        updateHeader();
        if (views != null) {
            helper.loadPage(1, true);
        }
    }

    private void updateHeader() {
        if (views == null) {
            return;
        }
        // The points total is formatted through TimeFormatter and prefixed with its label.
        views.pointTotal.setText("总金币 " + TimeFormatter.format(PointsManager.getCurrentPoints()));
        views.pointValue.setText("+" + TaskHelper.getInstance().getTotalReward());
        // The string resource is filled with the scaled-down total reward and then parsed as HTML,
        // so markup in the resource is rendered.
        views.cashMessage.setText(Html.fromHtml(
                String.format(
                        getResources().getString(R.string.user_cash_msg),
                        DramaUtils.scaleDown(TaskHelper.getInstance().getTotalReward())
                )
        ));
        // The sign button is selected only while today's sign-in has not happened yet.
        if (PointsManager.isSignedToday()) {
            views.signMessage.setText("签到成功");
            views.signButton.setSelected(false);
        } else {
            views.signMessage.setText("点击签到");
            views.signButton.setSelected(true);
        }
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public int getPageSize() {
        // With load-more disabled and every load asking for page 1, the list shows at most one
        // page of up to 100 tasks.
        return 100;
    }

    @Override
    public String getRequestUrl() {
        return "api/task/getMyDailyTaskList.do";
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }

    private void onInviteClicked(View view) {
        ActivityInviteDetail.launch(getContext());
    }

    private void onSignClicked(View view) {
        // Tapping sign shows only the toast; no sign-in request is made here.
        showAlreadySignedToast();
    }

    @Override
    public View getHeaderView() {
        return new TaskHeaderView(getContext());
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void TaskEvent(TaskChangedEvent event) {
        helper.loadPage(1, true);
    }

    private static int compareTasksForSort(RespTask a, RespTask b) {
        // Orders by type difference: negative when a's type is lower, zero for equal types.
        return a.getType() - b.getType();
    }

    private static int compareTasksForGroup(RespTask a, RespTask b) {
        // Same type-difference comparison as the sort, so groups follow the sorted order.
        return a.getType() - b.getType();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // The header is redrawn after each load because parseCards has just recomputed the reward
        // totals.
        updateHeader();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        updateHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onUserInvisible, this reload does not check views first.
        helper.loadPage(1, true);
    }

    @Subscribe
    public void onSignEvent(SignEvent event) {
        // A sign event only redraws the header; the task list is not reloaded.
        updateHeader();
    }

    private void showAlreadySignedToast() {
        // The toast appears only when FeatureCheckDialog.isAvailable returns false for the
        // activity.
        if (!FeatureCheckDialog.isAvailable(getActivity())) {
            ToastHelper.showTextToast("您今天已签到！");
        }
    }

    private TaskCenterViews views;

    /**
     * Holds the views found once in the root layout by clearData.
     */
    static class TaskCenterViews {
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;

        ImageView signButton;

        TextView signMessage;

        ImageView backButton;

        TextView pointTitle;

        TextView pointValue;

        TextView pointMessage;

        TextView cashMessage;

        View dividerLine;

        TextDrawableView pointTotal;

        RelativeLayout headerLayout;

        StatefulLayout stateLayout;

        TextView withdrawText;

        RelativeLayout titleLayout;
        TaskCenterViews(View root) {
            recyclerView = root.findViewById(R.id.recycler_view);
            refreshLayout = root.findViewById(R.id.layout_refresh);
            signButton = root.findViewById(R.id.iv_sign_btn);
            signMessage = root.findViewById(R.id.tv_sign_msg);
            backButton = root.findViewById(R.id.iv_back);
            pointTitle = root.findViewById(R.id.tv_point_title);
            pointValue = root.findViewById(R.id.tv_point_value);
            pointMessage = root.findViewById(R.id.tv_point_msg);
            cashMessage = root.findViewById(R.id.tv_cash_msg);
            dividerLine = root.findViewById(R.id.view_line);
            pointTotal = root.findViewById(R.id.tv_point_total);
            headerLayout = root.findViewById(R.id.layout_header);
            stateLayout = root.findViewById(R.id.layout_state);
            withdrawText = root.findViewById(R.id.tv_withdraw);
            titleLayout = root.findViewById(R.id.layout_title);
        }
    }
}
