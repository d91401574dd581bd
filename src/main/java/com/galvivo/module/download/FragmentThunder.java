/*
 * Lists download tasks from the thunder provider in a local-only list with two tabs: tasks whose
 * status is not 2, and tasks with status 2. Loading runs on a fresh thread in run(), which stores
 * the result in tasks and signals the WeakHandler. handleMessage then re-renders the list, and
 * parseCards turns tasks into cards. Edit mode is toggled by an IndexHolder(0) EventBus event,
 * which flips the flag on every card and slides the drawer holding the select-all and delete
 * buttons. The view holder, provider and handler are created in clearData and must exist before
 * any reload, click or event runs.
 */
package com.galvivo.module.download;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.google.gson.Gson;
import com.galvivo.MainTabActivity;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListFragment;
import com.galvivo.base.BaseListHelper;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.views.BirdCommentActivitySingleTop;
import com.galvivo.views.LayoutStorageInfo;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.AbsStatefulLayout;
import com.galvivo.views.widgets.ToastHelper;
import com.galvivo.views.widgets.drawer.DrawerView;

import java.util.ArrayList;
import java.util.List;

import app.device2.ScreenMetrics;
import app.data.BtDownloadEvent;
import app.data.IndexHolder;
import app.format.CollectionUtils;
import app.format.GsonFactory;
import app.format.JsonHelper;
import app.module.ModuleRegistry;
import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;
import app.player2.SpTools;
import app.player2.WeakHandler;
import click.ViewClickListener;
import app.task.TaskRecord;
import app.thunder.TaskListener;
import app.thunder.ThunderTaskManager;

import download.dialogs.AddDownloadDialog;

