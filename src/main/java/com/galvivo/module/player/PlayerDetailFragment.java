package com.galvivo.module.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.base.model.proto.ApiResultProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseFragment;
import com.galvivo.card.CommentDetailLayout;
import com.galvivo.card.MoreEpisodeCardImpl;
import com.galvivo.card.MovieDetailCardImpl;
import com.galvivo.card.MovieInfoCardImpl;
import com.galvivo.card.MovieTagsCardImpl;
import com.galvivo.danmu.model.DanmuNetConfig;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.engineer.LogUtil;
import com.galvivo.exception.BaseException;
import com.galvivo.module.personal.ActivityShare;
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
import com.galvivo.module.task.TaskHelper;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.CoreVideoPlayer;
import com.galvivo.player.UrlChangeListener;
import com.galvivo.player.ScreenType;
import com.galvivo.plugin.provider.ICastProvider;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.views.CommentInputDialog;
import com.galvivo.views.DanmuCommentView;
import com.galvivo.views.FeedbackTextButton;
import com.galvivo.views.ListSelectorDialog;
import com.galvivo.views.PlayerCoreSelectorDialog;
import com.galvivo.views.PreviewImageView;
import com.galvivo.views.ShareCastDialog;
import com.galvivo.views.PlayerSourceSelectorDialog;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.widgets.ToastHelper;
import com.galvivo.views.widgets.drawer.DrawerView;

