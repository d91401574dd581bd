package com.galvivo.module.player;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ddantxjia.android.R;
import com.galvivo.module.download.aria.FragmentVideoListPager;
import com.galvivo.module.player.menus.PlaySpeedMenuDialog;
import com.galvivo.module.player.menus.SkipHeadTailMenuListDialog;
import com.galvivo.module.player.player.BasePlayerControllerLayout;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.module.player.player.PlayerControllerLayoutForOffline;
import com.galvivo.module.player.player.PlayerControllerLayoutForPortrait;
import com.galvivo.module.player.player.PlayerGestureAdapter;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.ScreenType;
import com.galvivo.player.UrlChangeListener;
import com.galvivo.plugin.provider.ICastProvider;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.views.FeedbackTextButton;
import com.galvivo.views.PreviewImageView;
import com.galvivo.views.ShareCastDialog;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.widgets.ToastHelper;

import app.dao.VideoRecordManager;

import ads.AdsManager;

import app.player.settings.PlayerSettingManager;

import app.player.control.PlayCache;

import app.norlalio.FloatWindowHandler;

import app.module.ModuleRegistry;

import app.data.CountHolder;
import app.data.DramaEntry;
import app.data.ScaleHolder;

import app.counter.CounterValue;

import app.player2.VideoTitleFormatter;

import app.log.Logger;

import app.format.TimeFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays a locally cached drama. Its first video is always treated as the current one, and
 * landscape and portrait controllers are created lazily when the screen switches.
 */
public class CachePlayerFragment extends BasePlayerFragment {
    public static String TAG = "CachePlayerFragment";
    private DramaBean drama;
    private DramaVideosBean currentVideo;
    private PlayerExtraView playerExtraView;
    private MaxVideoPlayerView videoPlayerView;
    private int dramaId = -1;
    private int seekPosition;

    private FeedbackTextButton feedbackButton;
    private TextView changeSourceButton;
    private TextView retryButton;
    private FragmentVideoListPager videoListPager;
    private PlayerControllerLayoutForPortrait portraitController;
    private PlayerControllerLayoutForOffline offlineController;
    private String playUrl;

