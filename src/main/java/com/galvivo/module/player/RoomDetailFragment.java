/*
 * Runs the video page of a shared watch room: it binds the room from the server, loads the drama's
 * detail and episode list, plays the chosen episode and keeps playback in step with other room
 * members over the room socket. The flow starts when a ReplyWrapper with code "200" triggers
 * fetchRoomInfo. bindRoomInfo then locks the controls for non-creators and calls processVideoData,
 * whose worker thread resolves the drama data and hands it to the main thread. On the main thread,
 * loadMovie and loadDramaDetail fill the cards and call playVideo. playVideoWithRetry parses the
 * play URL and playCurrentVideo starts the player, while socket messages arrive as sticky
 * MessageHolder events applied in onVideoInfoEvent. currentDrama, currentVideo, the room held in
 * PlayCache and the buffered temp progress fields are shared by all of these paths.
 */
package com.galvivo.module.player;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ApiResultProto;
import com.base.model.proto.ChatRoomProto;
import com.base.model.proto.UserProto;
import com.ddantxjia.android.R;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseFragment;
import com.galvivo.card.LiveDetailLayout;
import com.galvivo.card.MoreEpisodeCardImpl;
import com.galvivo.card.MovieDetailCardImpl;
import com.galvivo.card.MovieRoomInfoCardImpl;
import com.galvivo.card.MovieTagsCardImpl;
import com.galvivo.danmu.model.DanmuNetConfig;
import com.galvivo.engineer.LogUtil;
import com.galvivo.exception.BaseException;
import com.galvivo.module.player.episode_pager.EpisodeListLayout;
import com.galvivo.module.player.menus.DanmuSettingDialog;
import com.galvivo.module.player.menus.EpisodeMenuListDialog;
import com.galvivo.module.player.menus.EpisodeSourceMenuListDialog;
import com.galvivo.module.player.menus.PlaySpeedMenuDialog;
import com.galvivo.module.player.menus.SkipHeadTailMenuListDialog;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.module.player.player.PlayerGestureAdapter;
import com.galvivo.module.player.player.PlayerControllerLayoutForLandscape;
import com.galvivo.module.player.player.PlayerControllerLayoutForPortrait;
import com.galvivo.module.room.detail.RoomDetailChatLayout;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.ScreenType;
import com.galvivo.player.UrlChangeListener;
import com.galvivo.player.views.PlayerControllerImpl;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.user.UserProvider;
import com.galvivo.views.FeedbackTextButton;
import com.galvivo.views.ListSelectorDialog;
import com.galvivo.views.PlayerCoreSelectorDialog;
import com.galvivo.views.PlayerSourceSelectorDialog;
import com.galvivo.views.PreviewImageView;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;
import com.galvivo.views.widgets.drawer.DrawerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.danmaku.DanmuConfigUpdateEvent;

import ads.AdsManager;

import app.config.GlobalConfigManager;

import app.video.model.VideoParseBean;

import app.player.settings.PlayerSettingManager;

import app.player.control.PlayCache;

import app.message.FlagHolder;
import app.message.LongPair;

import app.http.BaseSubscriber;
import app.http.RxTransformers;
import app.http.UrlUtils;

import app.data.RoomBindOverEvent;
import app.data.CountHolder;
import app.data.DramaVideosPage;
import app.data.ReplyWrapper;
import app.data.TimestampHolder;
import app.data.UserHolder;
import app.data.MessageHolder;
import app.data.SelectionFlag;
import app.data.PagingWindow;

import app.player2.DramaMapperKt;
import app.player2.ShapeDrawablesKt;
import app.player2.VideoTitleFormatter;
import app.player2.ServerVideoParser;
import app.player2.ParseCallback;

import app.thread.MainHandler;

import app.format.CollectionUtils;
import app.format.SafeJson;
import app.format.TimeFormatter;

import core.LoadTask;

import app.room.RoomSocketManager;

import app.dao.VideoRecordManager;

import app.netsecurity.NetSecurityRequest;

import click.ViewClickListener;

import app.module.ModuleRegistry;

import app.player.DanmuSettings;

import app.log.Logger;

import app.debug.DebugLog;

import app.norlalio.FloatWindowHandler;

import hardware.SpStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

/**
 * 视频播放详情管理器
 */


public class RoomDetailFragment extends BasePlayerFragment {
    public static String TAG = "RoomDetailFragment";

    /**
     * Id of the drama being shown, sent with every play-status message; -1 until setSourceInfo or
     * processVideoData sets it.
     */
    private int dramaId = -1;
    private String coverUrl;

    /**
     * Cleared, together with setting userListEmpty, when the creator binds a room whose user list
     * is empty.
     */
    private boolean hasMoreUsers = true;
    private boolean initialized = true;
    /**
     * Drama and episode now on screen; updateMovieInfo replaces both, and switchToVideo,
     * playVideoWithRetry and setupDanmu also replace currentVideo, so most UI code reads these
     * fields rather than method arguments.
     */
    @Nullable
    private DramaBean currentDrama;
    @Nullable
    private DramaVideosBean currentVideo;

    @Nullable
    private MaxVideoPlayerView playerView;

    @Nullable
    private PlayerExtraView playerExtraView;

    private LayoutHolder viewHolder;

    private TextView retryButton;

    private TextView changeSourceButton;

    private PlayerControllerLayoutForLandscape landscapeController;
    private PlayerControllerLayoutForPortrait portraitController;

    /**
     * Handles of the in-flight detail request and play-URL parse; each is cancelled before a new
     * one starts and again in onPause when the activity is finishing.
     */
    private Subscription detailSubscription;
    private Subscription playSubscription;
    /**
     * startHeartbeat reuses the timer but replaces the task each time; onDestroy cancels both.
     */
    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;

    private FeedbackTextButton feedbackButton;
    /**
     * Kept so that onPause can pass it to ThreadPoolManager.removeTask when the activity is
     * finishing.
     */
    private Runnable loadMovieTask;

    /**
     * Callback of the latest play-URL parse; playVideoWithRetry replaces it on every call and
     * onDestroy drops it.
     */
    @Nullable
    private ParseCallback playerCallback;

    /**
     * Room bound from the server; the retry handler in showLoadError also reads its play source
     * and episode.
     */
    private ChatRoomProto.ChatRoomVO chatRoomInfo;

    private boolean isCreatorFirstBind = true;
    private boolean userListEmpty = false;

    /**
     * Loaded lazily by isInPlayGroup and cached after the first non-null load.
     */
    private DanmuNetConfig danmuConfig;

    /**
     * Created in bindRoomInfo for members who are not the creator; cancelled in onDestroy.
     */
    private Timer syncTimer;



    /**
     * Set by onSyncRoom so that the next video_control message applies its progress even when a
     * progress was already applied; cleared once it is used.
     */
    private boolean syncPending;
    /**
     * Progress taken from a video_control message that arrived before the player knew its
     * duration.
     */
    private int pendingProgressSec;


    /**
     * runOrPost runs the scroll at once when already on the main thread and posts it there
     * otherwise, since the episode list is a view.
     */
    private void refreshEpisodes() {
        MainHandler.getInstance().runOrPost(this::resetEpisodeLayout);
    }