import ads.AdsManager;
import app.netsecurity.NetSecurityRequest;
import app.player.control.PlayCache;
import app.counter.CounterValue;
import click.ViewClickListener;
import app.config.GlobalConfigManager;
import app.player.DanmuSettings;
import app.danmaku.DanmuConfigUpdateEvent;
import app.data.ShowDanmuInputEvent;
import app.data.DramaDownloadEvent;
import app.data.CountHolder;
import app.data.DramaVideosPage;
import app.data.FlagHolder;
import app.data.PagingWindow;
import app.data.RankHolder;
import app.data.ScaleHolder;
import app.data.SelectionFlag;
import app.data.ValueHolder;
import app.data.VisibilityOptions;
import app.norlalio.FloatWindowHandler;
import app.http.BaseSubscriber;
import app.http.UrlUtils;
import app.http.RxTransformers;
import app.model.value.FlagValue;
import app.log.Logger;
import app.video.model.ScreenChangeEvent;
import app.video.model.VideoParseBean;
import app.player2.DownloadNavigator;
import app.player2.DramaMapperKt;
import app.player2.ParseCallback;
import app.player2.ServerVideoParser;
import app.player2.ShapeDrawablesKt;
import app.player2.ShareRecord;
import app.player2.VideoParser;
import app.player2.VideoTitleFormatter;
import app.dao.DramaDao;
import app.dao.VideoRecordManager;
import app.module.ModuleRegistry;
import app.player.settings.PlayerSettingManager;
import hardware.MmkvStore;
import hardware.SpStore;
import core.LoadTask;
import app.thread.MainHandler;
import app.thread.ThreadPoolManager;
import trace.TraceLog;
import app.format.CollectionUtils;
import app.format.JsonHelper;
import app.format.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class PlayerDetailFragment extends BasePlayerFragment {
    public static String TAG = "PlayerDetailFragment";
    /**
     * Set only through setVideoPlayerView and cleared in onDestroy, so most callbacks check it for
     * null before use.
     */
    private MaxVideoPlayerView playerView;
    /**
     * Holds the last non-null view passed to setPlayerExtraView; onResume reads its pause view
     * directly, so it must be set before the fragment resumes.
     */
    private PlayerExtraView extraView;

    /**
     * Finds the detail screen's views in the root layout and builds the two tab pagers that the
     * fragment works with through its viewHolder field.
     */
    static class PlayerViewHolder {

        private MovieDetailCardImpl detailCard;
        private DrawerView drawerView;
        private FrameLayout drawerLayout;
        private StatefulLayout contentState;
        private DrawerView commentDrawer;
        private CommentDetailLayout commentDetailLayout;
        private DanmuCommentView danmuCommentView;
        private MovieHostLayout hostLayout;
        private DrawerView moreEpisodeDrawer;
        private MoreEpisodeCardImpl moreEpisodeCard;
        private MovieDetailPager detailPager;
        private MovieCommentPager commentPager;
        private MovieInfoCardImpl movieInfoCard;
        private EpisodeListLayout episodeListLayout;
        private MovieTagsCardImpl movieTagsCard;

        private RecyclerView sourceRecyclerView;
        private PlayerSourceListAdapter sourceAdapter;
        /**
         * detailPager is created before the three card lookups below because movieInfoCard,
         * episodeListLayout, movieTagsCard and the source list are found inside its header layout,
         * not in rootView.
         */
        PlayerViewHolder(BaseFragment fragment, View rootView) {
            detailCard = rootView.findViewById(R.id.movie_detail_card);
            drawerView = rootView.findViewById(R.id.drawer_view);
            drawerLayout = rootView.findViewById(R.id.layout_drawer);
            contentState = rootView.findViewById(R.id.layout_content_state);
            commentDrawer = rootView.findViewById(R.id.drawer_comment_view);
            commentDetailLayout = rootView.findViewById(R.id.comment_detail_layout);
            danmuCommentView = rootView.findViewById(R.id.danmu_comment_view);
            hostLayout = rootView.findViewById(R.id.movie_host_layout);
            moreEpisodeDrawer = rootView.findViewById(R.id.drawer_more_episode);
            moreEpisodeCard = rootView.findViewById(R.id.more_episode_card);
            detailPager = new MovieDetailPager(fragment.getContext());
            commentPager = new MovieCommentPager(fragment.getContext());
            movieInfoCard = detailPager.getHeaderLayout().findViewById(R.id.movie_info_card);
            episodeListLayout = detailPager.getHeaderLayout().findViewById(R.id.movie_episode_card);
            movieTagsCard = detailPager.getHeaderLayout().findViewById(R.id.movie_tag_card);

            sourceRecyclerView = detailPager.getHeaderLayout().findViewById(R.id.source_recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext());
            // The source list scrolls sideways; resetForNewDrama later scrolls it so the selected
            // source sits near the start.
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            sourceRecyclerView.setLayoutManager(linearLayoutManager);
            sourceAdapter = new PlayerSourceListAdapter(fragment.getContext());
            sourceRecyclerView.setAdapter(sourceAdapter);

            // The tab tags for video and comments both start with a count of 0.
            detailPager.setPagerTag(new PagerTag("视频", 0));
            commentPager.setPagerTag(new PagerTag("评论", 0));
            commentPager.setHostLayout(hostLayout);
            List pagerList = new ArrayList<>();
            pagerList.add(detailPager);
            pagerList.add(commentPager);
            // The pager list is posted to the root view's queue, so the host layout receives it
            // after this constructor and loadData have returned rather than during them.
            rootView.post(() -> showPagers(pagerList));
        }

        private void showPagers(List pagerList) {
            hostLayout.setFragments(pagerList);
        }
    }
    private PlayerViewHolder viewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_player;
    }

    @Override
    protected void loadData() {
        // viewHolder is null until this runs; onBackPressed, setSourceInfo and the event handlers
        // use it without a check, so they depend on loadData having run first.
        viewHolder = new PlayerViewHolder(this, getRootView());
        viewHolder.contentState.setProgressFadeOutEnable(true);
    }

    @Override
    public void setPlayerExtraView(PlayerExtraView playerExtraView) {
        // A null argument is ignored, which keeps any view set earlier.
        if (playerExtraView == null) return;
        this.extraView = playerExtraView;
    }

    @Override
    public void setCurrentSeek(int currentSeek) {
        // The value set here is overwritten by resumePlayback, which recomputes currentSeek from
        // the saved record.
        this.currentSeek = currentSeek;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public boolean onBackPressed() {
        // Back presses are handled in order: an open image preview first, then one raised drawer,
        // then the player controller. Returning true consumes the press, and returning false
        // leaves it to the host.
        if (PreviewImageView.Companion.isShowing()) {
            PreviewImageView.Companion.dismiss();
            return true;
        }
        // Only one drawer is closed per press, checked as detail, then comment, then
        // more-episodes. Each raised drawer is sent back with openFromTop, and the shared
        // drawerLayout container is hidden from that call's callback.
        if (viewHolder.drawerLayout.getVisibility() == View.VISIBLE) {
            if (viewHolder.drawerView.getState() == DrawerView.STATE.UP) {
                viewHolder.drawerView.openFromTop(new ViewClickListener() {
                    @Override
                    public void onViewBound(View view) {
                        viewHolder.drawerLayout.setVisibility(View.GONE);
                    }
                });
                return true;
            } else if (viewHolder.commentDrawer.getState() == DrawerView.STATE.UP) {
                viewHolder.commentDrawer.openFromTop(new ViewClickListener() {
                    @Override
                    public void onViewBound(View view) {
                        viewHolder.drawerLayout.setVisibility(View.GONE);
                    }
                });
                return true;
            } else if (viewHolder.moreEpisodeDrawer.getState() == DrawerView.STATE.UP) {
                viewHolder.moreEpisodeDrawer.openFromTop(new ViewClickListener() {
                    @Override
                    public void onViewBound(View view) {
                        viewHolder.drawerLayout.setVisibility(View.GONE);
                    }
                });
                return true;
            }
        }

        // When the controller reports orientation 0, the adapter's onScrollEnd(null) takes the
        // press instead of the host.
        if (playerView != null && playerView.getController().getOrientation() == 0) {
            playerView.getPlayerAdapter().onScrollEnd(null);
            return true;
        }
        return false;
    }
    /**
     * Set by onVolumeChanged and cleared only after an unlock in onMovieFreeEvent or
     * resumeFromFreeTime; resumeFromFreeTime keeps pausing playback while it is true.
     */
    private boolean pendingFreeTime = false;
    /**
     * True after a touch-down or single tap and false after a fling starts; onResume skips its
     * automatic resume while it is true.
     */
    private boolean userOperating = false;
    /**
     * Passed to the player view in setVideoPlayerView as its controller listener. The callbacks
     * below share the fragment's fields rather than holding their own state.
     */
    public PlayerGestureAdapter controllerListener = new PlayerGestureAdapter() {

        @Override
        public boolean onFlingStart(View view) {
            userOperating = false;
            return super.onFlingStart(view);
        }

        @Override
        public boolean onTouchDown(View view) {
            userOperating = true;
            // The pause ad is requested only while the fragment is attached and the core player's
            // status is not 4. The current configuration decides the landscape flag passed along.
            if (isAdded() && getPlayerView().getCorePlayer().getCurrentStatus() != 4) {
                boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                AdsManager.getInstance().loadOrShowPlayPauseAd(getActivity(), isLandscape);
            }
            return false;
        }

        @Override
        public boolean onSingleTap(View view) {
            userOperating = true;
            // Unlike onTouchDown, a single tap requests the ad without checking the player status.
            if (isAdded() ) {
                boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                AdsManager.getInstance().loadOrShowPlayPauseAd(getActivity(), isLandscape);
            }
            return false;
        }

        @Override
        public boolean onLongPress(View view) {
            return false;
        }

        @Override
        public void onViewVisibilityChanged(View view, boolean isVisible) {
        }

        @Override
        public void onVolumeChanged(int currentVolume) {
            // On the first call while pendingFreeTime is false, the title is checked against
            // today's share record, and if it was not shared, playback pauses and the extra view
            // gets episode state 1. pendingFreeTime is then set on every call, so later calls skip
            // the check until an unlock clears it.
            if (playerView == null) {
                return;
            }
            if (!pendingFreeTime) {
                //免费
                if (!ShareRecord.isSharedToday(currentDrama)) {
                    playerView.pause();
                    //免费
                    PlayerExtraView.setEpisode(extraView, 1, currentDrama);
                }
            }
            pendingFreeTime = true;
        }

        @Override
        public boolean onBrightnessScroll(View view, boolean isSlideUp) {
            // A slide up posts ScreenChangeEvent(4) and a slide down posts ScreenChangeEvent(1);
            // the default brightness handling still runs afterwards.
            if (isSlideUp) {
                EventBus.getDefault().post(new ScreenChangeEvent(4));
            } else {
                EventBus.getDefault().post(new ScreenChangeEvent(1));
            }
            return super.onBrightnessScroll(view, isSlideUp);
        }

        // First copies the adapter's position into currentVideo. If a skip-tail length is set,
        // playback stops and the next episode starts once position plus skip-tail reaches
        // duration; for example, 1290 + 90 >= 1380 triggers. If no skip-tail length is set, it
        // triggers when position is above 0 and speedZom is at least 0.9995. Any exception from
        // the adapter or settings is swallowed.
        @Override
        public void onSpeedChanged(float speedZom) {
            super.onSpeedChanged(speedZom);
            if (playerView == null) {
                return;
            }
            try {
                if (currentVideo != null && playerView.getPlayerAdapter() != null) {
                    currentVideo.setCurTime(playerView.getPlayerAdapter().getCurrentPlayPosition());
                }
                if (PlayerSettingManager.getInstance().getSkipTail() > 0) {
                    if (playerView.getPlayerAdapter().getCurrentPlayPosition() + PlayerSettingManager.getInstance().getSkipTail() >= playerView.getPlayerAdapter().getCurrentPlayDuration()) {
                        playerView.stop();
                        // playNextWithToast does nothing when auto-close is enabled, and it shows
                        // the toast only if the episode list actually advanced.
                        playNextWithToast("正在为您跳过片尾，开始下一集");
                    }
                } else {
                    if (playerView.getPlayerAdapter().getCurrentPlayPosition() > 0 && speedZom >= 0.9995f) {
                        playerView.stop();
                        playNextWithToast("开始播放下一集");
                    }
                }
            } catch (Exception ignored) {
            }
        }

    };

    /**
     * Caches the last pause-view state, so setPauseViewVisible is called only when the status
     * moves into or out of 4.
     */
    private boolean controllerShown = false;
    @Override
    public void onStatusChanged(int state, Object data) {
        if (playerView == null) {
            return;
        }
        // Status 3 marks that playback started; saveRecord reads this flag and onStop clears it.
        // Status -1 reports a play error for the current video.
        if (state == 3) {
            hasStarted = true;
        }
        if (state == -1) {
            EventReporter.INSTANCE.reportPlayError(currentVideo);
        }
        TraceLog.d("onPlayerStatusChanged status=" + state);
        // The pause view is left alone while the cast view is visible. For example, 3 to 4 shows
        // it, 4 to 3 hides it, and 3 to 3 makes no call.
        if (!playerView.isDlnaVisible()) {
            if (controllerShown != (state == 4)) {
                controllerShown = state == 4;
                PlayerExtraView.setPauseViewVisible(extraView, controllerShown);
            }
        }
    }

    @Override
    public BaseVideoPlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public boolean isPlayerPrepared() {
        // True only when a drama is loaded and its cateType2 equals 24.
        return currentDrama != null && currentDrama.getCateType2() == 24;
    }

    @Override
    public void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
    }

    /**
     * Entry point for loading a title, and also the retry action wired in showLoadError. It shows
     * the progress state and runs fetchSourcesAsync on a new thread, and it keeps the same
     * Runnable in the runnable field, which onPause passes to ThreadPoolManager.removeTask. The
     * header is bound with just the film id before any data arrives.
     */
    @Override
    public void setSourceInfo(int filmId, String coverUrl) {
        dramaId = filmId;
        this.coverUrl = coverUrl;
        viewHolder.contentState.showProgress();
        runnable = () -> fetchSourcesAsync(filmId);
        Thread thread = new Thread(runnable);
        thread.start();

        CardItemData data = new CardItemData();
        data.setData(filmId);
        viewHolder.detailPager.bindHeaderItem(data);
    }

    private Runnable runnable;

    /**
     * The mapper's callback supplies the cached drama, the selected video and whether the data
     * came from local storage.
     */
    private void fetchSourcesAsync(int filmId) {
        DramaMapperKt.bindVideoDataWithSource(filmId, (drama, selectedVideo, fromLocal) -> onLocalSourceLoaded(filmId, drama, selectedVideo, fromLocal));
    }

    /**
     * Runs on whichever thread the mapper calls back on. It loads the saved seek position for the
     * selected video and records fromLocal for isDramaChanged. It merges downloads without
     * reparsing the source (parseTree false), then hands the result to loadMovie on the main
     * thread. The returned LoadTask is always null.
     */
    private LoadTask onLocalSourceLoaded(int filmId, DramaBean drama, DramaVideosBean selectedVideo, Boolean fromLocal) {
        if (selectedVideo != null) {
            savedPosition = VideoRecordManager.getSeekPosition(dramaId, selectedVideo.getPath());
        }
        useLocalSource = fromLocal;
        DramaBean bean = null;
        if (drama != null) {
            bean = matchDownloadedVideos(drama, false);
            // bean is non-null here because matchDownloadedVideos returns the drama it was given.
            if (bean.getVideoSourceData() != null) {
                for (VideoSourceData source : bean.getVideoSourceData()) {
                    Logger.d(TAG, "本地源=" + source.getSourceName());
                }
            }
        }
        // An effectively final copy, so the lambda below can capture it.
        DramaBean finalBean = bean;
        MainHandler.getInstance().runOrPost(() -> loadMovie(selectedVideo, finalBean, filmId));
        return null;
    }

    private boolean useLocalSource;
    /**
     * Mutates and returns src itself. If no video is current, it picks one from the saved watch
     * record. For each completed download, the task's stored JSON is parsed into a DramaBean and
     * its first video's path is compared with each of src's videos. On the first equal path, that
     * video is marked downloaded and its path is replaced by the local file path, which later
     * sends it to playLocalVideo instead of URL parsing.
     */
    private DramaBean matchDownloadedVideos(DramaBean src, boolean parseTree) {
        try {
            if (parseTree) src.parseVideoSource();
            if (currentVideo == null) {
                currentVideo = DramaMapperKt.findVideo(src, VideoRecordManager.getRecord(src.getId()));
            }
            //遍历所有下载内容
            List<DownloadEntity> list = AriaDownloadHandler.getInstance().getCompletedTasks();
            // Errors anywhere in matching are printed and skipped. parseVideoTree and
            // ensureVideoPaths below still run, so the returned drama is usable even when matching
            // failed.
            if (list != null && !list.isEmpty()) {
                for (DownloadEntity entity : list) {
                    DramaBean bean = JsonHelper.getInstance().fromJson(entity.getStr(), DramaBean.class);
                    DramaVideosBean remote = bean.getVideos().get(0);
                    //匹配远程的视频
                    //如果路径相同，说明是同一个链接的的
                    for (DramaVideosBean local : src.getVideos()) {
                        if (remote.getPath().equals(local.getPath())) {
                            local.setHasDownload(true);
                            //路径赋值，即是本地存储的路径
                            local.setPath(entity.getFilePath());
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        src.parseVideoTree();
        ensureVideoPaths(src);
        return src;
    }

    /**
     * After this runs, each visited entry in both the video list and the download list has a
     * non-empty path. The equals calls on getPath() in switchToVideo and collectEpisodePaths are
     * made on that value.
     */
    private void ensureVideoPaths(DramaBean bean) {
        CollectionUtils.forEach(bean.getVideos(), PlayerDetailFragment::fillEmptyPath);
        CollectionUtils.forEach(bean.getDownloads(), PlayerDetailFragment::fillEmptyDownloadPath);
    }

    private static void fillEmptyPath(DramaVideosBean video) {
        if (TextUtils.isEmpty(video.getPath())) {
            video.setPath("http://");
        }
    }

    private static void fillEmptyDownloadPath(DramaVideosBean video) {
        if (TextUtils.isEmpty(video.getPath())) {
            video.setPath("http://");
        }
    }

    /**
     * showSnack reaches updateMovieInfoBeforeLoad as isSuccess, which decides whether a network
     * video is loaded. On the loadDetail path it is isRefreshSource, so a detail refresh after
     * loadMovie has already started playback updates the UI without restarting it. Any Throwable,
     * including a null bean, ends in showLoadError.
     */
    private void applyDetail(DramaBean bean, boolean showSnack) {
        try {
            if (currentVideo == null) {
                currentVideo = VideoParser.pickPlayableVideo(bean.getVideos());
            }
            updateMovieInfoBeforeLoad(bean, currentVideo, showSnack);
            viewHolder.contentState.showContent();
        } catch (Throwable throwable) {
            showLoadError();
        }
    }

    /**
     * Only the result code is forwarded to the comment pager; data is not used.
     */
    private void refreshCommentPage(int code, Object data) {
        if (viewHolder.commentPager != null) {
            viewHolder.commentPager.handleEditResult(code);
        }
    }


    /**
     * Checks viewHolder because it can be reached through a delayed post from onPlaybackStopped.
     */
    private void refreshEpisodeList() {
        if (viewHolder != null && viewHolder.episodeListLayout != null) {
            viewHolder.episodeListLayout.scrollToCurrentEpisode();
        }
    }

    private void scheduleRefreshEpisodes() {
        MainHandler.getInstance().runOrPost(this::refreshEpisodeList);
    }

    /**
     * Makes videosBean the current video and resets its stored time to 0 before filling the
     * danmaku settings. currentDrama must already be set, because its name is read below.
     */
    private void updateDanmuConfig(DramaVideosBean videosBean) {
        currentVideo = videosBean;
        currentVideo.setCurTime(0);
        IDanmuManagerProvider danmuManagerProvider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
        if (danmuManagerProvider != null) {
            // The video's fields are written into the shared danmaku settings and defaults
            // reloaded, then an DanmuConfigUpdateEvent event is posted.
            DanmuSettings danmuData = danmuManagerProvider.getConfig();
            //填充本地弹幕数据
            danmuData.movieId = videosBean.getDramaId();
            danmuData.movieKey = videosBean.getTitle();
            danmuData.movieName = currentDrama.getName();
            danmuData.movieEpisode = videosBean.getEpisode();
            // Collects the same episode's paths from the other play-group sources (see
            // collectEpisodePaths).
            danmuData.thirdPartyUrls = collectEpisodePaths(videosBean);
            danmuData.loadDefaults();
            EventBus.getDefault().post(new DanmuConfigUpdateEvent());
        }
    }

    @Override
    public DramaVideosBean getCurrentVideo() {
        return currentVideo;
    }

    // Paths of the same episode in the play-group sources; an exact path match goes first
    private ArrayList<String> collectEpisodePaths(DramaVideosBean videosBean) {
        ArrayList<String> paths = new ArrayList<>();

        ArrayList<VideoSourceData> videoSource = currentDrama.getVideoSourceData();
        if (videoSource == null || videoSource.isEmpty()) {
            return paths;
        }
        // Each source contributes at most one path, because the scan of its list stops at the
        // first item that matches either by exact path or by episode number. For example, if
        // source A holds the same path and source B holds only the same episode, the result is
        // [pathA, pathB]. Sources that are null or outside the configured play group are skipped.
        for (VideoSourceData source : videoSource) {
            if (source == null || !isInPlayGroup(source.getSource())){
               continue;
            }
            List<DramaVideosBean> videosBeans = source.getVideoList();
            if (videosBeans != null) {
                for (DramaVideosBean item : videosBeans) {
                    // Within one item, the path check runs before the episode check, so an exact
                    // match is placed at index 0 even when an earlier source already added a path.
                    if (videosBean.getPath().equals(item.getPath())) {
                        paths.add(0, item.getPath());
                        break;
                    }
                    if (videosBean.getEpisode() == item.getEpisode()) {
                        paths.add(item.getPath());
                        break;
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Returns early on a null drama or video. A changed drama rebinds every card; an unchanged one
     * only refreshes the extra card. A downloaded video plays locally whatever isSuccess is, and a
     * network video loads only when isSuccess is true. If resetForNewDrama throws, for example on
     * an empty video list, the catch logs it before currentDrama and currentVideo are assigned, so
     * they keep their old values.
     */
    private void updateMovieInfoBeforeLoad(DramaBean mDramaBean, DramaVideosBean videosBean,boolean isSuccess) {
        try {
            if (mDramaBean == null) {
                Log.d(TAG, "updateMovieInfoBeforeLoad Bean = null");
                return;
            }
            if (videosBean == null) {
                Log.d(TAG, "updateMovieInfoBeforeLoad videosBean = null");
                return;
            }
            // The old drama is passed first; when no drama is loaded yet, isDramaChanged reports a
            // change, so the first load always takes the full rebind.
            if (isDramaChanged( currentDrama ,mDramaBean)) {
                resetForNewDrama(mDramaBean, videosBean);
            } else {
                viewHolder.movieInfoCard.updateExtraCard(mDramaBean);
            }
            //刷新UI
            currentDrama = mDramaBean;
            currentVideo = videosBean;
            currentDrama.parseVideoSource();
            viewHolder.moreEpisodeCard.bindData(new CardItemData(currentDrama));
            if (videosBean.isHasDownload()) {
                playLocalVideo(videosBean);
            } else {
                if (isSuccess) {
                    loadVideo(videosBean);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, " update movie info before load e = " + e.toString());
        }
    }

    /**
     * The source adapter gets the drama and video first, so getSelectedIndex and getSelectedSource
     * below reflect them. The list is scrolled to two slots before the selection; for example,
     * index 5 scrolls to 3. The scroll sits in its own try, so a failure there does not stop the
     * rebinding.
     */
    private void resetForNewDrama(DramaBean mDramaBean, DramaVideosBean videosBean) throws BaseException {
        viewHolder.sourceAdapter.setDrama(mDramaBean);
        viewHolder.sourceAdapter.setVideos(videosBean);
        int position = viewHolder.sourceAdapter.getSelectedIndex();
        try {
            viewHolder.sourceRecyclerView.scrollToPosition(position - 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.detailCard.bindData(new CardItemData(mDramaBean));
        viewHolder.movieInfoCard.bindData(new CardItemData(mDramaBean));
        viewHolder.movieInfoCard.setVideoPath(videosBean);
        VideoSourceData videoSourceData =  viewHolder.sourceAdapter.getSelectedSource();
        // The episode list receives the index of the selected source together with the drama.
        viewHolder.episodeListLayout.setDrama(mDramaBean, position);
        viewHolder.episodeListLayout.setVideoItemSelect(videosBean);
        if (videoSourceData != null) {
            viewHolder.episodeListLayout.setTotalEpisode(videoSourceData.getEpisodeCount(), mDramaBean);
        }
        viewHolder.movieTagsCard.bindData(new CardItemData(mDramaBean));
        viewHolder.commentPager.setDrama(mDramaBean, videosBean);
        // This check runs after the cards are bound, so they already show the drama when the
        // exception is thrown. The feedback button and the episode scroll below are reached only
        // with a non-empty video list.
        if (mDramaBean.getVideos() == null || mDramaBean.getVideos().isEmpty()) {
            throw new BaseException("该影片暂无播放地址!");
        }
        // feedbackButton is assigned in bindControls, so setVideoPlayerView must have run before a
        // drama is first applied.
        feedbackButton.setFeedbackSource(mDramaBean.getId(), mDramaBean.getName());
        viewHolder.episodeListLayout.scrollToCurrentEpisode();
    }

    /**
     * Applies the saved play speed (errors ignored), fills the danmaku settings and hides the
     * pause view, then pauses and plays the current path. updateDanmuConfig has just made
     * videosBean current, so currentVideo.getPath() is that video's local file path.
     */
    private void playLocalVideo(DramaVideosBean videosBean) {
        if (playerView == null || videosBean == null) {
            return;
        }
        try {
            float playSpeed = PlayerSettingManager.getInstance().getPlaySpeed();
            getPlayerView().getPlayerAdapter().setPlaybackSpeed(playSpeed);
        } catch (Exception ignored) {

        }
        updateDanmuConfig(videosBean);
        PlayerExtraView.setPauseViewVisible(extraView, false);
        playerView.pause();

        // The listener is replaced on each play; once the URL changes, resumePlayback seeks to the
        // saved position or skips the intro.
        playerView.setPlayerListener(new UrlChangeListener() {
            @Override
            public void onUrlChanged(String url) {
                resumePlayback();
            }
        });
        Log.d(TAG, "Video player setVideo videoId = " + currentDrama.getId());
        playerView.playUrl(currentVideo.getPath());
    }

    /**
     * Same order as playLocalVideo, but it also passes the parser's request headers to the player,
     * and it plays the parsed URL when one exists, otherwise the video's raw path. For example, an
     * empty getPlayUrl() falls back to currentVideo.getPath().
     */
    private void playParsedVideo(VideoParseBean parseBean) {
        if (playerView == null || currentVideo == null) {
            return;
        }
        try {
            float playSpeed = PlayerSettingManager.getInstance().getPlaySpeed();
            getPlayerView().getPlayerAdapter().setPlaybackSpeed(playSpeed);
        } catch (Exception ignored) {

        }
        updateDanmuConfig(currentVideo);
        PlayerExtraView.setPauseViewVisible(extraView, false);
        playerView.pause();
        playerView.setPlayerHeaders(parseBean.headers);

        playerView.setPlayerListener(new UrlChangeListener() {
            @Override
            public void onUrlChanged(String url) {
                resumePlayback();
            }
        });
        Log.d(TAG, "Video player setVideo videoId = " + currentDrama.getId());
        Log.d(TAG, "Video player setVideo play path = " + currentVideo.getPath() + " , vodFrom = " + currentVideo.getSource()
                + ", parse url = " + parseBean.getPlayUrl());
        playerView.playWithParams(parseBean, !TextUtils.isEmpty(parseBean.getPlayUrl()) ? parseBean.getPlayUrl() : currentVideo.getPath());
    }

    /**
     * Returns an empty string when no video is current; saveRecord treats that as nothing to save.
     */
    private String getCurrentPath() {
        return currentVideo != null ? currentVideo.getPath() : "";
    }

    /**
     * recordedVideo remembers the video chosen at load time for saveRecord. Without a cached
     * drama, or when the selected video is null, has no path or carries the unknown-source label,
     * the detail is fetched with isRefreshSource true and playback starts from it. Otherwise the
     * cached data plays at once, and the fetch (false) only refreshes the UI.
     */
    private void loadMovie(DramaVideosBean videosBean, DramaBean dramaBean, int filmId) {
        recordedVideo = videosBean;
        Log.d(TAG, "loadMovie mDramaBean = " + dramaBean);
        if (dramaBean != null) {
            if (videosBean == null || TextUtils.isEmpty(videosBean.getPath())|| "未知源".equals(videosBean.getSource())) {
                loadDetail(filmId,true);
            } else {
                updateMovieInfoBeforeLoad(dramaBean, videosBean,true);
                loadDetail(filmId,false);
            }
        }else {
            loadDetail(filmId,true);
        }
    }

    /**
     * Any earlier detail request is cancelled first, so only the latest response is applied. On a
     * success code the response is parsed, merged with downloads (parseTree true) and passed to
     * onDetailLoaded, and the id is marked as loaded in SpStore. Other codes show the load error,
     * with a resource toast for code 500 or the server message when it has one.
     */
    private void loadDetail(int filmId, boolean isRefreshSource) {
        if (detailSubscription != null) {
            detailSubscription.cancel();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(filmId));
        NetSecurityRequest.getInstance().getDetail(params).compose(RxTransformers.resultHandler())
                .subscribe(new BaseSubscriber<ApiResultProto.ApiResult>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        e.printStackTrace();
                        showLoadError();
                        return super.onCustomError(e);
                    }

                    @Override
                    public void onResult(ApiResultProto.ApiResult result) throws Throwable {
                        if (result == null) {
                            throw new BaseException("获取影片详情出错！");
                        }
                        if (UrlUtils.isSuccessCode((int) result.getCode())) {
                            DramaBean drama = DramaMapperKt.parseDramaDetail(result.getData());
                            DramaBean bean = matchDownloadedVideos(drama, true);
                            onDetailLoaded(bean, isRefreshSource);
                            SpStore.setDetailLoaded(dramaId, true);
                        } else {
                            showLoadError();
                            if (result.getCode() == 500L) {
                                MainHandler.getInstance().runOrPost(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.showResourceToast(R.string.error_get_detail);
                                    }
                                });
                            } else if (!TextUtils.isEmpty(result.getMsg())) {
                                ToastHelper.showTextToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        super.onSubscribe(subscription);
                        // The subscription is stored so the next loadDetail call, or onPause when
                        // the activity is finishing, can cancel it.
                        detailSubscription = subscription;
                    }
                });
    }

    /**
     * The drama is written to PlayCache only on this success path and before the UI is updated.
     * applyDetail is then run on the main thread, because this may be called from the request's
     * thread.
     */
    private void onDetailLoaded(DramaBean dramaBean,boolean isRefreshSource) {
        if (dramaBean == null) {
            return;
        }
        if (dramaBean.getVideoSourceData() != null) {
            for (VideoSourceData source : dramaBean.getVideoSourceData()) {
                Logger.d(TAG, "接口获取源=" + source.getSourceName());
            }
        }
        //请求成功再更新缓存
        PlayCache.getInstance().putDrama( dramaBean.getId(), dramaBean, true);

        MainHandler.getInstance().runOrPost(() -> applyDetail(dramaBean, isRefreshSource));
    }

    /**
     * Set by the ParseCallback in loadPlayUrl; cancelled by the next loadPlayUrl and in onPause
     * when the activity is finishing.
     */
    private Subscription loadSubscription;
    public void stopPlayback() {
        if (playerView == null){
            return;
        }
        // Pauses before stopping; onDestroy calls this before destroying the view.
        pausePlayback();
        playerView.stop();
    }

    /**
     * Only rank 3 unlocks playback. It removes the free-time limit (-1L), resumes, sets episode
     * state 2, clears pendingFreeTime and records today's share, the same unlock that
     * resumeFromFreeTime performs after a share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieFreeEvent(RankHolder oo0oo_) {
        if (oo0oo_.rank == 3) {
            playerView.setFreeTime(-1L);
            playerView.resume();
            PlayerExtraView.setEpisode(extraView, 2, currentDrama);
            pendingFreeTime = false;
            ShareRecord.markShared(currentDrama);
            ToastHelper.showTextToast("您可以继续观看啦");
        }
    }

    public void updateVideoInfo(DramaBean dramaBean, DramaVideosBean videosBean) {
        Log.e(TAG, "updatVideoInfo:" + videosBean);
        if (playerView == null) {
            return;
        }
        // The formatted title goes to the normal controller, and its progress display is reset to
        // zero.
        String videoName = VideoTitleFormatter.format(dramaBean, videosBean);
        playerView.getNormalController().setVideoName(videoName);
        playerView.getNormalController().onSlideProgress(0.0F, 0.0F, 0L);
    }

    /**
     * Each full-screen controller that has been created gets the current drama and video and has
     * its progress reset; one that was never created is skipped.
     */
    private void updateControllerInfo() {
        Log.e(TAG, "updateControllerMovieInfo:" + currentVideo);
        if (landscapeController != null) {
            landscapeController.bindDrama(currentDrama, currentVideo);
            landscapeController.onSlideProgress(0.0F, 0.0F, 0L);
        }
        if (portraitController != null) {
            portraitController.bindDrama(currentDrama, currentVideo);
            portraitController.onSlideProgress(0.0F, 0.0F, 0L);
        }
    }

    /**
     * The video chosen in loadMovie; saveRecord compares its path with the current one to decide
     * whether the loaded seek position still applies.
     */
    private DramaVideosBean recordedVideo;
    private boolean hasStarted;
    private void playNextWithToast(String toast) {
        if (isAutoCloseEnabled()) return;
        if (viewHolder.episodeListLayout.playNextEpisode()) {
            ToastHelper.showTextToast(toast);
        }
    }

    /**
     * A coverUrl passed in takes precedence. The drama's thumbnail is used only when coverUrl is
     * empty and the drama has a cover image. Nothing loads when both are empty.
     */
    private void updateCoverBackground() {
        String path = TextUtils.isEmpty(coverUrl) && currentDrama != null && currentDrama.getCoverImage() != null
                ? currentDrama.getCoverImage().getThumbnailPath()
                : coverUrl;
        Log.d(TAG, "updateCoverBackground:  coverUrl=" + path);
        if (playerView != null && !TextUtils.isEmpty(path)) {
            playerView.getNormalController().loadCover(path);
        }
    }

    /**
     * Returns without saving when there is no core player, no drama or no current path. The stored
     * drama row is updated only if one already exists. With a recorded video, a negative
     * savedPosition skips the save. When the same video is still playing and never reached status
     * 3, the larger of the saved and current positions is kept; for example, saved 600 and current
     * 0 store 600.
     */
    private void saveRecord() {
        LogUtil.logWithTag(TAG,"saveRecord ...1 ");
        String path = getCurrentPath();
        CoreVideoPlayer player = playerView.getPlayer();
        if (player == null || currentDrama == null || TextUtils.isEmpty(path)) {
            return;
        }
        LogUtil.logWithTag(TAG,"saveRecord ...2 ");
        if (DramaDao.findById(currentDrama.getId()) != null) {
            DramaDao.saveDrama(currentDrama, path, 0.0F, 0.0F);
        }
        // Without a recordedVideo, the current position is saved as it is, whatever savedPosition
        // holds.
        long currentTime = player.getCurrentPosition();
        if (recordedVideo != null) {
            LogUtil.logWithTag(TAG,"saveRecord ...3 ");
            LogUtil.logWithTag(TAG,"path1=" + recordedVideo.getPath());
            LogUtil.logWithTag(TAG,"path2=" + path);
            LogUtil.logWithTag(TAG,"time1=" + savedPosition);
            LogUtil.logWithTag(TAG,"time2=" + currentTime);
            if (savedPosition < 0) {
                LogUtil.logWithTag(TAG,"saveRecord error return ...");
                return;
            }
            LogUtil.logWithTag(TAG,"saveRecord ...4 ");
            if (recordedVideo.getPath().equals(path) && !hasStarted) {
                currentTime = Math.max(savedPosition, currentTime);
            }
        }
        LogUtil.logWithTag(TAG,"saveRecord ...播放进度=" + currentTime + "视频总进度=" + player.getDuration());
        VideoRecordManager.saveRecordAsync(currentDrama, path, currentTime, player.getDuration());
        LogUtil.logWithTag(TAG,"saveRecord ...保存历史记录");
    }

    /**
     * A missing old drama counts as changed and a missing new one as unchanged. Otherwise the
     * drama is treated as unchanged only for local-source data whose source counts match and are
     * above zero, and whose first sources hold the same number of videos. For example, 3 sources
     * with 24 videos on both sides gives false. Any exception, such as a null source list, falls
     * through to true.
     */
    private boolean isDramaChanged(DramaBean oldDrama, DramaBean newDrama) {
        if (oldDrama == null) {
            return true;
        }
        if (newDrama == null) {
            return false;
        }
        try {
            int newSourceCount = newDrama.getVideoSourceData().size();
            if (useLocalSource && newSourceCount > 0
                    && oldDrama.getVideoSourceData().size() == newSourceCount
                    && newDrama.getVideoSourceData().get(0).getVideoList().size()
                    == oldDrama.getVideoSourceData().get(0).getVideoList().size()) {
                return false;
            }
        } catch (Exception ignored) {

        }
        return true;
    }

    /**
     * Loaded lazily on the first isInPlayGroup call and cached; while the config is absent it
     * stays null and is requested again on each call.
     */
    private DanmuNetConfig danmuConfig;

    /**
     * Returns false when there is no config or no play group; otherwise true when the group list
     * contains this source name.
     */
    private boolean isInPlayGroup(String source) {
        if (danmuConfig == null) {
            danmuConfig = GlobalConfigManager.getInstance().getConfig("app.config.danmu", DanmuNetConfig.class, null);
        }
        if (null != danmuConfig){
            List<String> playGroup = danmuConfig.getPlayGroup();
            return playGroup != null && playGroup.contains(source);
        }
        return false;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onThemeChanged() {
        super.onThemeChanged();
        refreshSkin();
    }

    /**
     * Reapplies the current skin to each themed view, and then the same gradient resources to both
     * the loading layout and the content state, so the two backgrounds match.
     */
    private void refreshSkin() {
        if (viewHolder != null) {
            viewHolder.episodeListLayout.resetAdapter();
            viewHolder.hostLayout.applySkinToViews();
            viewHolder.commentPager.applySkinColors();
            viewHolder.sourceAdapter.notifyDataSetChanged();
            viewHolder.danmuCommentView.refreshSkin();
            ShapeDrawablesKt.applyGradientBackground((RelativeLayout) viewHolder.contentState.getProgressLayout()
                    .findViewById(R.id.player_detail_loading_layout), R.id.skin_detail_page_bg_gradient_switch,
                    R.color.skin_detail_page_bg_color, R.id.skin_detail_page_bg_gradient_direction,
                    R.color.skin_detail_page_bg_gradient_start, R.color.skin_detail_page_bg_gradient_end);
            ShapeDrawablesKt.applyGradientBackground(viewHolder.contentState, R.id.skin_detail_page_bg_gradient_switch,
                    R.color.skin_detail_page_bg_color, R.id.skin_detail_page_bg_gradient_direction,
                    R.color.skin_detail_page_bg_gradient_start, R.color.skin_detail_page_bg_gradient_end);
        }
    }

    @Override
    public void onPlayerStopped() {
        super.onPlayerStopped();
        // Stops the player adapter as well as running the base handling.
        getPlayerView().getPlayerAdapter().stop();
    }

    @Override
    public void onPlaybackStopped() {
        super.onPlaybackStopped();
        // After 100 ms, scheduleRefreshEpisodes posts the episode-list scroll, which moves the
        // list to the current episode once playback stopped.
        MainHandler.getInstance().postDelayed(this::scheduleRefreshEpisodes, 100L);
    }

    @Override
    public void onPlayerReady() {
        // Resets all three drawers whenever the player reports ready.
        viewHolder.drawerView.reset();
        viewHolder.commentDrawer.reset();
        viewHolder.moreEpisodeDrawer.reset();
    }

    /**
     * Called from onResume. While a free-time unlock is pending, a consumed share flag unlocks
     * playback the same way onMovieFreeEvent does; without one, playback stays paused.
     */
    private void resumeFromFreeTime() {
        if (playerView == null) {
            return;
        }
        if (pendingFreeTime) {
            //免费
            if (ActivityShare.consumeShareFlag()) {
                //切换面板
                playerView.setFreeTime(-1L);
                PlayerExtraView.setEpisode(extraView, 2, currentDrama);
                ToastHelper.showTextToast("您可以继续观看啦");
                ShareRecord.markShared(currentDrama);
                pendingFreeTime = false;
            } else {
                playerView.pause();
            }
        }
    }

    public void pausePlayback() {
        if (playerView == null) {
            return;
        }
        playerView.pause();
    }
    @Override
    public void onFinish() {
        // Reloads the current video's URL; if parsing fails, the retry waits 2000 ms.
        if (currentVideo != null) {
            loadPlayUrl(currentVideo, 2000L);
        }
    }

    private String coverUrl;

    /**
     * With ratio 4 and a full-screen type, the matching custom controller is created once, reused
     * afterwards and installed, and landscape also applies the saved aspect ratio. setupController
     * then runs with the given ratio in every case, including ratio 0.
     */
    @Override
    public void onScreenChanged(int screenRatio, ScreenType ST) {
        if (playerView == null) {
            return;
        }
        if (screenRatio == 4) {
            if (ST == ScreenType.FULL_SCREEN_LANDSCAPE) {
                if (landscapeController == null) {
                    landscapeController = new PlayerControllerLayoutForLandscape(getContext());
                }
                playerView.getPlayer().toggleAspectRatio(PlayerSettingManager.getInstance().getAspectRatio());
                playerView.setCustomController(landscapeController);
            } else if (ST == ScreenType.FULL_SCREEN_PORTRAIT) {
                if (portraitController == null) {
                    portraitController = new PlayerControllerLayoutForPortrait(getContext());
                }
                playerView.setCustomController(portraitController);
            }
        }
        playerView.setupController(screenRatio);
    }

    @Override
    public void onScreenSwitched(ScreenType screenType) {
        if (playerView == null) {
            return;
        }
        // Danmaku shown on either full-screen controller is cleared before the layout changes.
        viewHolder.danmuCommentView.syncSwitchStatus();
        if (landscapeController != null) {
            landscapeController.clearDanmu();
        }
        if (portraitController != null) {
            portraitController.clearDanmu();
        }
        // Full-screen types map to ratio 4 and hide the extra view's back button; the small
        // portrait type maps to ratio 0 and shows it.
        if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
            onScreenChanged(4, ScreenType.FULL_SCREEN_LANDSCAPE);
            updateControllerInfo();
            if (extraView != null) {
                extraView.setBackButtonVisibly(false);
            }
        } else if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            onScreenChanged(4, ScreenType.FULL_SCREEN_PORTRAIT);
            updateControllerInfo();
            if (extraView != null) {
                extraView.setBackButtonVisibly(false);
            }
        } else if (ScreenType.MIN_SCREEN_PORTRAIT.equals(screenType)) {
            onScreenChanged(0, ScreenType.MIN_SCREEN_PORTRAIT);
            if (extraView != null) {
                extraView.setBackButtonVisibly(true);
            }
        }
        // Controls are looked up again from the player view after the switch, so the click
        // handlers are attached to the views it currently holds.
        bindControls();
    }

    private void showLoadError() {
        // With more than one video already loaded, the content stays visible and no retry handler
        // is set.
        if (currentDrama != null && currentDrama.getVideos() != null && currentDrama.getVideos().size() > 1) {
            viewHolder.contentState.showContent();
            return;
        }

        MainHandler.getInstance().runOrPost(new Runnable() {
            @Override
            public void run() {
                viewHolder.contentState.setOnActionClickListener(null);
                // The offline layout's retry button reruns setSourceInfo with the stored id and
                // cover, starting the whole load again.
                viewHolder.contentState.getOfflineLayout().findViewById(R.id.btn_retry).setOnClickListener(view -> setSourceInfo(dramaId, coverUrl));
            }
        });
    }

    /**
     * Reloads the saved position and clamps it to at least 0. While casting, the URL is played and
     * seeked on the cast provider and the local core is not started. Otherwise a saved position
     * beyond the skip-head length wins; for example, seek 120 with skipHead 90 goes to 120, seek
     * 60 with skipHead 90 goes to 90, and 0 and 0 make no seek.
     */
    public void resumePlayback() {
        if (playerView == null) {
            return;
        }
        String currentPath = getCurrentPath();
        if (currentDrama != null) {
            EventReporter.INSTANCE.reportPlay("播放事件", currentDrama.getName());
        }
        savedPosition = VideoRecordManager.getSeekPosition(dramaId, currentPath);
        //播放记录时间
        currentSeek = Math.max(savedPosition, 0);
        if (playerView.isDlnaVisible()) {
            ICastProvider castProvider = ModuleRegistry.getInstance().findModule(ICastProvider.class);
            if (castProvider != null) {
                String playUrl = playerView.getCurrentPlayUrl();
                castProvider.play(playUrl, currentDrama.getName(), null);
                castProvider.seek(currentSeek, null);
            }
            return;
        }
        playerView.startCore();
        int skipHead = PlayerSettingManager.getInstance().getSkipHead();
        Log.e(TAG, "mCurrVideoSeek:" + currentSeek);
        Log.e(TAG, "skipHead:" + skipHead);
        //从播放记录
        if (currentSeek > 0 && currentSeek > skipHead) {
            // Both values are in seconds: the seek is multiplied by 1000 for formatMillis, while
            // skipHead goes to formatSeconds.
            ToastHelper.showTextToast("上次播放到" + TimeFormatter.formatMillis(currentSeek * 1000));
            if (currentVideo != null) {
                currentVideo.setCurTime(currentSeek);
            }
            playerView.setCoreProgress(currentSeek);
        } else if (skipHead > 0) {
            ToastHelper.showTextToast("已为你跳过" + TimeFormatter.formatSeconds(skipHead));
            if (currentVideo != null) {
                currentVideo.setCurTime(skipHead);
            }
            playerView.setCoreProgress(skipHead);
        }
    }

    private boolean autoPlayEnabled = true;


    /**
     * Needs currentDrama and currentVideo to be non-null. It sets the titles and stores the video
     * id and source for the settings manager, then shows loading and the cover with the controller
     * hidden until the URL resolves.
     */
    public void setupPlayback() {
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

    /**
     * Restores the screen type saved under "SCREEN_TYPE"; only the landscape value is recognized,
     * and anything else gives small portrait. Ratio 0 is passed, so no custom full-screen
     * controller is installed here. Controls and listeners are attached only for a non-null view.
     */
    @Override
    public void setVideoPlayerView(MaxVideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
        ScreenType currentScreenType = ScreenType.MIN_SCREEN_PORTRAIT;
        if (MmkvStore.getInstance().getInt("SCREEN_TYPE", currentScreenType.getType()) == ScreenType.FULL_SCREEN_LANDSCAPE.getType()) {
            currentScreenType = ScreenType.FULL_SCREEN_LANDSCAPE;
        }
        Logger.i(TAG, "setupPlayer mScreenType=" + currentScreenType);
        onScreenChanged(0, currentScreenType);
        if (playerView != null) {
            bindControls();
            playerView.setOnPlayerStatusListener(this);
            playerView.setOnControllerListener(controllerListener);
            playerView.setOnPlayerListener(this);
        }
    }

    /**
     * Needs a non-null playerView. The feedbackButton found here is also used by resetForNewDrama.
     */
    private void bindControls() {
        feedbackButton = playerView.findViewById(R.id.feed_back_btn);
        changeSourceButton = playerView.findViewById(R.id.btn_change_source);
        retryButton = playerView.findViewById(R.id.btn_retry);
        playerView.findViewById(R.id.btn_change_play_core).setOnClickListener(this::showPlayCoreMenu);
        retryButton.setOnClickListener(this::onRetryClick);
        changeSourceButton.setOnClickListener(this::showChangeSourceDialog);
    }

    private void showPlayCoreMenu(View view) {
        PlayerCoreSelectorDialog dialog = new PlayerCoreSelectorDialog(requireContext());
        dialog.setPlayerView(playerView);
        dialog.show();
    }

    /**
     * A chosen option goes through postSourceEvent as a PagingWindow with offset 4. The play event
     * is reported even when there is no context to show the dialog.
     */
    private void showChangeSourceDialog(View view) {
        if (getContext() != null) {
            PlayerSourceSelectorDialog dialog = new PlayerSourceSelectorDialog(getContext());
            dialog.bindDrama(currentDrama, currentVideo);
            dialog.setItemListener(option -> postSourceEvent(option));
            dialog.show();
        }
        EventReporter.INSTANCE.reportPlay("换播放源", currentDrama.getName());
    }

    private FeedbackTextButton feedbackButton;
    private TextView changeSourceButton;
    private TextView retryButton;
    private PlayerControllerLayoutForLandscape landscapeController;
    private PlayerControllerLayoutForPortrait portraitController;
    private Subscription detailSubscription;
    private ParseCallback sourceListener;

    /**
     * Cancels any pending parse, makes videosBean current and puts the player into its loading
     * state before parsing starts. On success the parsed result is played on the main thread. On
     * failure the player view's play() runs after delay: 0 ms from loadVideo and 2000 ms from
     * onFinish.
     */
    protected void loadPlayUrl(DramaVideosBean videosBean, long delay) {
        if (videosBean == null) {
            return;
        }
        if (loadSubscription != null) {
            loadSubscription.cancel();
        }
        currentVideo = videosBean;
        // The previous callback is dropped before setupPlayback and replaced after it, so only the
        // newest callback is stored.
        sourceListener = null;
        setupPlayback();
        sourceListener = new ParseCallback() {
            @Override
            public void onSubscribe(Subscription subscription) {
                loadSubscription = subscription;
            }

            @Override
            public void onParsed(VideoParseBean parseBean) {
                MainHandler.getInstance().runOrPost(new Runnable() {
                    @Override
                    public void run() {
                        playParsedVideo(parseBean);
                    }
                });
            }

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
                }, delay);
            }
        };

        ServerVideoParser.parseVideoPlayUrl(videosBean.getSource(),  videosBean.getPath(), sourceListener);
    }

    public void loadVideo(DramaVideosBean videosBean) {
        loadPlayUrl(videosBean, 0L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the pause view is gone. Playback resumes unless the user has touched the
        // player, then a pending share cast is offered and any free-time unlock is checked.
        if (extraView.views.pauseView.getVisibility() == View.GONE) {
            if (!userOperating) {
                if (playerView != null) {
                    playerView.resume();
                }
            }
            ShareCastDialog.tryShareCast(getActivity());
            resumeFromFreeTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pause();
        }
        if (getActivity() != null) {
            // Pending requests and the queued source lookup are cancelled only when the activity
            // is finishing, not on an ordinary pause.
            if (getActivity().isFinishing()) {
                if (detailSubscription != null) {
                    detailSubscription.cancel();
                }
                if (loadSubscription != null) {
                    loadSubscription.cancel();
                }
                if (runnable != null) {
                    ThreadPoolManager.getInstance().removeTask(runnable);
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.pause();
        }
        // The record is saved after pausing, so the core player's position no longer moves.
        // hasStarted is then cleared, so the next session's status 3 is needed again before the
        // current position can replace the saved one.
        saveRecord();
        hasStarted = false;
    }

    private void onRetryClick(View view) {
        // Reports the retry with the drama name, so a drama must already be loaded.
        playerView.notifyPlayerFinish();
        EventReporter.INSTANCE.reportPlay("播放重试", currentDrama.getName());
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy .... ");
        // The fragment is unregistered first, so no event handler runs against the player view
        // after it is destroyed and set to null below.
        EventBus.getDefault().unregister(this);
        stopPlayback();

        if (playerView != null){
            playerView.destroy();
            playerView = null;
        }
        if (sourceListener != null) {
            sourceListener = null;
        }

        FloatWindowHandler.getInstance().close();
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Stays -1 until setSourceInfo supplies a film id.
     */
    private int dramaId = -1;
    private DramaBean currentDrama;
    private DramaVideosBean currentVideo;

    /**
     * Starts at -1 and is refreshed from the watch record; saveRecord skips saving while it is
     * negative.
     */
    private int savedPosition = -1;
    private int currentSeek;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSourceSelectedEvent(PagingWindow paging) {
        // The episode list chooses the video from paging.limit; a null result ignores the event.
        DramaVideosBean movie = viewHolder.episodeListLayout.selectEpisode(paging.limit);
        if (movie == null) {
            return;
        }
        Log.d(TAG, "面板播放源选择事件=" + movie.getSourceCn() + "--" + movie.getTitleOld());
        switchToVideo(movie);
        int offset = paging.getOffset();
        // Offsets 1, 3 and 4 also sync the source list and the more-episodes card; offset 4 comes
        // from the source selector dialog.
        if (offset == 1 || offset == 3 || offset == 4) {
            viewHolder.sourceAdapter.setVideos(movie);
            viewHolder.moreEpisodeCard.updateVideo(movie);
        }
    }

    private void switchToVideo(DramaVideosBean videosBean) {
        if (playerView == null) {
            return;
        }
        // Selecting the already current path does nothing, so a repeated event does not restart
        // playback.
        if (currentVideo != null && videosBean.getPath().equals(currentVideo.getPath())) {
            return;
        }
        playerView.stop();
        playerView.prepareCorePlayer();
        viewHolder.movieInfoCard.setVideoPath(videosBean);
        currentVideo = videosBean;
        viewHolder.commentPager.setVideos(videosBean);
        // Same routing as updateMovieInfoBeforeLoad: downloaded videos play from their file, and
        // others go through URL parsing.
        if (videosBean.isHasDownload()) {
            playLocalVideo(videosBean);
        } else {
            loadVideo(videosBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDanmuInputViewEvent(ShowDanmuInputEvent event) {
        if (currentDrama == null || currentVideo == null) return;
        // Opens the danmaku input in mode 1 for the current video; its result code is passed to
        // the comment pager.
        CommentInputDialog.showDanmuDialog(getContext(), 1, currentVideo, currentDrama.getName(), (code, data) -> refreshCommentPage(code, data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPlayerMenuEvent(CountHolder counter) {
        // Each count opens one menu, and counts 3 and above 7 do nothing. Cases 0 and 1 read
        // currentVideo while logging, so a video must be current.
        switch (counter.count) {
            case 0:
                Log.d(TAG, "全屏选集弹窗=" + currentVideo.getSourceCn() + "--" + currentVideo.getTitleOld());
                EpisodeMenuListDialog.show(getFragmentManager(), currentDrama, currentVideo);
                break;
            case 1:
                Log.d(TAG, "全屏播放源弹窗=" + currentVideo.getSourceCn() + "--" + currentVideo.getTitleOld());
                EpisodeSourceMenuListDialog.showDialog(getFragmentManager(), currentDrama, currentVideo);
                break;
            case 2:
                PlaySpeedMenuDialog.showDialog(getFragmentManager());
                break;
            case 3:
                break;
            case 4:
                showAutoCloseMenu();
                break;
            case 5:
                playNextEpisode();
                break;
            case 6:
                SkipHeadTailMenuListDialog.showDialog(getFragmentManager());
                break;
            case 7:
                DanmuSettingDialog.showDialog(getFragmentManager());
                break;
        }
    }

    private static void postSourceEvent(ListSelectorDialog.Option option) {
        // Becomes a PagingWindow with offset 4, which onPlayerSourceSelectedEvent handles.
        EventBus.getDefault().post(new PagingWindow(option.index, 4));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDramaDownloadEvent(DramaDownloadEvent event) {
        DownloadNavigator.openDramaVideo(getContext(), currentDrama, currentVideo, currentVideo.getPath());
    }

    /**
     * Finds the current video in the drama's list by equals and picks the next one, wrapping to
     * the first; for example, with 12 videos, index 11 gives index 0. It posts page 5, which
     * onPlayerEpisodeSelectedEvent handles. If the video is not in the list, nothing is posted.
     */
    private void playNextEpisode() {
        if (currentDrama != null && currentVideo != null) {
            List<DramaVideosBean> mDramaBeanList = currentDrama.getVideos();
            if (mDramaBeanList == null) return;
            for (int j = 0; j < mDramaBeanList.size(); j++) {
                if (currentVideo.equals(mDramaBeanList.get(j))) {
                    DramaVideosBean next = j + 1 < mDramaBeanList.size() ? mDramaBeanList.get(j + 1) : mDramaBeanList.get(0);
                    EventBus.getDefault().post(new DramaVideosPage(next, 5));
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSpeedSelectedEvent(ScaleHolder event) {
        // The speed is set on both the core player and the adapter.
        getPlayerView().getPlayer().setSpeed(event.scale);
        getPlayerView().getPlayerAdapter().setPlaybackSpeed(event.scale);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerEpisodeSelectedEvent(DramaVideosPage page) {
        DramaVideosBean movie = page.videos;
        if (movie == null) {
            return;
        }
        Log.d(TAG, "面板选集选择事件=" + movie.getSourceCn() + "--" + movie.getTitleOld());
        switchToVideo(movie);
        int top = page.getPage();
        // Pages 1 to 5 also select and scroll the episode list; other pages only switch the video.
        if (top == 1 || top == 2 || top == 3 || top == 4 || top == 5) {
            viewHolder.episodeListLayout.setVideoItemSelect(movie);
            viewHolder.episodeListLayout.scrollToCurrentEpisode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowImagePreviewsEvent(ValueHolder event) {
        // The context is cast to an Activity, and the preview is shown over contentState;
        // onBackPressed closes it first.
        PreviewImageView.Companion.show((Activity) getContext(), event.value, viewHolder.contentState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreEpisodeEvent(SelectionFlag event) {
        // Showing the drawer makes the shared container visible, rebinds the card to the current
        // drama and video, and slides the drawer in. Closing slides it back and hides the
        // container in the callback.
        if (event.selected) {
            viewHolder.drawerLayout.setVisibility(View.VISIBLE);
            viewHolder.moreEpisodeCard.bindData(new CardItemData(currentDrama));
            viewHolder.moreEpisodeCard.showVideo(getCurrentVideo());
            viewHolder.moreEpisodeDrawer.openFromBottom(null);
        } else {
            viewHolder.moreEpisodeDrawer.openFromTop(new ViewClickListener() {
                @Override
                public void onViewBound(View view) {
                    viewHolder.drawerLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieDetailEvent(FlagHolder event) {
        // Same show and hide pattern as the more-episodes drawer, but for the detail drawer, with
        // no data binding.
        if (event.flag) {
            viewHolder.drawerLayout.setVisibility(View.VISIBLE);
            viewHolder.drawerView.openFromBottom(null);
        } else {
            viewHolder.drawerView.openFromTop(new ViewClickListener() {
                @Override
                public void onViewBound(View view) {
                    viewHolder.drawerLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDetailEvent(VisibilityOptions event) {
        // The comment drawer is bound to the event's options before it opens.
        if (event.visible) {
            viewHolder.drawerLayout.setVisibility(View.VISIBLE);
            viewHolder.commentDetailLayout.bindData(new CardItemData(event.options));
            viewHolder.commentDrawer.openFromBottom(null);
        } else {
            viewHolder.commentDrawer.openFromTop(new ViewClickListener() {
                @Override
                public void onViewBound(View view) {
                    viewHolder.drawerLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputDanmuEvent(FlagValue event) {
        // A true value resumes playback and a false one pauses it, keeping playback in step with
        // the danmaku input.
        if (event.value) {
            playerView.resume();
        } else {
            playerView.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDLNAEvent(CounterValue event) {
        // Value 0 enters casting: playback pauses, the pause view hides, the cast view shows, the
        // cast task runs and the cast is reported. Value 2 hides the cast view again, and other
        // values are ignored. resumePlayback checks this view to decide whether to play on the
        // cast provider.
        if (event.value == 0) {
            pausePlayback();
            PlayerExtraView.setPauseViewVisible(extraView, false);
            getPlayerView().setDlnaVisibility(true);
            TaskHelper.getInstance().runTask(TaskHelper.TaskType.MOVIE_CAST);
            if (currentDrama != null) {
                EventReporter.INSTANCE.reportCast("投屏", currentDrama.getName());
            }
        }
        if (event.value == 2) {
            getPlayerView().setDlnaVisibility(false);
        }
    }

    private void retryPlay() {
        // Called from the parse-failure retry in loadPlayUrl after its delay.
        playerView.play();
    }
}
