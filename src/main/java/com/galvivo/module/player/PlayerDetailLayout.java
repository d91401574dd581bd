/*
 * Holds the video player view, an overlay container and a player fragment whose detail content
 * comes from one of two view stubs. initPlayer creates the player view; setupFragment then
 * inflates a stub, wires the fragment, listens for layout changes of the player, and posts an
 * initial height of 56% of the screen width. All height changes go through setPlayerHeight, which
 * resizes both containers and pushes the fragment's view down by the same amount. The layout
 * forwards screen-mode, back and activity-result calls to the fragment, and EventBus flags turn on
 * an overlay click that acts like back.
 */
package com.galvivo.module.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.CoreVideoPlayer;
import com.galvivo.player.ScreenType;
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

public class PlayerDetailLayout extends BaseLayout implements VisibilityTarget, View.OnLayoutChangeListener {

    public FrameLayout playerContainer;
    public BasePlayerFragment playerFragment;
    public MaxVideoPlayerView videoPlayerView;
    private ViewGroup extraContainer;

    private ViewStub playDetailStub;
    private ViewStub cacheStub;
    private View detailContent;

    /**
     * True while the overlay click listener is installed; handleBackPressed clears it through
     * disableExtraClick.
     */
    private boolean moreEpisodeEnabled;

    /**
     * Read only in setupFragment, so setInstantPlayEnable has an effect only before that call.
     */
    private boolean instantPlayEnabled = true;
    /**
     * Starting height from a dimension resource; updatePlayerHeight replaces it once
     * setupFragment's posted task runs.
     */
    private int playerHeight = (int) getResources().getDimension(R.dimen.player_detail_min_hieght);
    /**
     * adjustHeightToVideo returns immediately while this is false.
     */
    private boolean adjustOnLayout = false;

    public PlayerDetailLayout(Context context) {
        super(context);
    }