    /**
     * 是否在播放组内
     *
     * @param source 源
     * @return 结果
     */
    private boolean isInPlayGroup(String source) {
        // The config is fetched on first use only; if it is absent the field stays null, so the
        // lookup is retried on the next call and the source counts as outside the group.
        if (danmuConfig == null) {
            danmuConfig = GlobalConfigManager.getInstance().getConfig("app.config.danmu",DanmuNetConfig.class,null);
        }
        if (danmuConfig != null) {
            List<String> group = danmuConfig.getPlayGroup();
            if (group != null) {
                // Membership is an exact string match on the source name: a group of ["a", "b"]
                // accepts "a" but not "A".
                return group.contains(source);
            }
        }
        return false;
    }
    /**
     * Gesture callbacks of the player; each one that changes playback reports the new state to the
     * room socket through reportPlayProgress so that other members can follow.
     */
    public PlayerGestureAdapter controlListener = new PlayerGestureAdapter() {
        @Override
        public boolean onFlingStart(View view) {
            // A fling reports playing=true with the current position, because a progress of 0
            // tells reportPlayProgress to read the position from the adapter.
            reportPlayProgress(true, 0);
            return super.onFlingStart(view);
        }

        @Override
        public boolean onLongPress(View view) {
            LogUtil.logWithTag(TAG, "onViewCastClicked----");
            return false;
        }

        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public boolean onSingleTap(View view) {
            // A single tap reports a paused state at the current position, then asks for the pause
            // ad; the boolean tells the ad manager whether the screen is landscape.
            reportPlayProgress(false, 0);

            // isAdded guards getActivity and getResources, which need the fragment attached.
            if (isAdded()) {
                AdsManager.getInstance().loadOrShowPlayPauseAd(getActivity(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
            return false;
        }

        @Override
        public boolean onTouchDown(View view) {
            // For members who are not the room owner the touch is consumed here, so super never
            // sees it and only the owner controls playback by touch.
            if (PlayCache.getInstance().isNotRoomOwner()) {
                return true;
            }
            // Status 4 is the value onStatusChanged treats as playing, so the ad is requested only
            // while the core is in any other state.
            if (getPlayerView().getCorePlayer().getCurrentStatus() != 4) {
                AdsManager.getInstance().loadOrShowPlayPauseAd(getActivity(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            }

            return super.onTouchDown(view);
        }


        @Override
        public boolean onScrollSeek(View view, int direction, float vPlace) {
            // Only the owner may seek; others still get true, so the scroll is consumed without
            // moving playback.
            if (!PlayCache.getInstance().isNotRoomOwner()) {
                // vPlace is a fraction of the total: with totalDuration 3000 and vPlace 0.25 the
                // target is 750, and formatTime is given that value times 1000.
                long progressTime = (long) (((PlayerControllerImpl) playerView.controller).totalDuration * vPlace);
                LogUtil.logWithTag(TAG, "onViewProgressChanged---- progress=" + TimeFormatter.formatTime((int) (progressTime * 1000)));

                // The target is sent with the current playing flag so members seek and keep the
                // same play or pause state.
                reportPlayProgress(isPlayerPlaying(), progressTime);
            }
            return true;
        }

        @Override
        public void onSpeedChanged(float speed) {
            super.onSpeedChanged(speed);

            if (playerView == null) {
                return;
            }
            try {
                // Stores the current position on the episode so later readers of curTime see where
                // playback is.
                if (currentVideo != null && playerView.getPlayerAdapter() != null) {
                    currentVideo.setCurTime(playerView.getPlayerAdapter().getCurrentPlayPosition());
                }

                // With a tail skip set, playback stops once the position plus the skip reaches the
                // duration. At position 2950, skip 60 and duration 3000 the check 3010 >= 3000
                // holds, so the state is reported as paused and showToast advances to the next
                // episode.
                if (PlayerSettingManager.getInstance().getSkipTail() > 0) {
                    if (playerView.getPlayerAdapter().getCurrentPlayPosition() + PlayerSettingManager.getInstance().getSkipTail() >= playerView.getPlayerAdapter().getCurrentPlayDuration()) {
                        playerView.stop();
                        reportPlayProgress(false, 0);

                        showToast("正在为您跳过片尾，开始下一集");
                    }
                } else {
                    // Without a tail skip, a value of 0.9995 or more is taken as the end of the
                    // episode and triggers the same stop, report and advance.
                    if (speed >= 0.9995f) {
                        playerView.stop();
                        reportPlayProgress(false, 0);
                        showToast("开始播放下一集");

                    }
                }

                // The owner broadcasts its position and play flag with a final argument of false,
                // whereas reportPlayProgress passes true.
                if (!PlayCache.getInstance().isNotRoomOwner()) {
                    RoomSocketManager.getInstance().sendPlayStatus(getContext(), dramaId, playerView.getPlayerAdapter().getCurrentPlayPosition(), isPlayerPlaying(), false);
                } else {
                    // Members apply a video_control progress that was buffered while the duration
                    // was still unknown. handleProgress resets the temp fields, so the play flag
                    // is copied into temstaus before the call.
                    if (tempProgress > 0) {
                        int temstaus = tempPlayFlag;
                        handleProgress(tempPlayFlag, tempAdjustTime, tempProgress);

                        // A buffered flag of 1 is replayed through togglePlay once the progress
                        // has been applied.
                        if (temstaus == 1) {
                            Log.d(TAG, "处理 tempPlayFlag ......... ");
                            ((PlayerControllerImpl) playerView.controller).togglePlay(null, 1);
                        }
                    }
                }

                LogUtil.logWithTag("updateProgress", "pro--1111--" + speed);
            } catch (Exception e) {

            }


        }

        @Override
        public void onViewVisibilityChanged(View view, boolean isSpeeding) {
            LogUtil.logWithTag(TAG, "onSpeedUpPressed---- isSpedUp=" + isSpeeding);
        }
    };
    private boolean isPlaying = false;

    /**
     * 切换播放源
     *
     * @param videosBean 新的剧集
     */
    private void switchToVideo(@NonNull DramaVideosBean videosBean) {
        if (playerView == null) {
            return;
        }
        // Selecting the episode whose path is already current is a no-op, so repeated selection
        // events don't restart the player.
        if (currentVideo != null && videosBean.getPath().equals(currentVideo.getPath())) {
            return;
        }

        // The old stream is stopped and the core is prepared again before the room card and
        // currentVideo are updated and playVideo parses the new URL.
        playerView.stop();
        playerView.prepareCorePlayer();
        viewHolder.roomInfoCard.setVideoPath(videosBean);
        currentVideo = videosBean;
        playVideo(videosBean);
    }


    /**
     * Runs on the main thread and rewires the state layout: the default action listener is
     * removed, and the retry button re-applies dramaId and coverUrl, then reloads the detail with
     * the room's play source and episode and isReload true, so the result starts playback.
     */
    private void showLoadError() {
        MainHandler.getInstance().runOrPost(new Runnable() {
            private void onRetryClick(View view) {
                setSourceInfo(dramaId, coverUrl);
                loadDramaDetail(dramaId, true, chatRoomInfo.getPlaySource(), chatRoomInfo.getVideoNum());
            }

            @Override
            public void run() {
                viewHolder.contentState.setOnActionClickListener(null);
                viewHolder.contentState.findViewById(R.id.btn_retry).setOnClickListener(this::onRetryClick);
            }
        });
    }

    /**
     * 缓存并加载影片信息
     *
     * @param mDramaBean 影片信息
     */
    private void cacheAndLoadDrama(DramaBean mDramaBean, boolean isReload, String source, int episode) {
        // A null parse result is dropped without touching the UI.
        if (mDramaBean == null) {
            return;
        }
        // The parsed drama is cached in PlayCache under its id before the UI uses it.
        PlayCache.getInstance().putDrama(mDramaBean.getId(), mDramaBean, true);

        // applyDramaDetail touches views, so it runs on the main thread.
        MainHandler.getInstance().runOrPost(() -> applyDramaDetail(mDramaBean, source, episode, isReload));
    }

    /**
     * Collects the path of the same episode from every source in the danmu play group and puts an
     * exact path match ahead of episode-number matches. With source A holding the exact path and
     * source B only the same episode number, the result is [A's path, B's path] whatever the order
     * of the sources. Each source adds at most one path because the inner loop stops at its first
     * match, and a missing or empty source list gives an empty list.
     */
    @NonNull
    private ArrayList<String> findMatchingPaths(@NonNull DramaVideosBean videosBean) {
        ArrayList<String> sourceList = new ArrayList<>();
        ArrayList<VideoSourceData> sources = currentDrama.getVideoSourceData();
        if (sources == null || sources.isEmpty()) {
            return sourceList;
        }
        for (VideoSourceData source : sources) {
            if (source == null) {
                continue;
            }
            if (!isInPlayGroup(source.getSource())) {
                continue;
            }
            List<DramaVideosBean> videosBeans = source.getVideoList();
            if (videosBeans == null) {
                continue;
            }
            for (DramaVideosBean item : videosBeans) {
                // Inserted at index 0 so that an exact path match comes before the episode matches
                // appended below.
                if (videosBean.getPath().equals(item.getPath())) {
                    sourceList.add(0, item.getPath());
                    break;
                } else if (videosBean.getEpisode() == item.getEpisode()) {
                    sourceList.add(item.getPath());
                    break;
                }
            }
        }
        return sourceList;
    }

    /**
     * 启动心跳
     */
    private void startHeartbeat() {
        // Refreshes the room field from PlayCache before the socket is bound.
        chatRoomInfo = PlayCache.getInstance().getCurrentRoom();

        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
        }

        // Any earlier task is cancelled first, so repeated calls keep a single heartbeat on the
        // shared timer.
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.logWithTag(TAG, "重连定时任务 发送心跳包 .... state=" + CIMPushManager.isConnected(requireActivity()));
                CIMPushManager.pong(requireActivity());
                RoomSocketManager.getInstance().resumeConnection(getActivity());
            }
        };
        // The first beat comes after 100 ms and then one every 500 ms on the timer's own thread;
        // each beat sends a pong and asks RoomSocketManager to resume the connection.
        heartbeatTimer.schedule(heartbeatTask, 100, 500);

        // The socket client is bound on every call, after the heartbeat has been scheduled.
        RoomSocketManager.getInstance().bindClient(requireActivity());


    }

    /**
     * 刷新详情信息
     *
     * @param mDramaBean 影片信息
     * @param urlForm    播放源
     */
    private void applyDramaDetail(@NonNull DramaBean mDramaBean, String urlForm, int episode, boolean isReFresh) {
        // Picks the episode in this order: currentVideo if one is already set, else the episode
        // matching urlForm and episode, else whichever one pickPlayableVideo chooses from the
        // drama's videos.
        try {
            DramaVideosBean videosBean = currentVideo;
            if (null == videosBean) {
                videosBean = DramaMapperKt.findEpisodeBySource(mDramaBean, urlForm, episode);
                if (videosBean == null) {
                    videosBean = app.player2.VideoParser.pickPlayableVideo(mDramaBean.getVideos());
                }
            }

            // isReFresh becomes autoPlay, so a refresh that follows cached playback updates the
            // cards without starting the video again.
            updateMovieInfo(mDramaBean, videosBean, isReFresh);
            viewHolder.contentState.showContent();
        } catch (Throwable e) {
            showLoadError();
        }
    }

    /**
     * False when no player view is attached.
     */
    private boolean isPlayerPlaying() {
        if (playerView == null) {
            return false;
        }
        return playerView.getPlayer().isPlaying();
    }

    /**
     * Gives an episode with an empty path a non-empty default, so the getPath().equals comparisons
     * in switchToVideo and findMatchingPaths always have a value to work with.
     */
    static void fillEmptyVideoPath(DramaVideosBean it) {
        if (TextUtils.isEmpty(it.getPath())) {
            it.setPath(("http://"));
        }
    }

    /**
     * Applies the same default to download entries.
     */
    static void fillEmptyDownloadPath(DramaVideosBean it) {
        if (TextUtils.isEmpty(it.getPath())) {
            it.setPath(("http://"));
        }
    }

    /**
     * 更新并加载影片数据
     *
     * @param dramaBean 影片信息
     * @param videosBean 播放源
     */
    private void loadMovie(DramaBean dramaBean, DramaVideosBean videosBean, int dramaId, String urlForm, int episode) {
        // Chooses one of three loads. With no drama, it requests the detail with isReload true.
        // With a drama and a playable episode (non-empty path and a source other than "未知源"), it
        // plays at once and then refreshes the detail with isReload false, so the reply doesn't
        // restart playback. In any other case it requests the detail with isReload true.
        Log.d(TAG, "loadMovie mDramaBean = " + dramaBean);
        if (dramaBean == null) {
            loadDramaDetail(dramaId, true, urlForm, episode);
            return;
        }
        //播放
        if (null != videosBean && !TextUtils.isEmpty(videosBean.getPath()) && !"未知源".equals(videosBean.getSource())) {
            updateMovieInfo(dramaBean, videosBean, true);
            loadDramaDetail(dramaId, false, urlForm, episode);
            return;
        }
        //详情
        loadDramaDetail(dramaId, true, urlForm, episode);
    }

    /**
     * Runs on the loader thread: it parses the drama without re-parsing its video sources, finds
     * the episode for urlForm and episode, and passes both to loadMovie on the main thread. It
     * always returns null.
     */
    private LoadTask loadMovieInBackground(String urlForm, int episode, int dramaId, DramaBean dramaBean1, DramaVideosBean videosBean, Boolean isReLoad) {
        DramaBean dramaBean = dramaBean1;
        DramaVideosBean currentVideos = null;
        if (null != dramaBean) {
            dramaBean = parseDramaBean(dramaBean, false);
            currentVideos = DramaMapperKt.findEpisodeBySource(dramaBean, urlForm, episode);
        }

        DramaBean finalDramaBean = dramaBean;
        DramaVideosBean finalCurrentVideos = currentVideos;
        MainHandler.getInstance().runOrPost(() -> loadMovie(finalDramaBean, finalCurrentVideos, dramaId, urlForm, episode));
        return null;
    }

    /**
     * 获取影片详情
     *
     * @param dramaId 剧ID
     * @param urlForm 播放源
     */
    private void fetchMovieDetail(int dramaId, String urlForm, int episode) {
        // The callback of bindVideoData forwards the drama data it receives, with the room's
        // source and episode, to loadMovieInBackground.
        DramaMapperKt.bindVideoData(dramaId, (dramaBean, videosBean, isReLoad) -> loadMovieInBackground(urlForm, episode, dramaId, dramaBean, videosBean, isReLoad));


    }

    /**
     * 绑定房间信息
     *
     * @param isSuccess    是否成功
     * @param chatRoomInfo 房间信息
     */
    private void bindRoomInfo(boolean isSuccess, ChatRoomProto.ChatRoomVO chatRoomInfo) {
        // Does nothing on failure. On success the room is stored in PlayCache and in this fragment
        // before any code that reads isNotRoomOwner or currentRoom runs.
        if (isSuccess) {
            PlayCache.getInstance().currentRoom = chatRoomInfo;
            this.chatRoomInfo = chatRoomInfo;
            Log.d(TAG, "视频播放进度：" + chatRoomInfo.getVideoProgress());
            PlayCache.getInstance().setCurrentRoom(this.chatRoomInfo);

            PlayerControllerImpl imp = (PlayerControllerImpl) playerView.controller;

            // Announces this user to the room right after the bind.
            RoomSocketManager.getInstance().sendNewcomer(getContext());
            // Members other than the creator get a locked controller with seeking disabled and
            // FlagHolder(true) posted; the creator gets FlagHolder(false) instead.
            if (this.chatRoomInfo.getCreatorId() != UserProvider.getInstance().getUser().getUserId()) {

                imp.views.seekBar.setEnableSeek(false);
                ((PlayerControllerImpl) playerView.controller).showLockedControls();
                viewHolder.detailPager.updateCardVisibility();

                LogUtil.logWithTag(TAG, "mMovieCommentPager----111" + Thread.currentThread().getName());
                EventBus.getDefault().post(new FlagHolder(true));
                isCreatorFirstBind = true;

                LogUtil.logWithTag(TAG, "isCommerFirstBind--5555--");

                syncTimer = new Timer();

            } else {

                // For the creator, an empty user list clears hasMoreUsers and sets userListEmpty.
                if (chatRoomInfo.getUserListList().isEmpty()) {
                    hasMoreUsers = false;
                    userListEmpty = true;
                }

                EventBus.getDefault().post(new FlagHolder(false));
            }

            ((PlayerControllerImpl) playerView.controller).hideControls();
            imp.views.rootView.findViewById(R.id.ll_change).setVisibility(View.INVISIBLE);
            // Posted sticky, so a subscriber that registers after the bind still receives it.
            EventBus.getDefault().postSticky(new RoomBindOverEvent());

            LogUtil.logWithTag(TAG, "bind start----");


            LogUtil.logWithTag(TAG, "result--mTotalTime-loadMovie----" + this.chatRoomInfo.getPlaySource() + "----" + this.chatRoomInfo.getVideoNum() + "----" + Long.parseLong(String.valueOf(this.chatRoomInfo.getVideoProgress())));
            // The room's video id, source, episode number and progress are converted through
            // String.valueOf and parseInt or parseLong into the types processVideoData takes.
            processVideoData(Integer.parseInt(String.valueOf(this.chatRoomInfo.getVideoId())), this.chatRoomInfo.getPlaySource(), this.chatRoomInfo.getVideoNum(), Long.parseLong(String.valueOf(this.chatRoomInfo.getVideoProgress())));

            Log.d(TAG, "progress=" + this.chatRoomInfo.getVideoProgress());
            //显示房间人数
            UserProto.UserVO userHead = UserProto.UserVO.newBuilder().setUserId(chatRoomInfo.getCreatorId()).setUserHeadImg(chatRoomInfo.getUserHeadImg()).build();
            // The creator's head image is posted first, then every user in the first user list,
            // all as sticky UserHolder events.
            EventBus.getDefault().postSticky(new UserHolder(userHead));
            if (!chatRoomInfo.getUserListList().isEmpty()) {
                UserProto.UserList userlistList = chatRoomInfo.getUserListList().get(0);
                for (UserProto.UserVO userHolder : userlistList.getUserList()) {

                    EventBus.getDefault().postSticky(new UserHolder(userHolder));
                }

            }


        }
    }

    private void resetEpisodeLayout() {
        if (viewHolder != null && viewHolder.episodeList != null) {
            viewHolder.episodeList.scrollToCurrentEpisode();
        }
    }

    /**
     * Sends the position and play flag for dramaId with a final argument of true. A progress of 0
     * stands for the player's current position: at position 42, reportPlayProgress(false, 0) sends
     * 42, while reportPlayProgress(true, 750) sends 750.
     */
    private void reportPlayProgress(boolean isPlaying, long progress) {
        RoomSocketManager.getInstance().sendPlayStatus(requireActivity(), dramaId, progress == 0 ? playerView.getPlayerAdapter().getCurrentPlayPosition() : progress, isPlaying, true);
    }

    /**
     * Looks up the page views once, in the constructor. The info, episode and tag cards and the
     * source list live in the header of a MovieRoomDetailPager built in code, not in the
     * fragment's layout.
     */
    static class LayoutHolder {

        RoomDetailChatLayout chatLayout;
        MovieDetailCardImpl movieDetailCard;
        DrawerView drawerView;
        FrameLayout drawerContainer;

        StatefulLayout contentState;

        DrawerView commentDrawer;
        LiveDetailLayout commentDetailLayout;


        MovieRoomDetailPager detailPager;
        MovieRoomInfoCardImpl roomInfoCard;
        EpisodeListLayout episodeList;
        MovieTagsCardImpl tagsCard;
        RecyclerView sourceRecyclerView;
        PlayerSourceListAdapter sourceAdapter;
        DrawerView moreEpisodeDrawer;
        MoreEpisodeCardImpl moreEpisodeCard;

        LayoutHolder(BaseFragment fragment, View root) {
            chatLayout = root.findViewById(R.id.room_detail_chat_layout);
            movieDetailCard = root.findViewById(R.id.movie_detail_card);
            drawerView = root.findViewById(R.id.drawer_view);

            drawerContainer = root.findViewById(R.id.layout_drawer);
            contentState = root.findViewById(R.id.layout_content_state);


            commentDrawer = root.findViewById(R.id.drawer_comment_view);
            commentDetailLayout = root.findViewById(R.id.comment_detail_layout);


            moreEpisodeDrawer = root.findViewById(R.id.drawer_more_episode);
            moreEpisodeCard = root.findViewById(R.id.more_episode_card);


            detailPager = new MovieRoomDetailPager(fragment.getContext());
            roomInfoCard = detailPager.getHeaderLayout().findViewById(R.id.movie_info_card);
            episodeList = detailPager.getHeaderLayout().findViewById(R.id.movie_episode_card);
            tagsCard = detailPager.getHeaderLayout().findViewById(R.id.movie_tag_card);
            sourceRecyclerView = detailPager.getHeaderLayout().findViewById(R.id.source_recycler_view);
            // The source list scrolls horizontally.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
            sourceRecyclerView.setLayoutManager(layoutManager);
            sourceAdapter = new PlayerSourceListAdapter(fragment.getContext());
            sourceRecyclerView.setAdapter(sourceAdapter);

            LogUtil.logWithTag(TAG, "mMovieCommentPager----222");
        }
    }

    private void showPlayCoreDialog(View v) {
        PlayerCoreSelectorDialog playerCoreSelectorDialog = new PlayerCoreSelectorDialog(requireContext());
        playerCoreSelectorDialog.setPlayerView(playerView);
        playerCoreSelectorDialog.show();
    }

    /**
     * Called after a failed URL parse and plays again whatever the player last held.
     */
    private void retryPlay() {
        playerView.play();
    }

    @NonNull
    private DramaBean parseDramaBean(DramaBean dramaBean, boolean isReload) {

        // Only a fresh server reply (isReload true) has its video sources parsed; a failure there
        // is printed and skipped, so the tree and paths are still built.
        if (isReload) {
            try {
                dramaBean.parseVideoSource();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // parseVideoTree and fillVideoPaths run for fresh and cached dramas alike.
        dramaBean.parseVideoTree();
        fillVideoPaths(dramaBean);
        return dramaBean;
    }

    private void playCurrentVideo(VideoParseBean parseBean) {
        // Both guards are needed because the parse result arrives asynchronously, and the view or
        // episode may be gone by then.
        if (playerView == null || currentVideo == null) return;
        // Danmu setup resets the episode's curTime to 0 and rebuilds the danmu config before the
        // stream starts.
        setupDanmu(currentVideo);
        PlayerExtraView.setPauseViewVisible(playerExtraView, false);
        playerView.pause();
        playerView.setPlayerHeaders(parseBean.headers);

        // The URL listener calls onPlayStarted, which reports the play event and starts the core.
        playerView.setPlayerListener(new UrlChangeListener() {
            @Override
            public void onUrlChanged(String url) {
                onPlayStarted();
            }
        });
        Log.d(TAG, "Video player setVideo videoId = " + currentDrama.getId());
        Log.d(TAG, "Video player setVideo play path = " + currentVideo.getPath() + " , vodFrom = " + currentVideo.getSource() + ", parse url = "
                + parseBean.getPlayUrl());
        // The parsed URL is used when it is non-empty; otherwise the episode's own path is played.
        playerView.playWithParams(parseBean, !TextUtils.isEmpty(parseBean.getPlayUrl()) ? parseBean.getPlayUrl() : currentVideo.getPath());
        Log.d("playtrace", "playCurrentVideo ......... ");
    }

    /**
     * Shows the source dialog for the current drama and episode; a chosen option is posted as a
     * PagingWindow, so onPlayerSourceSelectedEvent does the switching and the socket broadcast.
     */
    private void showSourceSwitchDialog(View v) {
        PlayerSourceSelectorDialog selectorDialog = new PlayerSourceSelectorDialog(getContext());
        selectorDialog.bindDrama(currentDrama, currentVideo);
        selectorDialog.setItemListener(new ListSelectorDialog.OnItemSelectListener() {
            @Override
            public void onOptionSelected(ListSelectorDialog.Option option) {
                EventBus.getDefault().post(new PagingWindow(option.index, 4));
            }
        });
        selectorDialog.show();
        EventReporter.INSTANCE.reportPlay("换播放源", currentDrama.getName());
    }


    /**
     * Buffered video_control values for a player whose duration is not yet known; -1 means nothing
     * is buffered, and handleProgress resets all three.
     */
    private long tempProgress = -1;
    private long tempAdjustTime = -1;
    private int tempPlayFlag = -1;

    /**
     * 处理进度回调
     *
     * @param pauseFlag     标识
     * @param adjustTimeStr 之前的时间
     * @param progress      进度
     */
    private void handleProgress(int pauseFlag, long adjustTimeStr, long progress) {
        // The buffer is cleared first, so a buffered value is applied at most once.
        tempProgress = -1;
        tempPlayFlag = -1;
        tempAdjustTime = -1;

        Log.d(TAG, "处理进度 -- 1 pauseFlag=" + pauseFlag);
        pauseTime = adjustTimeStr;
        double min;
        // With pauseFlag 0 the time since adjustTimeStr is added in whole seconds. The subtraction
        // is divided as a long before it becomes a double, so 5999 ms adds 5; any other flag adds
        // nothing.
        if (pauseFlag == 0) {
            min = (System.currentTimeMillis() - adjustTimeStr) / 1000;
        } else {
            min = 0;
        }

        // Example: progress 120, 5 s elapsed and totalDuration 250 give currentProgress 125 and a
        // fraction of 0.5 passed to applyProgress.
        currentProgress = progress + (long) min;
        PlayerControllerImpl impl = (PlayerControllerImpl) playerView.controller;
        float result = (float) currentProgress / impl.totalDuration;
        Log.d(TAG, "处理进度 -- 1 result=" + result);
        impl.applyProgress(0x01, result);

    }


    /**
     * pauseTime holds the last adjust time. currentProgress stays -1 until handleProgress first
     * runs, and onVideoInfoEvent uses that -1 to apply the first progress it receives
     * unconditionally.
     */
    private long pauseTime = -1;
    private long currentProgress = -1;

    /**
     * 获取房间号的房间信息
     */
    private void fetchRoomInfo() {
         // PlayCache.roomId is parsed as a long, and the reply goes to bindRoomInfo.
         VideoRecordManager.fetchChatRoom(getContext(), Long.parseLong(PlayCache.getInstance().roomId), this::bindRoomInfo);
    }

    /**
     * 请求获取影片详情
     *
     * @param dramaId  影片ID
     * @param isReload 是否重新加载
     */
    private void loadDramaDetail(int dramaId, boolean isReload, String urlForm, int episode) {
        // Cancels the previous detail request so that only the latest reply updates the page.
        if (detailSubscription != null) {
            detailSubscription.cancel();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(dramaId));
        NetSecurityRequest.getInstance().getDetail(map)
                .compose(RxTransformers.resultHandler())
                .subscribe(new BaseSubscriber<ApiResultProto.ApiResult>() {
                    @Override
                    public boolean onCustomError(Throwable t) {
                        t.printStackTrace();
                        // Errors show the retry state only when nothing playable exists yet: no
                        // drama, no videos, or at most one video. A drama with several episodes
                        // stays on screen.
                        if (currentDrama == null || currentDrama.getVideos() == null || currentDrama.getVideos().size() <= 1) {
                            showLoadError();
                        }
                        return super.onCustomError(t);
                    }

                    @Override
                    public void onResult(ApiResultProto.ApiResult result) throws Throwable {
                        if (result == null) {
                            // A null result throws rather than reaching the parser.
                            throw new BaseException("获取影片详情出错！");
                        }
                        // On success the reply is mapped, fully parsed with isReload true, cached
                        // and applied; the cache-header flag is stored under this fragment's
                        // dramaId.
                        if (UrlUtils.isSuccessCode((int) result.getCode())) {
                            DramaBean mDramaBean = DramaMapperKt.parseDramaDetail(result.getData());
                            mDramaBean = parseDramaBean(mDramaBean, true);
                            cacheAndLoadDrama(mDramaBean, isReload, urlForm, episode);
                            SpStore.setCacheHeaderEnabled(RoomDetailFragment.this.dramaId, true);
                        } else if (result.getCode() == 500L) {
                            MainHandler.getInstance().runOrPost(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.showResourceToast(R.string.error_get_detail);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        super.onSubscribe(s);
                        // Stores the subscription so that the next call or onPause can cancel it.
                        detailSubscription = s;
                    }
                });

    }

    private void fillVideoPaths(@NonNull DramaBean mDramaBean) {
        CollectionUtils.forEach(mDramaBean.getVideos(), RoomDetailFragment::fillEmptyVideoPath);
        CollectionUtils.forEach(mDramaBean.getDownloads(), RoomDetailFragment::fillEmptyDownloadPath);
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        applySkin();
    }

    /**
     * Needs viewHolder, so it does nothing before loadData has run.
     */
    private void applySkin() {
        if (viewHolder != null) {
            ShapeDrawablesKt.applyGradientBackground(
                    viewHolder.contentState,
                    R.id.skin_default_page_bg_gradient_switch,
                    R.color.skin_default_page_bg_color,
                    R.id.skin_default_page_bg_gradient_direction,
                    R.color.skin_default_page_bg_gradient_start,
                    R.color.skin_default_page_bg_gradient_end);
            viewHolder.chatLayout.refreshSkin();
        }

    }

    /**
     * Finds currentVideo by equals and posts the episode after it, wrapping to the first after the
     * last: with three episodes, the third leads to the first. Nothing is posted if currentVideo
     * is not in the list. The posted DramaVideosPage reaches onPlayerEpisodeSelectedEvent, which
     * broadcasts the choice and switches.
     */
    private void playNextEpisode() {
        if (currentDrama == null || currentVideo == null) {
            return;
        }
        List<DramaVideosBean> videosBeans = currentDrama.getVideos();
        if (videosBeans == null) {
            return;
        }
        for (int i = 0; i < videosBeans.size(); i++) {
            DramaVideosBean videosBean = videosBeans.get(i);
            if (!currentVideo.equals(videosBean)) {
                continue;
            }
            DramaVideosBean currentVideos;
            if (i + 1 < videosBeans.size()) {
                currentVideos = videosBeans.get(i + 1);
            } else {
                currentVideos = videosBeans.get(0);
            }
            EventBus.getDefault().post(new DramaVideosPage(currentVideos));
            break;
        }

    }

    /**
     * Looks up the buttons on the player view, whose controller changes on screen switches, so
     * onScreenSwitched calls this again to rebind the listeners.
     */
    private void bindViews() {
        feedbackButton = playerView.findViewById(R.id.feed_back_btn);
        changeSourceButton = playerView.findViewById(R.id.btn_change_source);
        retryButton = playerView.findViewById(R.id.btn_retry);
        playerView.findViewById(R.id.btn_change_play_core).setOnClickListener(this::showPlayCoreDialog);
        retryButton.setOnClickListener(this::retryPlayback);
        changeSourceButton.setOnClickListener(this::showSourceSwitchDialog);
    }


    /**
     * Returns true when there was no previous drama, false when the new drama is null, false when
     * both have the same number of sources, and true otherwise, including when reading either
     * source list throws.
     */
    private boolean isSourceCountChanged(DramaBean lastDrama, DramaBean dramaBean) {
        if (lastDrama == null) {
            return true;
        }
        if (dramaBean == null) {
            return false;
        }
        try {
            if (lastDrama.getVideoSourceData().size() == dramaBean.getVideoSourceData().size()) {
                return false;
            }
        } catch (Exception ignore) {
        }
        return true;
    }

    private void updateMovieInfo(@Nullable DramaBean dramaBean, @Nullable DramaVideosBean videosBean, boolean autoPlay) {
        // setupPlaylist runs before currentDrama is replaced, because its guard compares against
        // the previous drama. If it throws (for example, a drama with no videos), the catch skips
        // the assignments and playback, so the previous drama stays current.
        try {

            if (dramaBean == null) {
                Log.d(TAG, "updateMovieInfoBeforeLoad Bean = null");
                return;
            }

            if (videosBean == null) {
                Log.d(TAG, "updateMovieInfoBeforeLoad videosBean = null");
                return;
            }

            // 设置播放源信息
            if (isSourceCountChanged(currentDrama, dramaBean)) {
                // The source list and cards are rebuilt only when the number of sources changes.
                setupPlaylist(dramaBean, videosBean);
            }
            // 更新影片信息
            currentDrama = dramaBean;
            currentVideo = videosBean;


            if (autoPlay) {
                playVideo(videosBean);
            }

            viewHolder.contentState.showContent();
        } catch (Throwable e) {
            Log.e(TAG, " update movie info before load e = " + e.toString());
        }
    }

    /**
     * Does nothing while auto close is on; otherwise the toast appears only if the episode list
     * could move to the next episode.
     */
    private void showToast(String msg) {

        if (isAutoCloseEnabled()) {
            return;
        }
        if (viewHolder.episodeList.playNextEpisode()) {
            ToastHelper.showTextToast(msg);
        }
    }

    /**
     * 更新播放页信息，刷新播放数据
     */
    private void updateControllerInfo() {
        // Rebinds whichever full-screen controllers exist and resets their slide progress to zero.
        Log.e(TAG, "updateControllerMovieInfo:" + currentVideo);
        if (landscapeController != null) {
            landscapeController.bindDrama(currentDrama, currentVideo);
            landscapeController.onSlideProgress(0, 0, 0);
        }
        if (portraitController != null) {
            portraitController.bindDrama(currentDrama, currentVideo);
            portraitController.onSlideProgress(0, 0, 0);
        }
    }

    private void updateCoverBackground() {

        // The cover passed to setSourceInfo takes priority and the drama's thumbnail is the
        // fallback; no cover is loaded when both are empty.
        String coverFromInfo = coverUrl;

        if (TextUtils.isEmpty(coverFromInfo) && currentDrama != null && currentDrama.getCoverImage() != null) {
            coverFromInfo = currentDrama.getCoverImage().getThumbnailPath();
        }

        Log.d(TAG, "updateCoverBackground:  coverUrl=" + coverFromInfo);

        if (playerView != null && !TextUtils.isEmpty(coverFromInfo)) {
            playerView.getNormalController().loadCover(coverFromInfo);
        }
    }

    /**
     * Fills the source list, cards and episode list for a new drama; the selected source index
     * drives both the scroll and the episode list.
     */
    private void setupPlaylist(@NonNull DramaBean mDramaBean, @NonNull DramaVideosBean videosBean) throws BaseException {
        viewHolder.sourceAdapter.setDrama(mDramaBean);
        viewHolder.sourceAdapter.setVideos(videosBean);

        int selectIndex = viewHolder.sourceAdapter.getSelectedIndex();
        try {
            // Scrolls so that up to two sources show before the selected one: index 5 scrolls to
            // 3. Small indexes give negative positions, which the try/catch guards.
            viewHolder.sourceRecyclerView.scrollToPosition(selectIndex - 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.movieDetailCard.bindData(new CardItemData(mDramaBean));
        viewHolder.roomInfoCard.bindData(new CardItemData(mDramaBean));
        viewHolder.roomInfoCard.setVideoPath(videosBean);
        VideoSourceData videosSource = viewHolder.sourceAdapter.getSelectedSource();
        viewHolder.episodeList.setDrama(mDramaBean, selectIndex);
        viewHolder.episodeList.setVideoItemSelect(videosBean);
        if (videosSource != null) {
            viewHolder.episodeList.setTotalEpisode(videosSource.getEpisodeCount(), mDramaBean);
        }
        viewHolder.tagsCard.bindData(new CardItemData(mDramaBean));

        // Throws after the cards are bound when the drama has no videos; updateMovieInfo catches
        // the exception and does not play.
        if (mDramaBean.getVideos() == null || mDramaBean.getVideos().isEmpty()) {
            throw new BaseException("该影片暂无播放地址!");
        }
        feedbackButton.setFeedbackSource(mDramaBean.getId(), mDramaBean.getName());
        viewHolder.episodeList.scrollToCurrentEpisode();
    }

    private void retryPlayback(@NonNull View v) {
        // A retry sends the player a finish notification and reports the retry.
        playerView.notifyPlayerFinish();
        EventReporter.INSTANCE.reportPlay("播放重试", currentDrama.getName());
    }

    /**
     * Makes videosBean current and resets its curTime to 0. If a danmu module is registered, it
     * fills that module's config with this episode's ids, title, drama name, episode number and
     * the matching paths from other sources, then posts DanmuConfigUpdateEvent.
     */
    private void setupDanmu(@NonNull DramaVideosBean videosBean) {
        currentVideo = videosBean;
        videosBean.setCurTime(0);
        IDanmuManagerProvider danmuManagerProvider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
        if (danmuManagerProvider != null) {
            DanmuSettings config = danmuManagerProvider.getConfig();
            config.movieId = videosBean.getDramaId();
            config.movieKey = videosBean.getTitle();
            config.movieName = currentDrama.getName();
            config.movieEpisode = videosBean.getEpisode();
            config.thirdPartyUrls = findMatchingPaths(videosBean);
            config.loadDefaults();
            EventBus.getDefault().post(new DanmuConfigUpdateEvent());
        }
    }


    /**
     * When playback finishes, the current episode is parsed and played again, waiting 2000 ms
     * before a retry if the parse fails.
     */
    @Override
    public void onFinish() {
        if (currentVideo != null) {
            playVideoWithRetry(currentVideo, 2000);
        }
    }

    @Override
    public void onStatusChanged(int playerStatus, Object o) {
        if (playerView == null) {
            return;
        }
        // Status -1 reports a play error for the current episode.
        if (playerStatus == -1) {
            EventReporter.INSTANCE.reportPlayError(currentVideo);
        }
        Logger.log("onPlayerStatusChanged status=" + playerStatus);
        // While the DLNA view is visible, the pause view is left alone.
        if (playerView.isDlnaVisible()) {
            return;
        }
        // Only a change in the status-4 flag toggles the pause view, so repeated statuses don't
        // redraw it.
        if (isPlaying != (playerStatus == 0x04)) {
            isPlaying = playerStatus == 0x04;
            PlayerExtraView.setPauseViewVisible(playerExtraView, isPlaying);
        }
    }

    @Override
    protected void loadData() {
        // viewHolder must exist before the heartbeat and skin steps, and before any event handler
        // reads it.
        viewHolder = new LayoutHolder(this, getRootView());
        viewHolder.contentState.setProgressFadeOutEnable(true);

        startHeartbeat();
        applySkin();
    }

    @Override
    public void onPlayerReady() {
        viewHolder.drawerView.reset();
        viewHolder.commentDrawer.reset();
        viewHolder.moreEpisodeDrawer.reset();
    }

    @Override
    public void onScreenChanged(int screenStatus, ScreenType screenType) {
        if (playerView == null) {
            return;
        }
        // Only status 4, which onScreenSwitched passes for both full-screen types, swaps
        // controllers; status 0 leaves the current one.
        if (screenStatus == 4) {
            if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
                // Each full-screen controller is built once and reused, so its locked or unlocked
                // setup depends on the owner check made when it was first created.
                if (landscapeController == null) {
                    landscapeController = new PlayerControllerLayoutForLandscape(getContext());
                    if (PlayCache.getInstance().isNotRoomOwner()) {
                        landscapeController.showLockedControls();
                        landscapeController.views.seekBar.setEnableSeek(false);

                    } else {
                        landscapeController.hideSideControls();

                    }
                }
                playerView.setCustomController(landscapeController);
            } else if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
                if (portraitController == null) {
                    portraitController = new PlayerControllerLayoutForPortrait(getContext());

                    if (PlayCache.getInstance().isNotRoomOwner()) {
                        portraitController.showLockedControls();
                        portraitController.views.seekBar.setEnableSeek(false);

                    } else {
                        portraitController.hideControls();
                    }
                }
                playerView.setCustomController(portraitController);
            }
        }
    }

    @Nullable
    @Override
    public DramaVideosBean getCurrentVideo() {
        return currentVideo;
    }

    @Override
    public BaseVideoPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * 设置影片信息获取策略
     */
    @Override
    public void setSourceInfo(int dramaId, String urlForm) {
        // Also tells RoomSocketManager which video id to send; urlForm is stored as the cover URL
        // that updateCoverBackground uses.
        this.dramaId = dramaId;
        RoomSocketManager.getInstance().videoId = String.valueOf(this.dramaId);
        this.coverUrl = urlForm;
        PlayCache.getInstance().sourceId = "1";
    }

    @Override
    public void onScreenSwitched(ScreenType screenType) {
        if (playerView == null) {
            return;
        }
        // Danmu on both full-screen controllers is cleared before the switch.
        if (landscapeController != null) {
            landscapeController.clearDanmu();
        }
        if (portraitController != null) {
            portraitController.clearDanmu();
        }

        if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
            onScreenChanged(4, screenType);
            updateControllerInfo();
            if (playerExtraView != null) {
                playerExtraView.setBackButtonVisibly(false);
            }
        } else if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            onScreenChanged(4, screenType);
            updateControllerInfo();
            if (playerExtraView != null) {
                playerExtraView.setBackButtonVisibly(false);

            }
        } else if (screenType == ScreenType.MIN_SCREEN_PORTRAIT) {
            onScreenChanged(0, screenType);
            if (playerExtraView != null) {
                playerExtraView.setBackButtonVisibly(true);

            }
        }
        // The buttons are rebound after every switch because they are looked up on the player
        // view.
        bindViews();

    }

    @Override
    public void onPlaybackStopped() {
        super.onPlaybackStopped();

        // The episode list is scrolled to the current episode 100 ms after playback stops.
        MainHandler.getInstance().postDelayed(this::refreshEpisodes, 100);
    }

    /**
     * Needs currentDrama and currentVideo set; playVideoWithRetry sets currentVideo just before
     * calling it. Shows the title, cover and loading state and hides the controller until the
     * stream starts.
     */
    public void prepareForPlay() {
        if (playerView == null) {
            return;
        }
        updateVideoInfo(currentDrama, currentVideo);
        updateControllerInfo();
        PlayerSettingManager.getInstance().setVideoId("" + currentDrama.getId());
        PlayerSettingManager.getInstance().setSourceCn(currentVideo.getSourceCn(), currentVideo.getSource());
        playerView.getController().setControllerState(false, 0);
        playerView.getController().setLoadingVisibility(true);
        playerView.getController().setPlayerCoverVisibility(true);

        updateCoverBackground();
        playerView.getController().hideController();
    }

    public void onPlayStarted() {
        if (playerView == null) {
            return;
        }
        if (currentDrama != null) {
            EventReporter.INSTANCE.reportPlay("播放事件", currentDrama.getName());
        }
        playerView.startCore();
    }

    public void pausePlayback() {
        if (playerView == null) {
            return;
        }
        playerView.pause();
    }


    public void playVideo(@NonNull DramaVideosBean videosBean) {
        playVideoWithRetry(videosBean, 0);
    }

    /**
     * Cancels any earlier parse, makes videosBean current, prepares the screen and parses the play
     * URL. A parse failure waits retryDelay ms and then replays through retryPlay; a success runs
     * playCurrentVideo on the main thread. playVideo passes a delay of 0 and onFinish passes 2000.
     */
    protected void playVideoWithRetry(DramaVideosBean videosBean, long retryDelay) {
        if (null == videosBean) {
            return;
        }
        if (playSubscription != null) {
            playSubscription.cancel();
        }

        currentVideo = videosBean;
        // The old callback is dropped before the new one is assigned inline below.
        playerCallback = null;
        prepareForPlay();
        ServerVideoParser.parseVideoPlayUrl(videosBean.getSource(), videosBean.getPath(), playerCallback = new ParseCallback() {
            @Override
            public void onFailed() {
                if (playerView == null) {
                    return;
                }
                playerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryPlay();

                    }
                }, retryDelay);
            }

            @Override
            public void onSubscribe(Subscription s) {
                playSubscription = s;
            }

            @Override
            public void onParsed(@Nullable VideoParseBean parseBean) {
                MainHandler.getInstance().runOrPost(new Runnable() {
                    @Override
                    public void run() {
                        playCurrentVideo(parseBean);

                    }
                });
            }
        });
    }

    public void stopPlayback() {
        if (playerView == null) {
            return;
        }
        pausePlayback();
        playerView.stop();
    }


    public void updateVideoInfo(@NonNull DramaBean dramaBean, @NonNull DramaVideosBean videosBean) {
        Log.e(TAG, "updatVideoInfo:" + videosBean);
        if (playerView == null) {
            return;
        }
        playerView.getNormalController().setVideoName(VideoTitleFormatter.format(dramaBean, videosBean));
        playerView.getNormalController().onSlideProgress(0, 0, 0);
    }

    /**
     * Sets the drama id for the socket, then starts a new thread that runs fetchMovieDetail for
     * the room's source and episode.
     */
    public void processVideoData(int dramaId, String urlForm, int eposide, long showProgress) {

        this.dramaId = dramaId;
        RoomSocketManager.getInstance().videoId = String.valueOf(this.dramaId);
        LogUtil.logWithTag(TAG, "bind processVideoData--showProgress--" );


        loadMovieTask = () -> fetchMovieDetail(dramaId, urlForm, eposide);
        new Thread(loadMovieTask).start();
    }

    /**
     * Switches to the small portrait layout first, which does nothing while the view is null. Then
     * it binds the buttons, turns speed play off and registers this fragment and controlListener
     * for status, gesture and player callbacks.
     */
    @Override
    public void setVideoPlayerView(MaxVideoPlayerView videoPlayerView) {
        LogUtil.logWithTag(TAG, "setupPlayer-----new");
        playerView = videoPlayerView;
        onScreenChanged(0, ScreenType.MIN_SCREEN_PORTRAIT);

        if (playerView != null) {
            bindViews();
            playerView.setSpeedPlayEnable(false);
            playerView.setOnPlayerStatusListener(this);
            playerView.setOnControllerListener(controlListener);
            playerView.setOnPlayerListener(this);
            LogUtil.logWithTag(TAG, "setupPlayer---ks");

        }
    }

    @Override
    public void setPlayerExtraView(PlayerExtraView view) {
        if (view == null) {
            return;
        }
        this.playerExtraView = view;
    }

    /**
     * Back closes the first of these that applies: the image preview, then whichever drawer is up
     * inside a visible drawer container (hiding the container once it closes), then orientation 0
     * through onScrollEnd. Only when none applies is back left to the activity.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onBackPressed() {
        if (PreviewImageView.Companion.isShowing()) {
            PreviewImageView.Companion.dismiss();
            return true;
        }
        if (viewHolder.drawerContainer.getVisibility() == View.VISIBLE) {
            if (viewHolder.drawerView.getState() == DrawerView.STATE.UP) {
                viewHolder.drawerView.openFromTop(new ViewClickListener() {
                    @Override
                    public void onViewBound(View view) {
                        viewHolder.drawerContainer.setVisibility(View.GONE);
                    }
                });
                return true;
            } else if (viewHolder.commentDrawer.getState() == DrawerView.STATE.UP) {
                viewHolder.commentDrawer.openFromTop(new ViewClickListener() {
                    @Override
                    public void onViewBound(View view) {
                        viewHolder.drawerContainer.setVisibility(View.GONE);
                    }
                });
                return true;
            } else if (viewHolder.moreEpisodeDrawer.getState() == DrawerView.STATE.UP) {
                viewHolder.moreEpisodeDrawer.openFromTop(new ViewClickListener() {
                    @Override
                    public void onViewBound(View view) {
                        viewHolder.drawerContainer.setVisibility(View.GONE);
                    }
                });
                return true;
            }
        }
        if (playerView != null && playerView.getController().getOrientation() == 0) {
            playerView.getPlayerAdapter().onScrollEnd(null);
            return true;
        }
        return false;
    }

    /**
     * A bind reply with code "200" loads the room; any other code closes the activity and shows
     * the server's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindEvent(ReplyWrapper body) {
        if (body.body.getCode().equals("200")) {
            fetchRoomInfo();
        } else {
            requireActivity().finish();
            ToastHelper.getInstance().showToastNow(body.body.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy .... ");
        // Unregisters first so that no event reaches a destroyed view, then cancels both timers
        // and the heartbeat task before stopping and destroying the player.
        EventBus.getDefault().unregister(this);


        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }

        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }

        stopPlayback();
        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }

        if (playerCallback != null) {
            playerCallback = null;
        }

        FloatWindowHandler.getInstance().close();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);

    }

    /**
     * A selected flag opens the more-episode drawer from the bottom with the current drama and
     * episode; otherwise the drawer closes and the container is hidden when it is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreEpisodeEvent(SelectionFlag flag) {
        if (flag.selected) {
            viewHolder.drawerContainer.setVisibility(View.VISIBLE);
            viewHolder.moreEpisodeCard.bindData(new CardItemData(currentDrama));
            viewHolder.moreEpisodeCard.showVideo(getCurrentVideo());
            viewHolder.moreEpisodeDrawer.openFromBottom(null);
        } else {
            viewHolder.moreEpisodeDrawer.openFromTop(new ViewClickListener() {
                @Override
                public void onViewBound(View view) {
                    viewHolder.drawerContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pause();
        }
        // Requests and the loader task are cancelled only when the activity is finishing; a plain
        // pause keeps them.
        if (getActivity() != null && getActivity().isFinishing()) {

            if (detailSubscription != null) {
                detailSubscription.cancel();
            }
            if (playSubscription != null) {
                playSubscription.cancel();
            }
            if (loadMovieTask != null) {
                Log.d(TAG, "loadMovie removeTask = ");
                app.thread.ThreadPoolManager.getInstance().removeTask(loadMovieTask);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerEpisodeSelectedEvent(DramaVideosPage requestEvent) {
        DramaVideosBean videosBean = requestEvent.videos;
        if (videosBean == null) {
            return;
        }
        Log.d(TAG, "面板选集选择事件=" + videosBean.getSourceCn() + "--" + videosBean.getTitleOld());

        // The choice is sent to the room before switching locally.
        RoomSocketManager.getInstance().sendPlaySource(getContext(), videosBean.getSource(), videosBean.getEpisode());

        switchToVideo(videosBean);

        int pageFlag = requestEvent.getPage();
        // Pages 1 to 4 also move the episode list's selection to the new episode.
        if (pageFlag == 1 || pageFlag == 2 || pageFlag == 3 || pageFlag == 4) {
            viewHolder.episodeList.setVideoItemSelect(videosBean);
            viewHolder.episodeList.scrollToCurrentEpisode();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSourceSelectedEvent(PagingWindow pagingWindow) {
        // The episode list picks the episode for pagingWindow.limit; null means there is nothing
        // to play.
        DramaVideosBean videosBean = viewHolder.episodeList.selectEpisode(pagingWindow.limit);
        if (videosBean == null) {
            return;
        }
        RoomSocketManager.getInstance().sendPlaySource(getContext(), videosBean.getSource(), videosBean.getEpisode());

        Log.d(TAG, "面板播放源选择事件=" + videosBean.getSourceCn() + "--" + videosBean.getTitleOld());
        switchToVideo(videosBean);
        int pageFlag = pagingWindow.getOffset();
        // Offsets 1, 3 and 4 also update the source list and the more-episode card.
        if (pageFlag == 1 || pageFlag == 3 || pageFlag == 4) {
            viewHolder.sourceAdapter.setVideos(videosBean);
            viewHolder.moreEpisodeCard.updateVideo(videosBean);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The player resumes only when the pause view is hidden.
        if (playerExtraView.views.pauseView.getVisibility() == View.GONE) {
            if (playerView != null) {
                playerView.resume();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPlayerMenuEvent(CountHolder holder) {
        // Menu index from the full-screen controller; 3 and any value not listed do nothing.
        switch (holder.count) {
            case 0: {
                // 选集
                Log.d(TAG, "全屏选集弹窗=" + currentVideo.getSourceCn() + "--" + currentVideo.getTitleOld());
                EpisodeMenuListDialog.show(getFragmentManager(), currentDrama, currentVideo);
                break;
            }
            case 1: {
                //播放源
                Log.d(TAG, "全屏播放源弹窗=" + currentVideo.getSourceCn() + "--" + currentVideo.getTitleOld());
                EpisodeSourceMenuListDialog.showDialog(getFragmentManager(), currentDrama, currentVideo);
                break;
            }
            case 2: {
                //播放倍速
                PlaySpeedMenuDialog.showDialog(getFragmentManager());
                break;
            }
            case 4: {
                showAutoCloseMenu();
                break;
            }
            case 5: {
                // 下一集
                playNextEpisode();
                break;
            }
            case 6: {
                // 跳片头片尾
                SkipHeadTailMenuListDialog.showDialog(getFragmentManager());
                break;
            }
            case 7: {
                DanmuSettingDialog.showDialog(getFragmentManager());

                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncRoom(LongPair longPair) {
        if (longPair == null) {
            return;
        }
        if (PlayCache.getInstance().currentRoom == null) {
            return;
        }

        syncPending = true;



    }

    /**
     * Handles room socket messages. The sticky event is removed at once, so it is not delivered
     * again when the fragment registers again. Fields are read from the message's extra JSON and
     * converted to numbers with the DramaMapperKt parse helpers before the action is checked.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVideoInfoEvent(MessageHolder holder) {
        EventBus.getDefault().removeStickyEvent(MessageHolder.class);
        PlayerControllerImpl imp = (PlayerControllerImpl) playerView.controller;
        JSONObject jsonObject = SafeJson.parseObject(holder.message.getExtra());
        boolean isonur = PlayCache.getInstance().isNotRoomOwner();

        String uid = SafeJson.getStringSafe(jsonObject, "uid");
        String videoProgress = SafeJson.getStringSafe(jsonObject, "videoAdjustTime");
        String progress = SafeJson.getStringSafe(jsonObject, "videoProgress");
        String playSource = SafeJson.getStringSafe(jsonObject, "playSource");
        SafeJson.getStringSafe(jsonObject, "videoId");
        String videoNum = SafeJson.getStringSafe(jsonObject, "videoNum");
        SafeJson.getStringSafe(jsonObject, "roomId");

        String pauseFlagStr = SafeJson.getStringSafe(jsonObject, "pause");
        String userHeadImg = SafeJson.getStringSafe(jsonObject, "userHeadImg");
        String updateFlagStr = SafeJson.getStringSafe(jsonObject, "updateProgress");


        int topIndex = DramaMapperKt.parseIntOrDefault(videoNum);
        long videoProgressLong = DramaMapperKt.parseLongOrDefault(progress);
        int pauseFlag = DramaMapperKt.parseIntOrDefault(pauseFlagStr);
        long mUserId = DramaMapperKt.parseLongOrDefault(uid);
        long videoAdjustTime = DramaMapperKt.parseLongOrDefault(videoProgress);
        int updateFlag = DramaMapperKt.parseIntOrDefault(updateFlagStr);

        Log.d(TAG, "videoProgressLong=" + videoProgressLong + " updateFlag=" + updateFlag + " pauseFlagStr=" + pauseFlagStr);
        DebugLog.log(TAG, "isAudience: " + isonur);
        if (holder.message.getAction().equals("video_control")) {
            DebugLog.log(TAG, "isCommerFirstBind:" + isCreatorFirstBind);

            // Messages from anyone but the creator are ignored when they name an episode number
            // different from the room's.
            if (!String.valueOf(PlayCache.getInstance().currentRoom.getCreatorId()).equals(uid)) {
                if (!String.valueOf(PlayCache.getInstance().currentRoom.getVideoNum()).equals(videoNum)) {
                    return;
                }
            }
            Log.d(TAG, " imp.mTotalTime=" + imp.totalDuration);
            // Before the duration is known, the progress, adjust time and pause flag are buffered;
            // onSpeedChanged applies them later for members.
            if (imp.totalDuration <= 0) {
                tempProgress = videoProgressLong;
                tempAdjustTime = videoAdjustTime;
                tempPlayFlag = pauseFlag;
            } else {
                // Otherwise the named episode is switched to (switchToVideo ignores the one
                // already current), and the progress is applied on the first message, when
                // updateProgress is 1, or after onSyncRoom has set syncPending.
                if (topIndex >= 0) {
                    DramaVideosBean video = DramaMapperKt.findEpisodeBySource(currentDrama, playSource, topIndex);
                    if (video != null) {
                        switchToVideo(video);
                    }

                }
                Log.d("playtrace", "处理进度 mVideoProgress=" + currentProgress + " updateFlag=" + updateFlag);
                if (currentProgress < 0 || updateFlag == 1 || syncPending) {
                    syncPending = false;
                    handleProgress(pauseFlag, videoAdjustTime, videoProgressLong);

                }
            }

            if (imp.totalDuration <= 0) {
                pendingProgressSec = (int) videoProgressLong;
            }

            // A non-negative pause flag is applied to the controller in every case.
            if (pauseFlag >= 0) {
                imp.togglePlay(null, pauseFlag);
            }
        } else if (holder.message.getAction().equals("newcomer")) {

            // A newcomer's head image is posted as a sticky UserHolder, and this client reports
            // its own position so the newcomer receives the current state.
            UserProto.UserVO userHead = UserProto.UserVO.newBuilder().setUserId(mUserId).setUserHeadImg((userHeadImg)).build();
            List<UserProto.UserVO> userVos = new ArrayList<>();
            userVos.add(userHead);
            EventBus.getDefault().postSticky(new UserHolder(userHead));
            reportPlayProgress(isPlayerPlaying(), 0);

        } else if (holder.message.getAction().equals("dissolve")) {
            // A dissolved room closes the activity.
            DebugLog.log(TAG, "result--dissolve-");
            requireActivity().finish();

        } else if (holder.message.getAction().equals("user_exit")) {
            DebugLog.log(TAG, "result--user_exit-");


            // A user leaving is forwarded as a TimestampHolder carrying that user's id.
            EventBus.getDefault().post(new TimestampHolder(mUserId));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here; onDestroy and onDetach unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_detail_player;
    }
}