    public CachePlayerFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cache_detail_player;
    }


    private void updateCoverBackground() {
        // coverImage starts empty, so the isEmpty check always passes and the cover always comes
        // from the drama thumbnail.
        String coverImage = "";
        if (TextUtils.isEmpty(coverImage)) {
            if (drama != null && drama.getCoverImage() != null) {
                coverImage = drama.getCoverImage().getThumbnailPath();
            }
        }
        Log.d(TAG, "updateCoverBackground:  coverUrl=" + coverImage);
        // With no player view or no thumbnail, no cover is loaded and the previous one stays.
        if (videoPlayerView != null && !TextUtils.isEmpty(coverImage)) {
            videoPlayerView.getNormalController().loadCover(coverImage);
        }
    }

    private void updateControllerMovieInfo() {
        Log.e(TAG, "updateControllerMovieInfo:" + currentVideo);
        if (offlineController != null) {
            offlineController.bindDrama(drama, currentVideo);
            // Resets the progress display to zero so the new video does not show the old position.
            offlineController.onSlideProgress(0.0F, 0.0F, 0L);
            offlineController.showPlayNext();
        }
        if (portraitController != null) {
            portraitController.bindDrama(drama, currentVideo);
            portraitController.onSlideProgress(0.0F, 0.0F, 0L);
        }
    }

    private void bindFeedbackViews() {
        feedbackButton = videoPlayerView.findViewById(R.id.feed_back_btn);
        changeSourceButton = videoPlayerView.findViewById(R.id.btn_change_source);
        retryButton = videoPlayerView.findViewById(R.id.btn_retry);
        // The feedback views are looked up again after every screen switch, because the active
        // controller layout changes what findViewById returns.
        retryButton.setOnClickListener(this::onRetryClick);
    }

    private void toggleVideoList() {
        if (videoListPager != null) {
            videoListPager.postPlayEvent();
        }
    }

    private String getCurrentVideoPath() {
        if (currentVideo != null) {
            return currentVideo.getPath();
        }
        return "";
    }

    private void onRetryClick(View view) {
        videoPlayerView.notifyPlayerFinish();
        EventReporter.INSTANCE.reportPlay("播放重试", drama.getName());
    }

    @Override
    public void onStatusChanged(int status, Object data) {
        // Status -1 is reported as a play error; status 4 pauses P2P and also counts as "playing"
        // below.
        if (status == -1) {
            EventReporter.INSTANCE.reportPlayError(currentVideo);
        } else if (status == 4) {
            videoPlayerView.pauseP2p();
        }
        Logger.log("onPlayerStatusChanged status=" + status);
        // While casting, the pause overlay is left alone. Otherwise it is toggled only when the
        // playing state actually flips, so repeated statuses cause no redundant updates.
        if (!videoPlayerView.isDlnaVisible()) {
            if (isPlayingStatus != (status == 4)) {
                isPlayingStatus = status == 4;
                PlayerExtraView.setPauseViewVisible(playerExtraView, isPlayingStatus);
            }
        }
    }

    @Override
    public void onScreenChanged(int statusBarType, ScreenType screenType) {
        // A custom controller is installed only for bar type 4 (fullscreen). setupController runs
        // for every type.
        if (statusBarType == 4) {
            if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
                if (offlineController == null) {
                    offlineController = new PlayerControllerLayoutForOffline(getContext());
                }
                videoPlayerView.setCustomController(offlineController);
            } else if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
                if (portraitController == null) {
                    portraitController = new PlayerControllerLayoutForPortrait(getContext());
                }
                videoPlayerView.setCustomController(portraitController);
            }
        }
        videoPlayerView.setupController(statusBarType);
    }

    @Override
    public DramaVideosBean getCurrentVideo() {
        return currentVideo;
    }

    @Override
    public BaseVideoPlayerView getPlayerView() {
        return videoPlayerView;
    }

    @Override
    public void playDrama(int dramaId, String dramaName, String resourceName) {
        // Any exception, including a cached drama with no videos, is swallowed. Playback of
        // resourceName below still starts, but the current video may be stale or null.
        try {
            playUrl = resourceName;
            this.dramaId = dramaId;
            DramaBean drama = PlayCache.getInstance().getCachedDrama(dramaId);
            DramaVideosBean currentVideo = drama.getVideos().get(0);
            this.currentVideo = currentVideo;
            this.drama = drama;
            // Returning here only leaves the try block; the code after the catch still runs, and
            // it throws if videoPlayerView is null.
            if (videoPlayerView == null || currentVideo == null) {
                return;
            }
            this.videoListPager = (FragmentVideoListPager) getChildFragmentManager().findFragmentById(R.id.video_list);
            if (this.videoListPager != null) {
                videoListPager.updatePagerTag(new PagerTag("", drama));
            }
            loadCurrentVideo();
            float playSpeed = PlayerSettingManager.getInstance().getPlaySpeed();
            getPlayerView().getPlayerAdapter().setPlaybackSpeed(playSpeed);
        } catch (Exception ignored) {
        }
        PlayerExtraView.setPauseViewVisible(playerExtraView, false);
        videoPlayerView.pause();
        // The seek and resume logic in onPlayStart runs once the player reports a URL change, not
        // directly after playUrl.
        videoPlayerView.setPlayerListener(new UrlChangeListener() {
            @Override
            public void onUrlChanged(String url) {
                onPlayStart();
            }
        });
        videoPlayerView.playUrl(resourceName);
    }

    @Override
    public void onScreenSwitched(ScreenType screenType) {
        if (videoPlayerView == null) {
            return;
        }
        // Danmu is cleared on both controllers so that no comments carry over into the other
        // screen mode.
        if (offlineController != null) {
            offlineController.clearDanmu();
        }
        if (portraitController != null) {
            portraitController.clearDanmu();
        }
        if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
            onScreenChanged(4, ScreenType.FULL_SCREEN_LANDSCAPE);
            updateControllerMovieInfo();
            if (playerExtraView != null) {
                playerExtraView.setBackButtonVisibly(false);
            }
        } else if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            onScreenChanged(4, ScreenType.FULL_SCREEN_PORTRAIT);
            updateControllerMovieInfo();
            if (playerExtraView != null) {
                playerExtraView.setBackButtonVisibly(false);
            }
        } else if (screenType == ScreenType.MIN_SCREEN_PORTRAIT) {
            onScreenChanged(0, ScreenType.MIN_SCREEN_PORTRAIT);
            if (playerExtraView != null) {
                playerExtraView.setBackButtonVisibly(true);
            }
        }
        // Rebinds the views after the controller swap so the retry listener is attached to the
        // visible button.
        bindFeedbackViews();
    }


    @Override
    public void setVideoPlayerView(MaxVideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
        // Runs before the null check, so passing null throws inside onScreenChanged.
        onScreenChanged(0, ScreenType.MIN_SCREEN_PORTRAIT);
        if (this.videoPlayerView != null) {
            bindFeedbackViews();
            this.videoPlayerView.setOnPlayerStatusListener(this);
            this.videoPlayerView.setOnControllerListener(controllerListener);
            this.videoPlayerView.setOnPlayerListener(this);
        }
    }

    @Override
    public void setPlayerExtraView(PlayerExtraView playerExtraView) {
        if (playerExtraView == null) {
            return;
        }
        this.playerExtraView = playerExtraView;
    }

    public void loadCurrentVideo() {
        updateVideoInfo(drama, currentVideo);
        updateControllerMovieInfo();
        // Expects drama and currentVideo to be non-null; both callers check currentVideo first.
        PlayerSettingManager.getInstance().setVideoId("" + drama.getId());
        PlayerSettingManager.getInstance().setSourceCn(currentVideo.getSourceCn(), currentVideo.getSource());
        videoPlayerView.getController().setControllerState(false, 0);
        videoPlayerView.getController().setLoadingVisibility(true);
        videoPlayerView.getController().setPlayerCoverVisibility(true);
        updateCoverBackground();
        videoPlayerView.getController().hideController();
    }

    public void updateVideoInfo(DramaBean bean, DramaVideosBean videosBean) {
        Log.e(TAG, "updatVideoInfo:" + videosBean);
        videoPlayerView.getNormalController().setVideoName(VideoTitleFormatter.format(bean, videosBean));
        videoPlayerView.getNormalController().onSlideProgress(0.0F, 0.0F, 0L);
    }

    public void pausePlayer() {
        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.pause();
    }

    public void onPlayStart() {
        String videoPath = getCurrentVideoPath();
        if (drama != null) {
            EventReporter.INSTANCE.reportPlay("播放事件", drama.getName());
        }
        // The resume position is keyed by drama id and video path. The value passed in
        // setCurrentSeek is overwritten here.
        seekPosition = VideoRecordManager.getSeekPosition(dramaId, videoPath);
        // While casting, the URL and resume position go to the cast provider and the local core is
        // never started.
        if (this.videoPlayerView.isDlnaVisible()) {
            ICastProvider castProvider = ModuleRegistry.getInstance().findModule(ICastProvider.class);
            if (castProvider != null) {
                castProvider.play(this.videoPlayerView.getCurrentPlayUrl(), drama.getName(), null);
                castProvider.seek(seekPosition, null);
            }
            return;
        }
        videoPlayerView.startCore();
        int skipHead = PlayerSettingManager.getInstance().getSkipHead();
        Log.e(TAG, "mCurrVideoSeek:" + seekPosition);
        Log.e(TAG, "skipHead:" + skipHead);
        // A saved position wins only if it lies beyond the head skip. Example: saved 5000,
        // skipHead 90000 gives a seek to 90000 with the skip toast.
        if (seekPosition > 0 && seekPosition > skipHead) {
            ToastHelper.showTextToast("上次播放到" + TimeFormatter.formatPlayTime(seekPosition));
            if (currentVideo != null) {
                currentVideo.setCurTime(seekPosition);
            }
            videoPlayerView.setCoreProgress(seekPosition);
        } else if (skipHead > 0) {
            ToastHelper.showTextToast("已为你跳过" + TimeFormatter.formatSkipTime(skipHead));
            if (currentVideo != null) {
                currentVideo.setCurTime(skipHead);
            }
            videoPlayerView.setCoreProgress(skipHead);
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public boolean onBackPressed() {
        if (PreviewImageView.Companion.isShowing()) {
            PreviewImageView.Companion.dismiss();
            return true;
        }
        // In landscape, Back leaves fullscreen instead of leaving the screen.
        if (videoPlayerView != null && videoPlayerView.getController().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayerView.getPlayerAdapter().onScrollEnd(null);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here also lets the base class's auto-close subscriber receive events.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDLNAEvent(CounterValue event) {
        // Value 0 starts casting: local playback pauses and the DLNA view is shown. Value 2 hides
        // the DLNA view again. Other values are ignored.
        if (event.value == 0) {
            pausePlayer();
            PlayerExtraView.setPauseViewVisible(playerExtraView, false);
            getPlayerView().setDlnaVisibility(true);
            TaskHelper.getInstance().runTask(TaskHelper.TaskType.MOVIE_CAST);
            if (drama != null) {
                EventReporter.INSTANCE.reportCast("投屏", drama.getName());
            }
        }
        if (event.value == 2) {
            getPlayerView().setDlnaVisibility(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so that no event reaches the player while it is being torn down.
        EventBus.getDefault().unregister(this);
        releasePlayer();
        videoPlayerView.destroy();
        FloatWindowHandler.getInstance().close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayerView.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSpeedSelectedEvent(ScaleHolder event) {
        // The speed is applied to both the player and the adapter so the two stay in agreement.
        getPlayerView().getPlayer().setSpeed(event.scale);
        getPlayerView().getPlayerAdapter().setPlaybackSpeed(event.scale);
    }

    public PlayerGestureAdapter controllerListener = new PlayerGestureAdapter() {
        @Override
        public boolean onSingleTap(View clickView) {
            if (isAdded()) {
                AdsManager.getInstance().loadOrShowPlayPauseAd(getActivity(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
            return false;
        }

        @Override
        public boolean onTouchDown(View touchArea) {
            if (isAdded()) {
                // On touch, the ad is offered only when the core is not in status 4 (playing).
                if (getPlayerView().getCorePlayer().getCurrentStatus() != 4) {
                    AdsManager.getInstance().loadOrShowPlayPauseAd(getActivity(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                }
            }
            return false;
        }

        @Override
        public void onVolumeChanged(int volumeChange) {

        }

        @Override
        public boolean onLongPress(View pressArea) {
            return false;
        }

        @Override
        public void onViewVisibilityChanged(View view, boolean visiable) {
        }

        @Override
        public void onSpeedChanged(float speed) {
            super.onSpeedChanged(speed);
            // This callback's speed argument is used as a progress fraction. Completion is checked
            // only while playing.
            if (videoPlayerView != null && videoPlayerView.getPlayer().isPlaying()) {
                if (currentVideo != null && videoPlayerView.getPlayerAdapter() != null) {
                    currentVideo.setCurTime(videoPlayerView.getPlayerAdapter().getCurrentPlayPosition());
                }
                int headTail = PlayerSettingManager.getInstance().getSkipTail();
                if (headTail > 0) {
                    // Finishes early when the remaining time is within the tail skip. Example:
                    // position 1,740,000 plus a 60,000 tail against a duration of 1,800,000
                    // completes.
                    if (videoPlayerView.getPlayerAdapter().getCurrentPlayPosition() + PlayerSettingManager.getInstance().getSkipTail() >= videoPlayerView.getPlayerAdapter().getCurrentPlayDuration()) {
                        onPlayCompleted();
                    }
                } else {
                    // Without a tail skip, treat near-full progress as the end of the video
                    if (speed >= 0.99950f) {
                        onPlayCompleted();
                    }
                }
            }
        }

        private void onPlayCompleted() {
            videoPlayerView.stop();
            // Its result is discarded, so auto-close has no effect at this point.
            isAutoCloseEnabled();
            toggleVideoList();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPlayerMenuEvent(CountHolder event) {
        // Menu codes: 2 is speed, 4 is auto-close, 5 is the video list, 6 is head/tail skip. Any
        // other code is ignored.
        switch (event.count) {
            case 2:
                PlaySpeedMenuDialog.showDialog(getFragmentManager());
                break;
            case 4:
                showAutoCloseMenu();
                break;
            case 5:
                toggleVideoList();
                break;
            case 6:
                SkipHeadTailMenuListDialog.showDialog(getFragmentManager());
                break;
        }
    }

    private boolean isPlayingStatus = false;

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoItemClickEvent(DramaEntry entry) {
        try {
            Log.d(TAG, "onVideoItemClickEvent ... ");
            // The entry label is both the URL played and the one used for reloads in onFinish.
            String resourceName =entry.getLabel();
            playUrl = resourceName;
            this.dramaId = entry.getDrama().getId();
            DramaBean drama = entry.getDrama();
            DramaVideosBean currentVideo = drama.getVideos().get(0);
            this.currentVideo = currentVideo;
            this.drama = drama;
            if (videoPlayerView == null || currentVideo == null) {
                return;
            }
            loadCurrentVideo();
            float playSpeed = PlayerSettingManager.getInstance().getPlaySpeed();
            getPlayerView().getPlayerAdapter().setPlaybackSpeed(playSpeed);
        } catch (Exception ignored) {
        }
        PlayerExtraView.setPauseViewVisible(playerExtraView, false);
        videoPlayerView.pause();
        videoPlayerView.setPlayerListener(new UrlChangeListener() {
            @Override
            public void onUrlChanged(String url) {
                onPlayStart();
            }
        });
        videoPlayerView.playUrl(playUrl);
    }

    @Override
    public void onPlayerReady() {
    }

    public void releasePlayer() {
        if (videoPlayerView == null) {
            return;
        }
        pausePlayer();
        videoPlayerView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if the user had not paused. Expects setPlayerExtraView to have been called
        // with a non-null view.
        if (playerExtraView.views.pauseView.getVisibility() == View.GONE) {
            videoPlayerView.resume();
            ShareCastDialog.tryShareCast(getActivity());
        }
    }

    @Override
    public void onFinish() {
        // On finish, the last URL is reloaded; with no URL, nothing happens.
        if (!TextUtils.isEmpty(playUrl) && videoPlayerView != null) {
            videoPlayerView.playUrl(playUrl);
        }
    }

    @Override
    protected void loadData() { }

    @Override
    public void setCurrentSeek(int seek) {
        this.seekPosition = seek;
    }
}