import app.ui3.CardFactories;
import app.ui3.FunctionRepository;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentThunder extends BaseListFragment implements View.OnClickListener, Runnable, WeakHandler.MessageListener, TaskListener {
    private ThunderViews thunderViews;

    private IThunderProvider thunderProvider;
    /**
     * Written by run() on a background thread and read by parseCards; while it is still null,
     * parseCards returns an empty list.
     */
    private List<TaskRecord> tasks;
    private WeakHandler handler;
    private Gson gson;
    /**
     * Flipped only by onEditEvent; copied into each card and used by adjustListMargin to size the
     * list.
     */
    private boolean editMode = false;
    /**
     * Read by run() to choose the query; only switchTab changes it.
     */
    private int taskFilter = 1;//1:下载中 2:已下载

    public static void start(Context context) {
        BirdCommentActivitySingleTop.start(context, FragmentThunder.class);
    }

    /**
     * Does the one-time setup: binds views, fetches the provider, creates the handler and
     * registers with EventBus and ThunderTaskManager. onDestroy undoes both registrations.
     */
    @Override
    public void clearData() {
        thunderViews = new ThunderViews(getRootView());
        // Inside the main tab screen there is no back button or storage bar.
        if (getActivity() instanceof MainTabActivity) {
            thunderViews.backLayout.setVisibility(View.GONE);
            thunderViews.storageInfo.setVisibility(View.GONE);
        }
        // Pads the root so content clears the status bar at the top and the navigation bar at the
        // bottom.
        getRootView().setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0, FunctionRepository.getNavigationBarHeight(getActivity()));
        thunderProvider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        handler = new WeakHandler(this);
        gson = GsonFactory.getGson();
        EventBus.getDefault().register(this);
        thunderViews.drawerView.setOnClickListener(this);
        thunderViews.backLayout.setOnClickListener(this);
        thunderViews.editButton.setOnClickListener(this);
        thunderViews.addButton.setOnClickListener(this);
        thunderViews.allButton.setOnClickListener(this);
        thunderViews.deleteButton.setOnClickListener(this);
        thunderViews.subTitle1.setOnClickListener(this);
        thunderViews.subTitle2.setOnClickListener(this);
        thunderViews.allButton.setOnClickListener(this);
        ThunderTaskManager.getInstance().register(this, helper);
        ((SimpleItemAnimator) thunderViews.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // These come last because refreshUnreadCount reads thunderViews and thunderProvider and
        // starts a reload that needs handler.
        openFromIntent();
        refreshUnreadCount();
    }

    /**
     * Collects the owner names of selected cards, stops each task, then deletes them in one batch.
     * Posting IndexHolder(0) flips edit mode through onEditEvent. tasks is refilled with every
     * task, and reloadTasks then replaces it with the filtered list on another thread.
     */
    private void deleteSelected() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            if (((CardItemData) getItems().get(i)).isSelected()) {
                ids.add(((TaskRecord) ((CardItemData) getItems().get(i)).getData()).getOwnerName());
            }
        }
        // An empty selection shows a toast and changes nothing.
        if (ids.isEmpty()) {
            ToastHelper.showTextToast("您还没选中要删除项!");
            return;
        }
        for (String id : ids) {
            thunderProvider.stopTask(id);
        }
        helper.applyState(AbsStatefulLayout.State.PROGRESS);
        thunderProvider.delete(ids);
        ToastHelper.showTextToast("删除成功!");
        EventBus.getDefault().post(new IndexHolder(0));
        tasks = thunderProvider.queryTask();
        reloadTasks();
        helper.applyState(AbsStatefulLayout.State.CONTENT);
    }

    /**
     * When the host activity was started with a data URI, its string form is passed to the
     * add-download dialog.
     */
    private void openFromIntent() {
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getData() != null) {
                String path = getActivity().getIntent().getData().toString();
                AddDownloadDialog.showWithUrl(getActivity(), path);
            }
        }
    }

    /**
     * Index is 1 or 2. The filter is set before reloadTasks so the background query sees the new
     * tab.
     */
    private void switchTab(int index) {
        taskFilter = index;
        thunderViews.subTitle1.setSelected(index == 1);
        thunderViews.subTitle2.setSelected(index == 2);
        thunderViews.subTitle1.setTextColor(getResources().getColor(index == 1 ? R.color.color_red : R.color.color_gran));
        thunderViews.subTitle2.setTextColor(getResources().getColor(index == 2 ? R.color.color_red : R.color.color_gran));
        reloadTasks();
    }

    /**
     * The dialog is dismissed whether or not the deletion was confirmed.
     */
    private void onDeleteConfirmed(TaskRecord task, MessageDialog dialog, boolean confirmed) {
        if (confirmed) {
            thunderProvider.stopTask(task.getOwnerName());
            List<String> ids = new ArrayList<>();
            ids.add(task.getOwnerName());
            thunderProvider.delete(ids);
            reloadTasks();
        }
        dialog.dismiss();
    }

    @Override
    public void onCardEvent(int type, Object item, AbsCardItemView view) {
        super.onCardEvent(type, item, view);
        // Card event type 0 asks for confirmation before deleting the single task that card holds.
        if (type == 0) {
            final TaskRecord task = (TaskRecord) item;
            final MessageDialog dialog = new MessageDialog(getActivity());
            dialog.setTitleText("删除提示");
            dialog.setMessage("确认删除“" + task.getSummary() + "”?");
            dialog.setButtonListener(confirmed -> onDeleteConfirmed(task, dialog, confirmed));
            dialog.show();
        }
    }

    /**
     * The data argument is ignored; the cards are built from tasks.
     */
    @Override
    public List<CardItemData> parseCards(String data) {
        List<CardItemData> cards = new ArrayList<>();
        if (tasks == null) {
            return cards;
        }
        for (int i = 0; i < tasks.size(); ++i) {
            String name = tasks.get(i).getName();
            DramaBean bean;
            try {
                // If parsing throws, an empty bean is used, so that task still gets type 21; only
                // a null result gives type 23.
                bean = JsonHelper.getInstance().fromJson(name, DramaBean.class);
            } catch (Exception e) {
                bean = new DramaBean();
            }
            if (bean == null) {
                cards.add(new CardItemData(23, tasks.get(i)));
            } else {
                cards.add(new CardItemData(21, tasks.get(i)));
            }
            // Right after an add the list is never empty, so every card takes the current edit
            // mode.
            if (!CollectionUtils.isEmpty(cards)) {
                cards.get(cards.size() - 1).setEditMode(editMode);
            }
        }
        return cards;
    }

    /**
     * Reapplies the skin tint and button backgrounds once data is ready. The null check covers the
     * case where the views are not bound yet.
     */
    @Override
    public void onDataReady() {
        super.onDataReady();
        if (thunderViews != null) {
            ShapeDrawablesKt.setDrawerTint(thunderViews.drawerView, SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_bottom_float_bg_color));
            thunderViews.deleteButton.setBackground(ShapeDrawablesKt.createMainButtonBackground());
            thunderViews.allButton.setBackground(ShapeDrawablesKt.createSubButtonBackground());
        }
    }

    /**
     * In edit mode the bottom margin is the favorite bottom margin minus the storage layout
     * height, less scale*10; otherwise it is 0. For example, with 60 px and 20 px and a scale of
     * 2, the margin is 40 - 20 = 20 px.
     */
    public void adjustListMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thunderViews.stateLayout.getLayoutParams();
        int margin = (int) (getResources().getDimension(R.dimen.favorite_margin_bottom) - getResources().getDimension(R.dimen.storage_layout_hight));
        layoutParams.bottomMargin = editMode ? margin - scale * 10 : 0;
        thunderViews.stateLayout.setLayoutParams(layoutParams);
    }

    /**
     * Passed to both drawer open calls. Each callback acts only in its matching mode: leaving edit
     * mode resets the margin and unselects the edit icon, and entering it sets both.
     */
    public ViewClickListener drawerListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            if (!editMode) {
                adjustListMargin();
                thunderViews.editButton.setSelected(false);
            }
        }

        @Override
        public void onViewBound(View v) {
            if (editMode) {
                adjustListMargin();
                thunderViews.editButton.setSelected(true);
            }
        }
    };

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getThunderFactory();
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        // Data is local, so no URL, pull-to-refresh or load-more is used.
        return BaseListHelper.RequestType.REQUEST_LOCAL;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    /**
     * Sent by run() after tasks is set. The null data does no harm because parseCards reads tasks
     * instead.
     */
    @Override
    public void handleMessage(Message msg) {
        helper.renderCache(null, true);
    }

    /**
     * Each call starts a new thread, so reloads can overlap, and the last one to finish sets
     * tasks.
     */
    public void reloadTasks() {
        new Thread(this).start();
    }

    /**
     * Delivered on the main thread, so the reload starts from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtDownloadEvent(BtDownloadEvent event) {
        reloadTasks();
    }

    /**
     * Each id is tested in turn rather than in an else chain; at most one can match.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            getActivity().finish();
        }
        // The edit icon does not toggle anything directly; it posts the same event that
        // onEditEvent handles.
        if (v.getId() == R.id.iv_edit) {
            EventBus.getDefault().post(new IndexHolder(0));
        }
        if (v.getId() == R.id.iv_add) {
            AddDownloadDialog.showFor(getActivity());
        }

        // Flips select-all, copies that state into every card, and swaps the button label between
        // its two texts.
        if (v.getId() == R.id.tv_btn_all) {
            thunderViews.allButton.setSelected(!thunderViews.allButton.isSelected());
            for (int i = 0; i < getItems().size(); i++) {
                ((CardItemData) getItems().get(i)).setSelected(thunderViews.allButton.isSelected());
            }
            thunderViews.allButton.setText(thunderViews.allButton.isSelected() ? "全不选" : "全选");
            helper.getAdapter().notifyDataSetChanged();
        }
        if (v.getId() == R.id.tv_sub_title_1) {
            switchTab(1);
        }
        if (v.getId() == R.id.tv_sub_title_2) {
            switchTab(2);
            // Opening the finished tab clears the stored unread counter, so refreshUnreadCount
            // then hides the badge.
            SpTools.getInstance().putInt("download_finish_unread_count", 0);
            refreshUnreadCount();
        }
        if (v.getId() == R.id.tv_btn_delete) {
            deleteSelected();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in clearData.
        ThunderTaskManager.getInstance().unregister(this, helper);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only index 0 is handled. Each event flips editMode, so a delete also toggles edit mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(IndexHolder event) {
        if (event.index == 0) {
            editMode = !editMode;
            for (int i = 0; i < getItems().size(); i++) {
                ((CardItemData) getItems().get(i)).setEditMode(editMode);
            }
            helper.getAdapter().notifyDataSetChanged();
            if (editMode) {
                thunderViews.drawerView.openFromBottom(drawerListener);
            } else {
                thunderViews.drawerView.openFromTop(drawerListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadTasks();
    }

    /**
     * A stored count of 3 shows a badge reading 3, while 0 or less hides it. The finished count
     * comes from queryDownloadCount(2), and a list reload follows.
     */
    public void refreshUnreadCount() {
        int count = SpTools.getInstance().getInt("download_finish_unread_count", 0);
        thunderViews.unreadCountView.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        thunderViews.unreadCountView.setText(count + "");
        thunderViews.finishCountView.setText(thunderProvider.queryDownloadCount(2) + "");
        reloadTasks();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_thunder;
    }

    /**
     * Holds the layout's views, looked up by id. It is built in clearData, so thunderViews is null
     * before that.
     */
    static class ThunderViews {
        LinearLayout backLayout;
        TextView titleView;
        ImageView addButton;
        ImageView editButton;
        RelativeLayout titleLayout;
        TextView subTitle1;
        TextView subTitle2;
        RelativeLayout subTitleLayout;
        LayoutStorageInfo storageInfo;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        StatefulLayout stateLayout;
        TextView allButton;
        TextView deleteButton;
        DrawerView drawerView;
        TextView unreadCountView;
        TextView finishCountView;

        ThunderViews(View rootView) {
            backLayout = rootView.findViewById(R.id.layout_back);
            titleView = rootView.findViewById(R.id.tv_title);
            addButton = rootView.findViewById(R.id.iv_add);
            editButton = rootView.findViewById(R.id.iv_edit);
            titleLayout = rootView.findViewById(R.id.layout_title);
            subTitle1 = rootView.findViewById(R.id.tv_sub_title_1);
            subTitle2 = rootView.findViewById(R.id.tv_sub_title_2);
            subTitleLayout = rootView.findViewById(R.id.layout_sub_title);
            storageInfo = rootView.findViewById(R.id.layout_storage_info);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            refreshLayout = rootView.findViewById(R.id.layout_refresh);
            stateLayout = rootView.findViewById(R.id.layout_state);
            allButton = rootView.findViewById(R.id.tv_btn_all);
            deleteButton = rootView.findViewById(R.id.tv_btn_delete);
            drawerView = rootView.findViewById(R.id.drawer_view);
            unreadCountView = rootView.findViewById(R.id.tv_unread_count);
            finishCountView = rootView.findViewById(R.id.tv_finish_count);
        }
    }

    /**
     * Runs on the thread started by reloadTasks. Tab 1 queries tasks whose status is not 2 and tab
     * 2 those with status 2. Message -1 then hands over to handleMessage.
     */
    @Override
    public void run() {
        tasks = taskFilter == 1 ? thunderProvider.queryTaskByExceptStatus(2) : thunderProvider.queryTaskByStatus(2);
        handler.sendEmptyMessage(-1);
    }
}
