/*
 * Lays out a player screen from three parts: a player container, an overlay container of the same
 * height on top of it, and a detail fragment inflated from a stub whose top margin equals the
 * player height. setupPlayer builds a video player with danmu enabled and calls attachFragments,
 * which hands the player and a PlayerExtraView to the fragment and schedules the default height.
 * Height changes go through setPlayerHeight, which needs the fragment's view to exist. EventBus is
 * registered on inflation and unregistered on detach, and selection or detail events make the
 * overlay clickable so that a tap acts like back.
 */
package com.galvivo.module.player;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.danmu.ChatDanmuManagerProvider;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.CoreVideoPlayer;
import com.galvivo.player.ScreenType;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.request.net.data.DramaVideosBean;

import app.view.VisibilityTarget;

import app.data.FlagHolder;
import app.data.SelectionFlag;

import app.player2.AppContext;

import app.format.ScreenUtils;

import app.device2.ScreenMetrics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomDetailLayout extends BaseLayout implements VisibilityTarget, View.OnLayoutChangeListener {

    /**
     * 播放器的一级容器
     */
    public FrameLayout playerContainer;
    /**
     * 额外需要显示的空间，主要覆盖PlayerView
     */
    private ViewGroup extraContainer;

    public BasePlayerFragment playerFragment; //播放器

    private ViewStub detailStub;

    /**
     * Starts at the minimum detail dimension and is later replaced by the default or video-based
     * height.
     */
    private int playerHeight;
    /**
     * adjustPlayerHeight does nothing unless this is true.
     */
    private boolean autoHeight = false;

    public MaxVideoPlayerView videoPlayer;

    private boolean instantPlayEnabled = true;
    private boolean extraEnabled;

    public RoomDetailLayout(Context context) {
        super(context);
        playerHeight = (int) getResources().getDimension(R.dimen.player_detail_min_hieght);

    }

    public RoomDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerHeight = (int) getResources().getDimension(R.dimen.player_detail_min_hieght);

    }

    public RoomDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerHeight = (int) getResources().getDimension(R.dimen.player_detail_min_hieght);
    }

    private void onExtraClick(View view) {
        handleBackPressed();
    }

    private void setDefaultPlayerHeight() {
        // Uses 0.56 of the screen width. For example, a width of 1080 gives 604.8, which is
        // truncated to 604.
        int width = ScreenUtils.getScreenWidth();
        int defaultHeight = (int) (width * 0.56F);
        setPlayerHeight(defaultHeight);
    }

    private void enableExtraClick() {
        // Makes the overlay take taps and route them to handleBackPressed.
        extraEnabled = true;
        extraContainer.setOnClickListener(view -> onExtraClick(view));
    }

    @Override
    protected void onLayoutInflated(View view) {
        // Pairs with the unregister call in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        playerContainer = view.findViewById(R.id.player_container);
        extraContainer = view.findViewById(R.id.layout_extra_container);
        detailStub = view.findViewById(R.id.stub_play_detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_detail_layout;
    }

    /**
     * 将播放容器的layout params重置为铺满
     */
    public void resetLayoutParams() {
        // -1 means MATCH_PARENT for both sides. Clearing the padding also undoes the status bar
        // padding set by applyFixedHeight.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        playerContainer.setLayoutParams(params);
        extraContainer.setLayoutParams(params);
        this.setPadding(0, 0, 0, 0);
    }

    public void setupPlayer(AppCompatActivity activity) {
        videoPlayer = new MaxVideoPlayerView(activity) {
            @Override
            public IDanmuManagerProvider getDanmuManagerProvider() {

                // Each call builds and initializes a new provider for the activity.
                ChatDanmuManagerProvider provider = new ChatDanmuManagerProvider();
                provider.init(activity);
                return provider;
            }

            @Override
            public boolean isDanmuEnabled() {
                return true;
            }
        };
        // Order matters: the player must be in the container and assigned to videoPlayer before
        // attachFragments, because that method reads videoPlayer directly.
        getPlayerContainer().addView(videoPlayer);
        videoPlayer.setupController(0);
        attachFragments(activity.getSupportFragmentManager(), videoPlayer, new PlayerExtraView(videoPlayer.getContext()));
    }

    public ViewGroup getContentView() {
        return (ViewGroup) getParent();
    }


    public DramaVideosBean getCurrentVideoBean() {
        if (playerFragment == null) return null;
        return playerFragment.getCurrentVideo();
    }

    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    public BaseVideoPlayerView getVideoPlayer() {
        return videoPlayer;
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        playerFragment.onActivityResult(requestCode, resultCode, data);
    }

    public boolean handleBackPressed() {
        // Overlay tap handling is switched off before delegating, so the next overlay tap no
        // longer triggers back. playerFragment must already be attached.
        if (extraEnabled) {
            disableExtraClick();
        }
        return playerFragment.onBackPressed();
    }

    public void disableExtraClick() {
        extraEnabled = false;
        if (extraContainer == null) return;
        extraContainer.setOnClickListener(null);
        extraContainer.setClickable(false);
    }

    public void setScreenType(ScreenType screenType) {
        if (playerFragment != null) {
            playerFragment.onScreenSwitched(screenType);
        }
    }

    public void selectDramaItem(int sourceIndex, String episode, boolean shouldPlay) {
        // Forwards the choice only when shouldPlay is true; otherwise the call has no effect.
        if (shouldPlay) {
            playerFragment.setSourceInfo(sourceIndex, episode);
        }
    }

    public void onDestroy() {
        // Removes the layout listener added in attachFragments so later layout passes stop
        // resizing the player.
        if (videoPlayer != null && videoPlayer.getPlayer() != null) {
            if (videoPlayer.getPlayer() != null) {
                videoPlayer.getPlayer().removeOnLayoutChangeListener(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        adjustPlayerHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreEpisodeEvent(SelectionFlag moreEpisodeEvent) {
        if (moreEpisodeEvent.selected) {
            enableExtraClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieDetailEvent(FlagHolder flagHolder) {
        if (flagHolder.flag) {
            enableExtraClick();
        }
    }

    public void attachFragments(FragmentManager manager, MaxVideoPlayerView playerView, PlayerExtraView extraView) {
        // The stub must be inflated before the lookup, since the detail fragment lives in the
        // stub's layout. A ViewStub can inflate only once, so this method cannot run twice.
        detailStub.inflate();
        playerFragment = (BasePlayerFragment) manager.findFragmentById(R.id.fragment_detail);
        // Without an extra view the fragment is not given the player view, though it still
        // receives the null extra view.
        if (extraView != null) {
            extraContainer.addView(extraView, new ViewGroup.LayoutParams(-1, -1));
            playerFragment.setVideoPlayerView(playerView);
        }
        playerFragment.setPlayerExtraView(extraView);

        videoPlayer.getPlayer().addOnLayoutChangeListener(this);

        // Posting defers the default height until the current main-thread work is done.
        post(() -> setDefaultPlayerHeight());
    }

    public void adjustPlayerHeight() {
        try {
            // Runs only once the player reports a nonzero video size. For example, a width of 1080
            // with a 1920x1080 video gives 1080*1080/1920 = 607, which is then capped at 300 times
            // density. The listener is then removed, so only the first valid size counts. Any
            // exception is ignored.
            if (autoHeight && videoPlayer != null && videoPlayer.getPlayer() != null) {
                CoreVideoPlayer player = playerFragment.getPlayerView().getPlayer();
                int videoHeight = player.getVideoHeight();
                int videoWidth = player.getVideoWidth();
                if (videoHeight != 0 && videoWidth != 0) {
                    playerHeight = (int) (getWidth() * ((float) videoHeight / videoWidth));
                    // 高度上限为 300 个密度单位
                    if (playerHeight > density * 300) {
                        playerHeight = density * 300;
                    }

                    setPlayerHeight(playerHeight);
                    videoPlayer.getPlayer().removeOnLayoutChangeListener(this);
                }

            }
        } catch (Exception ignored) {
        }
    }

    public void applyFixedHeight() {
        // Sets both containers and the player to playerHeight, and pads the top by the status bar
        // height while keeping the existing bottom padding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, playerHeight);
        playerContainer.setLayoutParams(params);
        extraContainer.setLayoutParams(params);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(-1, playerHeight);
        videoPlayer.setLayoutParams(videoParams);
        this.setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0, this.getPaddingBottom());
    }

    public void setInstantPlayEnable(boolean instantPlayEnable) {
        this.instantPlayEnabled = instantPlayEnable;
    }

    public void refreshDetail() {
        if (playerFragment != null) {
            playerFragment.refresh();
        }
    }

    public void setPlayerHeight(int height) {
        // Stores the height even before the fragment view exists, but applies the margin and
        // heights and calls onPlayerReady only once it does. The fragment's top margin equals the
        // height, so details begin below the player.
        playerHeight = height;
        if (playerFragment != null && playerFragment.getView() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerFragment.getView().getLayoutParams();
            layoutParams.setMargins(0, playerHeight, 0, 0);
            playerFragment.getView().setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            playerLayoutParams.height = playerHeight;
            playerContainer.setLayoutParams(playerLayoutParams);

            RelativeLayout.LayoutParams extraLayoutParams = (RelativeLayout.LayoutParams) extraContainer.getLayoutParams();
            extraLayoutParams.height = playerHeight;
            extraContainer.setLayoutParams(extraLayoutParams);
            playerFragment.onPlayerReady();


        }
    }

    @Override
    public void setVisible(int visible) {
        ((View) getParent()).setVisibility(visible);
        if (visible == GONE) {
            playerFragment.setVideoPlayerView(null);
        }
    }
}