    public PlayerDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_detail_layout;
    }

    /**
     * Clicking the overlay behaves like pressing back.
     */
    private void onExtraContainerClick(View view) {
        handleBackPressed();
    }

    private void enableExtraClick() {
        moreEpisodeEnabled = true;
        extraContainer.setOnClickListener(this::onExtraContainerClick);
    }

    private void updatePlayerHeight() {
        // A 1080 px wide screen gives (int) (1080 * 0.56) = 604 px, close to a 16:9 frame.
        int playerHeight = (int) (ScreenUtils.getScreenWidth() * 0.56f);
        setPlayerHeight(playerHeight);
    }

    @Override
    protected void onLayoutInflated(View layoutView) {
        // Registered on inflation and unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);

        playerContainer = layoutView.findViewById(R.id.player_container);
        extraContainer = layoutView.findViewById(R.id.layout_extra_container);

        playDetailStub = layoutView.findViewById(R.id.stub_play_detail);
        cacheStub = layoutView.findViewById(R.id.stub_cache_play_detail);
    }

    public void adjustHeightToVideo() {
        try {
            if (!adjustOnLayout || videoPlayerView == null || videoPlayerView.getPlayer() == null) return;

            CoreVideoPlayer player = playerFragment.getPlayerView().getPlayer();

            int videoHeight = player.getVideoHeight();
            int videoWidth = player.getVideoWidth();

            // Zero means the video size is not known yet; returning here also avoids dividing by a
            // zero width.
            if (videoHeight == 0 || videoWidth == 0) {
                return;
            }

            // A 720x1280 video in a 1080 px wide layout gives (720 / 1280f) * 1080 = 607 px, then
            // capped at 300 times scale.
            playerHeight = (int) ((videoHeight / (float) videoWidth) * getWidth());
            // cap the player height
            if (playerHeight > scale * 300) {
                playerHeight = scale * 300;
            }

            setPlayerHeight(playerHeight);
            // The listener is removed after one successful fit, so the height adapts to the video
            // only once.
            videoPlayerView.getPlayer().removeOnLayoutChangeListener(this);
        } catch (Exception e) {
        }
    }

    public void pausePlayer() {
        playerFragment.onPlayerStopped();
    }

    public void setMatchParentLayout() {
        // Fills the parent and clears padding like setFullScreenLayout, but leaves the detail
        // content's visibility unchanged.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerContainer.setLayoutParams(layoutParams);
        extraContainer.setLayoutParams(layoutParams);

        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        adjustHeightToVideo();
    }

    public void setupFragment(FragmentManager fragmentManager, MaxVideoPlayerView videoPlayerView, PlayerExtraView extraView, boolean instantPlay) {
        // Each stub can be inflated only once, so this must run once per layout. instantPlay
        // selects the cached-play stub.
        if (instantPlay) {
            detailContent = cacheStub.inflate();
        } else {
            detailContent = playDetailStub.inflate();
        }
        // Looked up only after the stub has been inflated.
        playerFragment = (BasePlayerFragment) fragmentManager.findFragmentById(R.id.fragment_detail);

        // The player view is handed to the fragment only when an extra view is given; initPlayer
        // always passes one.
        if (extraView != null) {
            extraContainer.addView(extraView, new ViewGroup.LayoutParams(-1, -1));
            playerFragment.setVideoPlayerView(videoPlayerView);
        }

        playerFragment.setPlayerExtraView(extraView);
        playerFragment.setAutoPlayEnabled(instantPlayEnabled);

        // Uses the field rather than the parameter; initPlayer assigns the field first, so both
        // refer to the same view.
        this.videoPlayerView.getPlayer().addOnLayoutChangeListener(this);

        // Posted so the height is applied after the current pass, when the fragment's view is more
        // likely to exist for setPlayerHeight to resize.
        post(this::updatePlayerHeight);
    }

    public void initPlayer(final AppCompatActivity activity, boolean instantPlay) {
        // Danmu is turned off when a direct play URL is given.
        videoPlayerView = new MaxVideoPlayerView(activity) {
            @Override
            public boolean isDanmuEnabled() {
                return !instantPlay;
            }
        };
        getPlayerContainer().addView(videoPlayerView);
        // The field must be set and the view added before setupFragment, which reads
        // this.videoPlayerView.
        videoPlayerView.setupController(0);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        setupFragment(fragmentManager, videoPlayerView, new PlayerExtraView(videoPlayerView.getContext()), instantPlay);
    }

    public void setFullScreenLayout() {
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerContainer.setLayoutParams(layoutParams);
        extraContainer.setLayoutParams(layoutParams);

        setPadding(0, 0, 0, 0);
        // Hides the detail content; setNormalLayout makes it visible again.
        if (detailContent != null) detailContent.setVisibility(GONE);
    }

    public ViewGroup getContentView() {
        return (ViewGroup) getParent();
    }

    public DramaVideosBean getCurrentVideoBean() {
        return playerFragment == null ? null : playerFragment.getCurrentVideo();
    }

    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }
    public BaseVideoPlayerView getVideoPlayer() {
        return videoPlayerView;
    }
    public void setNormalLayout() {
        // Restores the last stored playerHeight and re-adds the status bar height as top padding.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
        playerContainer.setLayoutParams(layoutParams);
        extraContainer.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(-1, playerHeight);
        videoPlayerView.setLayoutParams(playerParams);

        int padding = ScreenMetrics.getStatusBarHeight(AppContext.getContext());
        setPadding(0, padding, 0, getPaddingBottom());
        if (detailContent != null) detailContent.setVisibility(VISIBLE);
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        playerFragment.onActivityResult(requestCode, resultCode, data);
    }

    public boolean handleBackPressed() {
        // The overlay click is cleared first; the fragment's answer then decides whether the
        // activity handles back.
        if (moreEpisodeEnabled) disableExtraClick();
        return playerFragment.onBackPressed();
    }

    public void disableExtraClick() {
        moreEpisodeEnabled = false;
        // The flag is reset even when the container is not there yet.
        if (extraContainer == null) return;
        extraContainer.setOnClickListener(null);
        extraContainer.setClickable(false);
    }

    public void toggleFullScreenOrientation() {
        if (playerFragment.getActivity() != null) {
            // A prepared player switches to portrait full screen; otherwise the activity goes to
            // sensor landscape. Both calls pass 4 to the fragment.
            if (playerFragment.isPlayerPrepared()) {
                playerFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                playerFragment.onScreenChanged(4, ScreenType.FULL_SCREEN_PORTRAIT);
            } else {
                playerFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                playerFragment.onScreenChanged(4, ScreenType.FULL_SCREEN_LANDSCAPE);
            }
        }
    }

    public void releasePlayer() {
        playerFragment.onPlaybackStopped();
    }

    public void switchToMinScreen() {
        playerFragment.onScreenChanged(0, ScreenType.MIN_SCREEN_PORTRAIT);
    }

    public void switchToFullScreenPortrait() {
        playerFragment.onScreenChanged(4, ScreenType.FULL_SCREEN_PORTRAIT);
    }

    public void onDestroy() {
        if (videoPlayerView == null || videoPlayerView.getPlayer() == null) return;
        if (videoPlayerView.getPlayer() != null) {
            videoPlayerView.getPlayer().removeOnLayoutChangeListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreEpisodeEvent(SelectionFlag flag) {
        // Only a true flag installs the overlay click; false leaves the current state alone.
        if (flag.selected) {
            enableExtraClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieDetailEvent(FlagHolder holder) {
        // Same rule as onMoreEpisodeEvent, for a different event type.
        if (holder.flag) {
            enableExtraClick();
        }
    }

    public void setScreenType(ScreenType currentScreenType) {
        if (playerFragment != null) {
            playerFragment.onScreenSwitched(currentScreenType);
        }
    }

    public void playDrama(int movieId, String cover, String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            // Without a URL only the source info is set; with one, playback of that URL starts.
            playerFragment.setSourceInfo(movieId, cover);
        } else {
            playerFragment.playDrama(movieId, cover, playUrl);
        }
    }

    public void setInstantPlayEnable(boolean enable) {
        instantPlayEnabled = enable;
    }

    @Override
    public void setVisible(int visible) {
        ((View) getParent()).setVisibility(visible);
        if (visible == View.GONE) {
            playerFragment.setVideoPlayerView(null);
        }
    }

    public void setPlayerHeight(int playerHeight) {
        this.playerHeight = playerHeight;

        // The height is stored even when the fragment view is missing, so a later setNormalLayout
        // still uses it.
        if (playerFragment == null || playerFragment.getView() == null) return;

        LayoutParams playerFragmentLayoutParams = (LayoutParams) playerFragment.getView().getLayoutParams();
        // Top margin equals the player height, so the fragment content starts directly below the
        // player.
        playerFragmentLayoutParams.setMargins(0, playerHeight, 0, 0);
        playerFragment.getView().setLayoutParams(playerFragmentLayoutParams);

        LayoutParams playerContainerLayoutParams = (LayoutParams) playerContainer.getLayoutParams();
        playerContainerLayoutParams.height = playerHeight;
        playerContainer.setLayoutParams(playerContainerLayoutParams);

        LayoutParams extraContainerLayoutParams = (LayoutParams) extraContainer.getLayoutParams();
        extraContainerLayoutParams.height = playerHeight;
        extraContainer.setLayoutParams(extraContainerLayoutParams);

        // The fragment is notified after every completed resize.
        playerFragment.onPlayerReady();
    }

    public void setSeekProgress(int historyPlayPosition) {
        // Passes the saved playback position on to the fragment.
        playerFragment.setCurrentSeek(historyPlayPosition);
    }
}
