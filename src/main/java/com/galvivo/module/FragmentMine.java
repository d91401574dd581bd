/*
 * Builds the personal page from the root view and keeps it in step with login state, sign-in and
 * quota figures, the unread-message dot, watch history and a config-driven grid of extra entries.
 * loadData creates the MineViews holder, wires every tappable view to this fragment's onClick and
 * runs the first refresh. Most later work goes through onUserStateChanged, which is reached from
 * loadData, setHolder and onUserInvisible, and returns early while views is still null. History is
 * fetched remotely and then read as one local page of ten records, and the list is filled through
 * MainHandler. Event-bus registration happens in onViewCreated and is undone in onDestroy.
 */
package com.galvivo.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.MainTabActivity;
import com.galvivo.base.BaseFragment;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.engineer.LogUtil;
import com.galvivo.module.integral.IntegralCenterActivity;
import com.galvivo.module.integral.IntegralTaskManager;
import com.galvivo.module.personal.ActivityShare;
import com.galvivo.module.personal.FragmentFavorite;
import com.galvivo.module.personal.FragmentFeedbackHost;
import com.galvivo.module.personal.FragmentRecord;
import com.galvivo.module.personal.MessageCenterActivity;
import com.galvivo.module.personal.ScanActivity;
import com.galvivo.module.personal.UserInfoActivity;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.request.net.data.ConfigPointsServicePluginInfo;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.UserTaskInfo;
import com.galvivo.request.net.data.MyPageConfig;
import com.galvivo.request.net.data.UnreadMsgInfo;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.views.FeatureCheckDialog;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.widgets.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.db.VideoRecord;
import app.dao.VideoRecordManager;
import ads.AdsManager;
import app.config.GlobalConfigManager;
import app.lifecycle.BackPressHandler;
import app.message.Placeholder;
import app.http.CacheHelper;
import app.module.ModuleRegistry;
import app.data.ExtraCode;
import app.data.UnreadInfoHolder;
import app.holder.ValueHolder;
import app.flags.FlagStore;
import app.player2.PointsManager;
import app.player2.DownloadNavigator;
import app.player2.AppContext;
import app.player2.PlayDownloadQuota;
import app.player2.StoragePaths;
import app.player2.ImageLoader;
import app.player2.LoginGate;
import app.player2.DeepLinkRouter;
import app.player2.ShapeDrawablesKt;
import app.fileutil.FileUtils;
import app.format.JsonHelper;
import app.format.TimeFormatter;
import app.thread.ThreadPoolManager;
import app.thread.MainHandler;
import skin.SkinManager;
import hardware.MmkvStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for the page's views, dispatching on view id in onClick. As a
 * BackPressHandler it never consumes the back key.
 */
public class FragmentMine extends BaseFragment implements View.OnClickListener, BackPressHandler {
    /**
     * Refreshed from UserProvider on each logged-in pass through onUserStateChanged; stays null
     * until a logged-in user is seen.
     */
    private UserModel userModel;
    /**
     * Null until loadData runs, so refresh paths that may fire earlier (events, onStart,
     * updateSignInfo) check it before touching any view.
     */
    private MineViews views;

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void setExtra(ExtraCode event) {
    }

    /**
     * Shows the dot only when unread info exists and reports new messages; a null result (host is
     * not MainTabActivity, or no activity yet) hides it. Needs views to be set, so it is only
     * called from loadData and the unread event.
     */
    private void updateMsgDot() {
        UnreadMsgInfo unreadMsgInfo = getUnreadMsgInfo();
        if (unreadMsgInfo == null || !unreadMsgInfo.hasNewMsg()) {
            this.views.msgDot.setVisibility(View.GONE);
        } else {
            this.views.msgDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detached or foreign hosts fail the instanceof test because getActivity() is then null or
     * another type, so callers must accept null.
     */
    private UnreadMsgInfo getUnreadMsgInfo() {
        if (getActivity() instanceof MainTabActivity) {
            return ((MainTabActivity) getActivity()).getUnreadMsgInfo();
        }
        return null;
    }

    /**
     * Must run before any history render, because renderHistoryData pushes records straight into
     * historyAdapter. The layout is horizontal and not reversed, so the newest-first order of the
     * page is kept left to right.
     */
    private void initHistoryList() {
        this.historyAdapter = new HorizontalRecyclerViewAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        this.views.historyRecyclerView.setLayoutManager(linearLayoutManager);
        this.views.historyRecyclerView.setAdapter(this.historyAdapter);
    }

    /**
     * Adapter for the horizontal history strip; its own list is the only data source, replaced
     * whole on each render.
     */
    public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.ViewHolder> {
        /**
         * Owned by the adapter; setItems copies the caller's records in, so later changes to the
         * caller's list do not show here.
         */
        private List<VideoRecord> items = new ArrayList();

        /**
         * Clears and refills, then rebinds everything. addAll on an ArrayList throws for a null
         * list, which is why renderHistoryData filters null before calling this.
         */
        public void setItems(List<VideoRecord> list) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            final VideoRecord record = this.items.get(i);
            viewHolder.titleText.setText(record.getVideoName());
            // The corner radius dimension is cast to int, so a fractional pixel value is truncated
            // (for example 6.75px becomes 6). The default cover drawable is used as the
            // placeholder.
            ImageLoader.loadImageWithResId(viewHolder.thumbView, record.getVideoCover(),
                    (int) FragmentMine.this.getResources().getDimension(R.dimen.movie_image_radius_s),
                    R.drawable.default_cover_bg);

            viewHolder.thumbView.setDisableAll(true);
            // The info line shows the record's stored playback position formatted by
            // TimeFormatter, not the video length.
            String time = TimeFormatter.formatTime(record.getCurrTime());
            viewHolder.infoText.setText(time);

            // On tap, the saved JSON is parsed back into a DramaBean so the detail page can open
            // with full data. If parsing yields null or throws, only the drama id is passed
            // instead.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        DramaBean dramaBean = JsonHelper.getInstance().fromJson(record.getVideoJson(), DramaBean.class);

                        if (dramaBean == null) {
                            PlayDetailActvity.start(FragmentMine.this.getContext(), record.getVideoDramaId());
                        } else {
                            PlayDetailActvity.startWithDrama(FragmentMine.this.getContext(), dramaBean);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PlayDetailActvity.start(FragmentMine.this.getContext(), record.getVideoDramaId());
                    }
                }
            });

        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the card root's XML layout width and height are
            // not applied; the RecyclerView's layout manager supplies default params instead.
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.record_movie_card_horizontal, (ViewGroup) null));
        }

        /**
         * Caches the card's four subviews so binding does not search the hierarchy again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemLayout;
            MovieImageView thumbView;
            TextView titleText;
            TextView infoText;

            public ViewHolder(View view) {
                super(view);
                this.itemLayout = view.findViewById(R.id.item_ly);
                this.thumbView = view.findViewById(R.id.iv_thumb);
                this.titleText = view.findViewById(R.id.tv_name);
                this.infoText = view.findViewById(R.id.tv_info);
            }
        }
    }

    /**
     * Requests the current user's remote history. Both the success and the custom-error callback
     * then read the local first page, so the strip is rendered from local records whichever way
     * the request ends.
     */
    private void loadHistoryRecords() {
        LogUtil.log("loadHistoryRecords ... ");
        VideoRecordManager.fetchRemoteHistory(UserProvider.getInstance().getUsername(), new app.http.BaseSubscriber() {


            @Override
            public boolean onCustomError(Throwable th) {
                LogUtil.log("loadHistoryRecords onFailure ... ");
                FragmentMine.this.loadLocalHistoryRecords();
                // After scheduling the local read, the error is still passed to the base
                // subscriber, so its default error handling keeps its say over whether the error
                // counts as handled.
                return super.onCustomError(th);
            }

            @Override
            public void onResult(Object obj) throws Throwable {
                LogUtil.log("loadHistoryRecords onSuccess ... ");
                FragmentMine.this.loadLocalHistoryRecords();
            }
        });
    }

    private void loadLocalHistoryRecords() {
        LogUtil.log("loadLocalHistoryRecords ... ");
        // Page index 0 with size 10 asks for the first page of at most ten records; the callback
        // result goes straight to rendering.
        VideoRecordManager.loadRecordPage(0, 10, new VideoRecordManager.RecordListCallback() {


            @Override
            public void onRecordsLoaded(List<VideoRecord> list) {
                LogUtil.log("loadLocalHistoryRecords onSuccess ... ");
                FragmentMine.this.renderHistoryData(list);
            }
        });
    }

    /**
     * The record callback's thread is not controlled here, so view changes go through
     * MainHandler's runOrPost rather than being made in the callback.
     */
    private void renderHistoryData(final List<VideoRecord> records) {
        LogUtil.log("renderHistoryData ... ");
        MainHandler.getInstance().runOrPost(new Runnable() {


            @Override
            public void run() {
                List list = records;
                // A null or empty list hides the strip instead of clearing the adapter. The old
                // items remain in the adapter but are not shown until a non-empty list arrives.
                if (list == null || list.size() == 0) {
                    LogUtil.log("renderHistoryData run...2 ");
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    FragmentMine.this.views.historyRecyclerView.setVisibility(8);
                    return;
                }
                FragmentMine.this.views.historyRecyclerView.setVisibility(0);
                LogUtil.log("renderHistoryData run...1 ");
                FragmentMine.this.historyAdapter.setItems(records);
            }
        });
    }

    /**
     * Asks the host tab activity to refresh user info. It does nothing when hosted elsewhere or
     * detached.
     */
    private void refreshMainTab() {
        if (getActivity() instanceof MainTabActivity) {
            ((MainTabActivity) getActivity()).refreshUserInfo();
        }
    }

    /**
     * For a logged-in user the point balance is filled asynchronously. The response handler checks
     * views and the text view first, because it may arrive after the page's views have gone.
     * Logged-out users get the "--" placeholder at once.
     */
    private void loadUserPoints() {
        if (UserProvider.getInstance().isLogin()) {
            RequestApi.getInstance().getInviteInfo(new BaseSubscriber<UserTaskInfo>() {

                @Override
                public void onNext(UserTaskInfo inviteInfo) {
                    super.onNext(inviteInfo);
                    if (FragmentMine.this.views != null && FragmentMine.this.views.pointsNumText != null) {
                        FragmentMine.this.views.pointsNumText.setText(String.valueOf(inviteInfo.getPoint()));
                    }
                }
            });
            return;
        }
        this.views.pointsNumText.setText("--");
    }

    /**
     * Reads the stored pointService config from MmkvStore. A missing entry counts as disabled, so
     * the redeem button then shows the in-development toast.
     */
    private boolean isPointServiceEnabled() {
        ConfigPointsServicePluginInfo configPointsServicePluginInfo = MmkvStore.getInstance().getObject(ConfigPointsServicePluginInfo.class, "pointService");
        return configPointsServicePluginInfo != null && configPointsServicePluginInfo.enable();
    }

    /**
     * Fills the sign-in card, level name, balance and daily play and download quotas. Signed
     * today: the bonus text is hidden and the signed label is shown. Otherwise the bonus reads "+"
     * plus the level limit, e.g. a limit of 50 gives "+50". Both branches set white text. A
     * negative remaining quota shows the unlimited label; otherwise the formatted count is shown
     * with a times suffix, e.g. 3 gives "3次".
     */
    private void updateSignInfo() {
        // 获取用户等级
        String levelName = PointsManager.getUserLevelName();

        if (views == null) {
            return; // 视图已销毁
        }

        if (PointsManager.isSignedToday()) {
            views.signText.setText("" + PointsManager.getLevelLimit());
            views.signText.setVisibility(View.GONE);
            views.signNameText.setText("已签到");
            // 使用 getResources 方法
            views.signNameText.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
            views.signText.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        } else {
            views.signText.setText("+" + PointsManager.getLevelLimit());
            views.signNameText.setText("签到领金币");
            views.signText.setVisibility(View.VISIBLE);
            // 使用 getResources 方法
            views.signNameText.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
            views.signText.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        }

        views.vipButtonText.setText(levelName);
        views.balanceText.setText("" + TimeFormatter.formatCount(PointsManager.getCurrentPoints()));


        // Runs before the remaining counts are read, so the numbers shown come after whatever
        // reset it performs.
        PlayDownloadQuota.resetDailyCounts();


        if (PlayDownloadQuota.getRemainingPlays() < 0) {
            views.playCountText.setText("不限");
        } else {
            views.playCountText.setText(TimeFormatter.formatCount(PlayDownloadQuota.getRemainingPlays()) + "次");
        }

        if (PlayDownloadQuota.getRemainingDownloads() < 0) {
            views.downCountText.setText("不限");
        } else {
            views.downCountText.setText(TimeFormatter.formatCount(PlayDownloadQuota.getRemainingDownloads()) + "次");
        }

    }

    /**
     * Only acts when FeatureCheckDialog reports the feature as unavailable for the activity: it
     * then shows the already-signed toast and opens the user-role web page. When available, this
     * method does nothing itself.
     */
    private void handleDailySign() {

        if (!FeatureCheckDialog.isAvailable(getActivity())) {
            ToastHelper.showTextToast("您今天已签到！");

            LoginGate.openWebPage(getContext(), AppConfig.userRoleUrl);

        }


    }

    /**
     * The hue-mode check on the mine status-bar colour is passed as the dark flag to
     * applyStatusBar from onPageShow, onHiddenChanged and onResume.
     */
    private boolean isNightMode() {
        return SkinManager.getInstance().isHueMode(R.color.skin_mine_statusbar_text_hue_mode);
    }


    /**
     * Value events from the host take the same path as any other state refresh.
     */
    @Override
    public void setHolder(ValueHolder event) {
        onUserStateChanged(event);
    }

    /**
     * Shared refresh for history and profile. Event value 1 reloads remote then local history.
     * Value 6 reloads local history at once if the page is visible; otherwise it sets
     * pendingHistoryLoad so onUserInvisible does it later. A null event only refreshes the
     * profile. Any exception is swallowed, so a failed refresh leaves the previous display in
     * place.
     */
    @Override
    public void onUserStateChanged(ValueHolder event) {
        try {

            if (views == null) {
                return;
            }

            if (event != null) {

                if (event.value == 1) {
                    loadHistoryRecords();

                } else if (event.value == 6) {
                    if (isVisible()) {
                        pendingHistoryLoad = false;
                        loadLocalHistoryRecords();
                    } else {
                        pendingHistoryLoad = true;
                    }
                }
            }

            if (UserProvider.getInstance().isLogin()) {
                userModel = UserProvider.getInstance().getUserInfo();
                // A logged-in model without a user object returns here, which also skips the
                // visibility toggles and updateSignInfo below.
                if (userModel.getUser() == null) {
                    return;
                }

                // The avatar is only loaded when user detail is present; otherwise the previous
                // image stays.
                if (userModel.getUserDetail() != null) {
                    ImageLoader.loadAvatar(views.thumbImage, userModel.getUserDetail().getAvatar());
                }
                String nickname = userModel.getUser().getNickname();
                // Falls back to the username when no nickname is set. An empty nickname is not
                // null, so it is shown as empty.
                if (nickname != null) {
                    views.nameText.setText(nickname);
                } else {
                    views.nameText.setText(userModel.getUser().getUsername());
                }
            } else {
                // The logged-out placeholders replace name, tip and avatar, so no earlier user's
                // data stays on screen.
                views.nameText.setText(R.string.login_or_register);
                views.idText.setText(R.string.login_tip);
                views.thumbImage.setImageResource(R.mipmap.logo);
            }
            // The VIP container is visible only when logged in and the login tip only when logged
            // out. applySkinColors reads the container's visibility, so it must run after this.
            views.vipContainer.setVisibility(UserProvider.getInstance().isLogin() ? View.VISIBLE : View.GONE);
            views.idText.setVisibility(UserProvider.getInstance().isLogin() ? View.GONE : View.VISIBLE);
            updateSignInfo();

        } catch (Exception e) {
        }
    }

    /**
     * Each time the page is shown again, the status bar and skin colours are reapplied, because
     * another page may have changed them.
     */
    @Override
    public void onPageShow() {
        super.onPageShow();
        applyStatusBar(isNightMode());
        applySkinColors();
    }

    /**
     * The listener is attached after show(); the dialog only fires it when a button is pressed, so
     * nothing is missed in between.
     */
    private void showClearCacheDialog() {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setTitleText("温馨提示");
        messageDialog.setMessage("清除缓存后，所有正在下载和完成下载的视频和记录都会被删除，你确定要清除吗？");
        messageDialog.setPositiveText("确认清理");
        messageDialog.show();
        messageDialog.setButtonListener(new MessageDialog.OnButtonClickListener() {

            @Override
            public void onButtonClick(boolean confirmed) {
                handleClearConfirm(messageDialog, confirmed);
            }
        });
    }

    /**
     * Static so the background cleanup can post it without holding the fragment.
     */
    private static void showClearSuccessToast() {
        ToastHelper.showTextToast("清理成功！");
    }

    /**
     * Runs on a worker thread submitted by handleClearConfirm. Download tasks are removed from the
     * optional thunder module and from Aria, and the HTTP cache is cleared, before four download
     * and torrent directories are deleted. The success toast is then posted back through
     * MainHandler.
     */
    private static void clearCache() {
        IThunderProvider thunderApi = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        // findModule returns null when no IThunderProvider is registered, and that step is then
        // skipped.
        if (thunderApi != null) {
            thunderApi.deleteAllTask();
        }
        CacheHelper.clearCache(null);
        AriaDownloadHandler.getInstance().cancelAllTasks();
        FileUtils.deleteTree(new File(StoragePaths.getDownloadDir()), false);
        FileUtils.deleteTree(new File(StoragePaths.getTorrentDirectory()), false);
        FileUtils.deleteTree(new File(StoragePaths.getTorrentDir()), false);
        FileUtils.deleteTree(new File(StoragePaths.getBtDir()), false);
        MainHandler.getInstance().runOrPost(() -> {

            showClearSuccessToast();

        });

    }

    /**
     * Only a confirmed press shows the in-progress toast and starts clearCache on the thread pool.
     * The dialog is dismissed in both cases, so cancelling just closes it.
     */
    private static void handleClearConfirm(MessageDialog messageDialog, boolean confirmed) {
        if (confirmed) {
            ToastHelper.showTextToast("正在后台清理");
            ThreadPoolManager.getInstance().submit(() -> {

                clearCache();

            });
        }
        messageDialog.dismiss();
    }

    /**
     * Passes the dark flag together with the skin's tab-bar page background colour, taken from the
     * application context so it works while detached.
     */
    public void applyStatusBar(boolean dark) {
        super.setActivityStatusBar(dark, SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_tabbar_page_bg_color));
    }

    /**
     * Page setup after the root view exists. It creates the views holder first, because every
     * later step reads it, then wires clicks, runs a profile refresh, the unread dot, history, the
     * feed ad and the config grid. Skin colours are applied last so the VIP container's visibility
     * is already final.
     */
    @Override
    public void loadData() {
        views = new MineViews(getRootView());
        this.views.infoLayout.setOnClickListener(this);
        this.views.vipButtonIcon.setOnClickListener(this);
        this.views.vipButtonText.setOnClickListener(this);
        bindMenuItem(this.views.favoriteLayout, R.string.my_favorite, R.drawable.skin_mine_collect_btn_img);
        bindMenuItem(this.views.downloadLayout, R.string.offline_cache, R.drawable.skin_mine_download_btn_img);
        bindMenuItem(this.views.qrcodeLayout, R.string.share_friend, R.drawable.skin_mine_share_btn_img);
        bindMenuItem(this.views.feedbackLayout, R.string.the_feedback, R.drawable.skin_mine_feedback_btn_img);
        this.views.msgIcon.setOnClickListener(this);
        this.views.recordLayout.setOnClickListener(this);
        this.views.tab1Layout.setOnClickListener(this);
        this.views.tab2Layout.setOnClickListener(this);
        this.views.feedbackLayout.setOnClickListener(this);
        this.views.settingIcon.setOnClickListener(this);
        this.views.scanLayout.setOnClickListener(this);
        this.views.pointsRedeemButton.setOnClickListener(this);
        // A null event refreshes only the profile; history is loaded explicitly a few lines below.
        onUserStateChanged((ValueHolder) null);
        updateMsgDot();
        initHistoryList();
        loadHistoryRecords();
        AdsManager.getInstance().loadMyPageFeedAd(getActivity(), this.views.adContainer);

        // Key choice: hue mode on keeps "config.app.mine.more"; hue mode off switches to
        // "config.app.mine.more.night".
        String str = "config.app.mine.more";

        if (!SkinManager.getInstance().isHueMode(R.color.skin_mine_statusbar_text_hue_mode)) {
            str = "config.app.mine.more.night";
        }

        MyPageConfig config =
                GlobalConfigManager.getInstance().getConfig(str, MyPageConfig.class, null);

        // When the mode-specific key has no config, the generic page-extension key is tried. If
        // that is also missing, the section stays hidden.
        if (config == null) {
            str = "config.app.myPageExtends";
            config =
                    GlobalConfigManager.getInstance().getConfig(str, MyPageConfig.class, null);
        }

        // The section is shown only when a config exists and reports itself enabled.
        boolean enabled = config != null && config.isEnabled();
        this.views.moreFunctionLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);

        //获取一下数据
        if (enabled) {
            // Assigned before the adapter is attached, because pageAdapter reads this field for
            // both count and binding.
            pageItems = config.getPageItems();
            if (pageItems != null) {

                views.pageItemsTitleText.setText(config.getTitle());
                views.dynamicItemsView.removeAllViews();
                // A four-column grid, e.g. eight items give two rows.
                views.dynamicItemsView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
                views.dynamicItemsView.setAdapter(pageAdapter);
            }

        }

        applySkinColors();
    }

    /**
     * Shared with pageAdapter and bound lazily; it is only set when the config section is enabled.
     */
    private ArrayList<MyPageConfig.PageItem> pageItems;
    private HorizontalRecyclerViewAdapter historyAdapter;

    /**
     * Reads the pageItems field on every call, so the grid reflects whichever list loadData last
     * assigned.
     */
    private RecyclerView.Adapter<PageItemHolder> pageAdapter = new RecyclerView.Adapter<PageItemHolder>() {
        @Override
        public void onBindViewHolder(@NonNull PageItemHolder pageItemHolder, int position) {
            pageItemHolder.bind(pageItems.get(position), position);
        }

        @NonNull
        @Override
        public PageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageItemHolder();
        }

        @Override
        public int getItemCount() {
            return pageItems.size();
        }
    };


    /**
     * An inner class because it needs the fragment's context, views and requireContext. Inflating
     * against the grid with attachToRoot false keeps the item's XML layout params.
     */
    private class PageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int position;
        private MyPageConfig.PageItem pageItem;
        private TextView titleText;
        private ImageView iconView;

        public PageItemHolder() {
            super(LayoutInflater.from(getContext()).inflate(R.layout.my_page_item, views.dynamicItemsView, false));
            titleText = (itemView.findViewById(R.id.tv_name));
            iconView = (itemView.findViewById(R.id.iv_icon));
            itemView.setOnClickListener(this);
        }


        /**
         * Keeps the item so a later tap uses the item bound to this holder, even after it has been
         * recycled for another position.
         */
        public void bind(MyPageConfig.PageItem item, int position) {
            this.pageItem = item;
            titleText.setText(item.getName());
            ImageLoader.loadCoverImage(iconView, item.getPicUrl());
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item's param string is handed to DeepLinkRouter, which decides where the tap
            // leads.
            DeepLinkRouter.openDeepLink(requireContext(), pageItem.getParam());
        }


    }

    /**
     * Tells the base fragment which view gets the top margin; the profile header is used.
     */
    @Override
    protected int getTopMarginViewId() {
        return R.id.layout_info;
    }

    /**
     * Applies the skin's gradient page background, the points button shape and, only while the VIP
     * container is visible, its gradient.
     */
    public void applySkinColors() {
        if (views != null) {
            ShapeDrawablesKt.applyGradientBackground(views.contentLayout, R.id.skin_mine_page_bg_gradient_switch,
                    R.color.skin_mine_page_bg_color, R.id.skin_mine_page_bg_gradient_direction,
                    R.color.skin_mine_page_bg_gradient_start, R.color.skin_mine_page_bg_gradient_end);
            views.pointsRedeemButton.setBackground(ShapeDrawablesKt.createPointsCardButtonBackground());
        }

        if (views.vipContainer.getVisibility() == View.VISIBLE) {
            views.vipContainer.setBackground(ShapeDrawablesKt.createVipGradientBackground());
        }

    }

    /**
     * Each id is checked in turn; since view ids are distinct, at most one branch runs per tap.
     * Profile, messages, scan and feedback open a login prompt for logged-out users instead of
     * their page.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_back) {
            ExtraCode event = new ExtraCode(0);
            event.extra = "f0";
            EventBus.getDefault().post(event);
        }
        if (view.getId() == R.id.layout_info) {
            if (UserProvider.getInstance().isLogin()) {
                if (getActivity() != null) {
                    UserInfoActivity.start(getActivity());
                }
            } else {
                LoginGate.openLoginIfNeeded(getActivity(), getStringRes(R.string.login));
            }
        }
        if (view.getId() == R.id.tv_btn_vip) {
            LoginGate.openWebPage(getContext(), AppConfig.userRoleUrl);
        } else if (view.getId() == R.id.iv_msg) {
            if (UserProvider.getInstance().isLogin()) {
                MessageCenterActivity.launcher.start(requireContext(), getUnreadMsgInfo());
            } else {
                LoginGate.openLoginIfNeeded(getActivity(), getStringRes(R.string.login));
            }
        }
        if (view.getId() == R.id.iv_setting) {
            FragmentSetting.start(getContext());
        }
        if (view.getId() == R.id.mine_scan) {
            if (UserProvider.getInstance().isLogin()) {
                startActivity(new Intent(getContext(), ScanActivity.class));
            } else {
                LoginGate.openLoginIfNeeded(getActivity(), getStringRes(R.string.login));
            }
            // Scan taps return here, so none of the later checks run for this view.
            return;
        }
        if (view.getId() == R.id.layout_download) {
            DownloadNavigator.openCacheVideoList(getActivity());
        }
        if (view.getId() == R.id.layout_clear) {
            showClearCacheDialog();
        }
        if (view.getId() == R.id.layout_tab_2) {
            handleDailySign();
        }
        if (view.getId() == R.id.layout_favorite) {
            FragmentFavorite.start(getContext());
        }
        if (view.getId() == R.id.layout_record) {
            FragmentRecord.start(getContext());
        }
        if (view.getId() == R.id.layout_qrcode) {
            // Share opens with no movie and index -1, using the "me" share config key; the
            // iv_share branch does the same.
            ActivityShare.startWithMovie(getActivity(), null, -1, "config.share.setting.me");
        }
        if (view.getId() == R.id.layout_feedback) {
            if (UserProvider.getInstance().isLogin()) {
                FragmentFeedbackHost.startWithSource(getContext(), "个人中心");
            } else {
                LoginGate.openLoginIfNeeded(getActivity(), getStringRes(R.string.login));
            }
        }
        if (view.getId() == R.id.iv_share) {
            ActivityShare.startWithMovie(getActivity(), null, -1, "config.share.setting.me");
        }
        // Redeem checks in order: login first, then whether the point service is enabled, and only
        // then opens the integral centre.
        if (view.getId() == R.id.mine_points_redeem_btn) {
            if (!UserProvider.getInstance().isLogin()) {
                LoginGate.openLogin(getActivity());
            } else if (!isPointServiceEnabled()) {
                ToastHelper.showTextToast(getStringRes(R.string.points_center_develop_prompt));
            } else {
                IntegralCenterActivity.launcher.start(getActivity());
            }
        }
    }

    /**
     * Holds view references looked up once from the page root. findViewById returns the first
     * match in the hierarchy, so an id repeated in nested layouts resolves to its first
     * occurrence.
     */
    static class MineViews {
        ImageView supportIcon;
        RecyclerView dynamicItemsView;
        ImageView thumbImage;
        TextView nameText;
        TextView idText;
        TextView vipButtonText;
        ImageView vipImage;
        ImageView vipButtonIcon;
        TextView balanceText;
        LinearLayout tab1Layout;
        TextView playCountText;
        LinearLayout tab3Layout;
        TextView downCountText;
        LinearLayout tab4Layout;
        TextView signText;
        TextView signNameText;
        LinearLayout tab2Layout;
        View msgIcon;
        View msgDot;
        private View moreFunctionLayout;
        View downloadLayout;
        View favoriteLayout;
        RelativeLayout recordLayout;
        View qrcodeLayout;
        View feedbackLayout;
        TextView newMsgText;
        View infoLayout;
        private RecyclerView historyRecyclerView;
        ViewGroup adContainer;
        TextView pageItemsTitleText;
        View settingIcon;
        private final LinearLayout vipContainer;
        TextView pointsNumText;
        Button pointsRedeemButton;
        View scanLayout;
        TextView vipText;
        RelativeLayout contentLayout;

        MineViews(View view) {
            this.supportIcon = view.findViewById(R.id.iv_support);
            this.dynamicItemsView = view.findViewById(R.id.gl_dynamic_items);

            this.thumbImage = view.findViewById(R.id.iv_thumb);
            this.nameText = view.findViewById(R.id.tv_name);
            this.idText = view.findViewById(R.id.tv_id);
            this.vipButtonText = view.findViewById(R.id.tv_btn_vip);
            this.vipImage = view.findViewById(R.id.mine_vip_image);
            this.vipButtonIcon = view.findViewById(R.id.iv_btn_vip);
            this.balanceText = view.findViewById(R.id.tv_balance);
            this.tab1Layout = view.findViewById(R.id.layout_tab_1);
            this.playCountText = view.findViewById(R.id.tv_play_count);
            this.tab3Layout = view.findViewById(R.id.layout_tab_3);
            this.downCountText = view.findViewById(R.id.tv_down_count);
            this.tab4Layout = view.findViewById(R.id.layout_tab_4);
            this.signText = view.findViewById(R.id.tv_sign);
            this.signNameText = view.findViewById(R.id.tv_sign_name);
            this.tab2Layout = view.findViewById(R.id.layout_tab_2);
            this.msgIcon = view.findViewById(R.id.iv_msg);
            this.msgDot = view.findViewById(R.id.v_msg);
            this.moreFunctionLayout = view.findViewById(R.id.ll_more_function);
            this.downloadLayout = view.findViewById(R.id.layout_download);
            this.favoriteLayout = view.findViewById(R.id.layout_favorite);
            this.recordLayout = view.findViewById(R.id.layout_record);
            this.qrcodeLayout = view.findViewById(R.id.layout_qrcode);
            this.feedbackLayout = view.findViewById(R.id.layout_feedback);
            this.newMsgText = view.findViewById(R.id.tv_new_msg);
            this.infoLayout = view.findViewById(R.id.layout_info);
            this.historyRecyclerView = view.findViewById(R.id.history_recycle_view);
            this.adContainer = view.findViewById(R.id.ad_feed_content);
            this.pageItemsTitleText = view.findViewById(R.id.tv_page_items_title);
            this.settingIcon = view.findViewById(R.id.iv_setting);
            this.vipContainer = view.findViewById(R.id.mine_vip_container);
            this.pointsNumText = view.findViewById(R.id.mine_points_num);
            this.pointsRedeemButton = view.findViewById(R.id.mine_points_redeem_btn);
            this.scanLayout = view.findViewById(R.id.mine_scan);
            this.vipText = view.findViewById(R.id.mine_vip_text);
            this.contentLayout = view.findViewById(R.id.personal_content_layout);

        }
    }

    /**
     * Each menu row must contain tv_name and iv_icon. The icon is set as a background, not an
     * image source, and the row's taps go to this fragment's onClick.
     */
    private void bindMenuItem(View view, int titleRes, int iconRes) {
        TextView titleText = view.findViewById(R.id.tv_name);
        ImageView iconView = view.findViewById(R.id.iv_icon);
        titleText.setText(titleRes);
        iconView.setBackgroundResource(iconRes);
        view.setOnClickListener(this);
    }

    /**
     * Pairs with the registration in onViewCreated, so event handlers stop firing once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the page becomes shown again. Only then are tasks, the status bar and
        // the ad refreshed.
        if (!hidden) {
            // For logged-in users the host's user info is also refreshed here, matching onResume.
            IntegralTaskManager.Companion.getInstance().fetchUserPowerList(null);
            applyStatusBar(isNightMode());
            AdsManager.getInstance().loadOrShowMyPageAd(getActivity());
            if (UserProvider.getInstance().isLogin()) {
                refreshMainTab();
            }
        }
    }

    /**
     * Starts true, so the first onUserInvisible pass (reached from onStart) performs one local
     * history load. A value-6 event while hidden sets it again.
     */
    private boolean pendingHistoryLoad = true;

    /**
     * Delivered on the main thread, so it may set text directly. It returns while views is null
     * because events can arrive before loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberPointEvent(Placeholder event) {
        if (views == null) {
            return;
        }
        if (FlagStore.getInstance().hasFlagOne()) {
            views.vipText.setText(getString(R.string.mine_vip_member_text));
        } else {
            views.vipText.setText(getString(R.string.mine_vip_default_text));
        }
    }

    /**
     * Each resume refetches the power list, reapplies the status bar, refreshes host user info
     * when logged in and reloads the point balance.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntegralTaskManager.Companion.getInstance().fetchUserPowerList(null);
        applyStatusBar(isNightMode());
        if (UserProvider.getInstance().isLogin()) {
            refreshMainTab();
        }
        loadUserPoints();
    }

    /**
     * Every start runs onUserInvisible, so the profile is refreshed and any pending history load
     * is done each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        onUserInvisible();
    }

    /**
     * Refreshes the profile and consumes pendingHistoryLoad at most once per flag set, clearing it
     * before the load so repeat calls do not reload.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (this.views == null) {
            return;
        }
        onUserStateChanged((ValueHolder) null);
        if (this.pendingHistoryLoad) {
            this.pendingHistoryLoad = false;
            loadLocalHistoryRecords();
        }
    }

    /**
     * Any unread-info event recomputes the dot from the host activity's current state rather than
     * from the event object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadMsgEvent(UnreadInfoHolder unreadInfoHolder) {
        updateMsgDot();
    }

    /**
     * The isRegistered check keeps a recreated view from registering twice, which EventBus rejects
     * with an exception. Logged-in users also get a user-info update, and the page ad is loaded or
     * shown.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (UserProvider.getInstance().isLogin()) {
            UserProvider.getInstance().updateUserInfo(null);
        }
        AdsManager.getInstance().loadOrShowMyPageAd(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Returning false leaves the back press for the host to handle.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
